/*
 * Displays one item that another screen chose. The title, summary and story come from the static
 * genTitle, genSummary and genStory fields of myGlobal, so those fields must be set before this
 * activity starts. The play button opens VideoFullscreenActivity with no extras, and the player
 * also takes the address it plays from myGlobal.
 */
package com.sytelio.onlinepc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

/**
 * Shows the article or video that News and Videos hand over through myGlobal, and plays its
 * video full screen.
 */
public class GenDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gen_details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(myGlobal.genTitle);

        TextView summaryView = findViewById(R.id.gen_summary);
        TextView storyView = findViewById(R.id.gen_story);
        summaryView.setText(myGlobal.genSummary);
        storyView.setText(myGlobal.genStory);

        findViewById(R.id.gen_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is passed in the intent; the player reads myGlobal.genVideoURL, which
                // the opening screen sets.
                startActivity(new Intent(GenDetailsActivity.this, VideoFullscreenActivity.class));
            }
        });
    }
}
