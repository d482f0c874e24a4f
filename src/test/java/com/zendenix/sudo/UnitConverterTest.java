/*
 * Sets UnitConverter's units through its update_* methods and checks what its convert*BySetting
 * methods return: the value rounded to a whole number, with the unit's suffix only when the second
 * argument is true, and NA when the input is not a number.
 */
package com.zendenix.sudo;

import com.zendenix.sudo.utils.UnitConverter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** UnitConverter: the API's imperial values in the chosen units, and "NA" when there is no number. */
public class UnitConverterTest extends AppTestBase {

    @Test
    public void convertsToChosenUnitsAndShowsNAWithoutANumber() {
        UnitConverter converter = UnitConverter.getInstance(RuntimeEnvironment.getApplication());
        // Before any update the temperature unit is Fahrenheit, so -4.2 is only rounded, to -4.
        assertEquals("-4°F", converter.convertTempBySetting("-4.2", true));
        assertEquals("NA°F", converter.convertTempBySetting("NA", true));
        converter.update_temp_unit(UnitConverter.C_TEMP_UNIT);
        converter.update_wind_unit(UnitConverter.KPH_WIND_UNIT);
        converter.update_barometer_unit(UnitConverter.KPA_BAROMETER_UNIT);
        converter.update_visibility_unit(UnitConverter.KILOMETER_VISIBILITY_UNIT);
        // The units chosen above must still apply after a fresh getInstance call.
        converter = UnitConverter.getInstance(RuntimeEnvironment.getApplication());
        // (50 − 32) × 5/9 = 10°C, and -4°F gives exactly -20°C.
        assertEquals("10°C", converter.convertTempBySetting("50.0", true));
        assertEquals("-20", converter.convertTempBySetting("-4.0", false));
        assertEquals("NA", converter.convertTempBySetting(null, false));
        // 10 mph ≈ 16.1 km/h, and 30 inHg ≈ 101.6 kPa, which rounds to 102.
        assertEquals("16kph", converter.convertWindBySetting("10.0", true));
        assertEquals("102kPa", converter.convertBarometerBySetting("30.00", true));
        assertEquals("16km", converter.convertVisibilityBySetting("10.0", true));
        converter.update_wind_unit(UnitConverter.MS_WIND_UNIT);
        converter.update_barometer_unit(UnitConverter.MM_BAROMETER_UNIT);
        // 10 mph ≈ 4.5 m/s, shown as 4, and 30 inHg is 762 mmHg.
        assertEquals("4ms", converter.convertWindBySetting("10.0", true));
        assertEquals("762mm", converter.convertBarometerBySetting("30.00", true));
    }
}
