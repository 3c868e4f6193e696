/*
 * Shows a scrolling list of videos loaded as JSON, each with like and view counts, and lets the
 * user open a video's details or toggle a like. onCreate points the like and view lists at the
 * shared lists in myGlobal and starts a background GET that fills nine parallel lists. It then
 * binds those lists to PCOVAdapter, which reads every list by the same row index. Tapping a
 * thumbnail or the More button copies that row's data into myGlobal's static fields and starts
 * GenDetailsActivity. Tapping the like icon sends a POST through addSocials and adds the server's
 * numeric answer to the shown count.
 */
package com.sytelio.onlinepc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.crashlytics.android.Crashlytics;
import com.squareup.picasso.Picasso;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideosActivity extends AppCompatActivity {

    /**
     * The like listener copies these from the tapped row just before calling addSocials, which
     * takes them into final locals so that its request keeps this tap's values.
     */
    String sUserID, sArticleID;

    /**
     * This and the lists below are parallel: entry i of each belongs to entry i of the server's
     * videoDetails array, so they must grow together and in the same order.
     */
    ArrayList<String> videos_article_id = new ArrayList<>();

    String jsonString = "0";

    /**
     * onCreate replaces both with the lists held in myGlobal, so these empty lists are never
     * shown. Entries are counts as text, or "-" when no count is known.
     */
    ArrayList<String> videos_likes = new ArrayList<>();
    ArrayList<String> videos_views = new ArrayList<>();
    ArrayList<String> videos_url = new ArrayList<>();
    ArrayList<String>  videos_titles = new ArrayList<>();
    ArrayList<String>  videos_desc = new ArrayList<>();
    ArrayList<String> videos_story = new ArrayList<>();
    ArrayList<String>  videos_summary = new ArrayList<>();
    ArrayList<String>  videos_images = new ArrayList<>();

    PCOVAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts Crashlytics crash reporting before the layout is inflated.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_videos);

        //Set Title
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("VIDEOS");

        //Set Totals (Likes and views)
        videos_likes = myGlobal.VideosSocialLikes;
        // These assign references, not copies, so every like recorded in addSocials also changes
        // myGlobal.VideosSocialLikes, and counts already in those lists fill the first rows.
        videos_views = myGlobal.VideosSocialViews;

        //Load Videos Content from jSON String
        loadVideosContent(myGlobal.get_videos_content_url);

        // Get ListView object from xml
        ListView listView = findViewById(R.id.videos_list);

        // Assign adapter to ListView
        adapter = new PCOVAdapter(this, videos_titles, videos_desc, videos_url, videos_story, videos_summary, videos_likes, videos_views, videos_images, videos_article_id);
        // loadVideosContent only queues the request, and rows are added later in its callback.
        // Volley delivers that callback on the main thread, so it can only run after onCreate
        // returns and the adapter exists. The adapter holds these same list objects, so later adds
        // and sets appear after notifyDataSetChanged without building a new adapter.
        listView.setAdapter(adapter);
    }

    //Toolbar
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_activity_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Every item, shared or not, is also passed on to the superclass.
        if (id == R.id.mShare) {
            // Builds a plain-text send intent and lets the user pick the target app from a
            // chooser.
            Intent txtIntent = new Intent(android.content.Intent.ACTION_SEND);
            txtIntent.setType("text/plain");
            String shareBody = "https://play.google.com/store/apps/details?id="+ "com.sytelio.onlinepc";
            txtIntent .putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(txtIntent,"Get the Latest Video by Reverend Sam on Reverend Sam Online App"));

        }
        return super.onOptionsItemSelected(item);
    }

    //Custom Adapter
    private class PCOVAdapter extends ArrayAdapter<String> {
        private Context context;
        private ArrayList<String>  mtitleArray;
        private ArrayList<String>  mDescArray;
        private ArrayList<String> mitem_images;
        private ArrayList<String>  mStoryArray;
        private ArrayList<String> mUrl;
        private ArrayList<String>  mSummaryArray;
        private ArrayList<String>  mTotal_likesArray;
        private ArrayList<String>  mTotal_viewsArray;
        private ArrayList<String>  mArticle_idArray;

        PCOVAdapter(Context context, ArrayList<String>  title_array, ArrayList<String>  desc_array, ArrayList<String>  url_array, ArrayList<String>  story_array, ArrayList<String>  summary_array, ArrayList<String>  likes_array, ArrayList<String>  views_array, ArrayList<String>  item_image_array, ArrayList<String>  article_id_array) {
            // The title list passed to the superclass decides how many rows exist. Every other
            // list must therefore have at least that many entries, because getView reads each one
            // by the row index.
            super(context, R.layout.videos_single_row, R.id.videos_h1, title_array);
            this.context = context;
            this.mtitleArray = title_array;
            this.mDescArray = desc_array;
            this.mitem_images= item_image_array;
            this.mStoryArray = story_array;
            this.mUrl = url_array;
            this.mSummaryArray = summary_array;
            this.mTotal_likesArray = likes_array;
            this.mTotal_viewsArray = views_array;
            this.mArticle_idArray = article_id_array;
        }

        @Override
        @SuppressLint("SetTextI18n")
        @NonNull
        public View getView(final int intcurpos, View convertView, @NonNull ViewGroup parent) {
            LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A recycled row may be passed in, so every text, image and listener below is set
            // again on each call. This keeps a reused row from showing another video's data or
            // opening another video.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.videos_single_row, parent, false);
            }

            ImageView ButLikes = convertView.findViewById(R.id.likebut);
            TextView ButLikesCount = convertView.findViewById(R.id.liketext);
            TextView ButViewsCount = convertView.findViewById(R.id.viewstext);
            ImageView imgThumbNail = convertView.findViewById(R.id.videos_thumb);
            TextView txtTitle = convertView.findViewById(R.id.videos_h1);
            TextView txtDesc = convertView.findViewById(R.id.videos_dscr);
            Button btnMore = convertView.findViewById(R.id.MoreBut);

            //When user clicks button, open the details screen
            btnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a network, this copies row intcurpos's URL, summary, story and article
                    // id, plus the device's ANDROID_ID, into myGlobal and opens
                    // GenDetailsActivity. Without one, it only shows a dialog that can be
                    // cancelled.
                    if (isConnected()) {
                        myGlobal.genVideoURL = mUrl.get(intcurpos);
                        myGlobal.genSummary = mSummaryArray.get(intcurpos);
                        myGlobal.genStory = mStoryArray.get(intcurpos);
                        // The details screen always gets the fixed heading, never the video's own
                        // title.
                        myGlobal.genTitle = "VIDEOS";
                        myGlobal.genArticleID = mArticle_idArray.get(intcurpos);

                        myGlobal.genUserID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                        Intent intent = new Intent(VideosActivity.this, GenDetailsActivity.class);
                        startActivity(intent);
                    } else {

                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage("Internet Connection Required");
                        builder.setCancelable(true);

                        builder.setPositiveButton(
                                "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    }

                }
            });
            // Tapping the thumbnail does the same hand-off as the More button.
            imgThumbNail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isConnected()) {
                        myGlobal.genVideoURL = mUrl.get(intcurpos);
                        myGlobal.genSummary = mSummaryArray.get(intcurpos);
                        myGlobal.genStory = mStoryArray.get(intcurpos);
                        myGlobal.genTitle = "VIDEOS";
                        myGlobal.genArticleID = mArticle_idArray.get(intcurpos);

                        myGlobal.genUserID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                        Intent intent = new Intent(VideosActivity.this, GenDetailsActivity.class);
                        startActivity(intent);
                    } else {

                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage("Internet Connection Required");
                        builder.setCancelable(true);

                        builder.setPositiveButton(
                                "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    }
                }
            });

            //When user clicks like, post it; the count follows the server's answer
            ButLikes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // addSocials reads the ids from these activity fields, and the position passed
                    // with them tells it which likes entry to update.
                    sArticleID = mArticle_idArray.get(intcurpos);
                    sUserID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                    addSocials(myGlobal.add_like_url, intcurpos);
                }
            });

            // The counts come from the shared lists, so a row shows "-" until a count is known or
            // the user likes it.
            ButLikesCount.setText(mTotal_likesArray.get(intcurpos));
            ButViewsCount.setText(mTotal_viewsArray.get(intcurpos));
            txtTitle.setText(mtitleArray.get(intcurpos));
            txtDesc.setText(mDescArray.get(intcurpos));

            // Loads the thumbnail in the background, scaled to fit inside the view without
            // cropping; fit() waits until the view has been measured.
            Picasso.get()
                    .load(mitem_images.get(intcurpos))
                    .fit()
                    .centerInside()
                    .into(imgThumbNail);
            return convertView;
        }
    }

    //Adds Likes/Views to textViews
    public void addSocials(String url, final int arrayIndex) {
        // These copies are taken now, so the POST parameters belong to this tap even if another
        // like changes the fields before Volley calls getParams.
        final String articleID = sArticleID, userID = sUserID;
        //arrayIndex is to just update the an arraylist without affecting existing ones

        if (videos_likes.get(arrayIndex).equals("-")) {

            // Turns the "-" placeholder into "0" at once, so the row shows a number while the
            // request is pending and the sum below can be parsed.
            videos_likes.set(arrayIndex, "0");
            adapter.notifyDataSetChanged();

        }

        //process
        RequestQueue queue = Volley.newRequestQueue(this);

        // Each call creates its own request queue and sends one form POST.
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        //Maintain Current Likes, Then Add to it
                        String CurrentLikes = videos_likes.get(arrayIndex);
                        // The server's answer is added to the current count. For example, a count
                        // of "5" with the answer "1" becomes "6".
                        if (CurrentLikes.equals("-")){
                            CurrentLikes = "0";
                        }
                        int intCurrentLikes = Integer.parseInt(CurrentLikes);
                        int newTotalLikes = intCurrentLikes + Integer.parseInt(response); ///Add to the current
                        String sNewTotalLikes = Integer.toString(newTotalLikes); ///Convert back to String
                        videos_likes.set(arrayIndex, sNewTotalLikes);

                        // Only the exact answer "1" counts as a like. Any other answer shows
                        // "Unliked" after being added, so "6" with the answer "-1" becomes "5".
                        if (response.equals("1")) {
                            Toast.makeText(VideosActivity.this, "Liked", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(VideosActivity.this, "Unliked", Toast.LENGTH_SHORT).show();
                        }
                        adapter.notifyDataSetChanged();

                        // response
                        Log.d("Response", response);
                    }
                },
                new Response.ErrorListener() {
                    // On failure, the count keeps its value, including a "0" that replaced "-"
                    // above.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error
                        Log.d("Error.Response", "error");
                    }
                }
        ) {
            // Sent as the form fields article_id and user_id in the POST body.
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String>  params = new HashMap<>();
                params.put("article_id", articleID);
                params.put("user_id", userID);

                return params;
            }
        };
        queue.add(postRequest);
    }
    /**
     * Returns false both when there is no active network (getActiveNetworkInfo gives null) and
     * when a network exists but is not connected.
     */
    public boolean isConnected() {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();

    }

    /**
     * Expects an object whose videoDetails array holds objects with videourl, videoimage,
     * videotitle, videodescription, videostory and article_id, each read as a string.
     */
    private void loadVideosContent(String strurl){
        RequestQueue requestQueue = Volley.newRequestQueue(VideosActivity.this);
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, strurl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray arrayVideos = response.getJSONArray("videoDetails");
                    for (int i = 0; i < arrayVideos.length(); i ++) {
                        JSONObject singleVideo = arrayVideos.getJSONObject(i);
                        String strvideourl = singleVideo.getString("videourl");
                        String strvideoimage = singleVideo.getString("videoimage");
                        String strvideotitle = singleVideo.getString("videotitle");
                        String strvideodescription = singleVideo.getString("videodescription");
                        String strvideostory = singleVideo.getString("videostory");
                        String strArticle_id = singleVideo.getString("article_id");

                        // The lists start empty, so add(i, …) appends in order and index i matches
                        // the JSON index. The description fills both the description list and the
                        // summary list.
                        videos_article_id.add(i, strArticle_id);
                        videos_url.add(i, strvideourl);
                        videos_images.add(i, strvideoimage);
                        videos_titles.add(i, strvideotitle);
                        videos_desc.add(i, strvideodescription);
                        videos_summary.add(i, strvideodescription);
                        videos_story.add(i, strvideostory);
                        // A video whose counts have not come in from the start shows "-".
                        if (videos_likes.size() <= i) {
                            // Only the size of the likes list is checked, but both lists get a
                            // placeholder. For example, if myGlobal already holds 2 counts and the
                            // server sends 4 videos, rows 2 and 3 show "-".
                            videos_likes.add(i, "-");
                            videos_views.add(i, "-");
                        }

                    }
                    adapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    // A missing key or a wrong type ends the loop. The rows added before the bad
                    // entry stay and are shown, and the EC01 message appears.
                    e.printStackTrace();
                    adapter.notifyDataSetChanged();
                    Toast.makeText(VideosActivity.this, "Oops Something went wrong - EC01", Toast.LENGTH_LONG).show();
                }

                // response
                Log.d("Response", response.toString());
            }
        },
                new Response.ErrorListener() {
                    // On a network or parse failure, this only logs; the list stays empty and no
                    // message is shown.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error
                        Log.d("Error.Response", error.toString());
                    }
                }
        );
        requestQueue.add(objectRequest);
    }
}
