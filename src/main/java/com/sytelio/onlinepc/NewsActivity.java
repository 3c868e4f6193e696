/*
 * Shows a scrolling list of news articles fetched as JSON, each row with like and share buttons
 * and a tap-through to a details screen. onCreate takes the like and view counts from myGlobal,
 * queues loadNewsContent, then binds PCOVAdapter to the same list objects, so rows added later
 * appear once notifyDataSetChanged runs. When the articles arrive, loadNewsContent fills the
 * parallel lists and then calls addUserLikes, whose reply picks each row's like-button image by
 * position. A tap on a like button stores the article and device IDs in fields and posts them
 * through addSocials, whose reply adjusts that row's count and image.
 */
package com.sytelio.onlinepc;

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
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsActivity extends AppCompatActivity {

    /**
     * Reassigned on every getView call to the like button of the row being bound; it is used only
     * inside getView to attach that row's listener and image.
     */
    ImageView mlike;
    /**
     * Set by a row's like listener just before addSocials, which copies both into finals so the
     * request sends the values from that tap.
     */
    String sArticleID, sUserID;

    /**
     * These lists are parallel: entry i of each belongs to the same article. news_likes and
     * news_views are myGlobal's socials lists; the others are filled in the same loop in
     * loadNewsContent.
     */
    ArrayList<String> news_likes = new ArrayList<>();
    ArrayList<String> news_views = new ArrayList<>();
    ArrayList<String> news_url = new ArrayList<>();
    ArrayList<String> news_titles  = new ArrayList<>();
    ArrayList<String> news_desc = new ArrayList<>();
    ArrayList<String> news_images = new ArrayList<>();
    ArrayList<String> news_story = new ArrayList<>();
    ArrayList<String> news_summary = new ArrayList<>();
    ArrayList<String> news_article_id = new ArrayList<>();
    String jsonString = "0";
    /**
     * Drawable resource IDs for each row's like button, indexed like the other lists;
     * loadNewsContent adds the unliked image per article, and addUserLikes and addSocials change
     * them.
     */
    ArrayList<Integer> news_but_images = new ArrayList<>();
    /**
     * Built in onCreate after loadNewsContent is queued; Volley delivers responses on the main
     * thread, which cannot happen until onCreate returns, so the adapter exists before any
     * callback calls notifyDataSetChanged.
     */
    PCOVAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("NEWS");

        //Set Totals (Likes and views)
        news_likes = myGlobal.NewsSocialLikes;
        news_views = myGlobal.NewsSocialViews;

        //-- Loading News Content
        loadNewsContent(myGlobal.get_news_content_url);

        ListView newslistView = findViewById(R.id.news_list);
        // The adapter keeps the list objects it is given, so it sees the rows the callbacks add
        // later.
        adapter = new PCOVAdapter(NewsActivity.this,news_titles,news_desc,news_url,news_story,
                news_summary,news_likes,news_views,news_images,news_but_images,news_article_id);
        newslistView.setAdapter(adapter);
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
            startActivity(Intent.createChooser(mIntent,"Get the Latest News on Brother Jordan Online App"));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The row count comes from the titles list passed to ArrayAdapter; the other lists are read at
     * the same position, so each must hold at least as many entries as the titles list.
     */
    private class PCOVAdapter extends ArrayAdapter<String> {
        Context context;
        ArrayList<String>  mtitleArray;
        ArrayList<String> mDescArray;
        ArrayList<String> mitem_images;
        ArrayList<String> mStoryArray;
        ArrayList<String> mUrl;
        ArrayList<String> mSummaryArray;
        ArrayList<String> mTotal_likesArray;
        ArrayList<String> mTotal_viewsArray;
        ArrayList<String> mArticle_idArray;
        ArrayList<Integer> mBut_images;

        PCOVAdapter(Context c,  ArrayList<String> titleArr,
                    ArrayList<String> Descr, ArrayList<String> url, ArrayList<String> storyArr,
                    ArrayList<String> summaryArray, ArrayList<String> totalikes, ArrayList<String> totalviews,
                    ArrayList<String> images, ArrayList<Integer> bimages, ArrayList<String> articleIDs) {
            super(c, R.layout.news_single_row, R.id.news_h1, titleArr);
            this.context = c;
            this.mtitleArray = titleArr;
            this.mDescArray = Descr;
            this.mitem_images = images;
            this.mStoryArray = storyArr;
            this.mUrl = url;
            this.mSummaryArray = summaryArray;
            this.mTotal_likesArray = totalikes;
            this.mTotal_viewsArray = totalviews;
            this.mArticle_idArray = articleIDs;
            this.mBut_images = bimages;
        }

        @NonNull
        @Override
        public View getView(final int position, View convertView, @NonNull ViewGroup parent) {

            final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);

            // A recycled row view is reused, but every listener, image and text below is set again
            // on each call, so nothing from its old position is left behind.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.news_single_row, parent, false);
            }
            final ImageView item_thumbImages = convertView.findViewById(R.id.news_thumb);
            final TextView item_title = convertView.findViewById(R.id.news_h1);
            final TextView item_desc = convertView.findViewById(R.id.news_dscr);
            final ImageView item_but_more = convertView.findViewById(R.id.more_news_but);
            mlike = convertView.findViewById(R.id.butlike);
            final ImageView item_but_share = convertView.findViewById(R.id.news_butshare);

            /*
              Expand for more
             */
            View.OnClickListener mOnClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isConnected()) {
                        myGlobal.genVideoURL = mUrl.get(position);
                        myGlobal.genSummary = mSummaryArray.get(position);
                        myGlobal.genStory = mStoryArray.get(position);
                        myGlobal.genTitle = "NEWS";
                        myGlobal.genArticleID = mArticle_idArray.get(position);
                        // The device's ANDROID_ID serves as the user ID, here and in the like
                        // requests.
                        myGlobal.genUserID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                        Intent mgenDetailsActivity = new Intent(NewsActivity.this, GenDetailsActivity.class);
                        startActivity(mgenDetailsActivity);
                    } else {
                        // Offline, only a cancelable alert is shown and none of the shared fields
                        // are changed.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage("Internet Connection Required");
                        builder.setCancelable(true);
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }
            };
            item_but_more.setOnClickListener(mOnClickListener);
            item_thumbImages.setOnClickListener(mOnClickListener);

            /*
              Share link
             */
            item_but_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(Intent.ACTION_SEND);
                    mIntent.setType("text/plain");
                    mIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.sytelio.onlinepc");
                    startActivity(Intent.createChooser(mIntent,mSummaryArray.get(position)));
                }
            });

            /*
              Like or unlike
             */
            mlike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the one bound when getView ran, so the like goes to the article
                    // shown in this row at that time.
                    sArticleID = mArticle_idArray.get(position);
                    sUserID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                    addSocials(myGlobal.add_like_url, position);
                }
            });

            // The button image, text and thumbnail all come from the same position in the parallel
            // lists; Picasso loads the thumbnail asynchronously, sized to the view by fit().
            mlike.setImageResource(mBut_images.get(position));
            item_title.setText(mtitleArray.get(position));
            item_desc.setText(mDescArray.get(position));
            Picasso.get().load(mitem_images.get(position)).fit().centerInside().into(item_thumbImages);
            return convertView;
        }
    }

    /**
     * Posts the article and user IDs to url and, on reply, adds the reply read as an integer to
     * that row's like count, then redraws the list. A reply of "1" also shows the liked image, and
     * any other reply the unliked one. Example: count "5" with reply "-1" gives "4" and the
     * unliked image; count "-" counts as 0, so reply "1" gives "1" and the liked image. Errors are
     * only logged, leaving count and image unchanged.
     */
    public void addSocials(final String url, final int arrayIndex) {
        // Copies the shared fields into finals because Volley calls getParams later, when the
        // fields may already hold another tap's values.
        final String articleID = sArticleID, userID = sUserID;

        StringRequest mStringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String likes = news_likes.get(arrayIndex);
                        if (likes.equals("-"))
                            likes = "0";
                        int llikes = Integer.parseInt(likes);
                        llikes = llikes + Integer.parseInt(response);
                        likes = Integer.toString(llikes);
                        news_likes.set(arrayIndex, likes);
                        if (response.equals("1"))
                            news_but_images.set(arrayIndex, R.drawable.liked_botton);
                        else
                            news_but_images.set(arrayIndex, R.drawable.like_botton);

                        //notify adapter about data changes
                        adapter.notifyDataSetChanged();
                        Log.d("Response", response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("Error.Response", "error");
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>(); // Request parameters
                params.put("article_id", articleID);
                params.put("user_id", userID);
                return params;
            }
        };

        RequestQueue mRequestQueue = Volley.newRequestQueue(this);
        mRequestQueue.add(mStringRequest);
    }

    /**
     * Posts the device ID with category "news" and reads a "user_likes" array in which element i
     * sets row i's image, so the server's order must match the article order from loadNewsContent.
     * Each entry is inserted with add(i, ...) ahead of the images already there, and rows read
     * only the first entries. Example: three unliked images [u,u,u] and likes 1,0,1 give
     * [L,U,L,u,u,u], so rows 0 to 2 show liked, unliked, liked. A JSON error stops at the failing
     * element, keeping entries already inserted, and the list is still refreshed.
     */
    public void addUserLikes(final String url) {
        // Stored in the shared field, which getParams reads when Volley sends the request.
        sUserID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        StringRequest mStringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            JSONArray jArray = json.getJSONArray("user_likes");
                            for (int i = 0; i < jArray.length(); i++) {
                                json = jArray.getJSONObject(i);
                                if (json.getString("like").equals("1")) {
                                    news_but_images.add(i, R.drawable.liked_botton);
                                } else {
                                    news_but_images.add(i, R.drawable.like_botton);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        adapter.notifyDataSetChanged();
                        Log.d("Response", response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("Error.Response", "error");
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>(); // Request parameters
                params.put("user_id", sUserID);
                params.put("category", "news");
                return params;
            }
        };

        RequestQueue mRequestQueue = Volley.newRequestQueue(this);
        mRequestQueue.add(mStringRequest);
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, which counts as offline, as
     * does a network that is present but not connected.
     */
    public boolean isConnected() {
        ConnectivityManager mcm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mcm.getActiveNetworkInfo();
        return mNetworkInfo != null && mNetworkInfo.isConnected();
    }

    /**
     * Loads the "newsDetails" array. Each element needs all six keys; a missing key throws, which
     * stops the loop and leaves earlier articles in the lists. The adapter is then refreshed to
     * show them, and toast EC02 is shown.
     */
    private void loadNewsContent(String sNewsURL){
        RequestQueue mRequest = Volley.newRequestQueue(this);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                sNewsURL, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Parsing json object response
                    JSONArray newsArray = response.getJSONArray("newsDetails");
                    // Index i is both the JSON position and the list position, so rows keep the
                    // server's order.
                    for(int i=0; i<newsArray.length(); i++){
                        JSONObject news_details = newsArray.getJSONObject(i);
                        String url = news_details.getString("newsurl");
                        String image = news_details.getString("newsimage");
                        String title = news_details.getString("newstitle");
                        String description = news_details.getString("newsdescription");
                        String story = news_details.getString("newsstory");
                        String article_id = news_details.getString("article_id");

                        news_article_id.add(i,article_id);
                        news_url.add(i,url);
                        news_images.add(i,image);
                        news_titles.add(i,title);
                        news_desc.add(i,description);
                        // The description also serves as the summary, which the share chooser
                        // title and the details screen read.
                        news_summary.add(i,description);
                        news_story.add(i,story);
                        // Every row starts unliked; addUserLikes later supplies the user's own
                        // state.
                        news_but_images.add(i, R.drawable.like_botton);
                        // An article whose counts have not come in from the start counts "-".
                        if (news_likes.size() <= i) {
                            news_likes.add(i, "-");
                            news_views.add(i, "-");
                        }
                    }

                    //notify adapter about data changes
                    adapter.notifyDataSetChanged();

                    // The user's likes are matched to rows by position, so they are asked for once
                    // the rows are in.
                    addUserLikes(myGlobal.get_user_likes_url);

                }catch (JSONException e){
                    e.printStackTrace();
                    adapter.notifyDataSetChanged();
                    Toast.makeText(NewsActivity.this,"Oops Something went wrong - EC02",Toast.LENGTH_LONG).show();
                }
                Log.d("Response", response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure is only logged: the lists stay empty, no toast is
                // shown and addUserLikes is never called.
                Log.d("Error.Response", error.toString());
            }
        });

        mRequest.add(jsonObjReq);
    }

}
