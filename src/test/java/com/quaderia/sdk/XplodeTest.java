/*
 * Tests the promotion SDK through the engine's F84XplodeManager calls. Promotion JSON is written
 * into the server's folder, and results are read from the F84 log, the recorded native callbacks
 * and the server's request log. interstitial() fixes one promotion shape, and asked() counts one
 * exact request line, so counts show whether the SDK went to the server. The tests cover init
 * acceptance and refusal, presenting and closing, a listener that vetoes a show, caching to a
 * file, cancelling a loading show on pause, and a docked promotion view.
 */
package com.quaderia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pelribex.EngineTest;
import com.pelribex.F84XplodeManager;
import com.quaderia.sdk.internal.ActivityPromoTask;
import com.quaderia.sdk.internal.PromoManager;
import com.quaderia.sdk.internal.interstitial.view.InterstitialController;
import com.quaderia.sdk.internal.ui.PromotionActivity;
import com.quaderia.sdk.internal.view.state.ActivityCache;
import com.quaderia.sdk.internal.view.state.ActivityPromoState;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Collections;

public class XplodeTest extends EngineTest {

    /**
     * A single slide image is enough for the interstitial screen to be chosen.
     */
    private void interstitial(String id) throws Exception {
        promotion(id, "{\"type\":\"interstitial\",\"content\":{\"title\":\"Bear Run\",\"imageUrls\":[\"" + image("shot", 0x388E3C)
                + "\"],\"buttonText\":\"Play\",\"clickUrl\":\"market://details?id=bear.run\"}}");
    }

    /**
     * Counts exact matches only. For example, two fetches of menu give 2, while any other page or
     * path adds nothing.
     */
    private int asked(String id) {
        return Collections.frequency(server.requests(), "GET /promotions/" + id + "?page=0");
    }

    @Test
    public void initIsAcceptedOrRefusedAndARefusalFailsLaterRequests() throws Exception {
        initXplode("s3cret");
        assertTrue(logged("onSDKInitialized(true)"));
        // A second Init with another secret is refused. The present that follows then fails
        // without fetching, so asked stays 0.
        F84XplodeManager.Init("air-bear", "wrong");
        waitFor(() -> logged("onSDKInitialized(false)"));
        interstitial("menu");
        F84XplodeManager.PresentPromotion("menu");
        waitFor(() -> logged("onPromotionPresentFailed(menu)"));
        assertEquals(0, asked("menu"));
    }

    @Test
    public void presentShowsTheScreenOfItsTypeAndItsCloseReachesTheEngine() throws Exception {
        // The promotion is written before init, so the first present can fetch it.
        interstitial("menu");
        initXplode("s3cret");
        F84XplodeManager.PresentPromotion("menu");
        final ActivityController<PromotionActivity> screen = openPromotion();
        assertTrue(logged("onPromotionPresent(menu)"));
        assertTrue(getPresenter(screen) instanceof InterstitialController);
        passTime(1000);
        screen.get().onBackPressed();
        passTime(1000);
        assertTrue(screen.get().isFinishing());
        assertTrue(logged("onPromotionClosed(menu)"));
        assertEquals("[NativePromotionClosed(menu)]", calls.toString());

        // An id with no file on the server makes the present fail.
        F84XplodeManager.PresentPromotion("nowhere");
        waitFor(() -> logged("onPromotionPresentFailed(nowhere)"));
        // A listener whose onPromotionPresent returns false stops the show. The promotion is still
        // fetched a second time, and the extra idle runs anything posted after that fetch before
        // the test checks that no activity started.
        Xplode.addStatusListener(new XplodeListener() {
            public void onSDKInitialized(boolean success) { }
            public boolean onPromotionPresent(String breakpoint) { return false; }
            public void onPromotionPresentCancelled(String breakpoint) { }
            public void onPromotionPresentFailed(String breakpoint) { }
            public void onPromotionClosed(String breakpoint) { }
        });
        F84XplodeManager.PresentPromotion("menu");
        waitFor(() -> asked("menu") == 2);
        waitFor(() -> true);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static Object getPresenter(ActivityController<PromotionActivity> screen) throws Exception {
        return get(screen.get(), "presenter");
    }

    @Test
    public void aCachedPromotionIsShownWithoutAskingTheServerAgain() throws Exception {
        interstitial("menu");
        initXplode("s3cret");
        F84XplodeManager.CachePromotion("menu");
        // CachePromotion stores the fetched JSON in the app's files directory without starting a
        // screen. Deleting the server copy then proves the later present is served from that file,
        // with only one request.
        final File stored = new File(activity.getFilesDir(), "xplode_promotion_menu.json");
        waitFor(stored::exists);
        assertNull(shadowOf(activity).getNextStartedActivity());
        new File(folder.getRoot(), "promotions/menu.json").delete();
        F84XplodeManager.PresentPromotion("menu");
        assertTrue(getPresenter(openPromotion()) instanceof InterstitialController);
        assertEquals(1, asked("menu"));
    }

    @Test
    public void pauseCancelsAShowStillLoadingAndReachesTheSdkOnlyAfterInit() throws Exception {
        // A pause and resume before init log no cancellation.
        main.pause().resume();
        assertFalse(logged("onPromotionPresentCancelled"));
        interstitial("menu");
        initXplode("s3cret");
        main.pause().resume();
        // The session must be active before the present, so that the following pause has a loading
        // show to cancel.
        waitFor(() -> PromoManager.getSessionState().active);
        F84XplodeManager.PresentPromotion("menu");
        main.pause();
        assertTrue(logged("onPromotionPresentCancelled(menu)"));
        // After the cancel, the session goes inactive and the single fetch still completes, yet no
        // activity is started.
        waitFor(() -> !PromoManager.getSessionState().active);
        waitFor(() -> asked("menu") == 1);
        waitFor(() -> true);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static void touch(View view, int action, float x, float y) {
        // Both events carry the same timestamp and meta state 0, so only the action and the
        // position differ.
        final long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void aDockedPromotionReportsATapAndShowsTheStoredPromotion() throws Exception {
        interstitial("dock");
        initXplode("s3cret");
        // Running the task with the last argument true places a docked view in the activity. Its
        // state is read from the cache entry for this activity.
        new ActivityPromoTask(PromoManager.getInstance(), activity, "dock", true).run();
        final ActivityPromoState state = PromoManager.activityCache.entries.get(ActivityCache.keyFor(activity));
        waitFor(() -> state.view.getParent() != null);
        final View dock = state.view;
        assertEquals("Promo", ((TextView) dock).getText().toString());
        touch(dock, MotionEvent.ACTION_DOWN, 5, 5);
        // An up 195 px from its down is not taken as a tap, so no screen opens.
        touch(dock, MotionEvent.ACTION_UP, 200, 5);
        waitFor(() -> true);
        assertNull(shadowOf(activity).getNextStartedActivity());
        touch(dock, MotionEvent.ACTION_DOWN, 5, 5);
        // An up only 1 and 2 px from its down counts as a tap. It opens the interstitial and sends
        // a click event naming dock.
        touch(dock, MotionEvent.ACTION_UP, 6, 7);
        assertTrue(getPresenter(openPromotion()) instanceof InterstitialController);
        waitFor(() -> server.events().toString().contains("\"click\""));
        assertTrue(server.events().toString().contains("\"promotionId\":\"dock\""));

        interstitial("other");
        // Docking another promotion in the same activity detaches the first dock view.
        new ActivityPromoTask(PromoManager.getInstance(), activity, "other", true).run();
        assertNull(dock.getParent());
    }
}
