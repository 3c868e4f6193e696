/*
 * Shows one live-event banner and lets the user open fullscreen video from it, but only while the
 * shared live-event status is "on". The status is read when the view is built, to pick the banner,
 * and read again on each tap. So a status change after creation affects what a tap does but not
 * which image is shown.
 */
package com.sytelio.onlinepc.events;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sytelio.onlinepc.R;
import com.sytelio.onlinepc.VideoFullscreenActivity;
import com.sytelio.onlinepc.myGlobal;
import com.squareup.picasso.Picasso;

public class LiveEvents extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootview = inflater.inflate(R.layout.fragment_live_events, container, false);

        final ImageView liveImageView = rootview.findViewById(R.id.liveimageview);
        // The match is exact and case-sensitive, so any other value, such as "ON" or "off", picks
        // the plain banner; liveEventStatus must be non-null or equals throws.
        if(myGlobal.liveEventStatus.equals("on")) {
            myGlobal.liveEventImage = "https://assets.example/v3update/events/liveevent/live_events_on.jpg";
        }else{
            myGlobal.liveEventImage = "https://assets.example/v3update/events/liveevent/live_events.jpg";
        }
        // The chosen URL is stored in the shared liveEventImage field before loading, so other
        // readers see the last banner picked; fit waits for the view's size and centerCrop fills
        // it, trimming overflow.
        Picasso.get()
                .load(myGlobal.liveEventImage)
                .fit()
                .centerCrop()
                .into(liveImageView);

        liveImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps while the status is not "on" do nothing.
                if(myGlobal.liveEventStatus.equals("on")) {
                    // The Intent carries no extras, so the video URL reaches the next screen only
                    // through this shared field, which must be set before startActivity.
                    myGlobal.genVideoURL = myGlobal.liveEventURL;
                    Intent videoIntent = new Intent(getContext(), VideoFullscreenActivity.class);
                    startActivity(videoIntent);
                }
            }
        });

        return rootview;
    }

}
