/*
 * Shows a static worship layout with a fixed title and an up arrow.
 */
package com.sytelio.onlinepc.ministries;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.sytelio.onlinepc.R;

public class WorshipActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worship);
        // getSupportActionBar returns null without an action bar in the theme, so this needs one.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.setTitle("WORSHIP");
    }
}
