package com.quaderia.sdk.internal.ui;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaderia.sdk.internal.interstitial.pager.PagerPresenter;
import com.quaderia.sdk.internal.interstitial.view.ActionButtonFactory;
import com.quaderia.sdk.internal.interstitial.view.InterstitialController;
import com.quaderia.sdk.internal.interstitial.view.InterstitialViews;
import com.quaderia.sdk.internal.promo.model.AppPagesPromotion;
import com.quaderia.sdk.internal.promo.model.InterstitialPromotion;
import com.quaderia.sdk.internal.promo.model.Promotion;
import com.quaderia.sdk.internal.promo.model.RecommendedAppsPromotion;
import com.quaderia.sdk.internal.recommendedapps.RecommendedAppsPresenter;
import com.quaderia.sdk.internal.recommendedapps.RecommendedAppsViews;
import com.quaderia.sdk.internal.utils.TouchUtils;
import com.quaderia.sdk.internal.views.CirclePageIndicator;
import com.quaderia.sdk.internal.views.ToolbarView;
import com.quaderia.sdk.internal.views.XplodeViewPager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen of a promotion: builds the views of its type in code and hosts the presenter that
 * fits it, forwarding its lifecycle and back press.
 */
public final class PromotionActivity extends Activity {

    public static final String EXTRA_PROMOTION = "com.quaderia.sdk.PROMOTION";

    BasePresenter presenter;
    private float density;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        density = getResources().getDisplayMetrics().density;
        final Promotion promotion;
        try {
            promotion = Promotion.fromJson(new JSONObject(getIntent().getStringExtra(EXTRA_PROMOTION)));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        if (promotion instanceof InterstitialPromotion) {
            final InterstitialPromotion interstitial = (InterstitialPromotion) promotion;
            presenter = new InterstitialController(this, buildInterstitial(interstitial), interstitial);
        } else if (promotion instanceof RecommendedAppsPromotion) {
            final RecommendedAppsPromotion apps = (RecommendedAppsPromotion) promotion;
            presenter = new RecommendedAppsPresenter(this, buildRecommendedApps(apps), apps,
                    apps.showPromotion, apps.withOffset, apps.getId());
        } else {
            final XplodeViewPager pager = new XplodeViewPager(this);
            pager.setBackgroundColor(Color.rgb(33, 33, 33));
            setContentView(pager);
            presenter = new PagerPresenter(this, pager, (AppPagesPromotion) promotion);
        }
        presenter.onCreate(savedInstanceState, System.currentTimeMillis());
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (presenter.onBackPressed()) {
            super.onBackPressed();
        }
    }

    private int dp(int value) {
        return TouchUtils.dpToPx(value, density);
    }

    private TextView text(int sp, int color) {
        final TextView view = new TextView(this);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        return view;
    }

    /**
     * A toolbar with the icon, title and countdown over the description, the gallery, and the
     * action button at the bottom.
     */
    private InterstitialViews buildInterstitial(InterstitialPromotion promotion) {
        final InterstitialViews views = new InterstitialViews();
        final FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.rgb(33, 33, 33));
        views.root = root;

