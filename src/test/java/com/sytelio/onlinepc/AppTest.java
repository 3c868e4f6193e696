/*
 * Serves as the base of the Robolectric tests. Before each test it registers Picasso's provider,
 * starts a ContentServer on stubs/data, fixes the device's ANDROID_ID and resets the shared
 * myGlobal state; after each test it stops the server. The app's HTTP requests reach that server
 * because serve points the JVM's proxy properties at its port. The helpers move the app's
 * background work forward by pumping the main looper in waitUntil. They also read rows, icons,
 * toasts and started intents through Robolectric shadows.
 */
package com.sytelio.onlinepc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import contentserver.ContentServer;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Runs each test against a fresh content server stand-in, which the JVM's HTTP proxy points at. */
public abstract class AppTest {

    /**
     * Written as this device's ANDROID_ID, so a like made under this id counts as this phone's
     * own.
     */
    static final String THIS_PHONE = "this-phone";

    static final String STORE_LINK = "https://play.google.com/store/apps/details?id=com.sytelio.onlinepc";

    ContentServer server;

    @Before
    public void setUpApp() throws IOException {
        // Picasso takes its context from this provider, so the provider must exist before any
        // screen loads an image.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.sytelio.onlinepc.com.squareup.picasso");
        serve(new File("stubs/data"));
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, THIS_PHONE);
        // myGlobal is static and outlives each test, so every field a test may change is reset
        // here. The lists are new objects, which is why start must run after this reset for
        // loadSocials to fill them.
        myGlobal.playingAudio = 0;
        myGlobal.ResSocialLikes = new String[] {"-", "-", "-", "-", "-"};
        myGlobal.VideosSocialLikes = new ArrayList<>();
        myGlobal.VideosSocialViews = new ArrayList<>();
        myGlobal.NewsSocialLikes = new ArrayList<>();
        myGlobal.NewsSocialViews = new ArrayList<>();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    void serve(File dataDir) throws IOException {
        // A test may call serve again to swap the data; the old server is stopped first so that
        // only one is running.
        if (server != null) {
            server.stop();
        }
        server = new ContentServer(dataDir);
        // With these proxy properties set, plain http URLs are routed through the server whatever
        // host the app names.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    /** Likes an item on the server as the given user, as the app's like buttons do. */
    static void like(String articleId, String userId) throws IOException {
        // Uses the same proxy, so the like lands on the server the app reads from.
        HttpURLConnection connection = (HttpURLConnection) new URL(myGlobal.add_like_url).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(("article_id=" + articleId + "&user_id=" + userId).getBytes());
        // The server answers 1 for an accepted like; any other reply fails the test at once.
        assertEquals("1", new String(connection.getInputStream().readAllBytes()));
    }

    /** Starts the app as a user does, which reads the socials of the videos and news into myGlobal. */
    static void start() throws InterruptedException {
        Robolectric.setupActivity(MainActivity.class);
        // Both lists must be non-empty, which means both fetches have been posted and applied. A
        // feed with no items would make this time out.
        waitUntil(() -> !myGlobal.VideosSocialLikes.isEmpty() && !myGlobal.NewsSocialLikes.isEmpty());
    }

    /** Lets the main looper deliver what the app's background work posts, until done or ten seconds. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // The ten-second limit is measured in wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Both steps are needed: idleFor runs the tasks posted to the main looper, and the
            // sleep gives the app's real threads time to finish their network work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** Binds the row at position of a list, as the list does when it shows it. */
    static View row(Activity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        // Passing null as convertView forces a freshly bound row that reflects the current data.
        return list.getAdapter().getView(position, null, list);
    }

    /** Waits for the feed to fill the list, then binds each row. */
    static View[] rows(Activity activity, int listId, int count) throws InterruptedException {
        ListView list = activity.findViewById(listId);
        // Polls until the adapter count matches; a feed that yields a different count times out.
        waitUntil(() -> list.getAdapter().getCount() == count);
        View[] rows = new View[count];
        for (int i = 0; i < count; i++) {
            rows[i] = row(activity, listId, i);
        }
        return rows;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static int iconOf(View row, int id) {
        // Gives the resource id the drawable was made from, which is how liked icons are told from
        // unliked ones.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static void waitForToast(String text) throws InterruptedException {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static Intent next(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next one, or
        // null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    static void assertSharesStoreLink(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(STORE_LINK, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
