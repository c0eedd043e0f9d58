package com.quaderia.sdk.internal.e.recommendedapps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.quaderia.sdk.dependencies.a.a.a;
import com.quaderia.sdk.dependencies.a.a.c;

final class PanelHideAnimatorListener extends c {
    final RecommendedAppsPresenter owner;

    PanelHideAnimatorListener(RecommendedAppsPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void b(a animation) {
        // End of the close sequence for the offset layout. The root hides at once, and
        // PanelHideRunnable runs 100 ms later on the main looper.
        owner.views.root.setVisibility(View.INVISIBLE);

        new Handler(Looper.getMainLooper()).postDelayed(new PanelHideRunnable(this), 100L);
    }
}
