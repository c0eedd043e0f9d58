/*
 * Fetches one page of a promotion from the server and parses it into a Promotion, failing with -1
 * on malformed or unknown JSON; the purpose and the weakly held activity travel with the request
 * so PromotionController can route the result when it comes back on the bus.
 */
package com.quaderia.sdk.internal.network.requests;

import android.app.Activity;
import android.net.Uri;

import com.quaderia.sdk.internal.Client;
import com.quaderia.sdk.internal.network.NetworkRequest;
import com.quaderia.sdk.internal.network.RequestException;
import com.quaderia.sdk.internal.promo.model.Promotion;

import org.json.JSONException;

import java.lang.ref.WeakReference;
import java.util.Set;

/**
 * Loads a page of a promotion by its id; what is done with it depends on its purpose.
 */
public final class PromotionRequest extends NetworkRequest {

    private final Client client;
    public final String promotionId;
    public final int page;
    public final int purpose;
    public final WeakReference<Activity> activity;

    public PromotionRequest(Client client, Set dependencies, Activity activity, String promotionId, int page, int purpose) {
        super(-2, dependencies);
        this.client = client;
        this.activity = new WeakReference<Activity>(activity);
        this.promotionId = promotionId;
        this.page = page;
        this.purpose = purpose;
    }

    /**
     * A promotion of a type the SDK does not show fails like a malformed one, with -1.
     */
    @Override
    public final Object perform() throws RequestException {
        try {
            // The id is URL-encoded, so an id "level end" with page 1 requests
            // /promotions/level%20end?page=1.
            final Promotion promotion = Promotion.fromJson(client.get("/promotions/" + Uri.encode(promotionId) + "?page=" + page));
            if (promotion == null) {
                throw new RequestException(-1);
            }
            return promotion;
        } catch (JSONException e) {
            throw new RequestException(-1);
        }
    }

    /**
     * Meaningful only after perform succeeded; it casts the result perform returned.
     */
    public final Promotion getPromotion() {
        return (Promotion) result;
    }

    /**
     * Fixed at 1 whatever the purpose, between init's 0 and the reports' 2.
     */
    @Override
    public final int getPriority() {
        return 1;
    }
}
