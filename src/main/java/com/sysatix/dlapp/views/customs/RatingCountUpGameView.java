/*
 * A plain view that stores the context it was created with and draws nothing beyond what the base
 * View draws.
 */
package com.sysatix.dlapp.views.customs;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public class RatingCountUpGameView extends View {

    private Context mContext = null;

    public RatingCountUpGameView(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
