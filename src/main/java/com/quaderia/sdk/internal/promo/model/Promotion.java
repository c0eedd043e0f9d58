/*
 * Base of the parsed promotion types: it keeps the server's JSON and the id read from it, and
 * fromJson picks the subclass by the type key, returning null for any other type so loaders can
 * reject it. Subclasses parse their own fields in their constructors and may replace toJson to
 * write changed state back.
 */
package com.quaderia.sdk.internal.promo.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A promotion as the server sends it. Its id is the breakpoint name it is asked for by; its type
 * picks the screen that shows it.
 */
public abstract class Promotion {

    public static final String INTERSTITIAL = "interstitial";
    public static final String RECOMMENDED_APPS = "recommended_apps";
    public static final String APP_PAGES = "app_pages";

    protected final JSONObject json;
    protected final String id;

    protected Promotion(JSONObject json) {
        this.json = json;
        // optString, so a missing id does not throw.
        this.id = json.optString("id");
    }

    public final String getId() {
        return id;
    }

    /**
     * The promotion of the JSON's type, or null for a type the SDK does not show.
     */
    public static Promotion fromJson(JSONObject json) throws JSONException {
        final String type = json.optString("type");
        if (INTERSTITIAL.equals(type)) {
            return new InterstitialPromotion(json);
        } else if (RECOMMENDED_APPS.equals(type)) {
            return new RecommendedAppsPromotion(json);
        } else if (APP_PAGES.equals(type)) {
            return new AppPagesPromotion(json);
        }
        return null;
    }

    /**
     * The JSON to store or hand on; subclasses write back what changed.
     */
    public JSONObject toJson() throws JSONException {
        // The same object the promotion was built from, not a copy; a caller changing it changes
        // what is stored.
        return json;
    }
}
