/*
 * Badge provider for a bottom navigation bar that gives every badge the same small icon.
 * newDrawable ignores its type and count and returns a NewBadge, which draws the icon shifted from
 * its assigned bounds and forwards alpha and color filter to it.
 */
package com.sysatix.dlapp.views.customs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.sysatix.dlapp.R;

import it.sephiroth.android.library.bottomnavigation.BadgeProvider;
import it.sephiroth.android.library.bottomnavigation.BottomNavigation;

public class NewBadgeProvider extends BadgeProvider {

    private Context mContext;

    public NewBadgeProvider(BottomNavigation navigation) {
        super(navigation);
        // The navigation's context supplies the resources and theme for each badge icon.
        mContext = navigation.getContext();
    }

    @Override
    protected Drawable newDrawable(int type, int maxNumber) {
        return new NewBadge(mContext);
    }

    private class NewBadge extends Drawable {
        private Drawable icon;

        public NewBadge(Context context) {
            icon = context.getResources().getDrawable(R.drawable.ic_badge_color_12, mContext.getTheme());
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            // Copied so offsetting does not change the drawable's own bounds; the icon is drawn 10
            // units right and 6 up.
            Rect bounds = new Rect(getBounds());
            bounds.offset(10, -6);
            icon.setBounds(bounds);
            icon.draw(canvas);
        }

        @Override
        public int getIntrinsicHeight() {
            return icon.getIntrinsicHeight();
        }

        @Override
        public int getIntrinsicWidth() {
            return icon.getIntrinsicWidth();
        }

        @Override
        public void setAlpha(int i) {
            icon.setAlpha(i);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            icon.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Always reports translucent, regardless of the icon's content.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
