/*
 * Tests the start screen and the hosts of the events and calendar fragments. It checks each start
 * button against its section. It checks that start loads the socials lists in feed order,
 * including a like made on the server. It checks that the live image opens the player only while
 * the status is on. It checks that, after recreation, each calendar page still shows the image
 * that matches its number.
 */
package com.sytelio.onlinepc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.sytelio.onlinepc.events.EventsActivity;
import com.sytelio.onlinepc.ministries.HealingSchoolActivity;
import com.sytelio.onlinepc.ministries.WorshipActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start screen and the hosts of the events and calendar fragments. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

    @Test
    public void startOpensEachSection() {
        Activity main = Robolectric.setupActivity(MainActivity.class);
        int[] buttons = {R.id.news_button, R.id.videos_button, R.id.resources_button, R.id.prayer_network_button,
                R.id.prophetic_word_button, R.id.salvation_button, R.id.events_button, R.id.calendar_button,
                R.id.healing_school_button, R.id.worship_button};
        Class<?>[] sections = {NewsActivity.class, VideosActivity.class, ResourcesActivity.class,
                PrayerNetworkActivity.class, PropheticWordActivity.class, SalvationActivity.class,
                EventsActivity.class, CalendarActivity.class, HealingSchoolActivity.class, WorshipActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            // next consumes each started intent, so every click is checked against its own intent.
            assertEquals(sections[i].getName(), next(main).getComponent().getClassName());
        }
    }

    @Test
    public void startReadsTheSocials() throws Exception {
        // Another user likes the second video, so its count reads 1 while the first stays 0.
        like("video2", "another-user");
        start();
        assertEquals(Arrays.asList("0", "1"), myGlobal.VideosSocialLikes);
        // The view counts come straight from the shipped data.
        assertEquals(Arrays.asList("300", "87"), myGlobal.VideosSocialViews);
        assertEquals(Arrays.asList("0", "0"), myGlobal.NewsSocialLikes);
        assertEquals(Arrays.asList("120", "45"), myGlobal.NewsSocialViews);
    }

    @Test
    public void liveImageOpensTheStreamOnlyWhileLive() {
        // Any status other than on must start nothing.
        myGlobal.liveEventStatus = "not connected";
        Activity events = Robolectric.setupActivity(EventsActivity.class);
        events.findViewById(R.id.liveimageview).performClick();
        assertNull(next(events));

        myGlobal.liveEventStatus = "on";
        myGlobal.liveEventURL = "http://media.example/live/stream.m3u8";
        events.findViewById(R.id.liveimageview).performClick();
        assertEquals(VideoFullscreenActivity.class.getName(), next(events).getComponent().getClassName());
        // The live URL is copied into genVideoURL, which the player reads.
        assertEquals("http://media.example/live/stream.m3u8", myGlobal.genVideoURL);
    }

    @Test
    public void calendarPageNShowsImageN() {
        // Turning the phone makes the system build the pages again.
        AppCompatActivity calendar = Robolectric.buildActivity(CalendarActivity.class).setup().recreate().get();
        String[] images = calendar.getResources().getStringArray(R.array.calender_images);
        List<Fragment> pages = calendar.getSupportFragmentManager().getFragments();
        // Expects one page fragment for each calendar image.
        assertEquals(images.length, pages.size());
        for (int n = 0; n < images.length; n++) {
            ScreenSlidePageFragment page = (ScreenSlidePageFragment) pages.get(n);
            // Each page must keep its own number, not the last value left in myGlobal.CurPos.
            assertEquals(n, page.mPageNumber);
            // Cal_images, indexed by the page's number, must give the same string as the resource
            // array at n.
            assertEquals(images[n], page.Cal_images[page.mPageNumber]);
        }
    }
}
