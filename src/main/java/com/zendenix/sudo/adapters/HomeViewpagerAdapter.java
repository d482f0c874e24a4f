/*
 * Supplies one HomeItemFragment page per location to a ViewPager. Each fragment is built from its
 * position, the id at that index in locationIds and the MyLocation at that index. Built fragments
 * are cached by position, and the cache is exposed so callers can reach a page that is already
 * created. Because getItemPosition returns POSITION_NONE, notifyDataSetChanged makes the pager
 * drop and request every page again, and getItem then returns the cached fragment for each
 * position.
 */
package com.zendenix.sudo.adapters;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.util.LongSparseArray;

import com.zendenix.sudo.fragments.HomeItemFragment;
import com.zendenix.sudo.models.MyLocation;

import java.util.ArrayList;

public class HomeViewpagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<MyLocation> myLocationArrayList;
    private ArrayList<Integer> locationIds;

    /**
     * locationIds is read at the same positions as myLocationArrayList and needs at least as many
     * entries, because getCount uses only the location list.
     */
    public HomeViewpagerAdapter(FragmentManager fm, ArrayList<Integer> locationIds, ArrayList<MyLocation> myLocationArrayList) {
        super(fm);
        this.myLocationArrayList = myLocationArrayList;
        this.locationIds = locationIds;
    }

    /**
     * Fragments are keyed by position, and nothing in this class removes entries, so a position
     * keeps the fragment and arguments it was first built with.
     */
    private LongSparseArray<HomeItemFragment> itemFragmentLongSparseArray = new LongSparseArray<>();
    @Override
    public HomeItemFragment getItem(int position) {
        HomeItemFragment itemFragment = itemFragmentLongSparseArray.get(position);
        if(itemFragment == null){
            itemFragment = HomeItemFragment.newInstance(position,locationIds.get(position),myLocationArrayList.get(position));
            itemFragmentLongSparseArray.put(position, itemFragment);
        }
        return itemFragment;
    }

    @Override
    public int getCount() {
        return myLocationArrayList.size();
    }

    public LongSparseArray<HomeItemFragment> getItemFragmentLongSparseArray() {
        return itemFragmentLongSparseArray;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager that no existing page keeps its place, so every
        // notifyDataSetChanged removes all pages and asks for them again.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return super.getPageTitle(position);
    }
}
