/*
 * Parses a paged list of recommended apps with per-app read flags, tracks the paging position and
 * badge colours, and counts unread apps for the badge. Later pages are folded in with merge, which
 * adds new apps and carries read flags forward, and toJson writes the current apps and paging over
 * a copy of the server JSON so a stored file keeps what the player has read.
 */
package com.quaderia.sdk.internal.promo.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A panel of recommended apps under a badge bar that counts the apps not yet seen. The server
 * sends the apps a page at a time.
 */
public final class RecommendedAppsPromotion extends Promotion {

    public final List<RecommendedApp> apps = new ArrayList<RecommendedApp>();
    /**
     * Set by update and overwritten by merge from the other copy; 0 and false when the JSON has
     * neither key.
     */
    public int nextPage;
    public boolean hasMore;
    /** Base-16 ARGB colours of the badge; empty leaves the view's own. */
    public String badgeTextColor;
    public String badgeBackgroundColor;
    /** Whether the badge bar is shown. */
    public final boolean showPromotion;
    /** Whether the pager drops from the top instead of the panel rising from the bottom. */
    public final boolean withOffset;

    RecommendedAppsPromotion(JSONObject json) throws JSONException {
        super(json);
        // apps is required; a missing array throws JSONException.
        final JSONArray list = json.getJSONArray("apps");
        for (int i = 0; i < list.length(); i++) {
            apps.add(new RecommendedApp(list.getJSONObject(i)));
        }
        // The badge bar shows unless the JSON says false; withOffset defaults to false.
        showPromotion = json.optBoolean("showPromotion", true);
        withOffset = json.optBoolean("withOffset");
        // Run last so the paging and badge keys are read by the same code later pages go through.
        update(json);
    }

    /**
     * The apps not yet read.
     */
    public final int getBadgeCount() {
        // Five apps of which two are read give 3.
        int count = 0;
        for (RecommendedApp app : apps) {
            if (!app.read) {
                count++;
            }
        }
        return count;
    }

    /**
     * Applies the paging and badge values the JSON holds.
     */
    public final void update(JSONObject json) throws JSONException {
        // Only keys present overwrite, so JSON without badge colours keeps the earlier ones.
        if (json.has("nextPage")) nextPage = json.getInt("nextPage");
        if (json.has("hasMore")) hasMore = json.getBoolean("hasMore");
        if (json.has("badgeTextColor")) badgeTextColor = json.getString("badgeTextColor");
        if (json.has("badgeBackgroundColor")) badgeBackgroundColor = json.getString("badgeBackgroundColor");
    }

    /**
     * Takes in what another copy knows: the apps it read and the apps it added.
     */
    public final void merge(Promotion promotion) {
        // The argument must be a RecommendedAppsPromotion; any other type throws
        // ClassCastException here.
        final RecommendedAppsPromotion other = (RecommendedAppsPromotion) promotion;
        for (RecommendedApp app : other.apps) {
            RecommendedApp mine = null;
            // Linear search by appId, so merging m apps into n costs about n times m comparisons.
            for (RecommendedApp candidate : apps) {
                if (candidate.appId.equals(app.appId)) {
                    mine = candidate;
                    break;
                }
            }
            if (mine == null) {
                apps.add(app);
            } else if (app.read) {
                mine.read = true;
            }
        }
        // Paging comes from the other copy unconditionally; mine A (read), B with other B (read),
        // C and nextPage 2 gives A (read), B (read), C and nextPage 2.
        nextPage = other.nextPage;
        hasMore = other.hasMore;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        final JSONArray list = new JSONArray();
        for (RecommendedApp app : apps) {
            list.put(app.toJson());
        }
        // Built on a copy made through toString, so the JSON kept by Promotion is never changed.
        return new JSONObject(json.toString())
                .put("apps", list)
                .put("nextPage", nextPage)
                .put("hasMore", hasMore);
    }

    /**
     * One recommended app; a page of the panel shows it.
     */
    public static final class RecommendedApp {
        public final String appId;
        public final String name;
        public final String iconUrl;
        public final String clickUrl;
        /**
         * Mutable so a viewer can mark it; toJson writes it out, so the flag survives a save and
         * reload.
         */
        public boolean read;

        RecommendedApp(JSONObject json) throws JSONException {
            // Required, and the key merge matches on.
            appId = json.getString("appId");
            name = json.optString("name");
            iconUrl = json.has("iconUrl") ? json.getString("iconUrl") : null;
            clickUrl = json.optString("clickUrl");
            read = json.optBoolean("read");
        }

        final JSONObject toJson() throws JSONException {
            // org.json's put with a null value removes the key, so a missing icon is left out and
            // reads back as null.
            return new JSONObject()
                    .put("appId", appId)
                    .put("name", name)
                    .put("iconUrl", iconUrl)
                    .put("clickUrl", clickUrl)
                    .put("read", read);
        }
    }
}
