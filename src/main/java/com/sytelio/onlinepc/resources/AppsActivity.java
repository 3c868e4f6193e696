/*
 * Shows one bundled product image in the resources section and opens a web page in an external app
 * when it is tapped. The action bar gets an up arrow, a purple background and the "RESOURCES"
 * title, the same setup as the other resource screens.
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

public class AppsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apps);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Color.parseColor turns the hex string into an ARGB int and throws
        // IllegalArgumentException if the string is malformed.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#8e44ad")));
        this.setTitle("RESOURCES");

        final ImageView appsImageView = findViewById(R.id.AppsImageView);
        Picasso.get()
                .load("file:///android_asset/images/resources/product3.jpg")
                .fit()
                .centerCrop()
                .into(appsImageView);
        appsImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW with an https URI lets the system choose a browser; startActivity
                // throws ActivityNotFoundException if no installed app can handle it.
                Intent openBrowser = new Intent(Intent.ACTION_VIEW);
                openBrowser.setData(Uri.parse("https://books.example/christian-books/reference-materials/item/topical-compendium-volume-5"));
                startActivity(openBrowser);
            }
        });
    }
}
