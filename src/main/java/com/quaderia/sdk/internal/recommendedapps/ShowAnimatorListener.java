/*
 * Ends the promo bar's slide from makeTranslationAnimator by switching the bar back from a
 * hardware layer to no layer. Its only state is the presenter and the views it was built with.
 */
package com.quaderia.sdk.internal.recommendedapps;

import android.support.v4.view.ViewCompat;
import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.quaderia.sdk.internal.ui.PromoViews;

final class ShowAnimatorListener extends AnimatorListenerAdapter {
    final RecommendedAppsPresenter owner;
    final PromoViews holder;

    ShowAnimatorListener(RecommendedAppsPresenter owner, PromoViews holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        ViewCompat.setLayerType(holder.bar, View.LAYER_TYPE_NONE, null);
    }
}
