/*
 * Drives the recommended-apps panel: a pager of apps, a scrim behind it and a promo bar with a
 * count badge. onCreate adds one-shot layout and pre-draw listeners, which build the adapter and
 * play the entry animation. It also wires the toggle and the scrim to close(), which plays the
 * exit. Between onStart and onStop the presenter is on the event bus. promotionLoaded and
 * badgeUpdated hand work to runnables on the UI thread, which update the badge through the
 * package-visible fields here. animationStarted blocks close() from running twice, and
 * badgeVisible decides whether a badge refresh animates.
 */
package com.quaderia.sdk.internal.recommendedapps;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.quaderia.sdk.internal.EventBus;
import com.quaderia.sdk.internal.PromoManager;
import com.quaderia.sdk.internal.bus.Bus;
import com.quaderia.sdk.internal.bus.EventHandler;
import com.quaderia.sdk.internal.bus.EventProducer;
import com.quaderia.sdk.internal.bus.JsonPayload;
import com.quaderia.sdk.internal.bus.NameValue;
import com.quaderia.sdk.internal.bus.PromotionHolder;
import com.quaderia.sdk.internal.bus.Subscribe;
import com.quaderia.sdk.internal.promo.PromotionController;
import com.quaderia.sdk.internal.promo.PromotionStore;
import com.quaderia.sdk.internal.promo.RefreshPromotionTask;
import com.quaderia.sdk.internal.promo.model.RecommendedAppsPromotion;
import com.quaderia.sdk.internal.promo.model.RecommendedAppsPromotion.RecommendedApp;
import com.quaderia.sdk.internal.ui.BasePresenter;
import com.quaderia.sdk.internal.ui.PromoViews;
import com.quaderia.sdk.internal.utils.TouchUtils;
import com.quaderia.sdk.internal.utils.concurrent.TaskExecutor;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public final class RecommendedAppsPresenter extends BasePresenter {
    /**
     * Views, promotion and activity are read directly by the listener and runnable classes in this
     * package.
     */
    final RecommendedAppsViews views;
    final RecommendedAppsPromotion promotion;
    final Activity activity;
    /**
     * True while the badge shows a count. Badge refreshes animate only when this is false, and
     * hideBadge clears it.
     */
    boolean badgeVisible;
    /**
     * When true, the promo bar is part of the panel. Its height is then subtracted from slide
     * distances, and the bar slide animations run.
     */
    boolean showPromotion;
    /**
     * Chooses between two exits: the pager and its background slide up (negative translation), or
     * the whole panel slides down.
     */
    boolean withOffset;
    /**
     * The onCreate timestamp, passed to trackSession in onStop.
     */
    private long startTime;
    private boolean savingState;
    /**
     * Key for this promotion's history state and pause times.
     */
    String promotionKey;
    private PromotionController promotionController;
    /**
     * Null until GlobalLayoutListener runs. onStop checks it before tracking the session.
     */
    RecommendedAppsAdapter pagerAdapter;
    /**
     * Set by close() and by the entry sequence in PreDrawListener, and cleared only by
     * HideAnimatorListener when the entry scrim fade ends. close() does nothing while it is set.
     */
    boolean animationStarted;
    /**
     * Page to restore: 0 on a fresh start, or the saved page. GlobalLayoutListener reads it.
     */
    int currentPage;
    /**
     * Lets the first onStart skip the refresh task.
     */
    private boolean firstRun;

    /**
     * Display density, used to turn the 15 dp slide and the 28 dp arrow shift into pixels.
     */
    private float density;

    public RecommendedAppsPresenter(Activity activity, RecommendedAppsViews views, RecommendedAppsPromotion promotion,
                                    boolean showPromotion, boolean withOffset, String promotionKey) {
        this.activity = activity;
        this.views = views;
        this.promotion = promotion;
        this.showPromotion = showPromotion;
        this.withOffset = withOffset;
        this.promotionKey = promotionKey;

        this.promotionController = PromoManager.getPromotionController();
        this.animationStarted = false;
        this.firstRun = true;

        density = activity.getResources().getDisplayMetrics().density;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState, long now) {
        this.startTime = now;
        this.savingState = false;

        final boolean hasSavedState = savedInstanceState != null;

        // Both listeners learn whether state is restored, so a restored screen skips the entry
        // animation and shows the scrim at 0.6 at once.
        views.root.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this, hasSavedState, now));
        views.root.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this, hasSavedState));

        // Read with the same key that onSaveInstanceState writes.
        this.currentPage = savedInstanceState == null ? 0 : savedInstanceState.getInt(
            "Xplode.RecommendedAppsPagerCurrentPage");

        // The toggle and the scrim both start the close sequence in close().
        views.promo.toggle.setOnClickListener(new ToggleClickListener(this));
        views.scrim.setOnClickListener(new ToggleClickListener(this));
    }

    /**
     * Combines the margin and translation animators of the promo bar. reverse=true raises the bar,
     * which the entry sequence uses. false lowers it again, which close() uses.
     */
    final AnimatorSet createSlideAnimation(PromoViews viewHolder, boolean reverse, int duration) {
        // The margin and translation animators share one duration and start together. Duration 0
        // jumps straight to the end values.
        AnimatorSet set = new AnimatorSet();
        set.playTogether(new Animator[]{
            makeMarginAnimator(viewHolder, reverse, duration),
            makeTranslationAnimator(viewHolder, reverse, duration)});
        return set;
    }

    final Animator makeMarginAnimator(PromoViews viewholder, boolean reverse, int duration) {
        // 15 dp in pixels, truncated: density 1.5 gives 22.
        final int offset = (int) (density * 15.0F);
        // Raising goes 0 to offset and lowering goes offset to 0. MarginUpdateListener applies
        // half of each value.
        final ValueAnimator marginAnim = reverse ? ValueAnimator.ofInt(new int[]{0, offset}) : ValueAnimator.ofInt(new int[]{offset, 0});

        marginAnim.setDuration(duration);
        marginAnim.setInterpolator(new DecelerateInterpolator());
        marginAnim.addUpdateListener(new MarginUpdateListener(this, viewholder));

        return marginAnim;
    }

    final Animator makeTranslationAnimator(PromoViews viewholder, boolean reverse, int duration) {
        final int offset = (int) (density * 15.0F);

        // The bar is drawn on a hardware layer while it moves. ShowAnimatorListener turns the
        // layer off when the animation ends.
        ViewCompat.setLayerType(viewholder.bar, View.LAYER_TYPE_HARDWARE, null);

        // Raising moves the bar up by offset pixels (negative translationY). Lowering brings it
        // back to 0.
        final ObjectAnimator translateAnimator = reverse ?
            ObjectAnimator.ofFloat(viewholder.bar, "translationY", new float[]{0.0F, -offset}) :
            ObjectAnimator.ofFloat(viewholder.bar, "translationY", new float[]{-offset, 0.0F});

        translateAnimator.setDuration(duration);
        translateAnimator.setInterpolator(new DecelerateInterpolator());
        translateAnimator.addListener(new ShowAnimatorListener(this, viewholder));

        return translateAnimator;
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        // Stored under the key that onCreate reads back on recreation.
        savedInstanceState.putInt("Xplode.RecommendedAppsPagerCurrentPage",
            views.pager.getCurrentItem());
        // Tells onPause not to record a pause time after a state save. onCreate and onStart reset
        // it.
        savingState = true;
    }

    @Override
    public final void onPause() {
        // Pause times are written to the promotion history under promotionKey only when no state
        // save came first.
        if (!savingState) {
            long now = System.currentTimeMillis();
            PromoManager.getPromotionHistory().pauseTimes.put(promotionKey, now);
        }
    }

    @Override
    public final void onStart() {
        // Registering here lets promotionLoaded and badgeUpdated receive events until onStop
        // removes them.
        EventBus.getBus().register(this);
        // Back on screen: the next pause is recorded again.
        savingState = false;

        // Later starts send the ids of all apps to RefreshPromotionTask on the executor. The
        // HashSet collapses ids that appear more than once.
        if (firstRun) {
            firstRun = false;
        } else {
            // get all the app ids
            final Set<String> promotionIds = new HashSet<String>();
            for (RecommendedApp app : promotion.apps) {
                promotionIds.add(app.appId);
            }

            TaskExecutor.getInstance().execute(new RefreshPromotionTask(promotionController, promotionIds));
        }
    }

    @Override
    public final void onStop() {
        // unregister from the event bus
        Bus bus = EventBus.getBus();
        if (this == null) {
            throw new NullPointerException("Object to unregister must not be null.");
        }
        bus.enforcer.enforce(bus);

        Map producers = bus.handlerFinder.findAllProducers(this);
        for (Object item : producers.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            Class eventType = (Class) entry.getKey();
            EventProducer registered = bus.producersByType.get(eventType);
            EventProducer producer = (EventProducer) entry.getValue();
            // Throws if the bus holds no matching producer for one of this object's annotated
            // methods.
            if (producer == null || !producer.equals(registered)) {
                throw new IllegalArgumentException("Missing event producer for an annotated method. Is "
                        + String.valueOf(getClass()) + " registered?");
            }
            bus.producersByType.remove(eventType).valid = false;
        }

        Map subscribers = bus.handlerFinder.findAllSubscribers(this);
        for (Object item : subscribers.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            Set handlers = bus.getHandlersForEventType((Class) entry.getKey());
            Collection found = (Collection) entry.getValue();
            // Throws unless every handler found for this object is in the bus's set for that event
            // type.
            if (handlers == null || !handlers.containsAll(found)) {
                throw new IllegalArgumentException("Missing event handler for an annotated method. Is "
                        + String.valueOf(getClass()) + " registered?");
            }
            for (Object handlerItem : handlers) {
                EventHandler handler = (EventHandler) handlerItem;
                if (found.contains(handler)) {
                    handler.valid = false;
                }
            }
            handlers.removeAll(found);
        }

        // Tracks the session only once the adapter exists, passing startTime, showPromotion and
        // the pages the adapter saw.
        if (pagerAdapter != null) {
            PromoManager.getPromotionController().trackSession(activity,
                promotion,
                startTime,
                showPromotion,
                pagerAdapter.getViewedPages());
        }
    }

    @Subscribe
    public final void promotionLoaded(PromotionHolder holder) {
        // Id 2 brings a page of apps and id 4 only refreshes the badge. Other ids are ignored.
        switch (holder.id) {
            case 2: {
                final RecommendedAppsPromotion remote = (RecommendedAppsPromotion) holder.promotion;

                // replace the data
                final RecommendedAppsAdapter adapter = pagerAdapter;

                // The adapter switches to the remote promotion. UpdateAdapterRunnable gets that
                // promotion and its app list on the adapter's activity UI thread.
                adapter.promotion = remote;
                adapter.activity.runOnUiThread(new UpdateAdapterRunnable(adapter, remote, remote.apps));

                // append to the local content
                final RecommendedAppsPromotion local = promotion;
                // The remote apps are appended to the local list, and addAll keeps duplicates. The
                // paging fields nextPage and hasMore are replaced.
                local.apps.addAll(remote.apps);
                local.nextPage = remote.nextPage;
                local.hasMore = remote.hasMore;

                // The badge is refreshed after the local model has the new apps.
                activity.runOnUiThread(new ShowPanelRunnable(this));
                break;
            }

            case 4:
                activity.runOnUiThread(new TogglePanelRunnable(this));
                break;

            default:
                break;
        }
    }

    @Subscribe
    public final void badgeUpdated(JsonPayload event) {
        // Parsing and the badge refresh run in ReadMapRunnable on the UI thread.
        activity.runOnUiThread(new ReadMapRunnable(this, event));
    }

    /**
     * Hides the count and background and shifts the arrow by 28 dp. animate=false passes 0 so the
     * values apply at once. badgeVisible is cleared first so the next refresh animates the badge
     * back.
     */
    final void hideBadge(boolean animate) {
        badgeVisible = false;

        // With duration 0, every value below applies at once.
        int duration = animate ? 300 : 0;

        ViewPropertyAnimator.animate(views.promo.countText)
            .setDuration(duration)
            .setInterpolator(new AccelerateDecelerateInterpolator())
            .scaleX(0.0F)
            .scaleY(0.0F);

        ViewPropertyAnimator.animate(views.promo.background)
            .setDuration(duration)
            .setInterpolator(new AccelerateDecelerateInterpolator())
            .scaleX(0.0F)
            .scaleY(0.0F);

        // The arrow waits out the shrink. With animate set, it moves from 300 ms to 600 ms,
        // shifting 28 dp to the left.
        ViewPropertyAnimator.animate(views.promo.arrow)
            .setStartDelay(duration)
            .setDuration(duration)
            .setInterpolator(new OvershootInterpolator())
            .translationX(-TouchUtils.dpToPx(28, density));
    }

    @Override
    public final boolean close() {
        // A tap while a sequence runs is ignored whole: no close event, reload or history.
        if (animationStarted) {
            return false;
        }

        // Runs PromotionLoadRunnable on the executor, then posts a NameValue event with the
        // promotion id.
        TaskExecutor.getInstance().execute(new PromotionLoadRunnable(this));
        EventBus.getBus().post(new NameValue(promotion.getId()));
        // Raises the bar in z-order, so the panel or pager slides out beneath it.
        views.promo.bar.bringToFront();

        if (showPromotion) {
            // Records the promotion in history. If the store has a cached copy, the live promotion
            // is merged into it and saved. With no cached copy, nothing is saved.
            PromoManager.getPromotionHistory().record(activity, promotionKey, promotion, false);

            final Context appContext = activity.getApplicationContext();
            final RecommendedAppsPromotion cached =
                (RecommendedAppsPromotion) PromotionStore.getInstance().load(appContext, promotion.getId());

            if (cached != null) {
                cached.merge(promotion);
                PromotionStore.getInstance().save(activity, cached);
            }
        }

        if (!animationStarted) {
            animationStarted = true;

            final boolean hasOffsetAndPromotion = withOffset && showPromotion;
            // The scrim ends scaled to the visible area. Example: root 1000, content 100, scrim
            // 1000 gives 0.9. Without offset and promotion both set, 1000/1000 gives 1.0.
            int offset = hasOffsetAndPromotion ? views.promo.content.getHeight() : 0;

            // calculate scale
            final float scale = (float) (views.root.getHeight() - offset) / views.scrim.getHeight();

            // Pivot at the bottom keeps the scrim's bottom edge fixed for the offset layout.
            // Otherwise the top edge stays put.
            ViewHelper.setPivotY(views.scrim, withOffset ? views.scrim.getHeight() : 0.0F);

            // animate scrim out
            ViewPropertyAnimator.animate(views.scrim)
                .setDuration(300L)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .scaleY(scale)
                .alpha(0.0F);

            if (withOffset) {
                // Example: panel 800 and bar 100 give -700, which moves the pager up by the panel
                // height less the bar.
                int offsetY = -(views.panel.getHeight()) + views.promo.bar.getHeight();

                // slide the pager out
                ViewPropertyAnimator.animate(views.pager)
                    .setDuration(300L)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .setListener(new PanelHideAnimatorListener(this))
                    .translationY(offsetY);

                // slide the pager background out
                ViewPropertyAnimator.animate(views.pagerBackground)
                    .setDuration(300L)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .translationY(offsetY);
            } else {
                // Example: panel 800 less bar 100 slides the panel down 700. PreDrawListener's
                // entry starts from this same position.
                int height = views.panel.getHeight();

                if (showPromotion) {
                    height -= views.promo.bar.getHeight();
                }

                // slide the panel out
                ViewPropertyAnimator.animate(views.panel)
                    .setDuration(300L)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .setListener(new ListHideAnimatorListener(this))
                    .translationY(height);
            }

            if (showPromotion) {
                // The bar is lowered again: translation goes from -15 dp to 0 and the margin from
                // offset to 0.
                createSlideAnimation(views.promo, false, 300).start();
            }
        }

        // Both paths return false.
        return false;
    }
}
