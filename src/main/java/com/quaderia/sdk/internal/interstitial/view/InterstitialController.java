/*
 * Drives the interstitial screen across the presenter lifecycle, sharing its package-visible
 * fields with the listeners and runnables it creates. onCreate wires the countdown view and action
 * button, stores the start time, schedules the entrance animation on a fresh start and reports the
 * promotion as shown; onStart then loads the icon, waits for the pager's layout to build the
 * gallery, and starts the countdown and slide runnables. Because CountdownRunnable reads
 * startTime, onCreate must run before onStart, and onDestroy expects the handlers onStart created.
 * onBackPressed runs the dismissal once closing is enabled.
 */
package com.quaderia.sdk.internal.interstitial.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.nineoldandroids.view.ViewPropertyAnimator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.quaderia.sdk.internal.EventBus;
import com.quaderia.sdk.internal.PromoManager;
import com.quaderia.sdk.internal.bus.NameValue;
import com.quaderia.sdk.internal.ui.BasePresenter;
import com.quaderia.sdk.internal.promo.model.InterstitialPromotion;
import com.quaderia.sdk.internal.utils.TouchUtils;
import com.quaderia.sdk.internal.views.RoundedDrawable;

/** Controls the interstitial screen: icon, image gallery, countdown and
 * dismissal.
 */
public final class InterstitialController extends BasePresenter {

    /** The view. */
    final InterstitialViews       views;

    /** The promotion. */
    final InterstitialPromotion   promotion;

    /** The activity. */
    final Activity                activity;

    /** The pager's scroll state; 0 means idle. */
    int                           scrollState;

    /**
     * Copied from the promotion's close delay in onStart; zero or less means no countdown.
     */
    int                           countdownMillis            = 0;

    /**
     * True by default so a promotion without countdown can be closed at once; onStart clears it
     * when a countdown runs and CountdownRunnable sets it again when time is up.
     */
    boolean                       closeEnabled               = true;

    /**
     * Set by the first accepted dismissal so later back presses or close taps start no second
     * animation or event.
     */
    private boolean               dismissed;

    /** The strip. */
    ThumbnailStrip                strip;

    /** Set to true for forward paging. */
    boolean                       forward                    = true;

    /** The slide handler. */
    Handler                       slideHandler;

    /** The slide delay. */
    int                           slideDelay;

    /** The slide runnable. */
    SlideRunnable                 slideRunnable;

    /** The start time. */
    long                          startTime;

    /** The countdown handler. */
    Handler                       countdownHandler;

    /** The countdown runnable. */
    private CountdownRunnable     countdownRunnable;

    /** The auto scrolling. */
    boolean                       autoScrolling              = true;

    /**
     * Instantiates a new interstitial presenter.
     * 
     * @param activity the activity
     * @param views the views
     * @param promotion the promotion
     */
    public InterstitialController(Activity activity, InterstitialViews views,
            InterstitialPromotion promotion) {
        super();
        this.activity = activity;
        this.views = views;
        this.promotion = promotion;
        this.dismissed = false;
    }

