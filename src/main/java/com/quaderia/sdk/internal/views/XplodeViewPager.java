package com.quaderia.sdk.internal.views;

import android.content.Context;
import android.support.v4.view.ViewPager;

/**
 * The SDK's pager.
 */
public final class XplodeViewPager extends ViewPager {

    public XplodeViewPager(Context context) {
        super(context);
    }
}
