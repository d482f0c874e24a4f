// Stand-in for the weather API's data (part of stubserver.StubServer): every value is computed from
// the requested latitude and longitude and the clock. Time zone from the longitude (whole hours),
// sunrise and sunset from the sun's position, temperature from latitude, season and hour, humidity
// from latitude and a smooth day-to-day swing, and the icon and texts from those numbers.
package stubserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubserver.StubServer.obj;

final class Weather {
    private final double lat, lng;
    private final long now; // epoch seconds
    private final int tz;   // hours east of UTC
    private final ZoneOffset offset;

    Weather(double lat, double lng, long nowMillis) {
        this.lat = lat;
        this.lng = lng;
        this.now = nowMillis / 1000;
        // The zone is whole hours from longitude, clamped to -12..14, so half-hour zones and
        // daylight saving never appear, unlike the weather API, which reports each place's own
        // regional zone.
        this.tz = (int) Math.max(-12, Math.min(14, Math.round(lng / 15)));
        this.offset = ZoneOffset.ofHours(tz);
    }

    /** The zone id Java and Android know for this fixed offset (Etc/GMT signs are reversed). */
    private String tzLong() {
        return tz == 0 ? "Etc/GMT" : "Etc/GMT" + (tz > 0 ? "-" : "+") + Math.abs(tz);
    }

    private String tzShort() {
        return tz == 0 ? "UTC" : "UTC" + (tz > 0 ? "+" : "-") + Math.abs(tz);
    }

    Map<String, Object> answer(Map<String, Object> where) {
        LocalDateTime local = LocalDateTime.ofEpochSecond(now, 0, offset);
        LocalDate today = local.toLocalDate();
        double hour = local.getHour() + local.getMinute() / 60.0;

        double t = tempC(today, hour), h = humidity(today, hour), w = windMph(today, hour);
        double tf = f(t), dew = dewPointC(t, h), heat = heatIndexF(tf, h), feel = feelsLikeF(tf, w, heat);
        double pressureIn = 29.92 - 0.3 * swing(today, hour, 1.7, 0.07);
        double visibility = Math.max(1, Math.min(10, 10 - (h - 40) / 6));
        String icon = icon(t, h, hour);
        // All values are computed, not observed; the weather API's current_observation also has
        // fields such as wind_dir, wind_degrees and precipitation totals, none of which appear
        // here.
        Map<String, Object> current = obj(
                "display_location", where,
                "observation_location", where,
                "local_epoch", String.valueOf(now),
                "local_tz_long", tzLong(),
                "weather", text(icon),
                "temp_f", fmt1(tf), "temp_c", fmt1(t),
                "relative_humidity", Math.round(h) + "%",
                "wind_mph", fmt1(w), "wind_kph", fmt1(w * 1.609344),
                "pressure_mb", String.valueOf(Math.round(pressureIn * 33.8639)), "pressure_in", fmt2(pressureIn),
                "dewpoint_f", String.valueOf(Math.round(f(dew))), "dewpoint_c", String.valueOf(Math.round(dew)),
                "heat_index_f", String.valueOf(Math.round(heat)), "heat_index_c", String.valueOf(Math.round(c(heat))),
                "feelslike_f", fmt1(feel), "feelslike_c", fmt1(c(feel)),
                "visibility_mi", fmt1(visibility), "visibility_km", fmt1(visibility * 1.609344),
                "UV", String.valueOf(uv(today, hour, h)),
                "icon", icon);

        List<Object> txt = new ArrayList<>();
        List<Object> simple = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            LocalDate day = today.plusDays(i);
            String weekday = day.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US);
            double hi = tempC(day, 15), lo = tempC(day, 3);
            double dayHum = humidity(day, 14), nightHum = humidity(day, 2);
            double dayWind = windMph(day, 14), nightWind = windMph(day, 2);
            String dayIcon = icon(hi, dayHum, 14), nightIcon = icon(lo, nightHum, 2);
            // Periods here hold only title and the two texts; the weather API also gives icon,
            // icon_url and pop for each period.
            txt.add(obj("title", weekday,
                    "fcttext", forecastText(dayIcon, "High", hi, dayWind, false),
                    "fcttext_metric", forecastText(dayIcon, "High", hi, dayWind, true)));
            txt.add(obj("title", weekday + " Night",
                    "fcttext", forecastText(nightIcon, "Low", lo, nightWind, false),
                    "fcttext_metric", forecastText(nightIcon, "Low", lo, nightWind, true)));

