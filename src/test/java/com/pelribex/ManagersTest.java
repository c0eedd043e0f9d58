/*
 * Drives each engine-facing manager the way the native engine would, then checks the effect on the
 * shadowed libraries, on the activity's started intents and on the recorded native callbacks. Each
 * test starts from the resumed MainActivity and moves it through lifecycle states with main, to
 * show which work follows the activity. The tests rely on order. A manager's Init or the platform
 * init must come before its work takes effect, and queued callbacks reach the engine only when
 * drain() runs checkForCallbacks.
 */
package com.pelribex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.example.games.basegameutils.GameHelper;
import com.vungle.sdk.VunglePub;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

public class ManagersTest extends EngineTest {

    @Test
    public void flurrySessionFollowsInitAndTheActivity() throws Exception {
        assertSame(activity, F84Application.getMainActivity());
        main.pause().stop().restart().resume();
        assertNull(FlurryAgent.getSessionKey());
        F84FlurryManager.Init("flurry-key");
        assertEquals("flurry-key", FlurryAgent.getSessionKey());
        F84FlurryManager.LogEvent("level_start");
        F84FlurryManager.LogEventWithParameters("level_end", 1500);
        // Parameters are printed with their event. For example, level_end with 1500 appears as
        // level_end {score=1500}.
        assertEquals("[level_start, level_end {score=1500}]", FlurryAgent.getLoggedEvents().toString());
        main.pause().stop();
        assertNull(FlurryAgent.getSessionKey());
        main.restart();
        assertEquals("flurry-key", FlurryAgent.getSessionKey());
    }

