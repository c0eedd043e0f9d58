package com.quaderia.sdk.internal.recommendedapps;

import android.view.View;

/**
 * Shared by the toggle and the scrim. Clicks during a running sequence are ignored inside close().
 */
final class ToggleClickListener implements View.OnClickListener {
    final RecommendedAppsPresenter owner;

    ToggleClickListener(RecommendedAppsPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.close();
    }
}
