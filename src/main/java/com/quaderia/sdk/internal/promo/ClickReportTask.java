/*
 * Captures a controller, promotion and start time so a click report can be handed to an executor
 * and sent later; run only forwards them to reportClick, which queues the event request.
 */
package com.quaderia.sdk.internal.promo;

import com.quaderia.sdk.internal.promo.model.Promotion;

/**
 * Reports a click on a promotion's screen.
 */
public final class ClickReportTask implements Runnable {

    final PromotionController controller;
    final Promotion promotion;
    final long startTime;

    public ClickReportTask(PromotionController controller, Promotion promotion, long startTime) {
        this.controller = controller;
        this.promotion = promotion;
        this.startTime = startTime;
    }

    @Override
    public final void run() {
        controller.reportClick(promotion, startTime);
    }
}
