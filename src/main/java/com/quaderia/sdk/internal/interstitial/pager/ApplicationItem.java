/*
 * Holds one listed app's id, name and icon address as fixed strings; each promotion page hands
 * PagerPresenter a list of these.
 */
package com.quaderia.sdk.internal.interstitial.pager;

/**
 * An app listed on a page: its id, name and icon address.
 */
public final class ApplicationItem {
    public final String id;
    public final String name;
    public final String iconUrl;

    public ApplicationItem(String id, String name, String iconUrl) {
        this.id = id;
        this.name = name;
        this.iconUrl = iconUrl;
    }
}
