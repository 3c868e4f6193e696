/*
 * Hosts the events screen: it inflates the layout that holds the live and upcoming event
 * fragments, turns on the up button and sets the title.
 */
package com.sytelio.onlinepc.events;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.sytelio.onlinepc.R;

/**
 * Shows the LiveEvents and UpcomingEvents fragments, which its layout holds.
 */
public class EventsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.setTitle("EVENTS");
    }
}
