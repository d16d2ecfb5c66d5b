/*
 * Robolectric tests of the start screen. They check that the launcher opens MainActivityStart and
 * that its grid shows the 27 topics in order, each with a picture. They also check that a tile
 * starts BackActivity with its position, that the star item opens the store app or else the web
 * store, and that ads run only with a network. chooseTile and assertAdsRun are static so
 * BackActivityTest reuses them.
 */
package torralia.german.me7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    /**
     * Grid order; a title's index is the position sent as LECCION_TIPO, so Restaurant is 17 and
     * Nature, the last, is 26.
     */
    static final String[] TITLES = {"Animals", "Astrology", "Body", "Car", "Colors", "Date", "Directions",
            "Doctor", "Feelings", "Greetings", "Hotel", "Interview", "Introductions", "Market", "Numbers",
            "Problems", "Questions", "Restaurant", "School", "Shopping", "Sports", "Time", "Transportation",
            "Weather", "Work", "Frequent", "Nature"};

    /** Chooses the tile at the given position and returns the Intent that it starts. */
    static Intent chooseTile(MainActivityStart activity, int position) {
        // The grid needs a tile view for the click, so one is built from its adapter; the id
        // passed is the position too.
        GridView grid = activity.findViewById(R.id.gridView1);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        // Returns the next started Intent recorded by the shadow, or null if the click started
        // nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Asserts that the cuadrado box shows one banner, and that one interstitial shows 20 minutes on. */
    static void assertAdsRun(LinearLayout cuadrado) {
        // A screen with a network must show the box with exactly one child, the banner.
        assertEquals(View.VISIBLE, cuadrado.getVisibility());
        assertEquals(1, cuadrado.getChildCount());
        assertTrue(cuadrado.getChildAt(0) instanceof AdView);
        // Clears earlier lines so only logs from this window count.
        ShadowLog.clear();
        // With the clock unmoved since setup, nothing may show in the first 19 minutes, and
        // exactly one interstitial in the 20th.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(19));
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").get(0).msg.endsWith(" shows"));
    }

    @Test
    public void launcherShowsTheTopicsInOrderEachWithAPicture() {
        // The package manager's launch intent for the app's package must name the start screen.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("torralia.german.me7");
        assertEquals(MainActivityStart.class.getName(), launcher.getComponent().getClassName());
        MainActivityStart activity = Robolectric.buildActivity(MainActivityStart.class).setup().get();
        GridView grid = activity.findViewById(R.id.gridView1);
        ListAdapter adapter = grid.getAdapter();
        assertEquals(TITLES.length, adapter.getCount());
        for (int i = 0; i < TITLES.length; i++) {
            View tile = adapter.getView(i, null, grid);
            assertEquals(TITLES[i], ((TextView) tile.findViewById(R.id.item_text)).getText().toString());
            // setImageBitmap wraps the bitmap in a BitmapDrawable, so the cast holds for a picture
            // set that way.
            BitmapDrawable picture = (BitmapDrawable) ((ImageView) tile.findViewById(R.id.item_image)).getDrawable();
            assertNotNull(picture.getBitmap());
        }
    }

    @Test
    public void choosingATileStartsItsLesson() {
        MainActivityStart activity = Robolectric.buildActivity(MainActivityStart.class).setup().get();
        // Position 2 and the last position, 26; each click's Intent is taken off the queue before
        // the next.
        for (int position : new int[] {2, 26}) {
            Intent started = chooseTile(activity, position);
            assertEquals(BackActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(String.valueOf(position), started.getStringExtra("LECCION_TIPO"));
        }
    }

    @Test
    public void starOpensTheStoreAppOrElseTheWebStore() {
        MainActivityStart activity = Robolectric.buildActivity(MainActivityStart.class).setup().get();
        // Without activity checks the first Intent is recorded even though nothing resolves it, so
        // the store app link is started.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.star));
        assertEquals(Uri.parse("market://details?id=torralia.german.me7"), shadowOf(activity).getNextStartedActivity().getData());

        // No app takes the market link: only a browser is there for the https one.
        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=torralia.german.me7");
        // A browser activity is registered for the https link only, so the store app link stays
        // unresolved.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        // With checks on, starting an Intent that no activity resolves throws
        // ActivityNotFoundException, and the screen must fall back to the web link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadowOf(activity).clickMenuItem(R.id.star));
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void adsShowWithANetwork() {
        ActivityController<MainActivityStart> controller = Robolectric.buildActivity(MainActivityStart.class).setup();
        // The first run moves the clock 20 minutes before recreate.
        assertAdsRun(controller.get().findViewById(R.id.cuadrado));
        // Turned, the screen is made anew and keeps one ad timer.
        controller.recreate();
        // Exactly one line in the next 20 minutes shows the destroyed instance's timer no longer
        // fires beside the new one.
        assertAdsRun(controller.get().findViewById(R.id.cuadrado));
    }

    @Test
    public void noAdsWithoutANetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network stands for no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Called with a null argument, the check must still answer false from the connectivity
        // state.
        assertFalse(MainActivityStart.isNetworkAvailable(null));
        MainActivityStart activity = Robolectric.buildActivity(MainActivityStart.class).setup().get();
        LinearLayout cuadrado = activity.findViewById(R.id.cuadrado);
        // Without a network the ad box is hidden and holds no banner.
        assertEquals(View.GONE, cuadrado.getVisibility());
        assertEquals(0, cuadrado.getChildCount());
        ShadowLog.clear();
        // Forty minutes covers two ad periods, yet no interstitial may log.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(40));
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
    }
}
