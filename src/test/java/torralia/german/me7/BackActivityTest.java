/*
 * Robolectric tests of the lesson screen opened on the restaurant topic, built fresh before each
 * test with its grid position as the string extra LECCION_TIPO. They check that next, prev and
 * play change the two phrase texts and the playing clip together, wrapping at both ends. They also
 * check that up and back finish the screen and lead to one InterstitialAd log line, and that
 * PlayActivity behaves the same.
 */
package torralia.german.me7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BackActivityTest {

    /**
     * Index of "Restaurant" in MainActivityStartTest.TITLES, counting from zero.
     */
    static final int RESTAURANT = 17;
    /**
     * Phrase i of the topic pairs with clip restaurant(i+1) in the assertions below.
     */
    static final String[] ENGLISH = {"A table for two, please.", "The menu, please.", "The bill, please."};
    static final String[] GERMAN = {"Einen Tisch für zwei, bitte.", "Die Speisekarte, bitte.", "Die Rechnung, bitte."};

    ActivityController<BackActivity> controller;
    BackActivity lesson;

    @Before
    public void openTheRestaurantLesson() {
        // Every data source is reported as a 200 ms clip with no preparation delay, so the shadow
        // player can be prepared and started on any clip.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // As a tile starts it: the topic's position as the string extra LECCION_TIPO.
        Intent intent = new Intent().putExtra("LECCION_TIPO", String.valueOf(RESTAURANT));
        controller = Robolectric.buildActivity(BackActivity.class, intent).setup();
        lesson = controller.get();
    }

    /**
     * Passes only when both texts show phrase position and the player holds clip and is already
     * STARTED, so each button must show and play at once.
     */
    void assertOnScreen(int position, int clip) {
        assertEquals(ENGLISH[position], ((TextView) lesson.findViewById(R.id.tvTextNative)).getText().toString());
        assertEquals(GERMAN[position], ((TextView) lesson.findViewById(R.id.tvTextForeign)).getText().toString());
        assertEquals(clip, shadowOf(lesson.media_player_mp3).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(lesson.media_player_mp3).getState());
    }

    @Test
    public void showsTheFirstPhraseOfItsTopic() {
        assertEquals(ENGLISH[0], ((TextView) lesson.findViewById(R.id.tvTextNative)).getText().toString());
        assertEquals(GERMAN[0], ((TextView) lesson.findViewById(R.id.tvTextForeign)).getText().toString());
    }

    @Test
    public void nextStepsOnAndWrapsFromTheLastToTheFirst() {
        // Trace from phrase 0: next gives 1, then 2, and a third next wraps back to 0.
        lesson.findViewById(R.id.btnNext).performClick();
        assertOnScreen(1, R.raw.restaurant2);
        lesson.findViewById(R.id.btnNext).performClick();
        assertOnScreen(2, R.raw.restaurant3);
        lesson.findViewById(R.id.btnNext).performClick();
        assertOnScreen(0, R.raw.restaurant1);
    }

    @Test
    public void prevWrapsFromTheFirstToTheLastAndStepsBack() {
        // From phrase 0, prev wraps to the last phrase, 2, and a second prev steps back to 1.
        lesson.findViewById(R.id.btnPrev).performClick();
        assertOnScreen(2, R.raw.restaurant3);
        lesson.findViewById(R.id.btnPrev).performClick();
        assertOnScreen(1, R.raw.restaurant2);
    }

    @Test
    public void playPlaysThePhraseOnScreenAgain() {
        // Play replays the current phrase without moving, first at 0 and again after next has
        // moved to 1.
        lesson.findViewById(R.id.btnPlay).performClick();
        assertOnScreen(0, R.raw.restaurant1);
        lesson.findViewById(R.id.btnNext).performClick();
        lesson.findViewById(R.id.btnPlay).performClick();
        assertOnScreen(1, R.raw.restaurant2);
    }

    @Test
    public void upClosesTheLessonAndAsksForAnAd() {
        // Clears earlier log lines so that only this test's interstitial counts.
        ShadowLog.clear();
        assertTrue(lesson.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(lesson.isFinishing());
        // Runs the work queued on the main looper; only after that is the one InterstitialAd line
        // expected.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        // The closed lesson asks for no more ads.
        controller.pause().stop().destroy();
        // Forty minutes spans two 20-minute ad periods, so a timer still running after destroy
        // would add a second line.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(40));
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    @Test
    public void backKeyClosesTheLessonAndAsksForAnAd() {
        ShadowLog.clear();
        // True means the back key was consumed by the lesson rather than passed on.
        assertTrue(lesson.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(lesson.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    @Test
    public void adsShowWithANetwork() {
        MainActivityStartTest.assertAdsRun(lesson.findViewById(R.id.cuadrado));
    }

    @Test
    public void playActivityIsTheSameLessonScreen() {
        Intent intent = new Intent().putExtra("LECCION_TIPO", String.valueOf(RESTAURANT));
        // Same extra as the lesson, so PlayActivity opens on restaurant phrase 0.
        ActivityController<PlayActivity> playController = Robolectric.buildActivity(PlayActivity.class, intent).setup();
        PlayActivity play = playController.get();
        assertEquals(ENGLISH[0], ((TextView) play.findViewById(R.id.tvTextNative)).getText().toString());
        play.findViewById(R.id.btnPrev).performClick();
        assertEquals(GERMAN[2], ((TextView) play.findViewById(R.id.tvTextForeign)).getText().toString());
        assertEquals(R.raw.restaurant3, shadowOf(play.media_player_mp3).getSourceResId());
        // Stepping with prev must leave the play screen open.
        assertFalse(play.isFinishing());
        // Turned, it is made anew and keeps one ad timer.
        controller.pause().stop().destroy();
        playController.recreate();
        MainActivityStartTest.assertAdsRun(playController.get().findViewById(R.id.cuadrado));
    }
}
