/*
 * Parses an interstitial's content object into a Content holder of texts, image URLs, button
 * colours and click links, plus the timing values; content is required, while every other key has
 * a default.
 */
package com.quaderia.sdk.internal.promo.model;

import android.graphics.Color;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A full-screen promotion of one app: icon, image gallery and an action button.
 */
public final class InterstitialPromotion extends Promotion {

    private final Content content;
    /** Milliseconds before the player may close it. */
    public final int closeDelay;
    /** Milliseconds between automatic gallery slides; 0 or less slides never. */
    public final int slideInterval;
    /** The screen orientation it was laid out in. */
    public int orientation;

    InterstitialPromotion(JSONObject json) throws JSONException {
        super(json);
        final JSONObject c = json.getJSONObject("content");
        content = new Content();
        // Absent URLs stay null, unlike the texts, which fall back to empty strings.
        content.iconUrl = c.has("iconUrl") ? c.getString("iconUrl") : null;
        content.title = c.optString("title");
        content.description = c.optString("description");
        final JSONArray images = c.optJSONArray("imageUrls");
        // A missing imageUrls array leaves the list empty rather than failing.
        for (int i = 0; images != null && i < images.length(); i++) {
            content.imageUrls.add(images.getString(i));
        }
        content.buttonText = c.optString("buttonText");
        // Colours are strings in Color.parseColor form such as #FFFFFF; a string it cannot parse
        // throws IllegalArgumentException, which is not a JSONException.
        content.buttonTextColor = Color.parseColor(c.optString("buttonTextColor", "#FFFFFF"));
        content.buttonColor = Color.parseColor(c.optString("buttonColor", "#2E7D32"));
        content.clickUrl = c.optString("clickUrl");
        content.clickFallbackUrl = c.has("clickFallbackUrl") ? c.getString("clickFallbackUrl") : null;
        // Absent timing keys read as 0: closable at once, no automatic slides.
        closeDelay = json.optInt("closeDelay");
        slideInterval = json.optInt("slideInterval");
    }

    public final Content getContent() {
        return content;
    }

    /**
     * What the screen shows.
     */
    public static final class Content {
        public String iconUrl;
        public String title;
        public String description;
        /**
         * Final and created with the object, so the constructor only appends to it.
         */
        public final List<String> imageUrls = new ArrayList<String>();
        public String buttonText;
        public int buttonTextColor;
        public int buttonColor;
        public String clickUrl;
        public String clickFallbackUrl;
    }
}
