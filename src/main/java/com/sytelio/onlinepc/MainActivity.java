/*
 * Wires ten start buttons to ten section activities and, on creation, fetches the like and view
 * counts for the videos feed and the news feed. Each fetch runs on its own thread and parses the
 * JSON there. It then posts the results to the main thread, where the lists held in myGlobal are
 * refilled in place. The two fetches are independent and may finish in either order, and a screen
 * opened before they finish sees the old or empty lists.
 */
package com.sytelio.onlinepc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.sytelio.onlinepc.events.EventsActivity;
import com.sytelio.onlinepc.ministries.HealingSchoolActivity;
import com.sytelio.onlinepc.ministries.WorshipActivity;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The start screen: one button opens each section. At start it reads the like and view counts of
 * the videos and the news into myGlobal, where VideosActivity and NewsActivity take them from.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Entry i of buttons opens entry i of sections.
        int[] buttons = {R.id.news_button, R.id.videos_button, R.id.resources_button, R.id.prayer_network_button,
                R.id.prophetic_word_button, R.id.salvation_button, R.id.events_button, R.id.calendar_button,
                R.id.healing_school_button, R.id.worship_button};
        Class<?>[] sections = {NewsActivity.class, VideosActivity.class, ResourcesActivity.class,
                PrayerNetworkActivity.class, PropheticWordActivity.class, SalvationActivity.class,
                EventsActivity.class, CalendarActivity.class, HealingSchoolActivity.class, WorshipActivity.class};
        // The two arrays must keep the same length and order; a button without a matching class
        // would make sections[i] throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < buttons.length; i++) {
            // Copied into a final local so that each listener captures its own class, not the loop
            // index.
            final Class<?> section = sections[i];
            findViewById(buttons[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MainActivity.this, section));
                }
            });
        }

        // The list objects themselves are passed so that loadSocials fills them in place. If a
        // myGlobal field is later replaced with a new list, that new list is never filled by this
        // call.
        loadSocials(myGlobal.get_videos_socials_url, myGlobal.VideosSocialLikes, myGlobal.VideosSocialViews);
        loadSocials(myGlobal.get_news_socials_url, myGlobal.NewsSocialLikes, myGlobal.NewsSocialViews);
    }

    /**
     * Reads {"socials":[{"likes","views"}]}, one entry per feed item in feed order, on a background
     * thread, then replaces the contents of the given lists on the main thread, so the screens that
     * hold these same lists see the new counts. A failed read leaves them as they were.
     */
    private void loadSocials(final String url, final ArrayList<String> likes, final ArrayList<String> views) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The network read runs on this background thread. getJSONArray throws
                    // JSONException when the socials key is absent, which lands in the catch below
                    // and leaves the shared lists untouched.
                    JSONArray socials = new JSONObject(myGlobal.getJsonFromServer(url)).getJSONArray("socials");
                    final ArrayList<String> newLikes = new ArrayList<>();
                    final ArrayList<String> newViews = new ArrayList<>();
                    // Entries go into new lists first, so the shared lists are never seen half
                    // filled. A missing likes or views key in any entry aborts the whole read.
                    for (int i = 0; i < socials.length(); i++) {
                        JSONObject social = socials.getJSONObject(i);
                        newLikes.add(social.getString("likes"));
                        newViews.add(social.getString("views"));
                    }
                    // The shared lists are changed only on the main thread, which is where the
                    // list screens read them.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            likes.clear();
                            likes.addAll(newLikes);
                            views.clear();
                            views.addAll(newViews);
                        }
                    });
                } catch (IOException | JSONException e) {
                    // A failure is only logged; the user sees nothing, and the lists keep their
                    // earlier contents.
                    Log.d("Error.Response", e.toString());
                }
            }
        }).start();
    }
}
