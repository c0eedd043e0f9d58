package com.quaderia.sdk.internal.views;

import android.content.Context;
import android.support.v4.view.ViewPager;

import com.quaderia.sdk.dependencies.v4.view.aa;

/**
 * The SDK's pager; its adapters are the SDK's pager adapters.
 */
public final class XplodeViewPager extends ViewPager {

    public XplodeViewPager(Context context) {
        super(context);
    }

    @Override
    public aa getAdapter() {
        return (aa) super.getAdapter();
    }
}
