/*
 * Shows the calendar as pages the user swipes through. onCreate attaches a fragment-state adapter
 * to the pager, and the adapter builds one ScreenSlidePageFragment for each string in the
 * calender_images array. Each page learns its number from the shared myGlobal.CurPos, which
 * getItem sets just before it constructs the fragment, so those two steps must stay in that order.
 */
package com.sytelio.onlinepc;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

/**
 * Pages through the calendar: one ScreenSlidePageFragment per entry of calender_images.
 */
public class CalendarActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        // Relies on the theme supplying an action bar; getSupportActionBar returns null when there
        // is none, and this line would then throw.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("CALENDAR");

        ViewPager pager = findViewById(R.id.calendar_pager);
        pager.setAdapter(new ScreenSlidePagerAdapter(getSupportFragmentManager()));
    }

    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {

        ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The page's constructor takes its number from myGlobal.CurPos.
            myGlobal.CurPos = position;
            // CurPos holds the number of whichever page was built last, so it is only meaningful
            // during this call.
            return new ScreenSlidePageFragment();
        }

        @Override
        public int getCount() {
            // The array is read on every call, so the page count follows the resource; an empty
            // array gives a pager with no pages.
            return getResources().getStringArray(R.array.calender_images).length;
        }
    }
}
