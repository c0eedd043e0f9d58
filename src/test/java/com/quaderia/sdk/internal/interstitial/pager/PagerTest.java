/*
 * Presents an "app_pages" promotion of three pages and checks the pager it builds, the icon
 * loading into the first app's image, the apps reported as viewed when the screen stops, and that
 * back closes the screen and calls the close callbacks once.
 */
package com.quaderia.sdk.internal.interstitial.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelribex.EngineTest;
import com.pelribex.F84XplodeManager;
import com.quaderia.sdk.internal.ui.PromotionActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class PagerTest extends EngineTest {

    @Test
    public void pagesShowTheirAppsAndTheViewedOnesAreReportedAndBackCloses() throws Exception {
        final String icon = image("icon", 0x1976D2);
        promotion("more", "{\"type\":\"app_pages\",\"pages\":[[{\"id\":\"a1\",\"name\":\"Bear Run\",\"iconUrl\":\"" + icon
                + "\"},{\"id\":\"a2\",\"name\":\"Bear Jump\"}],[{\"id\":\"a3\",\"name\":\"Bear Fly\"}],[{\"id\":\"a4\",\"name\":\"Bear Swim\"}]]}");
        initXplode("s3cret");
        F84XplodeManager.PresentPromotion("more");
        final ActivityController<PromotionActivity> screen = openPromotion();
        final PagerPresenter presenter = (PagerPresenter) get(screen.get(), "presenter");
        assertEquals(3, presenter.pager.getAdapter().getCount());
        // Page 0 holds one row per app, so child 1 is the second app's row and its child 1 the
        // name text.
        final ViewGroup row = (ViewGroup) ((ViewGroup) presenter.adapter.pages.get(0)).getChildAt(1);
        assertEquals("Bear Jump", ((TextView) row.getChildAt(1)).getText().toString());
        // The first row's first child holds the icon; only a1 has an iconUrl, and its drawable
        // turns into a BitmapDrawable once the image has loaded.
        final ImageView firstIcon = (ImageView) ((ViewGroup) ((ViewGroup) presenter.adapter.pages.get(0)).getChildAt(0)).getChildAt(0);
        waitFor(() -> firstIcon.getDrawable() instanceof BitmapDrawable);
        final Bitmap loaded = ((BitmapDrawable) firstIcon.getDrawable()).getBitmap();
        assertNotNull(loaded);

        // Jumping straight from page 0 to page 2 skips page 1, so a3 is not counted as viewed.
        presenter.pager.setCurrentItem(2);
        assertEquals(2, presenter.currentPage);
        assertEquals("[a1, a2, a4]", presenter.viewedApplications.toString());
        // Stopping the screen sends a session event with the promotion id and the viewed app ids.
        screen.pause().stop();
        waitFor(() -> server.events().toString().contains("session"));
        assertTrue(server.events().toString().contains("\"promotionId\":\"more\""));
        assertTrue(server.events().toString().contains("\"viewed\":[\"a1\",\"a2\",\"a4\"]"));

        // Back on screen, a back press finishes the activity, logs onPromotionClosed and records
        // one native close call.
        screen.restart().resume();
        screen.get().onBackPressed();
        assertTrue(screen.get().isFinishing());
        assertTrue(logged("onPromotionClosed(more)"));
        assertEquals("[NativePromotionClosed(more)]", calls.toString());
    }
}
