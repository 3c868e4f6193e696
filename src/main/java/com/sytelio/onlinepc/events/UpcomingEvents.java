/*
 * Fills four image slots of the upcoming-events layout with fixed remote pictures, one per slot,
 * each fetched asynchronously by Picasso. Nothing here is clickable and no shared state is
 * touched. The view is returned as soon as the four requests are queued, so images appear as they
 * arrive.
 */
package com.sytelio.onlinepc.events;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sytelio.onlinepc.R;
import com.squareup.picasso.Picasso;

public class UpcomingEvents extends Fragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Loads the upcoming event images.

        View rootview = inflater.inflate(R.layout.fragment_upcoming_events, container, false);
        // The four views pair with event1 to event4 by number; adding an event needs a new view id
        // in the layout and a new load below.
        ImageView upcomingImageView1 = rootview.findViewById(R.id.upcoming_events_image1);
        ImageView upcomingImageView2 = rootview.findViewById(R.id.upcoming_events_image2);
        ImageView upcomingImageView3 = rootview.findViewById(R.id.upcoming_events_image3);
        ImageView upcomingImageView4 = rootview.findViewById(R.id.upcoming_events_image4);
        // fit defers the request until the view is measured, and centerInside scales the whole
        // picture to fit inside it while keeping its aspect ratio, so nothing is cropped, unlike
        // the live banner's centerCrop.
        Picasso.get()
                .load("https://assets.example/v4update/events/upcomingevents/event1.jpg")
                .fit()
                .centerInside()
                .into(upcomingImageView1);
        Picasso.get()
                .load("https://assets.example/v4update/events/upcomingevents/event2.jpg")
                .fit()
                .centerInside()
                .into(upcomingImageView2);
        Picasso.get()
                .load("https://assets.example/v4update/events/upcomingevents/event3.jpg")
                .fit()
                .centerInside()
                .into(upcomingImageView3);
        Picasso.get()
                .load("https://assets.example/v4update/events/upcomingevents/event4.jpg")
                .fit()
                .centerInside()
                .into(upcomingImageView4);

        return rootview;
    }
}
