/*
 * Shows the saved locations in a vertical RecyclerView and serves as the listener for the
 * adapter's remove, select and move callbacks. The list of locations belongs to this class:
 * setItems replaces its contents, updateLocation patches one entry in place, and removal deletes
 * the database row before dropping the entry. Removing or moving a location sets the static
 * HomeActivity.isLocationListsChanged flag. onSelectLocation checks that flag: when it is set, the
 * tap only records the position in current_longclick and closes the drawer; otherwise the tap
 * moves the pager. The add and settings buttons close the navigation and start activities for a
 * result from the host activity.
 */
package com.zendenix.sudo.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendenix.sudo.R;
import com.zendenix.sudo.activities.HomeActivity;
import com.zendenix.sudo.activities.SearchActivity;
import com.zendenix.sudo.activities.SettingActivity;
import com.zendenix.sudo.adapters.NavigationAdapter;
import com.zendenix.sudo.models.MyLocation;
import com.zendenix.sudo.myInterfaces.OnNavigationItemSelectedListener;
import com.zendenix.sudo.utils.DatabaseUtils;
import com.zendenix.sudo.utils.NavigationTouchHelperCallback;

import java.util.ArrayList;

public class NavigationFragment extends Fragment implements OnNavigationItemSelectedListener {

    /**
     * Request code used when the host activity starts the search screen; the result goes to the
     * activity, not to this fragment.
     */
    public static final int REQUEST_SEARCH_RESULT = 124;
    private View mView;
    @BindView(R.id.rcvNavigation)
    RecyclerView rcvNavigation;

    private ArrayList<MyLocation> myLocationArrayList;
    private NavigationAdapter navigationAdapter;
    ItemTouchHelper itemTouchHelper;
    /**
     * Last position that was tapped while the list had changed, or the destination of the last
     * drag; it starts at 0.
     */
    private int current_longclick = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_navigation, container);
        ButterKnife.bind(this, mView);
        // This one list object is given to the adapter; setItems, removal and updateLocation
        // change it in place and then notify the adapter, and they never swap in a new list.
        myLocationArrayList = new ArrayList<>();
        navigationAdapter = new NavigationAdapter(getActivity(), myLocationArrayList, this);
        rcvNavigation.setAdapter(navigationAdapter);
        // The touch callback is built around the adapter, so drag and swipe gestures act on the
        // adapter's rows.
        ItemTouchHelper.Callback callback = new NavigationTouchHelperCallback(navigationAdapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(rcvNavigation);
        /*Setup RecyclerView layout manager*/
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvNavigation.setLayoutManager(linearLayoutManager);
        return mView;
    }

    @Override
    public void onRemoveLocation(final int position) {
        // Removal is refused when the tapped entry is the default or only one city is left, the
        // rows NavigationAdapter shows without a delete icon.
        if (myLocationArrayList.get(position).isDefault() || myLocationArrayList.size() == 1) {
            Toast.makeText(getActivity(), getString(R.string.city_require_at_least_1_city), Toast.LENGTH_SHORT).show();
            return;
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder
                .setMessage(getString(R.string.city_removing_confirm, myLocationArrayList.get(position).getCity()))
                .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        SQLiteDatabase db = DatabaseUtils.openDatabase(getActivity());
                        /*Remove current city*/
                        String remove_id = myLocationArrayList.get(position).getLocation_id() + "";
                        db.execSQL("DELETE FROM Location WHERE id = '" + remove_id + "'");
                        Log.e("remove_id", remove_id);
                        // The database row is deleted first; then the flag is set, the list entry
                        // is removed and just that one row is animated out.
                        HomeActivity.isLocationListsChanged = true;
                        myLocationArrayList.remove(position);
                        navigationAdapter.notifyItemRemoved(position);
                    }
                })
                .setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                    // Cancel has no action; the dialog closes by itself.
                    public void onClick(DialogInterface dialog, int id) {
                    }
                })
                .create();
        alertDialogBuilder.show();

    }

    @Override
    public void onSelectLocation(int position) {
        // The cast assumes the host is HomeActivity; any other host makes this line throw
        // ClassCastException.
        HomeActivity activity = (HomeActivity) getActivity();

        // For example, after a drag, tapping row 2 stores 2 in current_longclick and closes the
        // drawer, and the pager stays where it is.
        if (HomeActivity.isLocationListsChanged) {
            current_longclick = position;
            activity.hideNavigation();
            return;
        }

        activity.moveToViewpager(position);
    }


    @Override
    public void onMoveLocation(int toPosition) {
        // Only the destination index is reported, and it overwrites any earlier stored position.
        current_longclick = toPosition;
        HomeActivity.isLocationListsChanged = true;
    }

    public void setItems(ArrayList<MyLocation> items) {
        // clear followed by addAll keeps the adapter's list object the same, and
        // notifyDataSetChanged then redraws every row.
        myLocationArrayList.clear();
        myLocationArrayList.addAll(items);
        navigationAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.imgBack)
    void hideNavigation() {

        HomeActivity activity = (HomeActivity) getActivity();
        // getActivity is null while the fragment is detached, so this call is skipped then;
        // addLocation and settings still call getActivity after it without a check.
        if (activity != null) activity.hideNavigation();

    }

    @OnClick(R.id.imgAdd)
    void addLocation() {
        hideNavigation();
        /*Show search activity*/
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        // The result is sent to the host activity's onActivityResult with request code 124.
        getActivity().startActivityForResult(intent, REQUEST_SEARCH_RESULT);
    }

    @OnClick(R.id.imgSetting)
    void settings() {
        hideNavigation();
        /*Show settings activity*/
        Intent intent = new Intent(getActivity(), SettingActivity.class);
        getActivity().startActivityForResult(intent, HomeActivity.REQUEST_SETTING);
    }


    /**
     * Matches on location_id and copies city, temp, timezone and weather into the existing entry;
     * other fields keep their old values. The loop stops at the first match, and nothing happens
     * when no entry matches.
     */
    public void updateLocation(MyLocation myLoc) {
        for (int i = 0; i < myLocationArrayList.size(); i++) {
            MyLocation old_loc = myLocationArrayList.get(i);
            if (old_loc.getLocation_id() == myLoc.getLocation_id()) {
                old_loc.setCity(myLoc.getCity());
                old_loc.setTemp(myLoc.getTemp());
                old_loc.setLocal_timezone(myLoc.getLocal_timezone());
                old_loc.setWeather(myLoc.getWeather());
                navigationAdapter.notifyItemChanged(i);
                break;
            }
        }
    }


    public int getCurrent_longclick() {
        return current_longclick;
    }

    public void setCurrent_longclick(int current_longclick) {
        this.current_longclick = current_longclick;
    }


}
