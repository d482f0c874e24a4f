/*
 * Drives the saved-place screens under Robolectric and checks both what is shown and the order
 * stored in the Location table. The helpers take the child activity a parent started for a result
 * and build it with the parent's intent. They feed its result back, run a search by tapping the
 * first prediction, and read the table back as "City+position" strings. The tests build a home
 * screen over three places with Hanoi as the default. They then add, drag and delete through the
 * city list and the navigation drawer, and finally call the two adapters' move method directly.
 * List helpers wait for each view holder to be bound before touching it.
 */
package com.zendenix.sudo;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zendenix.sudo.activities.CityActivity;
import com.zendenix.sudo.activities.HomeActivity;
import com.zendenix.sudo.activities.SearchActivity;
import com.zendenix.sudo.adapters.CityAdapter;
import com.zendenix.sudo.adapters.HomeViewpagerAdapter;
import com.zendenix.sudo.adapters.NavigationAdapter;
import com.zendenix.sudo.models.Location;
import com.zendenix.sudo.models.MyLocation;
import com.zendenix.sudo.myInterfaces.ItemTouchHelperAdapter;
import com.zendenix.sudo.utils.DatabaseUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** City list, drawer, and the rule that moves never take or give the default place. */
public class PlacesTest extends AppTestBase {

    /** Starts the activity of type that parent asked a result of, passing over other requests (permissions). */
    static <T extends Activity> T open(Activity parent, Class<T> type) {
        // Each pass takes one queued start off the shadow. Starts with no component, such as
        // permission requests, and starts of other activity types are consumed and lost to later
        // callers.
        Intent intent;
        do intent = shadowOf(parent).getNextStartedActivityForResult().intent;
        while (intent.getComponent() == null || !intent.getComponent().getClassName().equals(type.getName()));
        // The child is built from the parent's own intent, so any extras the parent put in reach
        // it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Delivers the child's result code and data to the parent as if the child had finished. The
     * child's intent is the request the parent started, which lets the shadow pair the result with
     * that request.
     */
    static void returnTo(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Runs the search parent started: types query, picks the first prediction, returns it. */
    static void search(Activity parent, String query) {
        SearchActivity search = open(parent, SearchActivity.class);
        ((SearchView) search.findViewById(R.id.menu_search)).setQuery(query, false);
        RecyclerView list = search.findViewById(R.id.rcv_search);
        // Predictions arrive after the typed text is handled, so the first row is clicked only
        // once it exists.
        waitUntil(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        returnTo(parent, search);
    }

    /** Table Location in position order: city and stored position of each row. */
    static String places() {
        // Each location_info column holds JSON that Gson reads back into a MyLocation. The
        // position column is appended to the city, so Hanoi at 0 and Tokyo at 1 give "Hanoi0
        // Tokyo1". An empty table gives "".
        Cursor cursor = DatabaseUtils.openDatabase(RuntimeEnvironment.getApplication())
                .rawQuery("SELECT location_info, position FROM Location ORDER BY position", null);
        String names = "";
        while (cursor.moveToNext())
            names += new Gson().fromJson(cursor.getString(0), MyLocation.class).getCity() + cursor.getInt(1) + " ";
        cursor.close();
        return names.trim();
    }

    static View row(RecyclerView list, int position) {
        // RecyclerView makes holders only for laid-out positions, so this waits until the asked
        // position has one.
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String rows(RecyclerView list, int textId) {
        String texts = "";
        // The loop runs to the adapter's item count rather than the child count, so rows not yet
        // laid out are also fetched through row.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            texts += ((TextView) row(list, i).findViewById(textId)).getText() + " ";
        return texts.trim();
    }

    /** Presses a button of the dialog shown last; its listener runs from the looper. */
    static void answer(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        // Waiting for the dismissal means the button's listener, such as a delete, has run before
        // the caller asserts.
        waitUntil(() -> !dialog.isShowing());
    }

    /** Drags a row a little past another by touches on the list, from its handle or by long press (handle 0). */
    static void drag(RecyclerView list, int from, int to, int handle) {
        // With handle 0 the touch lands on the row itself, so the drag starts by long press rather
        // than from a grip.
        View row = row(list, from), grip = handle == 0 ? row : row.findViewById(handle);
        // The grip's left is relative to its row, so it is added to the row's left. The touch is
        // centred on the grip horizontally and on the row vertically.
        float x = row.getLeft() + (grip == row ? 0 : grip.getLeft()) + grip.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        // The drag overshoots by a fifth. With rows 100 px apart, dy = 120, which carries the row
        // past the target's middle.
        float dy = (row(list, to).getTop() - row.getTop()) * 1.2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The down is held for over a second of uptime so that it counts as a long press.
        waitUntil(() -> SystemClock.uptimeMillis() > t + 1000);
        for (int step = 1; step <= 11; step++) {
            int action = step > 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Steps 1 to 10 each move a tenth further, and step 11 lifts at the full dy because
            // min caps it at 10. With dy = 120, the moves run 12, 24 … 120 and the lift is at 120.
            list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, x, y + dy * Math.min(step, 10) / 10, 0));
            // Each move waits for the list's layout to finish so that swaps made during the drag
            // are in place before the next touch.
            waitUntil(() -> !list.isLayoutRequested());
        }
    }

    /** Robolectric draws no frames here, so the drawer's slide, run from computeScroll, is stepped by hand. */
    static void slide(DrawerLayout drawer, boolean open) {
        // The loop stops as soon as the drawer's open state equals the one asked for, whichever
        // way it is sliding.
        waitUntil(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.START) == open;
        });
    }

