/*
 * Checks the banner and interstitial wrappers through the views they add to the activity's content
 * frame, and records each callback event in events so a test can compare the whole sequence. Ad
 * answers arrive only when the main looper is idled, so the tests look at state both before and
 * after that point. setUp resets syronorAdMobInit's static start flag so the test-mode metadata is
 * read again, and setTestMode must run before the first ad object of a test is made.
 */
package game.syronor.kemcoadmob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdMobTest {
    /**
     * Both ids have the form ca-app-pub-<digits>/<digits>, so their loads succeed.
     */
    private static final String BANNER_ID = "ca-app-pub-1111/2222";
    private static final String INTERSTITIAL_ID = "ca-app-pub-1111/3333";

    private final List<String> events = new ArrayList<>();
    /**
     * Events are added in arrival order and compared with List.of, so both order and count count.
     */
    private final syronorAdMobCallbackInterface callback = new syronorAdMobCallbackInterface() {
        public void adLoad() { events.add("load"); }
        public void adError(int errorCode) { events.add("error " + errorCode); }
        public void adOpen() { events.add("open"); }
        public void adClick() { events.add("click"); }
        public void adClose() { events.add("close"); }
    };
    private UnityPlayerActivity activity;
    private ViewGroup content;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
        // Each test is a new process: its first ad object reads the manifest again.
        Field start = syronorAdMobInit.class.getDeclaredField("start");
        start.setAccessible(true);
        // The field is static, so the target object is null.
        start.setBoolean(null, false);
    }

    private void setTestMode(boolean on) {
        // Changes the metadata in the package info that the activity's PackageManager returns; it
        // matters only if set before the flag is read.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putBoolean("syronorAdMobTestMode", on);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View lastView() {
        // The newest child is the view the last ad call added.
        return content.getChildAt(content.getChildCount() - 1);
    }

    private static int gravity(View view) {
        return ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity;
    }

    @Test
    public void testModeIsReadOnceAndSwapsInTestUnitIds() {
        setTestMode(true);
        // Test mode is on when the first ad object reads it, so both units load despite malformed
        // ids.
        new syronorAdMobBanner(activity, "not-an-id").setCallbackInterface(callback);
        // Turning it off now changes nothing, because the flag has already been read.
        setTestMode(false);
        new syronorAdMobInterstitial(activity, "not-an-id").setCallbackInterface(callback);
        idle();
        assertEquals(List.of("load", "load"), events);
    }

    @Test
    public void bannerLoadsHiddenThenShowsAtBottomAndReportsEvents() {
        syronorAdMobBanner banner = new syronorAdMobBanner(activity, BANNER_ID, syronorAdMobBanner.BOTTOM);
        banner.setCallbackInterface(callback);
        View ad = lastView();
        assertTrue(ad instanceof AdView);
        // BOTTOM places the banner centred horizontally on the bottom edge.
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, gravity(ad));
        banner.show();
        // A show before the load completes neither shows the banner nor marks it loaded.
        assertFalse(banner.isAdload() || banner.isAdShow());

        idle();
        assertTrue(banner.isAdload());
        // A loaded banner stays hidden until show is called.
        assertFalse(banner.isAdShow());
        banner.show();
        assertTrue(banner.isAdShow());
        // A tap on the ad view produces open, click and close in the recorded order.
        ad.performClick();
        banner.close();
        assertFalse(banner.isAdShow());
        assertEquals(List.of("load", "open", "click", "close"), events);
    }

    @Test
    public void bannerDefaultsToTopReportsMalformedIdAndBuildsNothingWithoutId() {
        // The two-argument form places the banner at the top; "banner" fails the id form and
        // produces error 1 after idle.
        syronorAdMobBanner banner = new syronorAdMobBanner(activity, "banner");
        banner.setCallbackInterface(callback);
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.TOP, gravity(lastView()));
        idle();
        banner.show();
        // show after a failed load leaves the banner hidden.
        assertFalse(banner.isAdShow());
        assertEquals(List.of("error 1"), events);

        int views = content.getChildCount();
        new syronorAdMobBanner(activity, null);
        syronorAdMobBanner empty = new syronorAdMobBanner(activity, "");
        assertFalse(empty.isAdload() || empty.isAdShow());
        // Neither a null id nor an empty id adds a view.
        assertEquals(views, content.getChildCount());
    }

    @Test
    public void interstitialLoadsOnceShowsAndReloadsAfterClose() {
        syronorAdMobInterstitial ad = new syronorAdMobInterstitial(activity, INTERSTITIAL_ID);
        ad.setCallbackInterface(callback);
        assertFalse(ad.isAdload());
        // Asking twice before idle still yields a single load event, so isAdload does not start
        // extra loads.
        assertFalse(ad.isAdload());
        idle();
        assertEquals(List.of("load"), events);
        assertTrue(ad.isAdload());

        int views = content.getChildCount();
        ad.show();
        // show adds exactly one overlay view.
        assertEquals(views + 1, content.getChildCount());
        // Tapping the overlay removes it, marks the ad unloaded and asks for the next ad, which
        // reports load after idle.
        lastView().performClick();
        assertEquals(views, content.getChildCount());
        assertFalse(ad.isAdload());
        idle();
        assertTrue(ad.isAdload());
        assertEquals(List.of("load", "open", "click", "close", "load"), events);
    }

    @Test
    public void interstitialShowWithoutAdAsksForOneAndEmptyIdBuildsNothing() {
        syronorAdMobInterstitial empty = new syronorAdMobInterstitial(activity, "");
        empty.setCallbackInterface(callback);
        // With an empty id nothing is built, and show records no event.
        empty.show();
        assertFalse(empty.isAdload());

        syronorAdMobInterstitial ad = new syronorAdMobInterstitial(activity, "interstitial");
        ad.setCallbackInterface(callback);
        idle();
        ad.show();
        idle();
        // The first error comes from the load at construction; show without an ad asks for
        // another, which fails too.
        assertEquals(List.of("error 1", "error 1"), events);
        assertFalse(ad.isAdload());
    }
}
