package com.quaderia.sdk.dependencies.v4.view;

/** Page change listener with empty bodies; joins support-v4 ViewPager.SimpleOnPageChangeListener. */
public class bf implements bb {

    @Override
    public void a(int position, float offset, int offsetPixels) {
    }

    @Override
    public void a(int position) {
    }

    @Override
    public void b(int state) {
    }
}