    static HomeActivity homeWithThreePlaces() {
        // Hanoi is saved as the default at position 0, ahead of London and Sydney.
        savePlace("Hanoi", "21.0285", "105.8542", 0, true);
        savePlace("London", "51.5074", "-0.1278", 1, false);
        savePlace("Sydney", "-33.8688", "151.2093", 2, false);
        return Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
    }

    static String shownCity(HomeActivity home, int page) {
        ViewPager pager = home.findViewById(R.id.homeViewpager);
        // Waits for the pager to settle on the page and for its fragment to exist before reading
        // the place it shows.
        waitUntil(() -> pager.getCurrentItem() == page && home.getCurrentFragment() != null);
        return home.getCurrentFragment().getmLocation().getCity();
    }

    @Test
    public void cityListAddsMovesRemovesAndReturnsToHome() {
        HomeActivity home = homeWithThreePlaces();
        click(home.findViewById(R.id.imgList));
        CityActivity cities = open(home, CityActivity.class);
        assertEquals("Hanoi London Sydney", rows(cities.findViewById(R.id.rcv_city), R.id.txtCity));
        click(cities.findViewById(R.id.btnSearch));
        // A search from the city list inserts Tokyo at position 1 and pushes London and Sydney
        // down one, as the next assertion shows.
        search(cities, "Toky");
        assertEquals("Hanoi0 Tokyo1 London2 Sydney3", places());
        returnTo(home, cities);
        assertEquals("Tokyo", shownCity(home, 1));

        click(home.findViewById(R.id.imgList));
        cities = open(home, CityActivity.class);
        RecyclerView list = cities.findViewById(R.id.rcv_city);
        click(cities.findViewById(R.id.btnSearch));
        search(cities, "Toky");
        // The second search for the same city is refused with a toast, and the table keeps its
        // four rows.
        assertEquals(cities.getString(R.string.city_is_exist, "Tokyo"), ShadowToast.getTextOfLatestToast());
        // Dragging Tokyo by its handle from 1 to 2 swaps it with London in the stored positions.
        drag(list, 1, 2, R.id.imgMove);
        assertEquals("Hanoi0 London1 Tokyo2 Sydney3", places());
        // The default row at 0 has no remove button, so it can't be deleted from this list.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.imgRemove).getVisibility());
        // Removes Sydney, the last row, after the confirm dialog's positive button.
        row(list, 3).findViewById(R.id.imgRemove).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Hanoi0 London1 Tokyo2", places());
        // Tapping Tokyo at row 2 and returning makes home show page 2, and the pager shrinks to
        // the three remaining places.
        row(list, 2).performClick();
        returnTo(home, cities);
        assertEquals("Tokyo", shownCity(home, 2));
        assertEquals(3, ((ViewPager) home.findViewById(R.id.homeViewpager)).getAdapter().getCount());
    }

    /** A found current place takes the default's row and is the one shown. */
    @Test
    public void currentPlaceFoundInTheListReplacesTheDefaultAndIsShown() {
        savePlace("Hanoi", "21.0285", "105.8542", 0, true);
        savePlace("London", "51.5074", "-0.1278", 1, false);
        // The city list is built on its own here, and the search result is made by hand instead of
        // running a search.
        CityActivity cities = Robolectric.buildActivity(CityActivity.class, new Intent()).setup().get();
        click(cities.findViewById(R.id.btnSearch));
        Location here = new Location();
        here.setCity("Da Nang");
        here.setLat("16.0544");
        here.setLng("108.2022");
        shadowOf(cities).receiveResult(shadowOf(cities).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra(SearchActivity.EXTRA_LOCATION_RESULT, here).putExtra(SearchActivity.EXTRA_ADD_POSITION_RESULT, 0));
        assertEquals("Da Nang0 London1", places());
        assertEquals(0, shadowOf(cities).getResultIntent().getIntExtra("selected_position", -1));
    }

