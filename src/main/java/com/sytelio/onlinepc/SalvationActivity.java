/*
 * Shows the salvation prayer screen with a remote image and one button that toggles playback of a
 * bundled audio clip. The play state is kept in myGlobal.playingAudio rather than read from the
 * player, so the click handler chooses start or stop from that flag and keeps the button icon in
 * step. onDestroy stops and releases any player still held.
 */
package com.sytelio.onlinepc;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class SalvationActivity extends AppCompatActivity {

    private MediaPlayer mPlayer;
    private ImageView AudioBtnView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salvation);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Colors the action bar with a fixed orange hex value.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#d35400")));
        setTitle("PRAYER OF SALVATION");


        ImageView SalvationImageView = findViewById(R.id.SalvationImageView);
        AudioBtnView = findViewById(R.id.con_audio_btn);
        Picasso.get()
                .load("https://s3.amazonaws.com/pconline/v3update/salvation/salvation.jpg")
                .fit()
                .centerCrop()
                .into(SalvationImageView);


        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A flag of 0 means nothing is playing; since the flag lives in myGlobal it can be
                // changed outside this screen, so the stop branch checks mPlayer for null before
                // using it.
                if (myGlobal.playingAudio == 0) {
                    if (mPlayer == null) {
                        // The player is created on demand; the stop branch releases it and clears
                        // the field, so each new play builds a fresh player instead of restarting
                        // a released one.
                        mPlayer = MediaPlayer.create(SalvationActivity.this, R.raw.salvation_prayer);
                    }
                    AudioBtnView.setImageResource(R.drawable.audiostop);
                    mPlayer.start();
                    myGlobal.playingAudio = 1;
                } else {
                    AudioBtnView.setImageResource(R.drawable.audioplay);
                    if (mPlayer != null) {
                        if (mPlayer.isPlaying()) {
                            mPlayer.stop();
                        }
                        // Release frees the player's resources, and clearing the field makes the
                        // next tap take the create path.
                        mPlayer.release();
                        mPlayer = null;
                    }
                    myGlobal.playingAudio = 0;
                }
            }
        };
        AudioBtnView.setOnClickListener(clickListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_activity_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        final int itemId = item.getItemId();

        if (itemId == R.id.mShare) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody = "https://play.google.com/store/apps/details?id=com.sytelio.onlinepc";
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, "Prayer of Salvation on Pastor Chris Online App"));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Resets the icon, and clears the flag only when a player existed, so a flag of 1 with no
        // player is left unchanged.
        AudioBtnView.setImageResource(R.drawable.audioplay);
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            mPlayer.release();
            mPlayer = null;
            myGlobal.playingAudio = 0;
        }

    }
}
