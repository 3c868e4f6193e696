/*
 * Shows one bundled book product image and sends the user to its web page in an external app when
 * tapped. The up arrow, purple bar and "RESOURCES" title repeat the other resource screens, so a
 * change to that styling must be made in each of them.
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

public class BooksActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_books);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // parseColor converts the hex string to an int colour and throws IllegalArgumentException
        // on a bad format.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#8e44ad")));
        this.setTitle("RESOURCES");

        final ImageView booksImageView = findViewById(R.id.BooksImageView);
        Picasso.get()
                .load("file:///android_asset/images/resources/product1.jpg")
                .fit()
                .centerCrop()
                .into(booksImageView);
        booksImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URI decides the target page; with no app able to handle ACTION_VIEW,
                // startActivity throws ActivityNotFoundException.
                Intent openBrowser = new Intent(Intent.ACTION_VIEW);
                openBrowser.setData(Uri.parse("https://library.example/media_albums/5ca8e71873322e16d8d37300"));
                startActivity(openBrowser);
            }
        });
    }
}
