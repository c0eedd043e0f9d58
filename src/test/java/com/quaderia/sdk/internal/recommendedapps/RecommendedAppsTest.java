/*
 * Checks the recommended-apps screen built by RecommendedAppsPresenter: the pager dropping from
 * the top or the panel rising from the bottom, the unread-count badge, loading further pages,
 * clicks and read marks, closing and restoring after recreation. serve() puts a promotion on the
 * mock server and inits the engine once; show() presents it and keeps the presenter and views in p
 * and v. Presenters and the test are collected in all so every bus listener leaves after the test;
 * framesByTime() must come before show() for the entrance to be watched step by step.
 */
package com.quaderia.sdk.internal.recommendedapps;

import static org.junit.Assert.*;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelribex.EngineTest;
import com.pelribex.F84XplodeManager;
import com.quaderia.sdk.internal.bus.Subscribe;
import com.quaderia.sdk.internal.EventBus;
import com.quaderia.sdk.internal.PromoManager;
import com.quaderia.sdk.internal.bus.JsonPayload;
import com.quaderia.sdk.internal.bus.LocaleValue;
import com.quaderia.sdk.internal.promo.PromotionStore;
import com.quaderia.sdk.internal.promo.model.RecommendedAppsPromotion;
import com.quaderia.sdk.internal.ui.PromotionActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecommendedAppsTest extends EngineTest {
    ActivityController<PromotionActivity> screen;
    RecommendedAppsPresenter p;
    RecommendedAppsViews v;
    /**
     * all holds every presenter created plus, at the end, the test itself; shown records the
     * promotion ids posted once a screen has come in.
     */
    final List<Object> all = new ArrayList<>(), shown = new ArrayList<>();

    @Subscribe
    public void shown(LocaleValue e) {
        shown.add(e.value);
    }

    @After
    public void leaveBus() throws Exception {
        // Adds the test so it leaves the bus together with the presenters.
        all.add(this);
        for (Object o : all) unregister(o);
    }

    void serve(String id, boolean offset, boolean bar, int n, int size) throws Exception {
        // All apps share one icon; app i gets id "ai", name "Appi" and a market link for "ai".
        String apps = "", icon = image("i", 0xff0000);
        for (int i = 1; i <= n; i++) {
            apps += (i > 1 ? "," : "") + "{\"appId\":\"a" + i + "\",\"name\":\"App" + i + "\",\"iconUrl\":\"" + icon
                    + "\",\"clickUrl\":\"market://details?id=a" + i + "\"}";
        }
        // The badge text color has an alpha part and the background color has none, and both come
        // out opaque in the asserts.
        promotion(id, "{\"type\":\"recommended_apps\",\"showPromotion\":" + bar + ",\"withOffset\":" + offset
                + ",\"pageSize\":" + size + ",\"badgeTextColor\":\"FF00FF00\",\"badgeBackgroundColor\":\"1565C0\",\"apps\":[" + apps + "]}");
        // all is empty only before the first created(), so init and bus registration happen once
        // per test even when several promotions are served.
        if (all.isEmpty()) {
            initXplode("s3cret");
            EventBus.getBus().register(this);
        }
    }

    void show(String id) throws Exception {
        F84XplodeManager.PresentPromotion(id);
        screen = openPromotion();
        created();
    }

    void created() throws Exception {
        all.add(p = (RecommendedAppsPresenter) get(screen.get(), "presenter"));
        v = p.views;
        // The 40 ms lets the first layout and frames run so views have their sizes.
        passTime(40);
    }

    /** Animations then run only as main-thread time passes (no waitFor while a frame is due). */
    void framesByTime() {
        ShadowChoreographer.setPaused(true);
    }

    void open(String id, boolean offset, boolean bar, int n, int size) throws Exception {
        serve(id, offset, bar, n, size);
        show(id);
    }

    void settle() {
        // Thirty 20 ms steps, 600 ms in all, let the entrance or badge animation finish.
        for (int i = 0; i < 30; i++) passTime(20);
    }

    String count() {
        return v.promo.countText.getText().toString();
    }

    View page(String name) {
        // There is no bound: the name must be on a page the pager has laid out.
        for (int i = 0; ; i++) {
            ViewGroup page = (ViewGroup) v.pager.getChildAt(i);
            if (((TextView) page.getChildAt(1)).getText().toString().equals(name)) return page;
        }
    }

    void readMap(String app) throws Exception {
        // Marks one app read the way an update from outside would, through the bus.
        EventBus.getBus().post(new JsonPayload(new JSONObject("{\"readMap\":{\"" + app + "\":true}}")));
    }

    void closes() {
        // Waits up to 99 steps of 10 ms for the root to hide; the activity finishes only about 100
        // ms after that.
        for (int i = 0; i < 99 && v.root.getVisibility() == View.VISIBLE; i++) passTime(10);
        assertEquals(View.INVISIBLE, v.root.getVisibility());
        assertFalse(screen.get().isFinishing());
        passTime(100);
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void pagerDropsFromTopWithBadgeAndIgnoresTapsUntilShown() throws Exception {
        serve("t", true, true, 2, 2);
        framesByTime();
        show("t");
        // With an offset the pager starts above the screen by its own height plus the bar's, the
        // background with it, and the scrim clear.
        assertEquals(-(v.pager.getHeight() + v.promo.bar.getHeight()), v.pager.getTranslationY(), 0);
        assertEquals(v.pager.getTranslationY(), v.pagerBackground.getTranslationY(), 0);
        assertEquals(0, v.scrim.getAlpha(), 0);
        // The first app counts as seen, so two unread apps show "1".
        assertEquals("1", count());
        assertEquals(0xFF00FF00, v.promo.countText.getCurrentTextColor());
        assertEquals(0xFF1565C0, ((ColorDrawable) v.promo.background.getBackground()).getColor());
        // A tap on the toggle during the entrance is ignored, so no close call and no shown event
        // follow.
        v.promo.toggle.performClick();
        assertTrue(calls.isEmpty());
        assertTrue(shown.isEmpty());

        settle();
        assertEquals(0, v.pager.getTranslationY(), 0);
        assertEquals(0, v.pagerBackground.getTranslationY(), 0);
        assertEquals(0.6, v.scrim.getAlpha(), 1e-4);
        // At rest the bar sits 15 px up and the content 7 px down; the shown event arrives only
        // now and the badge setting is kept.
        assertEquals(-15, v.promo.bar.getTranslationY(), 0);
        assertEquals(7, ((FrameLayout.LayoutParams) v.promo.content.getLayoutParams()).topMargin);
        assertEquals("[t]", shown.toString());
        assertTrue(calls.isEmpty());
        assertTrue(PromoManager.getPromotionHistory().getState("t").showBadge);
    }

    @Test
    public void panelRisesFromBottomAndBadgeFollowsHistoryAndCount() throws Exception {
        PromoManager.getPromotionHistory().getState("b").showBadge = false;
        PromoManager.getPromotionHistory().getState("h").showBadge = false;
        serve("b", false, false, 2, 2);
        framesByTime();
        show("b");
        // Without an offset or bar the panel starts a full height below and rises to 0.
        assertEquals(v.panel.getHeight(), v.panel.getTranslationY(), 0);
        assertEquals("1", count());
        settle();
        assertEquals(0, v.panel.getTranslationY(), 0);
        assertEquals(0.6, v.scrim.getAlpha(), 1e-4);
        assertEquals(0, v.promo.bar.getTranslationY(), 0);

        open("h", false, true, 2, 2);
        // With the bar on, the panel starts lower by less than its height, keeping the bar in
        // view.
        assertEquals(v.panel.getHeight() - v.promo.bar.getHeight(), v.panel.getTranslationY(), 0);
        settle();
        // h's history hides the badge, so the count is empty.
        assertEquals("", count());
        assertFalse(p.badgeVisible);

        open("z", true, true, 1, 2);
        settle();
        // With one app nothing else is unread, so the badge stays hidden and scaled to 0.
        assertFalse(p.badgeVisible);
        assertEquals(0, v.promo.countText.getScaleX(), 0);
        assertEquals(0, v.promo.background.getScaleY(), 0);
    }

    @Test
    public void pagingLoadsNextPagesAndCountsThem() throws Exception {
        open("p", false, true, 5, 2);
        // With five apps and pages of two, page 1 is fetched ahead, giving four apps and three
        // unread besides the first.
        waitFor(() -> "3".equals(count()));
        assertEquals(4, p.pagerAdapter.getCount());
        assertTrue(server.requests().contains("GET /promotions/p?page=1"));
        assertFalse(server.requests().contains("GET /promotions/p?page=2"));

        v.pager.setCurrentItem(2, false);
        // Reaching index 2 marks that app read and fetches page 2; the list then has all five apps
        // and no more pages.
        waitFor(() -> p.promotion.apps.get(2).read);
        assertEquals(5, p.pagerAdapter.getCount());
        assertTrue(server.requests().contains("GET /promotions/p?page=2"));
        assertEquals(5, p.promotion.apps.size());
        assertFalse(p.promotion.hasMore);
        assertEquals("3", count());

        // The count here follows the page changes: it stays "3" on moving to app 1 and turns "2"
        // on moving to app 0.
        p.promotion.apps.get(1).read = true;
        v.pager.setCurrentItem(1, false);
        assertEquals("3", count());
        v.pager.setCurrentItem(0, false);
        assertEquals("2", count());
        v.pager.setCurrentItem(4, false);
        screen.pause().stop();
        waitFor(() -> server.events().toString().contains("session"));
        // hasMore is false, so no page 3 is requested even at the last app.
        assertFalse(server.requests().contains("GET /promotions/p?page=3"));
    }

    @Test
    public void clickReportsAndBadgeUpdateLowersCount() throws Exception {
        open("c", false, true, 3, 3);
        assertEquals("2", count());
        // The bus update marks a2 read and lowers the count from 2 to 1.
        readMap("a2");
        assertTrue(p.promotion.apps.get(1).read);
        assertEquals("1", count());

        v.pager.setCurrentItem(2, false);
        page("App3").performClick();
        waitFor(() -> !p.badgeVisible);
        // The click sends an event with the app id as promotionId, opens its market link and hides
        // the badge, whose text is scaled to 0 after 50 ms.
        assertTrue(server.events().toString().contains("\"promotionId\":\"a3\""));
        assertEquals("market://details?id=a3",
                org.robolectric.Shadows.shadowOf(screen.get()).getNextStartedActivity().getDataString());
        passTime(50);
        assertEquals(0, v.promo.countText.getScaleX(), 0);
    }

    @Test
    public void laterStartRefreshesReadApps() throws Exception {
        open("r", false, false, 3, 3);
        page("App2").performClick();
        waitFor(() -> server.events().toString().contains("a2"));
        // A click alone sends no refresh request.
        assertFalse(server.requests().contains("POST /refresh"));
        assertEquals("2", count());

        // Starting the screen again posts a refresh, after which a2 is read and the count falls to
        // 1.
        screen.pause().stop().start().resume();
        waitFor(() -> "1".equals(count()));
        assertTrue(server.requests().contains("POST /refresh"));
        assertTrue(p.promotion.apps.get(1).read);
    }

    @Test
    public void closingReportsReloadsRecordsAndFinishes() throws Exception {
        serve("x", true, true, 2, 2);
        F84XplodeManager.CachePromotion("x");
        waitFor(() -> PromotionStore.getInstance().load(activity, "x") != null);
        show("x");
        // Deleting the cached file shows that the close writes the promotion back, with the first
        // app marked read.
        new File(folder.getRoot(), "promotions/x.json").delete();
        int sent = server.requests().size();
        v.promo.toggle.performClick();
        assertTrue(logged("onPromotionClosed(x)"));
        assertEquals("[NativePromotionClosed(x)]", calls.toString());
        assertFalse(PromoManager.getPromotionHistory().getState("x").showBadge);
        assertTrue(((RecommendedAppsPromotion) PromotionStore.getInstance().load(activity, "x")).apps.get(0).read);
        // The close also fetches page 0 again after the requests counted before it.
        waitFor(() -> server.requests().lastIndexOf("GET /promotions/x?page=0") >= sent);
        closes();
        // With the bar on, the pager ends up above by the panel height less the bar.
        assertEquals(v.promo.bar.getHeight() - v.panel.getHeight(), v.pager.getTranslationY(), 0);

        open("y", false, false, 2, 2);
        v.scrim.performClick();
        assertTrue(logged("onPromotionClosed(y)"));
        // Closing from the scrim of a promotion without a bar keeps the badge on, and the panel
        // sinks a full height.
        assertTrue(PromoManager.getPromotionHistory().getState("y").showBadge);
        closes();
        assertEquals(v.panel.getHeight(), v.panel.getTranslationY(), 0);
    }

    @Test
    public void recreationRestoresPageSkipsEntranceAndStopLeavesBus() throws Exception {
        open("s", true, true, 3, 3);
        v.pager.setCurrentItem(2, false);
        Bundle saved = new Bundle();
        // Saving state before the pause means no pause time is recorded for "s".
        screen.saveInstanceState(saved).pause();
        assertFalse(PromoManager.getPromotionHistory().pauseTimes.containsKey("s"));
        screen.stop();
        waitFor(() -> server.events().toString().contains("\"type\":\"session\""));
        // Stopping sends a session event and leaves the bus, so the read mark below is not applied
        // and the count stays "2".
        assertTrue(server.events().toString().contains("\"viewed\":[0]"));
        readMap("a2");
        assertFalse(p.promotion.apps.get(1).read);
        assertEquals("2", count());

        framesByTime();
        // Rebuilt from the saved bundle, the screen returns to page 2, marks that app read and
        // skips the entrance: scrim, pager and bar are already at rest.
        screen = Robolectric.buildActivity(PromotionActivity.class, screen.getIntent()).setup(saved);
        created();
        assertEquals(2, v.pager.getCurrentItem());
        assertTrue(p.promotion.apps.get(2).read);
        assertEquals(0.6, v.scrim.getAlpha(), 1e-6);
        assertEquals(0, v.pager.getTranslationY(), 0);
        assertEquals(-15, v.promo.bar.getTranslationY(), 0);
        screen.pause();
        // A pause with no state saved before it records the pause time.
        assertTrue(PromoManager.getPromotionHistory().pauseTimes.containsKey("s"));
        // Saved after the pause, then back on screen: the next pause is recorded again.
        screen.saveInstanceState(new Bundle()).stop().start().resume();
        // Cleared so the next assert proves this pause records it again.
        PromoManager.getPromotionHistory().pauseTimes.clear();
        screen.pause();
        assertTrue(PromoManager.getPromotionHistory().pauseTimes.containsKey("s"));
    }
}
