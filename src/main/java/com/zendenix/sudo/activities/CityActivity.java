/*
 * Shows the cities saved in the SQLite Location table in a reorderable RecyclerView, and reports
 * the user's choice back to the caller. The user can add a city through SearchActivity, delete one
 * after a confirm dialog, or swap two by dragging. initData reads the rows in position order into
 * myLocationArrayList, which CityAdapter displays; each later change edits that list together with
 * the database. The code treats index 0 as the default city: it cannot be removed, and a search
 * result with position 0 replaces it. isModify records any change so the result Intent can report
 * it, and picking a row returns its index as selected_position.
 */
package com.zendenix.sudo.activities;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.zendenix.sudo.R;
import com.zendenix.sudo.adapters.CityAdapter;
import com.zendenix.sudo.models.Location;
import com.zendenix.sudo.models.MyLocation;
import com.zendenix.sudo.myInterfaces.OnCacheLocationDataCompleteListener;
import com.zendenix.sudo.myInterfaces.OnCityInteractLisnter;
import com.zendenix.sudo.myInterfaces.OnRecyclerItemSelectedListener;
import com.zendenix.sudo.myInterfaces.OnStartDragListener;
import com.zendenix.sudo.utils.DatabaseUtils;
import com.zendenix.sudo.utils.EditItemTouchHelperCallback;

import java.util.ArrayList;
import java.util.Iterator;

import qiu.niorgai.StatusBarCompat;

/**
 * Also acts as the adapter's item-click, drag-start, cache-complete and city move/remove listener,
 * so list edits from CityAdapter arrive through the methods below.
 */
public class CityActivity extends AppCompatActivity implements OnRecyclerItemSelectedListener, OnStartDragListener, OnCacheLocationDataCompleteListener, OnCityInteractLisnter {

    @BindView(R.id.rcv_city)
    RecyclerView rcv_city;
    @BindView(R.id.menu_title)
    TextView menu_title;