            double humSum = 0, windSum = 0;
            for (int hh = 0; hh < 24; hh++) {
                humSum += humidity(day, hh);
                windSum += windMph(day, hh);
            }
            long noon = day.atTime(12, 0).toEpochSecond(offset);
            String month = day.getMonth().getDisplayName(TextStyle.FULL, Locale.US);
            // The weather API's simpleforecast days also hold conditions, pop, precipitation
            // amounts and maxwind, none built here.
            simple.add(obj(
                    "date", obj("epoch", String.valueOf(noon), "hour", "12",
                            "monthname", month,
                            "weekday_short", day.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.US),
                            "weekday", weekday,
                            "tz_short", tzShort(), "tz_long", tzLong()),
                    "high", temperature(hi), "low", temperature(lo),
                    "icon", dayIcon,
                    "avehumidity", String.valueOf(Math.round(humSum / 24)),
                    "avewind", obj("mph", String.valueOf(Math.round(windSum / 24)))));
        }

        List<Object> hourly = new ArrayList<>();
        LocalDateTime slot = local.withMinute(0).withSecond(0).withNano(0);
        for (int i = 1; i <= 36; i++) {
            LocalDateTime at = slot.plusHours(i);
            LocalDate day = at.toLocalDate();
            int hh = at.getHour();
            double ht = tempC(day, hh), hum = humidity(day, hh), hw = windMph(day, hh);
            double hf = f(ht), hheat = heatIndexF(hf, hum), hfeel = feelsLikeF(hf, hw, hheat);
            String hicon = icon(ht, hum, hh);
            hourly.add(obj(
                    "FCTTIME", obj("hour", String.valueOf(hh), "epoch", String.valueOf(at.toEpochSecond(offset))),
                    "temp", obj("fahrenheit", String.valueOf(Math.round(hf))),
                    "feelslike", obj("fahrenheit", String.valueOf(Math.round(hfeel))),
                    "wspd", obj("fahrenheit", String.valueOf(Math.round(hw))),
                    "icon", hicon,
                    "humidity", String.valueOf(Math.round(hum)),
                    "uvi", String.valueOf(uv(day, hh, hum))));
        }

        double[] sun = sunTimes(today);
        Map<String, Object> sunPhase = obj("sunrise", clock(sun[0]), "sunset", clock(sun[1]));

        return obj(
                "response", obj("version", "0.1"),
                "current_observation", current,
                "forecast", obj("txt_forecast", obj("forecastday", txt),
                        "simpleforecast", obj("forecastday", simple)),
                "hourly_forecast", hourly,
                "sun_phase", sunPhase);
    }

    // ---------------------------------------------------------------- climate

    /** A smooth swing in [-1, 1] over time and place, so days differ but repeat for one place. */
    private double swing(LocalDate day, double hour, double rate, double phase) {
        return Math.sin((day.toEpochDay() + hour / 24) * rate + lng * phase + lat * 0.05);
    }

    private double season(LocalDate day) {
        double s = Math.cos(2 * Math.PI * (day.getDayOfYear() - 200) / 365.0);
        return lat >= 0 ? s : -s;
    }

    /** 1 at 15:00, -1 at 03:00. */
    private static double diurnal(double hour) {
        return Math.cos(2 * Math.PI * (hour - 15) / 24);
    }

    private double tempC(LocalDate day, double hour) {
        double a = Math.abs(lat);
        double mean = 27 - 0.45 * Math.max(0, a - 12);
        return mean + 0.16 * a * season(day) + 2.5 * swing(day, hour, 0.9, 0.1) + 4 * diurnal(hour);
    }

    private double humidity(LocalDate day, double hour) {
        double base = 70 + 12 * Math.cos(Math.toRadians(Math.abs(lat) * 8));
        return Math.max(15, Math.min(100, base + 15 * swing(day, hour, 1.7, 0.07) - 12 * diurnal(hour)));
    }

    private double windMph(LocalDate day, double hour) {
        return Math.max(0, 4 + 0.12 * Math.abs(lat) + 3 * swing(day, hour, 0.6, 0.03) + 2 * diurnal(hour));
    }

    private static String icon(double tC, double hum, double hour) {
        if (hum >= 90 && tC < 18 && hour >= 3 && hour <= 9) return "fog";
        if (hum >= 88) return tC <= 0 ? "snow" : tC <= 2 ? "sleet" : tC >= 24 ? "tstorms" : "rain";
        if (hum >= 80) return tC <= -5 ? "flurries" : tC <= 0 ? "chancesnow" : tC <= 2 ? "chancesleet"
                : tC >= 24 ? "chancetstorms" : "chancerain";
        if (hum >= 72) return "cloudy";
        if (hum >= 64) return "mostlycloudy";
        if (hum >= 54) return "partlycloudy";
        if (tC >= 32 && hum < 30) return "hazy";
        return "clear";
    }

    private static String text(String icon) {
        switch (icon) {
            case "fog": return "Fog";
            case "snow": return "Snow";
            case "sleet": return "Sleet";
            case "tstorms": return "Thunderstorm";
            case "rain": return "Rain";
            case "flurries": return "Flurries";
            case "chancesnow": return "Chance of Snow";
            case "chancesleet": return "Chance of Sleet";
            case "chancetstorms": return "Chance of a Thunderstorm";
            case "chancerain": return "Chance of Rain";
            case "cloudy": return "Overcast";
            case "mostlycloudy": return "Mostly Cloudy";
            case "partlycloudy": return "Partly Cloudy";
            case "hazy": return "Haze";
            default: return "Clear";
        }
    }

    private static String forecastText(String icon, String which, double tC, double windMph, boolean metric) {
        return metric
                ? String.format(Locale.US, "%s. %s %dC. Winds %d km/h.", text(icon), which,
                Math.round(tC), Math.round(windMph * 1.609344))
                : String.format(Locale.US, "%s. %s %dF. Winds %d mph.", text(icon), which,
                Math.round(f(tC)), Math.round(windMph));
    }

    private static double dewPointC(double tC, double hum) {
        double g = Math.log(hum / 100) + 17.62 * tC / (243.12 + tC);
        return 243.12 * g / (17.62 - g);
    }

    private static double heatIndexF(double tF, double hum) {
        if (tF < 80) return tF;
        return -42.379 + 2.04901523 * tF + 10.14333127 * hum - 0.22475541 * tF * hum
                - 0.00683783 * tF * tF - 0.05481717 * hum * hum + 0.00122874 * tF * tF * hum
                + 0.00085282 * tF * hum * hum - 0.00000199 * tF * tF * hum * hum;
    }

    private static double feelsLikeF(double tF, double windMph, double heatF) {
        if (tF > 50 || windMph < 3) return heatF;
        double v = Math.pow(windMph, 0.16);
        return 35.74 + 0.6215 * tF - 35.75 * v + 0.4275 * tF * v;
    }

    // ---------------------------------------------------------------- sun

    private double declination(LocalDate day) {
        return Math.toRadians(-23.44 * Math.cos(2 * Math.PI * (day.getDayOfYear() + 10) / 365.0));
    }

    /** Local clock hour of solar noon, with the equation of time. */
    private double solarNoon(LocalDate day) {
        double b = 2 * Math.PI * (day.getDayOfYear() - 81) / 364.0;
        double eot = 9.87 * Math.sin(2 * b) - 7.53 * Math.cos(b) - 1.5 * Math.sin(b);
        return 12 + tz - lng / 15 - eot / 60;
    }

    /** Sunrise and sunset as local clock hours; in polar day or night both sit at the day's ends or at noon. */
    private double[] sunTimes(LocalDate day) {
        double phi = Math.toRadians(lat), d = declination(day);
        double cos = (Math.sin(Math.toRadians(-0.833)) - Math.sin(phi) * Math.sin(d)) / (Math.cos(phi) * Math.cos(d));
        double half = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cos)))) / 15;
        double noon = solarNoon(day);
        return new double[]{Math.max(0, noon - half), Math.min(23 + 59 / 60.0, noon + half)};
    }

    private long uv(LocalDate day, double hour, double hum) {
        double phi = Math.toRadians(lat), d = declination(day);
        double omega = Math.toRadians((hour - solarNoon(day)) * 15);
        double sinEl = Math.sin(phi) * Math.sin(d) + Math.cos(phi) * Math.cos(d) * Math.cos(omega);
        double cloud = hum >= 88 ? 0.3 : hum >= 72 ? 0.6 : 1;
        return Math.round(12 * Math.pow(Math.max(0, sinEl), 1.5) * cloud);
    }

    private static Map<String, Object> clock(double hours) {
        int minutes = (int) Math.round(hours * 60);
        if (minutes > 23 * 60 + 59) minutes = 23 * 60 + 59;
        return obj("hour", String.valueOf(minutes / 60), "minute", String.format(Locale.US, "%02d", minutes % 60));
    }

    // ---------------------------------------------------------------- units

    private static Map<String, Object> temperature(double tC) {
        return obj("fahrenheit", String.valueOf(Math.round(f(tC))));
    }

    private static double f(double c) {
        return c * 9 / 5 + 32;
    }

    private static double c(double f) {
        return (f - 32) * 5 / 9;
    }

    private static String fmt1(double v) {
        return String.format(Locale.US, "%.1f", v);
    }

    private static String fmt2(double v) {
        return String.format(Locale.US, "%.2f", v);
    }
}