    @Test
    public void drawerShowsMovesRemovesAndAddsPlaces() {
        // Page 1's body must be loaded before the drawer row's temperature can be compared with
        // the page's current temperature.
        HomeActivity home = homeWithThreePlaces();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        ViewPager pager = home.findViewById(R.id.homeViewpager);
        RecyclerView list = home.findViewById(R.id.rcvNavigation);
        View nav = (View) list.getParent();
        click(home.findViewById(R.id.imgNav));
        slide(drawer, true);
        HomeViewpagerAdapter pages = (HomeViewpagerAdapter) pager.getAdapter();
        waitUntil(() -> pages.getItem(1).getBody() != null);
        CharSequence temp = ((TextView) pages.getItem(1).getView().findViewById(R.id.txtCurrentTemp)).getText();
        waitUntil(() -> ((TextView) row(list, 1).findViewById(R.id.txtTemp)).getText().equals(temp));
        ImageView icon = row(list, 1).findViewById(R.id.imgWeather);
        // The weather icon must not be the unknown placeholder once data has arrived.
        assertNotEquals(R.drawable.ic_unknown, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Tapping Sydney in the drawer closes it and shows page 2.
        row(list, 2).performClick();
        slide(drawer, false);
        assertEquals("Sydney", shownCity(home, 2));

        click(home.findViewById(R.id.imgNav));
        slide(drawer, true);
        // A long-press drag with no handle moves London from 1 to 2, giving "Hanoi0 Sydney1
        // London2".
        drag(list, 1, 2, 0);
        assertEquals("Hanoi0 Sydney1 London2", places());
        // Row 2 is now London, so the delete leaves Hanoi and Sydney.
        row(list, 2).findViewById(R.id.imgDelete).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Hanoi0 Sydney1", places());
        // The back button in the drawer header closes it; the drawer rows and the pager both drop
        // to two places.
        click(nav.findViewById(R.id.imgBack));
        slide(drawer, false);
        assertEquals("Hanoi Sydney", rows(list, R.id.txtLocation));
        assertEquals(2, pager.getAdapter().getCount());

        click(home.findViewById(R.id.imgNav));
        slide(drawer, true);
        // Adding from the drawer starts the search from home, and Tokyo goes in at position 1
        // ahead of Sydney.
        click(nav.findViewById(R.id.imgAdd));
        search(home, "Toky");
        assertEquals("Hanoi0 Tokyo1 Sydney2", places());
        assertEquals("Tokyo", shownCity(home, 1));
    }

    @Test
    public void movesNeverTakeOrGiveTheDefaultPlace() {
        // Builds an in-memory list that mirrors the three stored rows, with Hanoi as the default
        // at 0.
        ArrayList<MyLocation> saved = new ArrayList<>();
        for (String city : new String[]{"Hanoi", "London", "Sydney"}) {
            MyLocation place = new MyLocation("1", "1");
            place.setCity(city);
            place.setPosition(saved.size());
            place.setDefault(saved.isEmpty());
            // The id savePlace returns is kept as location_id, tying each list item to its table
            // row.
            place.setLocation_id((int) savePlace(city, "1", "1", saved.size(), saved.isEmpty()));
            saved.add(place);
        }
        // Both adapters share one list and get null for their other arguments.
        ItemTouchHelperAdapter[] adapters = {new CityAdapter(RuntimeEnvironment.getApplication(), saved, null, null),
                new NavigationAdapter(RuntimeEnvironment.getApplication(), saved, null)};
        for (ItemTouchHelperAdapter adapter : adapters) {
            // The first move tries to take the default out of slot 0, and the second tries to put
            // Sydney into it.
            adapter.onItemMove(0, 1);
            adapter.onItemMove(2, 0);
        }
        // After both adapters have run both moves, Hanoi is still first at position 0, and the
        // stored order is unchanged.
        assertEquals("Hanoi", saved.get(0).getCity());
        assertEquals(0, saved.get(0).getPosition());
        assertEquals("Hanoi0 London1 Sydney2", places());
    }
}
