package com.zendenix.sudo;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.zendenix.sudo.activities.HomeActivity;
import com.zendenix.sudo.fragments.HomeItemFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class HomeActivityTest extends AppTestBase {

    @Test
    public void pagesShowWeatherOfSavedPlaces() {
        savePlace("London", "51.5074", "-0.1278", 1, false);
        savePlace("Hanoi", "21.0285", "105.8542", 2, false);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        ViewPager pager = activity.findViewById(R.id.homeViewpager);
        assertEquals(2, pager.getAdapter().getCount());
        waitUntil(() -> activity.getCurrentFragment() != null);
        final HomeItemFragment page = activity.getCurrentFragment();
        waitUntil(() -> page.getBody() != null);
        TextView city = page.getView().findViewById(R.id.txtCity);
        assertEquals("London", city.getText().toString());
    }
}