        views.container = new RelativeLayout(this);
        views.container.setPadding(dp(16), dp(16), dp(16), dp(16));
        root.addView(views.container, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));

        views.toolbar = new ToolbarView(this);
        views.toolbar.setId(1);
        views.image = new ImageView(this);
        views.toolbar.addView(views.image, new LinearLayout.LayoutParams(dp(60), dp(60)));
        views.title = text(20, Color.WHITE);
        views.title.setText(promotion.getContent().title);
        views.title.setPadding(dp(12), 0, dp(12), 0);
        views.toolbar.addView(views.title, new LinearLayout.LayoutParams(0, WRAP_CONTENT, 1));
        views.countdownView = text(23, Color.WHITE);
        views.countdownView.setText("\u00D7");
        views.countdownView.setGravity(Gravity.CENTER);
        views.toolbar.addView(views.countdownView, new LinearLayout.LayoutParams(dp(40), dp(40)));
        final RelativeLayout.LayoutParams toolbarParams = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        toolbarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        views.container.addView(views.toolbar, toolbarParams);

        views.label = text(15, Color.LTGRAY);
        views.label.setId(2);
        views.label.setText(promotion.getContent().description);
        views.label.setPadding(0, dp(8), 0, dp(8));
        final RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        labelParams.addRule(RelativeLayout.BELOW, 1);
        views.container.addView(views.label, labelParams);

        final ActionButtonFactory factory = new ActionButtonFactory(this);
        factory.promotion = promotion;
        views.actionButton = factory.createButton();
        final RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(MATCH_PARENT, dp(56));
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        views.container.addView(views.actionButton, buttonParams);

        // The strip behind the pager is widened to all pages once the pager's size is known.
        final FrameLayout gallery = new FrameLayout(this);
        views.galleryContainer = new View(this);
        gallery.addView(views.galleryContainer, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        views.pager = new XplodeViewPager(this);
        gallery.addView(views.pager, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        views.indicator = new CirclePageIndicator(this);
        gallery.addView(views.indicator, new FrameLayout.LayoutParams(MATCH_PARENT, dp(20), Gravity.BOTTOM));
        final RelativeLayout.LayoutParams galleryParams = new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        galleryParams.addRule(RelativeLayout.BELOW, 2);
        galleryParams.addRule(RelativeLayout.ABOVE, views.actionButton.getId());
        galleryParams.bottomMargin = dp(16);
        views.container.addView(gallery, galleryParams);

        setContentView(root);
        return views;
    }

    /**
     * A scrim over the game and a panel with the app pager under the badge bar; the panel sits at
     * the top when the pager drops from there, else at the bottom.
     */
    private RecommendedAppsViews buildRecommendedApps(RecommendedAppsPromotion promotion) {
        final RecommendedAppsViews views = new RecommendedAppsViews();
        final int barHeight = promotion.showPromotion ? dp(48) : 0;
        views.root = new FrameLayout(this);

        views.scrim = new View(this);
        views.scrim.setBackgroundColor(Color.BLACK);
        views.root.addView(views.scrim, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));

        views.panel = new FrameLayout(this);
        views.root.addView(views.panel, new FrameLayout.LayoutParams(MATCH_PARENT, dp(320),
                promotion.withOffset ? Gravity.TOP : Gravity.BOTTOM));

        views.pagerBackground = new View(this);
        views.pagerBackground.setBackgroundColor(Color.rgb(250, 250, 250));
        final FrameLayout.LayoutParams backgroundParams = new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        backgroundParams.topMargin = barHeight;
        views.panel.addView(views.pagerBackground, backgroundParams);
        views.pager = new XplodeViewPager(this);
        final FrameLayout.LayoutParams pagerParams = new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        pagerParams.topMargin = barHeight;
        views.panel.addView(views.pager, pagerParams);

        final PromoViews promo = new PromoViews();
        promo.bar = new FrameLayout(this);
        promo.bar.setBackgroundColor(Color.rgb(21, 101, 192));
        promo.bar.setVisibility(promotion.showPromotion ? View.VISIBLE : View.GONE);
        views.panel.addView(promo.bar, new FrameLayout.LayoutParams(MATCH_PARENT, dp(48), Gravity.TOP));
        promo.content = new FrameLayout(this);
        promo.bar.addView(promo.content, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        promo.toggle = text(17, Color.WHITE);
        promo.toggle.setText("Apps");
        promo.toggle.setGravity(Gravity.CENTER);
        promo.content.addView(promo.toggle, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        final GradientDrawable badge = new GradientDrawable();
        badge.setShape(GradientDrawable.OVAL);
        badge.setColor(Color.rgb(211, 47, 47));
        promo.background = new View(this);
        promo.background.setBackground(badge);
        final FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(dp(26), dp(26), Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        badgeParams.rightMargin = dp(40);
        promo.content.addView(promo.background, badgeParams);
        promo.countText = text(13, Color.WHITE);
        promo.countText.setGravity(Gravity.CENTER);
        promo.content.addView(promo.countText, new FrameLayout.LayoutParams(badgeParams));
        promo.arrow = text(17, Color.WHITE);
        promo.arrow.setText(promotion.withOffset ? "\u25B2" : "\u25BC");
        final FrameLayout.LayoutParams arrowParams = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        arrowParams.rightMargin = dp(12);
        promo.content.addView(promo.arrow, arrowParams);
        views.promo = promo;

        setContentView(views.root);
        return views;
    }
}