    @Test
    public void bannerIsShownPausedAndHidden() throws Exception {
        // Runs lifecycle calls while no banner exists, before ShowAd is ever called.
        main.pause().resume();
        engineCalls(F84GoogleAdsManager.class, "ShowAd");
        waitFor(() -> getStatic(F84GoogleAdsManager.class, "adView") != null);
        final AdView ad = (AdView) getStatic(F84GoogleAdsManager.class, "adView");
        waitFor(ad::isLoaded);
        // A colour of 0 is fully transparent. The banner is a child of the content view and spans
        // the display's width.
        assertEquals(0, ((ColorDrawable) ad.getBackground()).getColor());
        assertSame(activity.getWindow().getDecorView().findViewById(android.R.id.content), ad.getParent());
        assertEquals(activity.getWindowManager().getDefaultDisplay().getWidth(), ad.getLayoutParams().width);
        main.pause();
        assertTrue(ad.isPaused());
        main.resume();
        assertFalse(ad.isPaused());
        // A second ShowAd while a banner is shown keeps the same AdView rather than building
        // another one.
        engineCalls(F84GoogleAdsManager.class, "ShowAd");
        assertSame(ad, getStatic(F84GoogleAdsManager.class, "adView"));
        // From the engine's thread, both hides are posted before the first one runs.
        final Thread engine = new Thread(() -> {
            try {
                engineCalls(F84GoogleAdsManager.class, "HideAd");
                engineCalls(F84GoogleAdsManager.class, "HideAd");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        engine.start();
        engine.join();
        // The field reaching null and the banner having no parent show that the two hides remove
        // it once, and that the second hide does not fail.
        waitFor(() -> getStatic(F84GoogleAdsManager.class, "adView") == null);
        assertNull(ad.getParent());
    }

    @Test
    public void playGamesSignsInAndReachesTheServiceOnlyWhenSignedIn() throws Exception {
        // The platform queue must be inited before the callbacks that sign-in queues can be
        // delivered by drain().
        engineCalls(F84PlatformManager.class, "init");
        F84GooglePlayManager.AuthenticateLocalPlayer();
        drain();
        // Without the services package installed, sign-in builds no helper. No callback is queued
        // either, as the next list check shows.
        assertNull(getStatic(F84GooglePlayManager.class, "helper"));

        final PackageInfo services = new PackageInfo();
        services.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(services);
        F84GooglePlayManager.AuthenticateLocalPlayer();
        drain();
        // With the services package installed but no account, one failure reaches the engine once
        // drain hands over the queued callback.
        assertEquals("[NativeAuthenticateFailed]", calls.toString());
        final GameHelper helper = (GameHelper) getStatic(F84GooglePlayManager.class, "helper");
        F84GooglePlayManager.ReportScore(900, "best");
        F84GooglePlayManager.ShowAchievements();
        // Before sign-in, the reported score is not stored and showing achievements starts no
        // activity for a result.
        assertNull(helper.getApiClient().getScore("CgkI1PrS564KEAIQAA"));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        shadowOf(AccountManager.get(activity)).addAccount(new Account("player@example.com", "com.google"));
        main.pause().stop().restart().resume();
        drain();
        // Adding an account and cycling the activity through stop and restart leads to a sign-in.
        // Its success callback is appended after the earlier failure.
        assertEquals("[NativeAuthenticateFailed, NativeAuthenticateSuccessful]", calls.toString());
        final GoogleApiClient client = helper.getApiClient();
        F84GooglePlayManager.ReportScore(1500, "best");
        F84GooglePlayManager.UnlockAchievement("first_flight");
        drain();
        assertEquals(Long.valueOf(1500), client.getScore("CgkI1PrS564KEAIQAA"));
        assertTrue(client.isUnlocked("first_flight"));

        F84GooglePlayManager.ShowLeaderboard();
        final ShadowActivity.IntentForResult board = shadowOf(activity).getNextStartedActivityForResult();
        // The leaderboard and the achievements screens are both started with request code 0. The
        // leaderboard intent carries the board ID that the score was reported to.
        assertEquals(0, board.requestCode);
        assertEquals("CgkI1PrS564KEAIQAA", board.intent.getStringExtra(com.google.android.gms.games.Games.EXTRA_LEADERBOARD_ID));
        F84GooglePlayManager.ShowAchievements();
        assertEquals(0, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        // After a result of 10001 with no data arrives for the leaderboard request, the helper
        // reports being signed out.
        shadowOf(activity).receiveResult(board.intent, 10001, null);
        assertFalse(helper.isSignedIn());
    }

    @Test
    public void videoAdEndReachesTheEngineAndPauseOnlyAfterInit() throws Exception {
        // Before the video SDK's Init, a pause does not pause it. After Init, ShowAd queues the
        // close rather than calling the engine directly, so calls stays empty until drain.
        engineCalls(F84PlatformManager.class, "init");
        main.pause();
        assertFalse(VunglePub.isPaused());
        main.resume();
        F84VungleManager.Init("android-id");
        assertTrue(F84VungleManager.IsAdAvailable());
        F84VungleManager.ShowAd();
        assertEquals("[]", calls.toString());
        drain();
        assertEquals("[NativeOnClosed]", calls.toString());
        main.pause();
        assertTrue(VunglePub.isPaused());
        main.resume();
        assertFalse(VunglePub.isPaused());
    }

    @Test
    public void ratePageOpensTheMarketOrTheWebStore() throws Exception {
        // With activity checking off, the market URI is started without any resolver. Once
        // checkActivities(true) makes unresolvable starts fail, the web store page is started
        // instead, and only the added browser resolves it.
        F84RateMeManager.ShowRatePage();
        assertEquals(Uri.parse("market://details?id=com.pelribex.airbeargrylls"), shadowOf(activity).getNextStartedActivity().getData());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        final Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.pelribex.airbeargrylls"));
        final ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        F84RateMeManager.ShowRatePage();
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void utilitiesOpenLinksAndTellTheDisplay() throws Exception {
        F84UtilitiesManager.OpenURL("http://example.com/news");
        final Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://example.com/news", opened.getDataString());
        // The device counts as low quality in this environment, and the display size is logged
        // under the F84 tag as Width:<w> Height:<h>.
        assertTrue(F84UtilitiesManager.IsDeviceLowQuality());
        assertTrue(logged("Width:" + activity.getWindowManager().getDefaultDisplay().getWidth() + " Height:"));
    }

    @Test
    public void platformQueueDropsTasksBeforeInitThenRunsThemInOrder() throws Exception {
        final List<String> ran = new ArrayList<String>();
        // A task added before init is dropped and never runs later. After init, tasks wait in
        // order until checkForCallbacks runs them on the calling thread, so first true shows that
        // the test thread ran the first one.
        F84PlatformManager.addTask(() -> ran.add("dropped"));
        engineCalls(F84PlatformManager.class, "init");
        final Thread engine = Thread.currentThread();
        F84PlatformManager.addTask(() -> ran.add("first " + (Thread.currentThread() == engine)));
        F84PlatformManager.addTask(() -> ran.add("second"));
        assertTrue(ran.isEmpty());
        engineCalls(F84PlatformManager.class, "checkForCallbacks");
        assertEquals("[first true, second]", ran.toString());
    }
}
