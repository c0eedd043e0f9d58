/*
 * Copies a click event's id and name and keeps them alongside a weak reference and a Promotion.
 * The object held by ref can therefore be garbage-collected while this holder is still alive.
 */
package com.quaderia.sdk.internal.bus;

import com.quaderia.sdk.internal.network.requests.PromoClickEvent;
import com.quaderia.sdk.internal.promo.model.Promotion;

import java.lang.ref.WeakReference;

public final class PromotionHolder {
    public final int id;
    public final String name;
    public Promotion promotion;
    public WeakReference ref;

    public PromotionHolder(PromoClickEvent origin, WeakReference ref, Promotion promotion) {
        this.id = origin.id;
        this.name = origin.getName();
        this.ref = ref;
        this.promotion = promotion;
    }
}
