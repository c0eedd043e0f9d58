/*
 * Parses the required pages array, a list of lists of app objects, into ApplicationItem rows
 * grouped per page in the server's order; a missing pages array or app id throws JSONException.
 */
package com.quaderia.sdk.internal.promo.model;

import com.quaderia.sdk.internal.interstitial.pager.ApplicationItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of apps, each page a group of apps shown as rows.
 */
public final class AppPagesPromotion extends Promotion {

    public final List<List<ApplicationItem>> pages = new ArrayList<List<ApplicationItem>>();

    AppPagesPromotion(JSONObject json) throws JSONException {
        super(json);
        final JSONArray list = json.getJSONArray("pages");
        // [[{"id":"a"},{"id":"b"}],[{"id":"c"}]] yields two pages, of two items and of one.
        for (int i = 0; i < list.length(); i++) {
            final JSONArray page = list.getJSONArray(i);
            final List<ApplicationItem> items = new ArrayList<ApplicationItem>();
            for (int j = 0; j < page.length(); j++) {
                final JSONObject item = page.getJSONObject(j);
                // A missing name becomes an empty string, a missing icon null.
                items.add(new ApplicationItem(item.getString("id"), item.optString("name"),
                        item.has("iconUrl") ? item.getString("iconUrl") : null));
            }
            pages.add(items);
        }
    }
}
