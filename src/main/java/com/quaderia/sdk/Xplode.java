/*
 * A static entry point that hands the host app's calls to the process-wide PromoManager state and
 * to the analytics agent. initialize fills DeviceInfo, the image loader and AnalyticsAgent,
 * creates PromoManager's objects and starts the controller's handshake, whose result reaches the
 * listeners added with addStatusListener. cachePromotion loads a breakpoint's promotion in CACHE
 * mode. showPromotion marks the breakpoint as the pending show and queues an ActivityPromoTask on
 * the TaskExecutor. onResume and onPause record session start and end events and adjust the
 * agent's scheduled upload.
 */
package com.quaderia.sdk;

import android.app.Activity;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.quaderia.sdk.internal.ActivityPromoTask;
import com.quaderia.sdk.internal.PromoManager;
import com.quaderia.sdk.internal.analytics.AnalyticsAgent;
import com.quaderia.sdk.internal.promo.PromotionController;
import com.quaderia.sdk.internal.utils.DeviceInfo;
import com.quaderia.sdk.internal.utils.concurrent.TaskExecutor;

import java.util.HashMap;

/**
 * The SDK's entry point: initialises it, caches and shows promotions by breakpoint, and tracks
 * the host activity's sessions.
 */
public final class Xplode {

    private Xplode() {
    }

    public static void addStatusListener(XplodeListener listener) {
        // getPromotionController creates the controller on first use, so a listener added before
        // initialize is kept on the same controller that initialize later starts.
        PromoManager.getPromotionController().listeners.add(listener);
    }

    /**
     * Sets up the device info, the image loader, analytics and the promotion manager, then asks
     * the server to accept the app's handle and secret; the listeners hear the answer.
     */
    public static void initialize(Activity activity, String appHandle, String appSecret) {
        final Context context = activity.getApplicationContext();
        DeviceInfo.init(context, appHandle);
        // The loader is set up once per process.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        }
        AnalyticsAgent.initialize(context);
        // Creates the controller and registers it on the event bus only on the first call in the
        // process; later calls, including a repeated initialize, reuse it.
        PromoManager.ensureInitialized();
        PromoManager.getPromotionController().init(context, appHandle, appSecret);
    }

    /**
     * Loads the breakpoint's promotion from the server into the promotion store.
     */
    public static void cachePromotion(Activity activity, String breakpoint) {
        PromoManager.getPromotionController().load(activity, breakpoint, 0, PromotionController.CACHE);
    }

    /**
     * Loads the breakpoint's promotion (the stored copy first) and shows it.
     */
    public static void showPromotion(Activity activity, String breakpoint) {
        // Set on the calling thread before the task is queued, so the breakpoint is already marked
        // pending while the task waits to run.
        PromoManager.getPromotionController().pendingShow = breakpoint;
        TaskExecutor.getInstance().post(new ActivityPromoTask(PromoManager.getInstance(), activity, breakpoint, false));
    }

    /**
     * Drops a show that is still loading.
     */
    public static void cancelShowPromotion() {
        PromoManager.getPromotionController().cancelShow();
    }

    public static void onResume(Activity activity) {
        AnalyticsAgent agent = AnalyticsAgent.getInstance();
        // Both session events carry the wall-clock time and an empty property map.
        agent.trackEvent(System.currentTimeMillis(), "__/session/start", new HashMap());
        agent.cancelScheduled();
    }

    public static void onPause(Activity activity) {
        AnalyticsAgent agent = AnalyticsAgent.getInstance();
        agent.trackEvent(System.currentTimeMillis(), "__/session/end", new HashMap());
        // The end event is tracked before the upload is scheduled, so it is already recorded when
        // the upload is set up.
        agent.scheduleSessionUpload();
    }
}
