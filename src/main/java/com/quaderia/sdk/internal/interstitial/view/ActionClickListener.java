package com.quaderia.sdk.internal.interstitial.view;

import android.view.View;

import com.quaderia.sdk.internal.PromoManager;
import com.quaderia.sdk.internal.promo.ClickReportTask;
import com.quaderia.sdk.internal.promo.PromotionController;
import com.quaderia.sdk.internal.utils.TouchUtils;
import com.quaderia.sdk.internal.utils.concurrent.TaskExecutor;

/**
 * The click listener for the action button.
 * Reports the click and opens the promotion's link.
 */
final class ActionClickListener implements View.OnClickListener {

    /** The presenter. */
    final InterstitialController controller;

    /** The start time. */
    final long                   timestamp;

    /**
     * Instantiates a new action click listener.
     * 
     * @param presenter the presenter
     * @param timestamp the start time
     */
    ActionClickListener(InterstitialController presenter, long timestamp) {
        this.controller = presenter;
        this.timestamp = timestamp;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View) */
    @Override
    public final void onClick(View v) {

        final PromotionController promotionController = PromoManager
                .getPromotionController();

        // The same start time given to onPromotionShown in onCreate is sent with the click report.
        // The report runs on the task executor. The link opens right away without waiting for the
        // report.
        TaskExecutor.getInstance().execute(
                new ClickReportTask(
                        promotionController, this.controller.promotion, this.timestamp));

        TouchUtils.openLink(this.controller.activity,
                this.controller.promotion.getContent().clickUrl,
                this.controller.promotion.getContent().clickFallbackUrl);
    }
}
