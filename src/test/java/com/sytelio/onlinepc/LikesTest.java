/*
 * Tests the like buttons of news and videos against the likes the content server holds. The base
 * class's like helper posts likes to the server before any screen opens. The tests then check that
 * each row's icon or count reflects the server, and that a click toggles both the display and
 * myGlobal's lists.
 */
package com.sytelio.onlinepc;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The like buttons of News and Videos, against the likes that the content server holds. */
@RunWith(RobolectricTestRunner.class)
public class LikesTest extends AppTest {

    @Test
    public void newsRowsShowAndToggleTheUsersLikes() throws Exception {
        like("news1", Build.ID); // another phone on the same build
        // Liked under THIS_PHONE, the ANDROID_ID the base class sets, so only the second article
        // counts as this phone's like.
        like("news2", THIS_PHONE);
        // Liked before the start has read the counts.
        Activity news = Robolectric.setupActivity(NewsActivity.class);
        rows(news, R.id.news_list, 2);
        // This phone's likes arrive after the rows, so the test waits for row 1 to turn liked; row
        // 0 must stay unliked even though it was liked under Build.ID.
        waitUntil(() -> iconOf(row(news, R.id.news_list, 1), R.id.butlike) == R.drawable.liked_botton);
        assertEquals(R.drawable.like_botton, iconOf(row(news, R.id.news_list, 0), R.id.butlike));

        row(news, R.id.news_list, 0).findViewById(R.id.butlike).performClick();
        waitUntil(() -> iconOf(row(news, R.id.news_list, 0), R.id.butlike) == R.drawable.liked_botton);
        // The news screen keeps NewsSocialLikes in step with the click, although start never ran
        // in this test.
        assertEquals("1", myGlobal.NewsSocialLikes.get(0));
        // Toggling row 0 must leave row 1's like untouched.
        assertEquals(R.drawable.liked_botton, iconOf(row(news, R.id.news_list, 1), R.id.butlike));

        row(news, R.id.news_list, 0).findViewById(R.id.butlike).performClick();
        waitUntil(() -> iconOf(row(news, R.id.news_list, 0), R.id.butlike) == R.drawable.like_botton);
        assertEquals("0", myGlobal.NewsSocialLikes.get(0));
        assertEquals(R.drawable.liked_botton, iconOf(row(news, R.id.news_list, 1), R.id.butlike));
    }

    @Test
    public void videoLikeMovesTheCount() throws Exception {
        like("video1", "another-user");
        start();
        Activity videos = Robolectric.setupActivity(VideosActivity.class);
        View[] rows = rows(videos, R.id.videos_list, 2);
        // video1 shows the other user's like, and its view count comes from the shipped data.
        assertEquals("1", text(rows[0], R.id.liketext));
        assertEquals("300", text(rows[0], R.id.viewstext));
        assertEquals("0", text(rows[1], R.id.liketext));

        rows[0].findViewById(R.id.likebut).performClick();
        waitForToast("Liked");
        // Rows are bound again after the toast, because the old view shows the count from before
        // the click.
        assertEquals("2", text(rows(videos, R.id.videos_list, 2)[0], R.id.liketext));

        rows[0].findViewById(R.id.likebut).performClick();
        waitForToast("Unliked");
        assertEquals("1", text(rows(videos, R.id.videos_list, 2)[0], R.id.liketext));
    }
}
