/*
 * Robolectric tests of the screens reached from a loaded home page: the ten-day list in Celsius,
 * the hourly and ten-day charts, Parcel round trips of weather models, and the share screen's
 * picture, camera capture and chooser. hanoi saves one place, starts HomeActivity into the home
 * field and waits for its first page; next then takes the activity HomeActivity last started,
 * checks its class and starts it from that intent, so hanoi must run before next. MediaProvider is
 * registered under the media authority only in the share test, which then writes a picture to the
 * path it recorded.
 */
package com.zendenix.sudo;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.zendenix.sudo.activities.ChartForecastActivity;
import com.zendenix.sudo.activities.HomeActivity;
import com.zendenix.sudo.activities.ShareActivity;
import com.zendenix.sudo.activities.TendayForecastActivity;
import com.zendenix.sudo.fragments.HomeItemFragment;
import com.zendenix.sudo.models.ApiResponse;
import com.zendenix.sudo.models.CurrentObservation;
import com.zendenix.sudo.models.DayDetailForecast;
import com.zendenix.sudo.models.DayForecast;
import com.zendenix.sudo.models.HourlyForecast;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens a loaded home page opens: ten-day detail, charts and share. */
public class PageScreensTest extends AppTestBase {
    /**
     * Set by hanoi; next reads the activities it started.
     */
    private HomeActivity home;

    private HomeItemFragment hanoi() {
        savePlace("Hanoi", "21.0285", "105.8542", 1, false);
        home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        // Waits until the first page exists and holds its response.
        return HomeActivityTest.page(home, 0);
    }

    private <T extends Activity> T next(Class<T> screen) {
        // Consumes the recorded intent, so each call sees the next screen started.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String celsius(String fahrenheit) {
        // Rounds Fahrenheit text to whole Celsius with a degree sign: "50" gives (50-32)*5/9 = 10,
        // "10°"; "33" gives 0.56, "1°".
        return Math.round((Float.parseFloat(fahrenheit) - 32) * 5 / 9) + "°";
    }

