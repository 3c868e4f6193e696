/*
 * Shows a list of resource categories whose titles, descriptions, image addresses and article ids
 * come from string-array resources, with like counts taken from myGlobal.ResSocialLikes. The inner
 * adapter builds each row and wires its like, share and more buttons. A like click calls
 * addSocials, which posts the article id and the device's ANDROID_ID to myGlobal.add_like_url
 * through Volley. The reply adjusts the count and like icon in arrays the adapter also holds, and
 * notifyDataSetChanged then redraws the rows. The more button and the thumbnail store the row's
 * count in myGlobal.genLikes and open the category screen for positions 0 to 2.
 */
package com.sytelio.onlinepc;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.sytelio.onlinepc.resources.AppsActivity;
import com.sytelio.onlinepc.resources.AudioVisualActivity;
import com.sytelio.onlinepc.resources.BooksActivity;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

public class ResourcesActivity extends AppCompatActivity {

    /**
     * These arrays are read in parallel by list position, so entry i of each belongs to row i.
     */
    String[] resources_titles;
    String[] resources_desc;
    String[] resources_images;
    String[] resource_article;
    /**
     * Refers to the same array object as myGlobal.ResSocialLikes, so counts written by addSocials
     * also change the global array.
     */
    String[] res_likes;
    /**
     * One like icon per row, indexed by position; with three entries only rows 0 to 2 have an
     * icon, and addSocials swaps an entry between the liked and unliked drawables.
     */
    int[] res_but_images = {R.drawable.like_botton, R.drawable.like_botton, R.drawable.like_botton};
    /**
     * Set by a like click just before addSocials runs, which copies them at call time.
     */
    String sUserID;
    String sArticleID;
    PCOVAdapter adapter;

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resources);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("RESOURCES");


        Resources res = getResources();
        // Java assigns the array reference here, not a copy of the array.
        res_likes = myGlobal.ResSocialLikes;
        resource_article = res.getStringArray(R.array.resources_article_id);
        resources_titles = res.getStringArray(R.array.resources_titles);
        resources_desc = res.getStringArray(R.array.resources_desc);
        resources_images = res.getStringArray(R.array.resources_images);

        ListView lv = findViewById(R.id.resources_list);


         // The adapter keeps references to these same arrays, so changes made to res_likes and
         // res_but_images show up after notifyDataSetChanged.
         adapter = new PCOVAdapter(this, resource_article, resources_titles, resources_desc, resources_images, res_likes, res_but_images);
        lv.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_activity_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        final int itemId = item.getItemId();

        // Only the share item is handled here; every item, share included, is still passed on to
        // the superclass.
        if (itemId == R.id.mShare) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody = "https://play.google.com/store/apps/details?id=com.sytelio.onlinepc";
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, "Get the Latest Resources on Pastor Chris Online App"));
        }
            return super.onOptionsItemSelected(item);}

    /**
     * Binds one row per title, taking the title, description, image, like icon and like count for
     * that row from the parallel arrays at the same position.
     */
    private class PCOVAdapter extends ArrayAdapter<String> {
        private Context context;
        private String[] mArticle_idArray;
        private String[] mtitleArray;
        private String[] mDescArray;
        private String[] mitem_images;
        private String[] mTotal_likesArray;
        private int[] mBut_images;

        PCOVAdapter(Context context, String[] mArticle_idArray , String[] mtitleArray, String[] mDescArray , String[] mitem_images, String[] mTotal_likesArray, int[] mBut_images) {
            // The titles array is the adapter's backing list, so the row count is its length and
            // every other array must have at least that many entries.
            super(context, R.layout.resources_single_row, R.id.resources_h1, mtitleArray);
            this.context=context;
            this.mArticle_idArray = mArticle_idArray;
            this.mtitleArray=mtitleArray;
            this.mDescArray = mDescArray;
            this.mitem_images = mitem_images;
            this.mBut_images = mBut_images;
            this.mTotal_likesArray = mTotal_likesArray;
        }

        @NonNull
        public View getView(final int intcurpos, View convertView, @NonNull ViewGroup parent){
            LayoutInflater layoutinflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View rowview = convertView;
            // A recycled row is reused as is; its listeners are set again on every bind, so they
            // always act on the current position rather than an earlier one.
            if (rowview == null) {
                rowview = layoutinflater.inflate(R.layout.resources_single_row, parent, false);
            }

            ImageView image_thumb =rowview.findViewById(R.id.resources_thumb);
            TextView title_h1 =rowview.findViewById(R.id.resources_h1);
            TextView title_dscr =rowview.findViewById(R.id.resources_dscr);
            ImageView button_like =rowview.findViewById(R.id.res_butlike);
            ImageView button_share =rowview.findViewById(R.id.res_butshare);
            ImageView button_more =rowview.findViewById(R.id.res_butmore);

            button_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Kept in fields because addSocials reads the article and user ids from them
                    // rather than from its parameters.
                    sArticleID = mArticle_idArray[intcurpos];
                    sUserID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                    addSocials(myGlobal.add_like_url, intcurpos);
                }
            });

            button_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    String shareBody1 = "https://play.google.com/store/apps/details?id=com.sytelio.onlinepc";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody1);
                    // The chooser title is this row's description, while the shared text is the
                    // same store link for every row.
                    startActivity(Intent.createChooser(shareIntent, mDescArray[intcurpos]));
                }
            });

            View.OnClickListener viewMore = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count is recorded before the next screen starts so that screen can read
                    // it from myGlobal.genLikes.
                    myGlobal.genLikes = mTotal_likesArray[intcurpos];
                    // Positions other than 0, 1 and 2 only set genLikes and open nothing.
                    switch (intcurpos) {
                        case 0:
                            Intent intentresbook = new Intent(ResourcesActivity.this, BooksActivity.class);
                            startActivity(intentresbook);
                            break;
                        case 1:
                            Intent intentresaudvis = new Intent(ResourcesActivity.this, AudioVisualActivity.class);
                            startActivity(intentresaudvis);
                            break;
                        case 2:
                            Intent intentapp = new Intent(ResourcesActivity.this, AppsActivity.class);
                            startActivity(intentapp);
                            break;
                    }

                }
            };

            button_more.setOnClickListener(viewMore);
            image_thumb.setOnClickListener(viewMore);

            // Because the icon comes from the shared array, the redraw after a like reply shows
            // the liked or unliked drawable.
            button_like.setImageResource(mBut_images[intcurpos]);
            title_h1.setText(mtitleArray[intcurpos]);
            title_dscr.setText(mDescArray[intcurpos]);
            // Picasso fetches the image address asynchronously and scales it to fit inside the
            // thumbnail view.
            Picasso.get()
                    .load(mitem_images[intcurpos])
                    .fit()
                    .centerInside()
                    .into(image_thumb);
            return rowview;
        }
    }

    /**
     * Posts a like for the current article and user to url, then updates the count and icon at
     * arrayIndex from the server's reply.
     */
    public void addSocials(final String url, final int arrayIndex) {
        // Copies the ids into finals so getParams, which Volley calls later, sends the values from
        // this click even if another click changes the fields first.
        final String articleID = sArticleID, userID = sUserID;

        RequestQueue queue = Volley.newRequestQueue(this);

        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                String previousLikes = res_likes[arrayIndex];
                // A placeholder "-" count is treated as zero.
                if (previousLikes.equals("-")) previousLikes = "0";
                // The reply is added as an integer: a count of "-" with reply "1" becomes "1", and
                // a count of "5" with reply "-1" becomes "4".
                String newLikes = Integer.toString(Integer.parseInt(previousLikes) + Integer.parseInt(response));
                res_likes[arrayIndex] = newLikes;
                // Only a reply of exactly "1" selects the liked icon; any other reply restores the
                // plain one.
                if (response.equals("1")) {
                    res_but_images[arrayIndex] = R.drawable.liked_botton;
                } else {
                    res_but_images[arrayIndex] = R.drawable.like_botton;
                }
                adapter.notifyDataSetChanged();
                Log.d("Response", response);
            }
        },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed request is only logged, so the count and icon stay as they
                        // were.
                        Log.d("Error.Response", "error");
                    }
                }
        )

        {
            @Override
            protected Map<String, String> getParams() {

                // Sent as form fields of the POST body.
                Map<String, String> params = new HashMap<String, String>();
                params.put("article_id", articleID);
                params.put("user_id", userID);

                return params;
            }
        };



        queue.add(request);
    }
}
