package com.quaderia.sdk.internal.views.recommended_apps;

import android.support.v4.view.ViewPager;

/**
 * A page change listener that ignores what it does not override.
 */
public class SimplePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
}
