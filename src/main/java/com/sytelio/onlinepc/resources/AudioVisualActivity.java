/*
 * Shows one bundled audio-visual product image and opens its web page externally when tapped. The
 * action bar setup is the same as on the other resource screens: an up arrow, a purple background
 * and the "RESOURCES" title.
 */
package com.sytelio.onlinepc.resources;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.sytelio.onlinepc.R;
import com.squareup.picasso.Picasso;

public class AudioVisualActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_visual);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The colour string is parsed at each creation; a malformed hex value would throw
        // IllegalArgumentException from parseColor.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#8e44ad")));
        this.setTitle("RESOURCES");

        final ImageView audioVisualImageView = findViewById(R.id.AVImageView);
        // The asset path is read locally, and centerCrop fills the measured view, trimming
        // whatever overflows the aspect ratio.
        Picasso.get()
                .load("file:///android_asset/images/resources/product2.jpg")
                .fit()
                .centerCrop()
                .into(audioVisualImageView);
        audioVisualImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The system picks an app for the https link; if none exists, startActivity throws
                // ActivityNotFoundException.
                Intent openBrowser = new Intent(Intent.ACTION_VIEW);
                openBrowser.setData(Uri.parse("https://library.example/media_albums/5c7bec0073312e55b7766d00"));
                startActivity(openBrowser);
            }
        });
    }
}
