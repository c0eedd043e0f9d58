/*
 * Checks the interstitial screen built by InterstitialController: its slide in and out, the close
 * countdown, the image gallery with or without its thumbnail strip, the auto-sliding pager and the
 * action button's links. open() serves and presents the "menu" promotion and keeps the activity
 * and its controller; Heard records the bus events posted when the screen has come in and when it
 * closes. Several tests pause the Choreographer so animations move only as passTime advances, and
 * frames() also drives the pager's scroll.
 */
package com.quaderia.sdk.internal.interstitial.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.pelribex.EngineTest;
import com.pelribex.F84XplodeManager;
import com.quaderia.sdk.internal.bus.Subscribe;
import com.quaderia.sdk.internal.EventBus;
import com.quaderia.sdk.internal.bus.LocaleValue;
import com.quaderia.sdk.internal.bus.NameValue;
import com.quaderia.sdk.internal.ui.PromotionActivity;
import com.quaderia.sdk.internal.views.RoundedDrawable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class InterstitialTest extends EngineTest {

    /**
     * Turns LocaleValue posts into "in" entries and NameValue posts into "out" entries; the list
     * allows reading it on the test thread while a post adds to it.
     */
    public static class Heard {
        final List<String> got = new CopyOnWriteArrayList<String>();

        @Subscribe
        public void entered(LocaleValue v) {
            got.add("in " + v.value);
        }

        @Subscribe
        public void closing(NameValue v) {
            got.add("out " + v.value);
        }
    }

    final Heard heard = new Heard();
    PromotionActivity screen;
    InterstitialController c;

    /** Presents "menu" with the given settings, icon (or none) and this many images. */
    private void open(String settings, boolean icon, int images) throws Exception {
        StringBuilder urls = new StringBuilder();
        for (int i = 0; i < images; i++) {
            // Each image URL gets its own color from its index; with two images the list is
            // "p0url","p1url".
            urls.append(i == 0 ? "\"" : ",\"").append(image("p" + i, 0x202020 * i)).append('"');
        }
        promotion("menu", "{\"type\":\"interstitial\"," + settings + ",\"content\":{"
                + (icon ? "\"iconUrl\":\"" + image("icon", 0xff0000) + "\"," : "")
                + "\"imageUrls\":[" + urls + "],\"buttonText\":\"Play\",\"buttonTextColor\":\"#112233\","
                + "\"clickUrl\":\"market://details?id=x\",\"clickFallbackUrl\":\"https://fall.back/x\"}}");
        initXplode("s3cret");
        // Registered before presenting so the event posted once the screen has come in is not
        // missed.
        EventBus.getInstance().register(heard);
        F84XplodeManager.PresentPromotion("menu");
        screen = openPromotion().get();
        c = (InterstitialController) get(screen, "presenter");
    }

    private boolean event(String type) throws Exception {
        for (JSONObject e : server.events()) {
            // Matching on the controller's startTime keeps only events sent by this presentation.
            if (e.getString("type").equals(type) && e.getLong("time") == c.startTime) {
                return true;
            }
        }
        return false;
    }

    /** Lets the time pass frame by frame, the pager scrolling as a display draws it. */
    private void frames(int ms) {
        // Steps 16 ms at a time, so 320 ms is 20 frames; the pager moves only when computeScroll
        // runs, which a display would do on each draw.
        for (int t = 0; t < ms; t += 16) {
            passTime(16);
            c.views.pager.computeScroll();
        }
    }

    @org.junit.After
    public void leave() throws Exception {
        // The bus outlives the test, so the listener must leave it.
        unregister(heard);
    }

    @Test
    public void opening() throws Exception {
        // Paused frames run only as time passes, so the slide can be watched.
        ShadowChoreographer.setPaused(true);
        open("\"closeDelay\":0", true, 2);
        passTime(16);
        // After one frame the screen sits two heights below its place, and nothing is heard before
        // the slide ends.
        assertEquals(2f * c.views.root.getHeight(), c.views.root.getTranslationY(), 0f);
        assertTrue(heard.got.isEmpty());
        frames(320);
        assertEquals(0f, c.views.root.getTranslationY(), 0f);
        // The "in" event comes only once the slide has brought the screen to rest.
        assertEquals("[in menu]", heard.got.toString());
        // With closeDelay 0 the countdown shows the close sign at once.
        assertEquals("\u00D7", c.views.countdownView.getText().toString());
        final RoundedDrawable icon = (RoundedDrawable) c.views.image.getDrawable();
        waitFor(() -> icon.getBitmap() != null);
        waitFor(() -> event("impression"));
    }

    @Test
    public void galleryWithStrip() throws Exception {
        open("\"closeDelay\":0", false, 5);
        // Without an icon the image view is gone.
        assertEquals(View.GONE, c.views.image.getVisibility());
        assertEquals(5, c.views.pager.getAdapter().getCount());
        // The strip appears as the container's background bitmap.
        waitFor(() -> c.views.galleryContainer.getBackground() instanceof BitmapDrawable);
        c.views.pager.setCurrentItem(2, false);
        assertEquals(2, get(c.views.indicator, "current"));
        // Page 2 moves the indicator to 2 and shifts the container left by two pager widths.
        assertEquals(-2f * c.views.pager.getWidth(), c.views.galleryContainer.getTranslationX(), 0f);
    }

    @Test
    public void galleryWithoutStrip() throws Exception {
        open("\"closeDelay\":0", false, 6);
        assertEquals(6, c.views.pager.getAdapter().getCount());
        final ImageView first = (ImageView) c.views.pager.getChildAt(0);
        waitFor(() -> first.getDrawable() instanceof BitmapDrawable);
        c.views.pager.setCurrentItem(1, false);
        // With six images there is no strip, so the container has no background and does not
        // shift; with five it had one.
        assertNull(c.strip);
        assertNull(c.views.galleryContainer.getBackground());
        assertEquals(0f, c.views.galleryContainer.getTranslationX(), 0f);
    }

    @Test
    public void countdownThenClose() throws Exception {
        open("\"closeDelay\":3000", true, 1);
        // A 3000 ms delay shows "3"; until it runs out, back and a tap on the countdown do
        // nothing.
        assertEquals("3", c.views.countdownView.getText().toString());
        heard.got.clear();
        screen.onBackPressed();
        c.views.countdownView.performClick();
        // The countdown reads the real clock: moving its start stands for time passing.
        c.startTime = System.currentTimeMillis() - 2200;
        passTime(500);
        assertEquals("1", c.views.countdownView.getText().toString());
        assertFalse(screen.isFinishing());
        assertTrue(heard.got.isEmpty());
        // Another second back puts the elapsed time past 3000 ms, so the label turns into the
        // close sign and closing is enabled.
        c.startTime -= 1000;
        passTime(500);
        assertEquals("\u00D7", c.views.countdownView.getText().toString());
        assertTrue(c.closeEnabled);
        ShadowChoreographer.setPaused(true);
        c.views.countdownView.performClick();
        // A back press during the slide out adds no second "out" event, as the single entry below
        // shows.
        screen.onBackPressed();
        frames(64);
        float y = c.views.root.getTranslationY();
        // After 64 ms the screen is partway down, still not finishing.
        assertTrue(y > 0 && y < c.views.root.getHeight());
        assertFalse(screen.isFinishing());
        frames(320);
        screen.onBackPressed();
        // Once the slide has ended the screen is a full height down, the activity finishes and the
        // close is reported once on the bus, in the log and to the native side.
        assertEquals(c.views.root.getHeight(), c.views.root.getTranslationY(), 0f);
        assertTrue(screen.isFinishing());
        assertEquals("[out menu]", heard.got.toString());
        assertTrue(logged("onPromotionClosed(menu)"));
        assertEquals("[NativePromotionClosed(menu)]", calls.toString());
    }

    @Test
    public void autoSlide() throws Exception {
        open("\"closeDelay\":0,\"slideInterval\":1000", false, 3);
        String seen = "";
        for (int i = 0; i < 5; i++) {
            frames(1000);
            seen += c.views.pager.getCurrentItem();
        }
        // With three images and a 1000 ms interval the pager goes 1, 2, 1, 0, 1, turning back at
        // each end instead of wrapping.
        assertEquals("12101", seen);
        c.views.pager.setCurrentItem(0);
        // A manual page change holds the auto slide back: 1200 ms later it is still on 0, and it
        // moves on only within the next second.
        frames(1200);
        assertEquals(0, c.views.pager.getCurrentItem());
        frames(1000);
        assertEquals(1, c.views.pager.getCurrentItem());
    }

    @Test
    public void actionButton() throws Exception {
        open("\"closeDelay\":0", false, 1);
        assertEquals("Play", c.views.actionButton.getText().toString());
        // "#112233" is read as an opaque color, hence the 0xff alpha.
        assertEquals(0xff112233, c.views.actionButton.getCurrentTextColor());
        assertTrue(c.views.actionButton.getBackground() instanceof StateListDrawable);
        c.views.actionButton.performClick();
        assertEquals(Uri.parse("market://details?id=x"), shadowOf(screen).getNextStartedActivity().getData());
        waitFor(() -> event("click"));

        final ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://fall.back/x")), browser);
        // With activity checking on, the market link has nothing to open it, so the second click
        // falls back to the https URL that the browser entry resolves.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        c.views.actionButton.performClick();
        assertEquals(Uri.parse("https://fall.back/x"), shadowOf(screen).getNextStartedActivity().getData());
    }
}
