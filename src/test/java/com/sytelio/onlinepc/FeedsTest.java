/*
 * Tests the screens that read feeds from the content server: news, videos, prayer network and
 * resources. Most tests use the shipped stubs/data. serveFeed replaces that data for one test with
 * a single hand-written file in a temporary folder, so a screen can be fed broken or empty JSON.
 * Each test opens a screen, waits through the base class for the content to appear, then checks
 * text, icons, toasts, myGlobal fields and started intents.
 */
package com.sytelio.onlinepc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sytelio.onlinepc.resources.AppsActivity;
import com.sytelio.onlinepc.resources.AudioVisualActivity;
import com.sytelio.onlinepc.resources.BooksActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The screens that read the content API, against the content server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FeedsTest extends AppTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Serves one feed file of the given content, in place of the shipped data. */
    void serveFeed(String name, String content) throws IOException {
        // A fresh folder for each call, so it holds only this one file, named after the feed.
        File dir = folder.newFolder();
        Files.write(new File(dir, name + ".json").toPath(), content.getBytes());
        serve(dir);
    }

    @Test
    public void newsListsTheFeed() throws Exception {
        Activity news = Robolectric.setupActivity(NewsActivity.class);
        View[] rows = rows(news, R.id.news_list, 2);
        assertEquals("Youth conference opens", text(rows[0], R.id.news_h1));
        assertEquals("A prayer centre opens downtown.", text(rows[1], R.id.news_dscr));
    }

    @Test
    public void newsFeedThatDoesNotParseShowsEC02AndTheArticlesBefore() throws Exception {
        // The first article has every key and the second has only a title, so parsing fails at the
        // second entry.
        serveFeed("getnews", "{\"newsDetails\":[{\"article_id\":\"n1\",\"newstitle\":\"Complete\",\"newsdescription\":\"d\","
                + "\"newsstory\":\"s\",\"newsurl\":\"u\",\"newsimage\":\"i\"},{\"newstitle\":\"No other keys\"}]}");
        assertShowsOneRow(Robolectric.setupActivity(NewsActivity.class), R.id.news_list, "Oops Something went wrong - EC02");
    }

    /** The list shows the one row that came before the broken one. */
    static void assertShowsOneRow(Activity activity, int listId, String toast) throws InterruptedException {
        waitForToast(toast);
        ListView list = activity.findViewById(listId);
        // The list is laid out before counting, because getChildCount counts only laid-out views;
        // a count of 1 shows the article before the broken one was kept.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getChildCount());
    }

    @Test
    public void videosListTheFeed() throws Exception {
        // The videos screen uses the counts that start reads, so the start screen runs first.
        start();
        View[] rows = rows(Robolectric.setupActivity(VideosActivity.class), R.id.videos_list, 2);
        assertEquals("Sunday service", text(rows[0], R.id.videos_h1));
        assertEquals("Highlights of the healing school.", text(rows[1], R.id.videos_dscr));
    }

    @Test
    public void videosFeedThatDoesNotParseShowsEC01AndTheVideosBefore() throws Exception {
        // Opened before the start has read the counts.
        serveFeed("getvideos", "{\"videoDetails\":[{\"article_id\":\"v1\",\"videotitle\":\"Complete\",\"videodescription\":\"d\","
                + "\"videostory\":\"s\",\"videourl\":\"u\",\"videoimage\":\"i\"},{\"videotitle\":\"No other keys\"}]}");
        assertShowsOneRow(Robolectric.setupActivity(VideosActivity.class), R.id.videos_list, "Oops Something went wrong - EC01");
    }

    @Test
    public void prayerNetworkShowsTheFirstPost() throws Exception {
        Activity activity = Robolectric.setupActivity(PrayerNetworkActivity.class);
        TextView title = activity.findViewById(R.id.prayerposttitle);
        // The post arrives from a background read, so the test waits for a non-empty title before
        // comparing.
        waitUntil(() -> title.getText().length() > 0);
        assertEquals("Pray for the nations", title.getText().toString());
        assertEquals("This week we pray for peace and for the leaders of every nation.",
                ((TextView) activity.findViewById(R.id.prayerposttext)).getText().toString());
    }

    @Test
    public void emptyPrayerPostsShowEC03() throws Exception {
        // An empty post array, which the screen must report with the EC03 toast.
        serveFeed("getprayerpost", "{\"prayerpostDetails\":[]}");
        Robolectric.setupActivity(PrayerNetworkActivity.class);
        waitForToast("Oops Something went wrong - EC03");
    }

    @Test
    public void resourceLikeTogglesCountAndIcon() throws Exception {
        Activity activity = Robolectric.setupActivity(ResourcesActivity.class);
        // Likes the first resource, so its count in ResSocialLikes moves from the reset value to
        // 1.
        rows(activity, R.id.resources_list, 3)[0].findViewById(R.id.res_butlike).performClick();
        waitUntil(() -> "1".equals(myGlobal.ResSocialLikes[0]));
        // Rows are bound again, because the row bound before the click still shows the old icon.
        View row = rows(activity, R.id.resources_list, 3)[0];
        assertEquals(R.drawable.liked_botton, iconOf(row, R.id.res_butlike));

        row.findViewById(R.id.res_butlike).performClick();
        // The second click unlikes the resource, bringing the count to 0.
        waitUntil(() -> "0".equals(myGlobal.ResSocialLikes[0]));
        assertEquals(R.drawable.like_botton, iconOf(rows(activity, R.id.resources_list, 3)[0], R.id.res_butlike));
    }

    @Test
    public void resourceRowsOpenTheirCategoryAndShare() throws Exception {
        Activity activity = Robolectric.setupActivity(ResourcesActivity.class);
        View[] rows = rows(activity, R.id.resources_list, 3);
        // The more button of row i must open screens[i].
        Class<?>[] screens = {BooksActivity.class, AudioVisualActivity.class, AppsActivity.class};
        for (int i = 0; i < 3; i++) {
            rows[i].findViewById(R.id.res_butmore).performClick();
            assertEquals(screens[i].getName(), next(activity).getComponent().getClassName());
        }
        // The third row's thumbnail must open the same screen as its more button.
        rows[2].findViewById(R.id.resources_thumb).performClick();
        assertEquals(AppsActivity.class.getName(), next(activity).getComponent().getClassName());

        rows[1].findViewById(R.id.res_butshare).performClick();
        assertSharesStoreLink(next(activity));
    }

    @Test
    public void newsMoreOpensDetailsOfItsRowOrAsksForInternet() throws Exception {
        Activity activity = Robolectric.setupActivity(NewsActivity.class);
        View[] rows = rows(activity, R.id.news_list, 2);
        // The second row is used so the check proves the details come from the row that was
        // clicked, not from the first row.
        rows[1].findViewById(R.id.more_news_but).performClick();
        assertOpensDetails(activity, "A prayer centre opens downtown.",
                "The new prayer centre is open every day for prayer and counselling.");

        // With no active network, the next click must start nothing and show a dialog instead.
        goOffline(activity);
        rows[0].findViewById(R.id.news_thumb).performClick();
        assertAsksForInternet(activity);
    }

    @Test
    public void videosMoreOpensDetailsOfItsRowOrAsksForInternet() throws Exception {
        start();
        Activity activity = Robolectric.setupActivity(VideosActivity.class);
        View[] rows = rows(activity, R.id.videos_list, 2);
        rows[0].findViewById(R.id.MoreBut).performClick();
        assertOpensDetails(activity, "The full Sunday service.", "Worship, the word and prayer from Sunday's service.");
        // The more button also stores the video's address for the fullscreen player.
        assertEquals("http://media.example/videos/sunday-service.mp4", myGlobal.genVideoURL);

        goOffline(activity);
        rows[1].findViewById(R.id.MoreBut).performClick();
        assertAsksForInternet(activity);
    }

    static void assertOpensDetails(Activity activity, String summary, String story) {
        assertEquals(GenDetailsActivity.class.getName(), next(activity).getComponent().getClassName());
        assertEquals(summary, myGlobal.genSummary);
        assertEquals(story, myGlobal.genStory);
    }

    static void goOffline(Activity activity) {
        // A null active network is how the shadow reports that there is no connection.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static void assertAsksForInternet(Activity activity) {
        // next consumes intents, so null here also shows that nothing was started after the
        // details screen.
        assertNull(next(activity));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Internet Connection Required",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void newsRowShareOffersTheStoreLink() throws Exception {
        Activity activity = Robolectric.setupActivity(NewsActivity.class);
        rows(activity, R.id.news_list, 2)[0].findViewById(R.id.news_butshare).performClick();
        assertSharesStoreLink(next(activity));
    }
}