    /**
     * Holds the Location rows in position order; the indexes passed to the callbacks below are
     * indexes into this list, not the stored position column.
     */
    private ArrayList<MyLocation> myLocationArrayList;
    private CityAdapter cityAdapter;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    private ItemTouchHelper mItemTouchHelper;
    @BindView(R.id.imgBackground)
    ImageView imgBackground;
    /**
     * Request code that routes the SearchActivity result to onActivityResult.
     */
    private static final int REQUEST_SEARCH_RESULT = 524;
    /**
     * Set by an add attempt, a move or a delete; onBackPressed turns it into the ismodify extra.
     */
    private boolean isModify = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);
        ButterKnife.bind(this);
        // Vertical and not reversed, so index 0 is the top row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcv_city.setLayoutManager(linearLayoutManager);
        initData();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Loads the shared background from MyApplication.current_background_weather, resized to
        // the screen size in pixels and centre-cropped.
        Picasso.with(this).load(MyApplication.current_background_weather)
                .resize(displayMetrics.widthPixels, displayMetrics.heightPixels)
                .centerCrop()
                .into(imgBackground);
        StatusBarCompat.translucentStatusBar(this,true);
    }

    /**
     * Mở sqlite đọc danh sách các location
     * Nếu không có location, log ra, finish activity
     * Khởi tạo adapter và attach với RecyclerView
     * Khởi tạo touchHelper để thao tác kéo thả chuyển vị trí 2 vị trí ở db
     */
    private void initData() {
        myLocationArrayList = new ArrayList<>();
        Gson gson = new Gson();
        SQLiteDatabase database = DatabaseUtils.openDatabase(this);
        // Columns are read by index (0 is id, 1 is the JSON location_info, 4 is position), so a
        // change to the table's column order breaks these reads.
        Cursor cursor = database.rawQuery("SELECT * FROM Location ORDER BY position ASC", null);
        if (cursor.moveToFirst()) {
            do {
                int location_id = cursor.getInt(0);
                String location_info = cursor.getString(1);
                int position_id = cursor.getInt(4);
                // The JSON carries the rest of the location, while id and position come from their
                // own columns; moves and shifts update only the position column.
                MyLocation tmp = gson.fromJson(location_info, MyLocation.class);
                tmp.setLocation_id(location_id);
                tmp.setPosition(position_id);
                myLocationArrayList.add(tmp);

            } while (cursor.moveToNext());
        } else {
            // With no rows the activity finishes, but finish does not return, so the code below
            // still sets up an empty adapter.
            Log.e("ERROR_NO_LOCATION", "err");
            finish();
        }
        cursor.close();
        // The activity is passed as the item-selected listener, as the drag-start listener, and
        // again as the interaction listener.
        cityAdapter = new CityAdapter(this, myLocationArrayList, this, this);
        cityAdapter.setInteractLisenter(this);
        rcv_city.setAdapter(cityAdapter);
        rcv_city.setHasFixedSize(true);


        ItemTouchHelper.Callback callback = new EditItemTouchHelperCallback(cityAdapter);
        // Khởi tạo đối tượng ItemTouchHelper.
        mItemTouchHelper = new ItemTouchHelper(callback);
        // Bắt đầu lắng nghe những sự kiện của RecyclerView. (Gắn vào RecyclerView).
        mItemTouchHelper.attachToRecyclerView(rcv_city);
    }

    @OnClick(R.id.btnSearch)
    void btnSearchOnClick() {
        Intent intent = new Intent(this, SearchActivity.class);
        // The result comes back to onActivityResult under REQUEST_SEARCH_RESULT.
        startActivityForResult(intent, REQUEST_SEARCH_RESULT);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // app icon in action bar clicked; go home
                onBackPressed();
                break;
            default:
                break;
        }
        // Returns the superclass result even for home, after onBackPressed may already have
        // finished the activity.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back only works in adapter mode 0; in any other mode the press is ignored and the
        // activity stays open.
        if (cityAdapter.getMode() == 0) {
            if (isModify) {
                Intent intent = new Intent();
                intent.putExtra("ismodify", true);
                // RESULT_OK with ismodify true only when something changed; otherwise the caller
                // gets RESULT_CANCELED and no extras.
                setResult(Activity.RESULT_OK, intent);
            } else {
                setResult(Activity.RESULT_CANCELED);
            }
            super.onBackPressed();
        }
    }

    @Override
    public void onRecyclerItemClick(int position) {
        // Ignored outside mode 0; for example, tapping the third row returns selected_position 2.
        if (cityAdapter.getMode() == 0) {
            //city selected
            Intent intent = new Intent();
            intent.putExtra("ismodify", isModify);
            intent.putExtra("selected_position", position);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onRecyclerItemLongClick(int position) {
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Hands the holder to the helper attached in initData, which then drives the drag.
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SEARCH_RESULT) {
            // A cancelled search or missing data leaves the list and isModify unchanged.
            if (resultCode == Activity.RESULT_OK && data != null) {
                // isModify is set before the duplicate check, so even a rejected duplicate makes
                // back report a change.
                isModify = true;
                Log.e("onresult", "onresult");
                Location loc = data.getParcelableExtra("result_location");
                // Defaults to 1 when the extra is absent, which takes the non-default branch
                // below.
                int position = data.getIntExtra("position", 1);
                // A duplicate is a non-default city with the same place_id; the default city is
                // skipped, so the default's place can still be added as a normal city.
                for (MyLocation myLocation : myLocationArrayList) {
                    if (!myLocation.isDefault() && myLocation.getPlace_id() != null
                            && myLocation.getPlace_id().equals(loc.getPlace_id())) {
                        Toast.makeText(this, getString(R.string.city_is_exist, myLocation.getCity()), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                MyLocation myLocation = new MyLocation();
                myLocation.setPlace_id(loc.getPlace_id());
                myLocation.setLat(loc.getLat());
                myLocation.setLng(loc.getLng());
                myLocation.setCity(loc.getCity());
                myLocation.setCountry(loc.getCountry());

                myLocation.setForecast_txt(getString(R.string.city_updating));
                myLocation.setWeather("unknown");
                myLocation.setTemp(loc.getCity());


                myLocation.setPosition(position);
                myLocation.setDefault(position == 0); //default if position = 0


                Gson gson = new Gson();
                ContentValues contentValues = new ContentValues();

                contentValues.put("location_info", gson.toJson(myLocation));
                contentValues.put("position", position);
                contentValues.put("isDefault", position == 0);

                SQLiteDatabase database = DatabaseUtils.openDatabase(this);
                // Position 0 makes the new city the default: the existing default row is
                // overwritten in place, keeping its id, or a row is inserted if none exists.
                if (position == 0) {
                    Cursor cursor = database.rawQuery("SELECT id FROM Location WHERE isDefault = 1", null);
                    if (cursor.getCount() >= 1) {
                        database.update("Location", contentValues, "isDefault = 1", null);
                        // Replaces index 0 to match the row updated above.
                        myLocationArrayList.remove(0);
                        myLocationArrayList.add(0, myLocation);
                        cityAdapter.notifyDataSetChanged();
                    } else {
                        database.insert("Location", null, contentValues);
                        myLocationArrayList.add(0, myLocation);
                        cityAdapter.notifyDataSetChanged();
                    }

                    cursor.close();

                } else {
                    // A non-default city goes to index 1, right after the default; the list
                    // changes before the database is written.
                    myLocationArrayList.add(1, myLocation);
                    cityAdapter.notifyDataSetChanged();

                    // The shift and the insert share one transaction. For example, non-default
                    // positions 1, 2, 3 become 2, 3, 4, and the new row takes the passed position,
                    // 1 by default.
                    database.beginTransaction();
                    try {
                        String sql = "UPDATE Location SET position = position + 1 WHERE isDefault = 0";
                        database.execSQL(sql);
                        long resultId = database.insert("Location", null, contentValues);
                        // insert returns -1 on failure; throwing here skips
                        // setTransactionSuccessful, so endTransaction rolls back the shift too.
                        if (resultId >= 0) {
                            // Stores the new row id on the list item so later moves and deletes
                            // can target that row.
                            myLocationArrayList.get(1).setLocation_id((int) resultId);
                            database.setTransactionSuccessful();
                        } else {
                            throw new SQLiteDatabaseCorruptException("something went wrong");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    } finally {
                        database.endTransaction();
                    }
                }
                // The new city is shown: the default at index 0, any other at index 1.
                onRecyclerItemClick(position == 0 ? 0 : 1);
            }
        }

    }

    @Override
    public void onCacheLocationDataComplete() {
        // Redraws every row once the adapter reports that location data is cached.
        cityAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCityItemMove(int i, int j) {
        // Swaps the stored position values of the rows at list indexes i and j, in the database
        // and on the two objects, but does not reorder myLocationArrayList. For example, if i has
        // position 2 and j has position 3, i's row gets 3 and j's row gets 2.
        SQLiteDatabase database = DatabaseUtils.openDatabase(this);

        MyLocation location_1 = myLocationArrayList.get(i);
        MyLocation location_2 = myLocationArrayList.get(j);

        // Both statements use positions read before either write, so the table needs no temporary
        // value.
        database.execSQL("UPDATE Location SET position = ? WHERE id = ?",
                new String[]{String.valueOf(location_2.getPosition()), String.valueOf(location_1.getLocation_id())});
        database.execSQL("UPDATE Location SET position = ? WHERE id = ?",
                new String[]{String.valueOf(location_1.getPosition()), String.valueOf(location_2.getLocation_id())});
        // The objects are swapped only after the SQL, so both statements above see the old values.
        int tmp = location_1.getPosition();
        location_1.setPosition(location_2.getPosition());
        location_2.setPosition(tmp);
        isModify = true;
    }

    @OnClick(R.id.imgBack)
    void imgBackOnClick() {
        onBackPressed();
    }

    @Override
    public void onCityItemRemoved(final int position) {
        // Index 0 cannot be removed, which keeps at least one city in the list.
        if (position == 0) {
            Toast.makeText(CityActivity.this, getString(R.string.city_require_at_least_1_city), Toast.LENGTH_SHORT).show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // position is final, so the OK handler deletes the same index whose city is named in
            // the title.
            builder.setTitle(getString(R.string.city_removing_confirm, myLocationArrayList.get(position).getCity()))
                    .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            SQLiteDatabase database = DatabaseUtils.openDatabase(getApplicationContext());
                            // The database row is removed by its stored id; then the list item and
                            // adapter row at the same index are removed.
                            String remove_id = myLocationArrayList.get(position).getLocation_id() + "";
                            String sql = "DELETE FROM Location WHERE id = '" + remove_id + "'";
                            database.execSQL(sql);
                            myLocationArrayList.remove(position);
                            // The other rows' stored position values are not changed, so their
                            // sequence keeps a gap.
                            cityAdapter.notifyItemRemoved(position);
                            isModify = true;
                        }
                    }).setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            }).create();
            builder.show();
        }
    }
}
