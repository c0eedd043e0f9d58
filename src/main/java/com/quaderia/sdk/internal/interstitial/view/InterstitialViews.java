package com.quaderia.sdk.internal.interstitial.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaderia.sdk.internal.views.CirclePageIndicator;
import com.quaderia.sdk.internal.views.ToolbarView;
import com.quaderia.sdk.internal.views.XplodeViewPager;

/** Holds direct references to the interstitial's views. */
public final class InterstitialViews {

    /** The root. */
    public ViewGroup         root;

    /** The gallery container. */
    public View                 galleryContainer;

    /** The container. */
    public RelativeLayout       container;

    /** The image. */
    public ImageView            image;

    /** The title. */
    public TextView             title;

    /** The toolbar. */
    public ToolbarView          toolbar;

    /** The pager. */
    public XplodeViewPager      pager;

    /** The indicator. */
    public CirclePageIndicator  indicator;

    /** The action button. */
    public Button               actionButton;

    /** The countdown view. */
    public TextView             countdownView;

    /** The label. */
    public TextView             label;
}
