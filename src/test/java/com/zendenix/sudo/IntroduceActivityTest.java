/*
 * Robolectric tests of IntroduceActivity: entering a name, choosing the current location or a
 * searched city, going straight home when isInit is set, and the name length cap. A place chosen
 * either way must end as the only row of table Location, with isInit set in the setting
 * preferences, HomeActivity started and this screen finishing; onlyRow and assertWentHome check
 * those outcomes.
 */
package com.zendenix.sudo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zendenix.sudo.activities.HomeActivity;
import com.zendenix.sudo.activities.IntroduceActivity;
import com.zendenix.sudo.activities.SearchActivity;
import com.zendenix.sudo.models.Location;
import com.zendenix.sudo.models.MyLocation;
import com.zendenix.sudo.utils.DatabaseUtils;

import java.time.Duration;

import org.junit.Test;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IntroduceActivityTest extends AppTestBase {

    private static IntroduceActivity start() {
        // setup drives the activity through create, start and resume.
        return Robolectric.buildActivity(IntroduceActivity.class, new Intent()).setup().get();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    private static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** The only row of table Location, as {position, isDefault, location_info}. */
    private static String[] onlyRow() {
        // Fails unless the table has exactly one row, so a place saved twice is caught.
        Cursor c = DatabaseUtils.openDatabase(RuntimeEnvironment.getApplication())
                .rawQuery("SELECT position, isDefault, location_info FROM Location", null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        String[] row = {c.getString(0), c.getString(1), c.getString(2)};
        c.close();
        return row;
    }

    private static void assertWentHome(IntroduceActivity activity) {
        // getNextStartedActivity consumes the recorded intent, so a second call would see the next
        // one.
        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nextSavesNameAndGreetsIt() {
        IntroduceActivity activity = start();
        ((EditText) activity.findViewById(R.id.edtName)).setText("Anna");
        click(activity, R.id.txtNext);
        TextView header = activity.findViewById(R.id.txtHeader);
        // The greeting is "HI " plus the name upper-cased, with a space before every character and
        // one at the end: "Anna" becomes " H I   A N N A ".
        waitUntil(() -> header.getText().toString().equals(" H I   A N N A "));
        assertEquals("Anna", prefs().getString("name", null));
        assertEquals(activity.getString(R.string.introduce_ask_location),
                ((TextView) activity.findViewById(R.id.txtDesc)).getText().toString());
    }

    @Test
    public void currentLocationFixBecomesDefaultPlace() {
        // Permissions, location services and the GPS provider must all be on before the GPS choice
        // is clicked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        IntroduceActivity activity = start();
        click(activity, R.id.containerGps);
        android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(21.0285);
        fix.setLongitude(105.8542);
        shadowOf(lm).simulateLocation(fix);
        // Finishing is the sign that the place was saved and HomeActivity started.
        waitUntil(activity::isFinishing);
        String[] row = onlyRow();
        // Position 0 with isDefault 1 is the slot kept for the current location.
        assertEquals("0", row[0]);
        assertEquals("1", row[1]);
        MyLocation saved = new Gson().fromJson(row[2], MyLocation.class);
        assertEquals("21.0285", saved.getLat());
        assertEquals("105.8542", saved.getLng());
        assertTrue(prefs().getBoolean("isInit", false));
        assertWentHome(activity);
    }

    @Test
    public void searchedCityIsSavedAfterDefaultSlot() {
        // The controller is kept so the screen can be destroyed at the end.
        ActivityController<IntroduceActivity> controller = Robolectric.buildActivity(IntroduceActivity.class, new Intent()).setup();
        IntroduceActivity activity = controller.get();
        click(activity, R.id.containerSearch);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SearchActivity.class.getName(), request.intent.getComponent().getClassName());
        Location picked = new Location();
        picked.setPlace_id("stub-place-london");
        picked.setCity("London");
        picked.setCountry("England, United Kingdom");
        // The result carries the picked Location and the position to add it at, 1.
        Intent result = new Intent()
                .putExtra(SearchActivity.EXTRA_LOCATION_RESULT, picked)
                .putExtra(SearchActivity.EXTRA_ADD_POSITION_RESULT, 1);
        // Delivers the result as if SearchActivity had finished with it.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
        String[] row = onlyRow();
        // The searched city takes position 1 and is not default, leaving position 0 free.
        assertEquals("1", row[0]);
        assertEquals("0", row[1]);
        MyLocation saved = new Gson().fromJson(row[2], MyLocation.class);
        assertEquals("stub-place-london", saved.getPlace_id());
        assertEquals("London", saved.getCity());
        assertTrue(prefs().getBoolean("isInit", false));
        assertWentHome(activity);

        // the background slides on until the finished screen is destroyed
        View background = activity.findViewById(R.id.bg_transition_2);
        float x = background.getTranslationX();
        // idleFor advances the main looper clock by one second so the running animation moves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotEquals(x, background.getTranslationX(), 0f);
        controller.pause().stop().destroy();
        x = background.getTranslationX();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(x, background.getTranslationX(), 0f);
    }

    @Test
    public void returningUserGoesStraightHome() {
        // With isInit already true the screen must hand over to HomeActivity without asking
        // anything.
        prefs().edit().putBoolean("isInit", true).commit();
        assertWentHome(start());
    }

    /** Rule: names are cut back to 15 characters with a toast; 15 are kept as typed. */
    @Test
    public void nameIsCappedAtFifteenCharacters() {
        IntroduceActivity activity = start();
        EditText name = activity.findViewById(R.id.edtName);
        name.setText("Fifteen chars!!");
        // No toast yet: exactly 15 characters are allowed.
        assertNull(ShadowToast.getTextOfLatestToast());
        name.append("X");
        assertEquals("Fifteen chars!!", name.getText().toString());
        // The cursor is put back at the end of the trimmed text, position 15.
        assertEquals(15, name.getSelectionEnd());
        assertEquals(activity.getString(R.string.introduce_name_required), ShadowToast.getTextOfLatestToast());
    }
}
