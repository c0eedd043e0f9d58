/*
 * Wraps a set of app ids so a refresh can be handed to an executor; when run it calls
 * PromotionController.refresh, whose reply is posted on the bus as a JsonPayload.
 */
package com.quaderia.sdk.internal.promo;

import java.util.Set;

/**
 * Asks the server what changed about the apps; the answer arrives on the bus.
 */
public final class RefreshPromotionTask implements Runnable {

    final PromotionController controller;
    final Set<String> appIds;

    public RefreshPromotionTask(PromotionController controller, Set<String> appIds) {
        this.controller = controller;
        this.appIds = appIds;
    }

    @Override
    public final void run() {
        controller.refresh(appIds);
    }
}
