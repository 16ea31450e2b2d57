package com.sysatix.dlapp.views.customs;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Gives a view a rectangle outline over its whole bounds with corners rounded by 8 dp.
 */
public class RoundedOutlineProvider extends ViewOutlineProvider {

    private static final float CORNER_RADIUS_DP = 8f;

    @Override
    public void getOutline(View view, Outline outline) {
        float radius = CORNER_RADIUS_DP * view.getResources().getDisplayMetrics().density;
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
