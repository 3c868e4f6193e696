/*
 * Fetches one prayer post as JSON when the screen opens and shows its title and body in two text
 * views. onCreate finds both views before loadPrayerPost queues the request, because the response
 * callback writes straight into them.
 */
package com.sytelio.onlinepc;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrayerNetworkActivity extends AppCompatActivity {

    TextView postTitle;
    TextView postText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prayer_network);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("@BROTHERJORDAN");

        postTitle = findViewById(R.id.prayerposttitle);
        postText = findViewById(R.id.prayerposttext);
        loadPrayerPost(myGlobal.get_prayer_post_url);
    }

    /**
     * Reads only the first element of "prayerpostDetails", taking its "newstitle" and
     * "postcontent". Both strings are read before either is set, so an empty array or a missing
     * key throws before any view changes and shows toast EC03; a network failure is only logged.
     */
    private void loadPrayerPost(String sPrayPostURL){
        RequestQueue mRequest = Volley.newRequestQueue(this);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                sPrayPostURL, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Parsing json object response
                    JSONArray prayerPost = response.getJSONArray("prayerpostDetails");
                    JSONObject mObj = prayerPost.getJSONObject(0);

                    String sPT = mObj.getString("newstitle");
                    String sPP = mObj.getString("postcontent");
                    postTitle.setText(sPT);
                    postText.setText(sPP);
                }catch (JSONException e){
                    e.printStackTrace();
                    Toast.makeText(PrayerNetworkActivity.this,"Oops Something went wrong - EC03",Toast.LENGTH_LONG).show();
                }
                Log.d("Response", response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Error.Response", error.toString());
            }
        });

        mRequest.add(jsonObjReq);
    }
}