    @Test
    public void forecastTextOpensOneRowPerDayInTheUnitSystem() {
        // Set before the page loads so every screen uses the °C unit system.
        RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE)
                .edit().putString("temp", "°C").commit();
        HomeItemFragment page = hanoi();
        View forecast = page.getView().findViewById(R.id.llWeatherDetail);
        // A down and an up at the same point 50 ms apart form a tap on the detail area.
        forecast.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        forecast.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5, 5, 0));
        RecyclerView rows = next(TendayForecastActivity.class).findViewById(R.id.rcv_tenday_forecast_detail);
        // Rows are laid out after the activity starts, so the test waits for the first one.
        waitUntil(() -> rows.getChildCount() > 0);
        assertEquals(10, rows.getAdapter().getItemCount());
        View row = rows.getChildAt(0);
        DayForecast day = page.getBody().getDayForecast().get(0);
        DayDetailForecast d = page.getBody().getDayDetailForecast().get(0);
        DayDetailForecast n = page.getBody().getDayDetailForecast().get(1);
        assertTrue(text(row, R.id.txtTime).startsWith(day.getDate().getWeekday() + ", "));
        // Metric texts of the day and night periods, separated by a blank line.
        assertEquals(d.getTitle() + " - " + d.getFcttext_metric() + "\n\n" + n.getTitle() + " - " + n.getFcttext_metric(),
                text(row, R.id.txtForecast));
        assertEquals(day.getAvehumidity() + "%", text(row, R.id.txtHumidity));
        assertEquals(celsius(day.getHigh().getFahrenheit()) + " / " + celsius(day.getLow().getFahrenheit()),
                text(row, R.id.txtMinMaxTemp));
    }

    private static List<? extends Entry> line(ChartForecastActivity chart, int set) {
        // Points of the given data set of the temperature line chart.
        return ((LineChart) chart.findViewById(R.id.chart_temp)).getData().getDataSetByIndex(set).getValues();
    }

    private static String label(ChartForecastActivity chart, float x) {
        // Formats x with the activity's own axis formatter, the way the chart labels it.
        return chart.getFormattedValue(x, ((LineChart) chart.findViewById(R.id.chart_temp)).getXAxis());
    }

    @Test
    public void hourAndWeekChartsShowTheForecastWithTheirAxisLabels() {
        HomeItemFragment page = hanoi();
        ApiResponse body = page.getBody();
        click(page.getView().findViewById(R.id.view36Hour));
        ChartForecastActivity hours = next(ChartForecastActivity.class);
        // Both temperature lines hold one point per hourly entry, 36.
        assertEquals(36, line(hours, 0).size());
        assertEquals(36, line(hours, 1).size());
        BarChart uv = hours.findViewById(R.id.chart_uv);
        // The UV bar chart shows only on the hourly chart; the ten-day chart hides it.
        assertEquals(View.VISIBLE, uv.getVisibility());
        assertEquals(36, uv.getData().getDataSetByIndex(0).getValues().size());
        // The last point's label is the 36th hourly entry's hour followed by "h".
        assertEquals(body.getHourly_forecast().get(35).getHour() + "h", label(hours, line(hours, 0).get(35).getX()));

        click(page.getView().findViewById(R.id.txtTendayChart));
        ChartForecastActivity week = next(ChartForecastActivity.class);
        assertEquals(10, line(week, 0).size());
        assertEquals(View.GONE, week.findViewById(R.id.chart_uv).getVisibility());
        // The ten-day axis labels are MM/dd dates; x 2 is the third day.
        assertEquals(new SimpleDateFormat("MM/dd").format(body.getDayForecast().get(2).getDate().getCalendar().getTime()),
                label(week, 2f));
    }

    /** Stands in for the system's media provider, which Robolectric lacks: it scans the camera's output file. */
    public static class MediaProvider extends ContentProvider {
        static String scanned;
        public boolean onCreate() { return true; }
        /**
         * Records its arg, later opened as the camera's output file, and answers with a fixed
         * media Uri under EXTRA_STREAM.
         */
        public Bundle call(String method, String arg, Bundle extras) {
            scanned = arg;
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }
        /**
         * The other provider operations are not used by these tests and return nothing.
         */
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static <T extends Parcelable> T parcelled(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Rewinds to the start so the creator reads what writeToParcel wrote; without it reading
        // would begin after the written data.
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    /** Weather handed on in a Parcel keeps its time zone, hours and wind. */
    @Test
    public void weatherKeepsItsZoneHoursAndWindThroughAParcel() {
        ApiResponse body = hanoi().getBody();
        CurrentObservation now = body.getCurrent_observation();
        // Compared by time zone ID, since the calendars themselves are different objects.
        assertEquals(now.getCalender().getTimeZone().getID(), parcelled(now, CurrentObservation.CREATOR).getCalender().getTimeZone().getID());
        HourlyForecast hour = body.getHourly_forecast().get(3);
        assertEquals(hour.getEpoch(), parcelled(hour, HourlyForecast.CREATOR).getEpoch());
        DayForecast day = body.getDayForecast().get(0);
        assertEquals(day.getAvewind(), parcelled(day, DayForecast.CREATOR).getAvewind());
    }

    @Test
    public void shareComposesTheWeatherPictureAndOpensTheChooser() throws Exception {
        // Registered before the share screen starts so its media calls reach this provider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        HomeItemFragment page = hanoi();
        click(home.findViewById(R.id.imgShare));
        ActivityController<ShareActivity> controller = Robolectric.buildActivity(ShareActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        ShareActivity share = controller.get();
        assertEquals("Hanoi", text(share.getWindow().getDecorView(), R.id.txtCity));
        assertEquals(page.getForecast_string(), text(share.getWindow().getDecorView(), R.id.txtForecast));
        waitUntil(() -> ((ImageView) share.findViewById(R.id.photoView)).getDrawable() != null);

        // storage permission first, then the gallery with a camera capture, whose picture is turned 90°
        click(share.findViewById(R.id.menu_camera));
        ShadowActivity.PermissionsRequest asked = shadowOf(share).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // Grant results of 0 are PERMISSION_GRANTED for both requested permissions.
        share.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
        Intent pick = shadowOf(share).getNextStartedActivity();
        // The gallery pick is wrapped in a chooser, with the camera capture offered as its first
        // initial intent.
        assertEquals(Intent.ACTION_PICK, ((Intent) pick.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Intent capture = (Intent) pick.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // Writes a 40 by 20 JPEG where the camera would have saved its picture.
        try (FileOutputStream out = new FileOutputStream(MediaProvider.scanned)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(MediaProvider.scanned);
        // EXIF orientation rotate-90 tells the screen to turn the picture when it loads it.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + ExifInterface.ORIENTATION_ROTATE_90);
        exif.saveAttributes();
        // the system may recreate the screen while the camera is open
        Bundle state = new Bundle();
        // Saving state and destroying the activity, then setting up a new one with that state,
        // recreates the screen before the camera result arrives.
        controller.saveInstanceState(state).pause().stop().destroy();
        ShareActivity again = Robolectric.buildActivity(ShareActivity.class, share.getIntent()).setup(state).get();
        ImageView photo = again.findViewById(R.id.photoView);
        waitUntil(() -> photo.getDrawable() != null);
        // Null data means a camera capture, so the screen must load the file it had asked the
        // camera to write.
        shadowOf(again).receiveResult(pick, Activity.RESULT_OK, null);
        Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        // Turned by 90°, the 40 by 20 picture is shown 20 wide and 40 high.
        assertEquals(20, shown.getWidth());
        assertEquals(40, shown.getHeight());

        Drawable camera = photo.getDrawable();
        click(again.findViewById(R.id.menu_reload));
        // Reload replaces the camera picture with another drawable.
        waitUntil(() -> photo.getDrawable() != camera);

        // Cleared so the next started activity can only come from the share click.
        shadowOf(again).clearNextStartedActivities();
        click(again.findViewById(R.id.menu_share));
        waitUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri jpeg = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        try (FileInputStream in = new FileInputStream(jpeg.getPath())) {
            // A JPEG file starts with the bytes 0xFF 0xD8.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
        click(again.findViewById(R.id.menu_back));
        // Back finishes the share screen.
        assertTrue(again.isFinishing());
    }
}
