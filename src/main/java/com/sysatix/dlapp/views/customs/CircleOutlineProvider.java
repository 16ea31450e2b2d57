package com.sysatix.dlapp.views.customs;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Gives a view an oval outline over its whole bounds, a circle for a square view; with
 * clipToOutline the view is drawn round.
 */
public class CircleOutlineProvider extends ViewOutlineProvider {

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setOval(0, 0, view.getWidth(), view.getHeight());
    }
}
