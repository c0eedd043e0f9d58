package com.quaderia.sdk.dependencies.v4.view;

import android.support.v4.view.ViewPager;

/** Pager page layout params; joins support-v4 ViewPager.LayoutParams. */
public class ay extends ViewPager.LayoutParams {

    /** Creates params; callers set width and height. */
    public ay() {
        super();
    }
}
