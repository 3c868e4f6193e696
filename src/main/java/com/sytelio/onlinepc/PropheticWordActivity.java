/*
 * Shows a remote image and a button that starts and stops a bundled audio clip, plus a menu item
 * that shares an app link. Whether audio is playing is kept in the static flag
 * myGlobal.playingAudio, not in the activity, and each tap picks start or stop from that flag.
 * onDestroy stops and releases any player, so playback does not outlive the screen.
 */
package com.sytelio.onlinepc;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class PropheticWordActivity extends AppCompatActivity {

    /**
     * Created lazily on the first play, then released and set to null on every stop, so each play
     * starts a new player from the beginning.
     */
    private MediaPlayer mPlayer;
    private ImageView AudioBtnView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prophetic_word);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#27ae60")));
        setTitle("PROPHETIC WORD");

        ImageView presentationImageView = findViewById(R.id.PropheticImageView);
        AudioBtnView = findViewById(R.id.con_audio_btn);

        // Picasso loads asynchronously; fit() with centerCrop fills the view and crops the
        // overflow.
        Picasso.get()
                .load("https://media.example/v3update/prophecy/prophecy.jpg")
                .fit()
                .centerCrop()
                .into(presentationImageView);

        // Toggles playback of the bundled audio and the play/stop button image
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag 0 means stopped. Because the flag is static, a 1 left from another instance
                // makes the first tap a stop; with a null player that only resets the image and
                // the flag.
                if (myGlobal.playingAudio == 0) {
                    if (mPlayer == null) {
                        // MediaPlayer.create returns a prepared player, so start can follow at
                        // once.
                        mPlayer = MediaPlayer.create(PropheticWordActivity.this, R.raw.prophecy);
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
                        // Released whether or not it was playing; nulling the field makes the next
                        // play create a new player.
                        mPlayer.release();
                        mPlayer = null;
                    }
                    myGlobal.playingAudio = 0;
                }
            }
        };
        AudioBtnView.setOnClickListener(onClickListener);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        //-- Context Menu Layout Inflater
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_activity_menu,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        //-- Set default Share Intent
        if(item.getItemId() == R.id.mShare){
            Intent mIntent = new Intent(Intent.ACTION_SEND);
            mIntent.setType("text/plain");
            mIntent.putExtra(Intent.EXTRA_TEXT,"https://play.google.com/store/apps/details?id=com.sytelio.onlinepc");
            startActivity(Intent.createChooser(mIntent,"Prophetic word for you on Brother Jordan Online App"));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * A player that is still playing is stopped; any player is released here, and the shared flag
     * reset to 0. The next activity instance then starts in the stopped state.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //-- Stop player when activity has been destroyed..
        AudioBtnView.setImageResource(R.drawable.audioplay);
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            mPlayer.release();
            mPlayer = null;
            // With no player the flag is left unchanged.
            myGlobal.playingAudio = 0;
        }
    }
}
