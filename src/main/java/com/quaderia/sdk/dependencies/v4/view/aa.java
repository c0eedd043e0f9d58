package com.quaderia.sdk.dependencies.v4.view;

import android.view.View;
import android.view.ViewGroup;

import android.support.v4.view.PagerAdapter;

/** Pager adapter; joins support-v4 {@link PagerAdapter}, whose methods call the ones below. */
public abstract class aa extends PagerAdapter {

    /**
     * Creates the page at the position and adds it to the container.
     *
     * @param container the pager
     * @param position the page position
     * @return the object that stands for the page
     */
    public abstract Object a(ViewGroup container, int position);

    /**
     * Removes the page that the object stands for from the container.
     *
     * @param container the pager
     * @param object the object returned by {@link #a(ViewGroup, int)}
     */
    public abstract void a(ViewGroup container, Object object);

    /**
     * Returns the number of pages.
     *
     * @return the count
     */
    public abstract int a();

    /**
     * Tells whether the view is the page that the object stands for.
     *
     * @param view the page view
     * @param object the object returned by {@link #a(ViewGroup, int)}
     * @return true when they match
     */
    public abstract boolean a(View view, Object object);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return a(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        a(container, object);
    }

    @Override
    public int getCount() {
        return a();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return a(view, object);
    }
}
