/*
 * Shows a static healing-school layout with a fixed title and an up arrow.
 */
package com.sytelio.onlinepc.ministries;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.sytelio.onlinepc.R;

public class HealingSchoolActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healing_school);
        // getSupportActionBar returns null when the theme has no action bar, so this line needs
        // one.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.setTitle("ENTER THE HEALING SCHOOL");
    }
}