    /* (non-Javadoc)
     * @see com.quaderia.sdk.internal.ui.BasePresenter#onStart() */
    @Override
    public final void onStart() {

        // Creating the interface components
        if (this.promotion.getContent().iconUrl != null) {

            String icon = this.promotion.getContent().iconUrl;
            // The icon is requested as a 60 dp square, converted with the screen density, matching
            // the rounded drawable's size.
            final int size = TouchUtils.dpToPx(60, this.activity.getResources()
                    .getDisplayMetrics().density);
            final RoundedDrawable rounded = new RoundedDrawable(this.activity.getResources(), size);
            // The empty rounded drawable is shown right away; DrawableLoadListener hands it the
            // bitmap once loaded, cached in memory and on disk.
            this.views.image.setImageDrawable(rounded);
            DisplayImageOptions.Builder imageOptions = new DisplayImageOptions.Builder();
            imageOptions.cacheInMemory(true);
            imageOptions.cacheOnDisk(true);
            DisplayImageOptions options = imageOptions.build();
            ImageLoader.getInstance().loadImage(icon, new ImageSize(size, size), options,
                    new DrawableLoadListener(this, rounded));
        } else {
            // GONE, not INVISIBLE, so the missing icon takes no space.
            this.views.image.setVisibility(View.GONE);
        }

        ViewTreeObserver observer = this.views.pager.getViewTreeObserver();

        // The gallery needs the pager's measured size, which exists only after layout;
        // GlobalLayoutListener does that work.
        observer.addOnGlobalLayoutListener(new GlobalLayoutListener(this));

        // Both handlers use the main looper so the runnables may touch views.
        this.countdownHandler = new Handler(this.activity.getMainLooper());
        this.countdownMillis = this.promotion.closeDelay;
        if (this.countdownMillis > 0) {
            closeEnabled = false;
            this.countdownRunnable = new CountdownRunnable(this);
            // Posted without delay so the first number appears at once.
            this.countdownHandler.post(this.countdownRunnable);
        }

        this.slideHandler = new Handler(this.activity.getMainLooper());
        this.slideDelay = this.promotion.slideInterval;
        if (this.slideDelay > 0) {
            this.slideRunnable = new SlideRunnable(this);
            // The first slide comes only after a full interval.
            this.slideHandler.postDelayed(this.slideRunnable, this.slideDelay);
        }
    }

    /* (non-Javadoc)
     * @see com.quaderia.sdk.internal.ui.BasePresenter#onSaveInstanceState(android.os.Bundle) */
    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        // Nothing to do.
    }

    /* (non-Javadoc)
     * @see com.quaderia.sdk.internal.ui.BasePresenter#onCreate(android.os.Bundle, long) */
    @Override
    public final void onCreate(Bundle savedInstanceState, long startTime) {

        // The countdown view doubles as the close control and goes through onBackPressed, which
        // ignores taps while the countdown runs.
        this.views.countdownView
                .setOnClickListener(new DismissClickListener(this));

        // The action button gets the action listener, which reports a click and opens the link.
        // Dismissal goes only through the countdown view or back.
        this.views.actionButton.setOnClickListener(new ActionClickListener(this,
                startTime));

        this.startTime = startTime;

        // Schedule animation only in case it's not a rotated layout
        if (savedInstanceState == null) {
            ViewTreeObserver observer = this.views.root.getViewTreeObserver();
            observer
                    .addOnPreDrawListener(new EntranceAnimationListener(this));
        }

        // Passes the same start time that ActionClickListener sends with its click report.
        PromoManager.getPromotionController().onPromotionShown(
                this.activity,
                this.promotion,
                startTime,
                false,
                null);
    }

    /* (non-Javadoc)
     * @see com.quaderia.sdk.internal.ui.BasePresenter#onDestroy() */
    @Override
    public final void onDestroy() {
        // Dropping every pending callback stops the countdown and slide runnables, which would
        // otherwise keep reposting themselves; PageChangeListener checks slideHandler for null, so
        // nulling it also stops its rescheduling.
        this.countdownHandler.removeCallbacksAndMessages(null);
        this.countdownHandler = null;
        this.slideHandler.removeCallbacksAndMessages(null);
        this.slideHandler = null;
        this.views.indicator.setOnPageChangeListener(null);
    }

    /* (non-Javadoc)
     * @see com.quaderia.sdk.internal.ui.BasePresenter#onPause() */
    @Override
    public final void onPause() {
        // Nothing to do.
    }

    /* (non-Javadoc)
     * @see com.quaderia.sdk.internal.ui.BasePresenter#onBackPressed() */
    @Override
    public final boolean onBackPressed() {
        // When accepted, posts a NameValue with the promotion id, then slides the root down by its
        // own height over 200 ms; DismissAnimatorListener finishes the activity at the end.
        if (this.closeEnabled && !this.dismissed) {
            this.dismissed = true;
            EventBus.getInstance().post(
                    new NameValue(this.promotion.getId()));

            final ViewPropertyAnimator animator = ViewPropertyAnimator
                    .animate(this.views.root);
            animator.setDuration(200L);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setListener(new DismissAnimatorListener(this));
            animator.translationY(this.views.root.getHeight());
        }
        // Returns false whether or not the dismissal started.
        return false;
    }
}
