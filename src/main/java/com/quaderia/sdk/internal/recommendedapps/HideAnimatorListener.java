package com.quaderia.sdk.internal.recommendedapps;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.quaderia.sdk.internal.EventBus;
import com.quaderia.sdk.internal.bus.LocaleValue;

/**
 * Runs when the entry scrim fade ends. It posts a LocaleValue event for this promotion and lets
 * close() run again.
 */
final class HideAnimatorListener extends AnimatorListenerAdapter {
    final RecommendedAppsPresenter owner;

    HideAnimatorListener(RecommendedAppsPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        EventBus.getBus().post(new LocaleValue(owner.promotion.getId()));

        owner.animationStarted = false;
    }
}
