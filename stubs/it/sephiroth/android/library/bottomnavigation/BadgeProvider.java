// Stand-in for it.sephiroth.android.library:bottom-navigation's BadgeProvider. Shows a badge
// drawable at the top right of an item's icon and removes it; subclasses give the drawable.
package it.sephiroth.android.library.bottomnavigation;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

public class BadgeProvider {

    private final BottomNavigation navigation;
    private final Map<Integer, Drawable> shown = new HashMap<>();
    private final int badgeSize;

    public BadgeProvider(BottomNavigation navigation) {
        this.navigation = navigation;
        this.badgeSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                navigation.getResources().getDisplayMetrics());
    }

    /** A round red dot; preferredColor is its colour. */
    protected Drawable newDrawable(int preferredColor, int size) {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(preferredColor);
        dot.setSize(size, size);
        return dot;
    }

    public void show(int itemId) {
        ImageView icon = navigation.iconFor(itemId);
        if (icon == null || shown.containsKey(itemId)) {
            return;
        }
        Drawable badge = newDrawable(Color.RED, badgeSize);
        int w = badge.getIntrinsicWidth() > 0 ? badge.getIntrinsicWidth() : badgeSize;
        int h = badge.getIntrinsicHeight() > 0 ? badge.getIntrinsicHeight() : badgeSize;
        int right = icon.getWidth() > 0 ? icon.getWidth() : icon.getMeasuredWidth();
        badge.setBounds(Math.max(0, right - w), 0, Math.max(w, right), h);
        icon.getOverlay().add(badge);
        shown.put(itemId, badge);
    }

    public void remove(int itemId) {
        Drawable badge = shown.remove(itemId);
        ImageView icon = navigation.iconFor(itemId);
        if (badge != null && icon != null) {
            icon.getOverlay().remove(badge);
        }
    }
}
