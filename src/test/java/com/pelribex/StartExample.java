/*
 * Walks through one game session the way the engine would drive it, printing each outcome with say
 * and asserting nothing, so a run shows how the managers answer in sequence. It inits the platform
 * queue first. It then uses analytics, the banner, sign-in, video, the rate page and links, serves
 * an interstitial and a recommended-apps promotion from the temporary folder, and ends by cycling
 * MainActivity through pause, stop, restart and resume. The order matters, because tasks queued
 * before the platform init are dropped.
 */
package com.pelribex;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.pm.PackageInfo;

import com.flurry.android.FlurryAgent;
import com.quaderia.sdk.internal.ui.PromotionActivity;
import com.quaderia.sdk.internal.views.XplodeViewPager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start example: MainActivity runs, the server stand-in serves two promotions, and the test
 * makes the native engine's calls, printing what each did. Run by name (see README).
 */
public class StartExample extends EngineTest {

    /**
     * The engine -> prefix marks calls going into the Java side, in contrast to the engine <-
     * lines that record prints for callbacks coming back.
     */
    private static void say(String text) {
        System.out.println("engine -> " + text);
    }

    @Test
    public void run() throws Exception {
        say("MainActivity started: " + (F84Application.getMainActivity() == activity));
        // Inits first, because ManagersTest shows that tasks added before init never run.
        engineCalls(F84PlatformManager.class, "init");

        F84FlurryManager.Init("flurry-key");
        F84FlurryManager.LogEvent("level_start");
        F84FlurryManager.LogEventWithParameters("level_end", 1500);
        say("Flurry session " + FlurryAgent.getSessionKey() + ", events " + FlurryAgent.getLoggedEvents());

        engineCalls(F84GoogleAdsManager.class, "ShowAd");
        waitFor(() -> getStatic(F84GoogleAdsManager.class, "adView") != null);
        say("banner shown, loaded: " + ((com.google.android.gms.ads.AdView) getStatic(F84GoogleAdsManager.class, "adView")).isLoaded());

        // The services package and an account are both set up before AuthenticateLocalPlayer,
        // which is the order ManagersTest shows leads to a successful sign-in. drain then delivers
        // the callback.
        final PackageInfo services = new PackageInfo();
        services.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(services);
        shadowOf(AccountManager.get(activity)).addAccount(new Account("player@example.com", "com.google"));
        F84GooglePlayManager.AuthenticateLocalPlayer();
        drain();
        F84GooglePlayManager.ReportScore(1500, "best");
        F84GooglePlayManager.UnlockAchievement("CgkI1PrS564KEAIQAQ");
        F84GooglePlayManager.ShowLeaderboard();
        drain();
        say("leaderboard opened: " + shadowOf(activity).getNextStartedActivity());

        F84VungleManager.Init("android-id");
        say("video available: " + F84VungleManager.IsAdAvailable());
        // The close is queued, so only the drain that follows prints it as NativeOnClosed.
        F84VungleManager.ShowAd();
        drain();

        F84RateMeManager.ShowRatePage();
        say("rate page: " + shadowOf(activity).getNextStartedActivity().getData());
        F84UtilitiesManager.OpenURL("http://example.com/news");
        say("url opened: " + shadowOf(activity).getNextStartedActivity().getData());
        say("low quality device: " + F84UtilitiesManager.IsDeviceLowQuality());

        promotion("menu", "{\"type\":\"interstitial\",\"closeDelay\":0,\"slideInterval\":3000,\"content\":{"
                + "\"title\":\"Bear Run\",\"description\":\"Run with the bear.\",\"iconUrl\":\"" + image("icon", 0xD32F2F)
                + "\",\"imageUrls\":[\"" + image("shot1", 0x388E3C) + "\",\"" + image("shot2", 0x1976D2) + "\"],"
                + "\"buttonText\":\"Play now\",\"clickUrl\":\"market://details?id=bear.run\"}}");
        promotion("apps", "{\"type\":\"recommended_apps\",\"pageSize\":2,\"apps\":["
                + "{\"appId\":\"a1\",\"name\":\"Bear Run\",\"clickUrl\":\"market://details?id=a1\"},"
                + "{\"appId\":\"a2\",\"name\":\"Bear Jump\",\"clickUrl\":\"market://details?id=a2\"},"
                + "{\"appId\":\"a3\",\"name\":\"Bear Fly\",\"clickUrl\":\"market://details?id=a3\"}]}");
        initXplode("s3cret");
        F84XplodeManager.CachePromotion("menu");
        // Waits until the server has logged two requests before presenting, so the cache fetch has
        // been seen first.
        waitFor(() -> server.requests().size() >= 2);
        F84XplodeManager.PresentPromotion("menu");
        ActivityController<PromotionActivity> screen = openPromotion();
        // Passing time lets animations and delayed tasks run before visibility is read. View 800
        // is looked up as it stands.
        passTime(1000);
        say("interstitial shown: " + screen.get().getWindow().getDecorView().findViewById(800).isShown());
        screen.get().onBackPressed();
        // Passing time after back lets the close finish before isFinishing is read.
        passTime(1000);
        say("interstitial closed: " + screen.get().isFinishing());
        screen.destroy();

        F84XplodeManager.PresentPromotion("apps");
        screen = openPromotion();
        passTime(1000);
        // Reaches the pager through the private fields presenter, views and pager in turn. The
        // count printed comes from the three apps in the JSON.
        final Object pager = get(get(get(screen.get(), "presenter"), "views"), "pager");
        say("recommended apps panel shown with " + ((XplodeViewPager) pager).getAdapter().getCount() + " apps");
        screen.get().onBackPressed();
        passTime(1000);
        say("recommended apps closed: " + screen.get().isFinishing());

        main.pause().stop();
        // Stop ends the analytics session, so the key printed here is null, as ManagersTest
        // asserts.
        say("paused and stopped: Flurry session " + FlurryAgent.getSessionKey());
        main.restart().resume();
        say("server received " + server.requests());
    }
}
