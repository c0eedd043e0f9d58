/*
 * When close()'s pager slide ends, hides the root view and posts PanelHideRunnable to the main
 * looper. The root stays in the layout, and the runnable runs 100 ms later.
 */
package com.quaderia.sdk.internal.recommendedapps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class PanelHideAnimatorListener extends AnimatorListenerAdapter {
    final RecommendedAppsPresenter owner;

    PanelHideAnimatorListener(RecommendedAppsPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        owner.views.root.setVisibility(View.INVISIBLE);

        new Handler(Looper.getMainLooper()).postDelayed(new PanelHideRunnable(this), 100L);
    }
}
