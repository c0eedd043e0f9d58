package com.quaderia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelribex.EngineTest;
import com.pelribex.F84XplodeManager;
import com.quaderia.sdk.internal.ui.PromotionActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class XplodeTest extends EngineTest {

    @Test
    public void initAndPresent() throws Exception {
        long t0 = System.currentTimeMillis();
        promotion("menu", "{\"type\":\"interstitial\",\"closeDelay\":0,\"content\":{\"title\":\"Game\",\"iconUrl\":\"" + image("icon", 0xff0000)
                + "\",\"imageUrls\":[\"" + image("a", 0x00ff00) + "\",\"" + image("b", 0x0000ff) + "\"],\"buttonText\":\"Play\",\"clickUrl\":\"http://example.invalid\"}}");
        initXplode("s3cret");
        assertTrue(logged("onSDKInitialized(true)"));
        F84XplodeManager.PresentPromotion("menu");
        ActivityController<PromotionActivity> screen = openPromotion();
        passTime(1000);
        screen.get().onBackPressed();
        passTime(1000);
        assertTrue(screen.get().isFinishing());
        assertEquals("[NativePromotionClosed(menu)]", calls.toString());
        System.out.println("took " + (System.currentTimeMillis() - t0) + " " + server.events());
    }
}
