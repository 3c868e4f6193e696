/*
 * Holds app-wide static state that activities share directly instead of passing it in intents. It
 * covers signed-in user details, the media player position, like and view lists, the fields the
 * details screen reads, live-event data and the server endpoint URLs. Every field lives as long as
 * the process and nothing is synchronized, so a value set by one screen stays until another screen
 * overwrites it. getJsonFromServer is a blocking helper that returns the first line of an HTTP
 * response.
 */
package com.sytelio.onlinepc;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class myGlobal {

    /////////////////////////////////////////// ALL DECLARED VARIABLES ////////////////////////////////////////////////////////

    //Login Variables
    static String user_email, user_fullname, user_country, google_username;

    //Media Player
    static int CurPos;
    static int playingAudio;

    //Socials (likes and views)
    static ArrayList<String> VideosSocialLikes = new ArrayList<>();
    static ArrayList<String> VideosSocialViews = new ArrayList<>();
    static ArrayList<String> NewsSocialLikes = new ArrayList<>();
    static ArrayList<String> NewsSocialViews = new ArrayList<>();
    /**
     * Five fixed slots, each filled with the "-" placeholder used for counts not yet loaded.
     */
    static String[] ResSocialLikes = {"-", "-","-","-","-"};

    //Vars For General Details Activity
    public static String genVideoURL; //Video URL
    static String  genLikes;
    static String  genViews;
    static String genSummary;  //description
    static String genStory;   //story
    static String genTitle;   //Title
    static String genArticleID; //Article ID
    static String genUserID;   //Getting User ID

    //Live Events
    public static String liveEventStatus = "not connected";
    public static String liveEventURL;
    public static String liveEventImage;

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    /////////////////////////////////////////         URLS             ////////////////////////////////////////////

    static String BaseUrl = "http://content-host.example/api/v2/";   //Actual API one
    static String add_like_url = "http://content-host.example/api/v2/addlike"; //Like URL

    //URLs for socials
    static String get_videos_socials_url = "http://content-host.example/api/v2/getsocials/videos14";
    static String get_news_socials_url = "http://content-host.example/api/v2/getsocials/news14";
    static String get_user_likes_url = "http://content-host.example/api/v2/getuserlikes";

    //URLS for content
    static String get_videos_content_url = "http://content-host.example/api/v2/getvideos";
    static String get_news_content_url = "http://content-host.example/api/v2/getnews";
    static String get_resources__url = "http://content-host.example/api/v2/getresources";
    static String get_past_events_url = "http://content-host.example/api/v2/getpastevents";

    //URLS FOR PRAYERPOST
    public static String get_prayer_post_url = "http://content-host.example/api/v2/getprayerpost";
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    //Reads the first line of the server response
    static String getJsonFromServer(String urlString) throws IOException {
        // This opens a blocking network connection, so on Android it must be called off the main
        // thread.
        URL url = new URL(urlString); //Getting from URL
        URLConnection connection = url.openConnection();
        // Connecting and each read give up after 10 seconds, and a timeout is thrown as an
        // IOException.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        InputStream inStream = connection.getInputStream();
        // Only the first line is returned, so a body spread over several lines is cut off, and an
        // empty body gives null. Try-with-resources closes the reader, and with it the stream,
        // even when reading fails.
        try (BufferedReader in = new BufferedReader(new InputStreamReader(inStream))) {
            return in.readLine();
        }
    }

}
