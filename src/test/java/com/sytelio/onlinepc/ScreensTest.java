/*
 * Tests the screens that need no feed data: details, the fullscreen player, the three resource
 * screens, the two audio screens, the ministries and the toolbar share. State goes in mostly
 * through myGlobal fields set before an activity starts, and results are read back through
 * Robolectric shadows. A @Before step registers media info for the two raw audio files so that
 * ShadowMediaPlayer can prepare and play them.
 */
package com.sytelio.onlinepc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.sytelio.onlinepc.ministries.HealingSchoolActivity;
import com.sytelio.onlinepc.ministries.WorshipActivity;
import com.sytelio.onlinepc.resources.AppsActivity;
import com.sytelio.onlinepc.resources.AudioVisualActivity;
import com.sytelio.onlinepc.resources.BooksActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The screens that read nothing from the content server. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends AppTest {

    @Before
    public void setUpMedia() {
        for (int raw : new int[] {R.raw.prophecy, R.raw.salvation_prayer}) {
            // MediaInfo(1000, 0) gives each clip a one-second duration and no preparation delay,
            // which the end-of-playback check below depends on.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.sytelio.onlinepc/" + raw),
                    new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
    }

    @Test
    public void detailsShowTheItemAndPlayItsVideo() {
        // Set before setup, because GenDetailsActivity reads these fields in onCreate.
        myGlobal.genTitle = "VIDEOS";
        myGlobal.genSummary = "A summary";
        myGlobal.genStory = "The story";
        GenDetailsActivity details = Robolectric.setupActivity(GenDetailsActivity.class);
        assertEquals("VIDEOS", details.getTitle().toString());
        assertEquals("A summary", ((TextView) details.findViewById(R.id.gen_summary)).getText().toString());
        assertEquals("The story", ((TextView) details.findViewById(R.id.gen_story)).getText().toString());

        details.findViewById(R.id.gen_play).performClick();
        assertEquals(VideoFullscreenActivity.class.getName(), next(details).getComponent().getClassName());
    }

    @Test
    public void fullscreenPlaysTheGivenAddressAndLoadsNothingForNone() {
        myGlobal.genVideoURL = "http://video.example/sermon.mp4";
        VideoFullscreenActivity player = Robolectric.setupActivity(VideoFullscreenActivity.class);
        VideoView view = player.findViewById(R.id.qvideoView);
        assertEquals("http://video.example/sermon.mp4", shadowOf(view).getVideoURIString());

        // An empty address must leave the VideoView with no URI at all.
        myGlobal.genVideoURL = "";
        player = Robolectric.setupActivity(VideoFullscreenActivity.class);
        assertNull(shadowOf((VideoView) player.findViewById(R.id.qvideoView)).getVideoURIString());
    }

    @Test
    public void resourceScreensShowTheirImageAndOpenTheirLinks() throws Exception {
        assertOpens(BooksActivity.class, R.id.BooksImageView, "https://library.example/media_albums/5ca8e71873322e16d8d37300");
        assertOpens(AudioVisualActivity.class, R.id.AVImageView, "https://library.example/media_albums/5c7bec0073312e55b7766d00");
        assertOpens(AppsActivity.class, R.id.AppsImageView,
                "https://books.example/christian-books/reference-materials/item/topical-compendium-volume-5");
    }

    private void assertOpens(Class<? extends Activity> screen, int imageId, String link) throws InterruptedException {
        Activity activity = Robolectric.setupActivity(screen);
        ImageView image = activity.findViewById(imageId);
        // The test waits until a drawable is set before clicking the image.
        waitUntil(() -> image.getDrawable() != null);
        image.performClick();
        Intent intent = next(activity);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(link, intent.getDataString());
    }

    @Test
    public void audioButtonsPlayThenStopAndReleaseThePlayer() {
        assertPlaysThenStops(PropheticWordActivity.class);
        assertPlaysThenStops(SalvationActivity.class);
    }

    private void assertPlaysThenStops(Class<? extends Activity> screen) {
        Activity activity = Robolectric.setupActivity(screen);
        ImageView button = activity.findViewById(R.id.con_audio_btn);
        // The first click starts playback, sets playingAudio to 1 and switches the icon to stop.
        button.performClick();
        assertEquals(1, myGlobal.playingAudio);
        assertEquals(R.drawable.audiostop, shadowOf(button.getDrawable()).getCreatedFromResId());
        // The second click stops playback and restores the play icon.
        button.performClick();
        assertEquals(0, myGlobal.playingAudio);
        assertEquals(R.drawable.audioplay, shadowOf(button.getDrawable()).getCreatedFromResId());

        // Stop after the prayer has played to its end.
        button.performClick();
        // The private mPlayer field is read after the third click starts playback, so the test
        // keeps hold of that instance after it is released.
        MediaPlayer player = ReflectionHelpers.getField(activity, "mPlayer");
        // Two seconds of looper time runs past the one-second clip, so playback has completed
        // before the next click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        button.performClick();
        // END is the shadow's state after release, so stopping must release the player even after
        // playback has completed.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void ministriesOpenWithTheirTitles() {
        AppCompatActivity healing = Robolectric.setupActivity(HealingSchoolActivity.class);
        assertEquals("ENTER THE HEALING SCHOOL", healing.getTitle().toString());
        // The ministries screens must have an action bar.
        assertNotNull(healing.getSupportActionBar());
        AppCompatActivity worship = Robolectric.setupActivity(WorshipActivity.class);
        assertEquals("WORSHIP", worship.getTitle().toString());
        assertNotNull(worship.getSupportActionBar());
    }

    @Test
    public void toolbarShareOffersTheStoreLink() throws Exception {
        // start runs first so that the videos screen has its counts.
        start();
        for (Class<? extends Activity> screen : java.util.Arrays.asList(NewsActivity.class, VideosActivity.class,
                ResourcesActivity.class, PropheticWordActivity.class, SalvationActivity.class)) {
            Activity activity = Robolectric.setupActivity(screen);
            // Each of these screens' option menus must carry the mShare item.
            shadowOf(activity).clickMenuItem(R.id.mShare);
            assertSharesStoreLink(next(activity));
        }
    }
}
