package com.quaderia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelribex.EngineTest;
import com.pelribex.F84XplodeManager;

import org.junit.Test;

public class XplodeTest extends EngineTest {

    @Test
    public void initAndPresent() throws Exception {
        promotion("menu", "{\"type\":\"interstitial\",\"closeDelay\":0,\"content\":{\"title\":\"Game\",\"imageUrls\":[],\"buttonText\":\"Play\",\"clickUrl\":\"http://example.invalid\"}}");
        initXplode("s3cret");
        assertTrue(logged("onSDKInitialized(true)"));
        F84XplodeManager.PresentPromotion("menu");
        openPromotion();
        assertEquals("[]", calls.toString());
    }
}
