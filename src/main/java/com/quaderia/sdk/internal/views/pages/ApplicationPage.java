package com.quaderia.sdk.internal.views.pages;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quaderia.sdk.internal.interstitial.pager.ApplicationItem;
import com.quaderia.sdk.internal.utils.TouchUtils;

import java.util.List;

/**
 * A page of apps: a row each, with the app's icon and name.
 */
public final class ApplicationPage extends LinearLayout {

    private final List<ApplicationItem> applications;

    public ApplicationPage(Context context, List<ApplicationItem> applications) {
        super(context);
        this.applications = applications;
        setOrientation(VERTICAL);
        final float density = getResources().getDisplayMetrics().density;
        final int size = TouchUtils.dpToPx(48, density);
        final int gap = TouchUtils.dpToPx(8, density);
        for (ApplicationItem item : applications) {
            final LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(gap, gap, gap, gap);
            final ImageView icon = new ImageView(context);
            row.addView(icon, new LayoutParams(size, size));
            final TextView name = new TextView(context);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            name.setTextColor(Color.WHITE);
            name.setPadding(gap, 0, 0, 0);
            name.setText(item.name);
            row.addView(name);
            addView(row);
            if (item.iconUrl != null) {
                ImageLoader.getInstance().displayImage(item.iconUrl, icon,
                        new DisplayImageOptions.Builder().resetViewBeforeLoading(true).build());
            }
        }
    }

    public final List<ApplicationItem> getApplications() {
        return applications;
    }
}
