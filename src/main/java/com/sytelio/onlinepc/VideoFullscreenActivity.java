/*
 * Plays the video at myGlobal.genVideoURL full screen in a VideoView with standard media controls,
 * showing a loading dialog until the video is prepared and then starting playback.
 */
package com.sytelio.onlinepc;

import android.app.Activity;
import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

public class VideoFullscreenActivity extends Activity {

    /**
     * Read when the activity object is created, so genVideoURL must be set before the activity
     * starts; an empty string leaves the screen showing only its layout.
     */
    String vidAddress = myGlobal.genVideoURL;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_fullscreen);
        final VideoView videoView;

        if(!vidAddress.equals("")) {

            videoView = findViewById(R.id.qvideoView);
            MediaController mediaController = new MediaController(this);
            // Cancelable so the user can close it while loading; onPrepared dismisses it once the
            // video can play.
            final ProgressDialog progressDialog = ProgressDialog.show(this, "", "Loading video...", true);
            progressDialog.setCancelable(true);
            Uri video = Uri.parse(vidAddress);


            try {
                videoView.setVideoURI(video);
                videoView.setMediaController(mediaController);
                mediaController.setAnchorView(videoView);
                videoView.requestFocus();

                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    public void onPrepared(MediaPlayer mp) {
                        // Playback starts only after preparation, which is when the dialog is
                        // dismissed.
                        progressDialog.dismiss();
                        videoView.start();
                    }
                });


            } catch (Exception e) {
                // If setting up the video throws, the dialog is closed and the exception message
                // is shown in a toast.
                progressDialog.dismiss();
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            }

        }
    }
}
