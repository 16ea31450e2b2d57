// Stand-in for it.sephiroth.android.library:bottom-navigation's BottomNavigation. A bar of items
// read from the menu resource named by app:bbn_entries; a tap selects an item and tells the
// listener (select, or reselect for the selected one); setSelectedIndex selects without telling it,
// as the library does. app:bbn_badgeProvider names a BadgeProvider subclass to build.
package it.sephiroth.android.library.bottomnavigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lays its items out in one row with 10sp titles and shows unselected items at 60% alpha. It reads
 * only bbn_entries and bbn_badgeProvider, so the library's colour, animation and other attributes
 * have no effect here.
 */
public class BottomNavigation extends FrameLayout {

    public interface OnMenuItemSelectionListener {
        void onMenuItemSelect(int itemId, int position, boolean fromUser);

        void onMenuItemReselect(int itemId, int position, boolean fromUser);
    }

    private final LinearLayout itemsContainer;
    private final List<MenuItem> items = new ArrayList<>();
    private final List<ImageView> icons = new ArrayList<>();
    private int selectedIndex = -1;
    private OnMenuItemSelectionListener listener;
    private BadgeProvider badgeProvider;

    public BottomNavigation(Context context) {
        this(context, null);
    }

    public BottomNavigation(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomNavigation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemsContainer = new LinearLayout(context);
        itemsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(itemsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int entries = 0;
        String providerClass = null;
        int entriesAttr = attrId(context, "bbn_entries");
        int providerAttr = attrId(context, "bbn_badgeProvider");
        // Neither attribute is read unless both are declared as attrs in the app's own package.
        if (attrs != null && entriesAttr != 0 && providerAttr != 0) {
            int[] wanted = {entriesAttr, providerAttr};
            Arrays.sort(wanted);
            TypedArray a = context.obtainStyledAttributes(attrs, wanted, defStyleAttr, 0);
            entries = a.getResourceId(Arrays.binarySearch(wanted, entriesAttr), 0);
            providerClass = a.getString(Arrays.binarySearch(wanted, providerAttr));
            a.recycle();
        }
        badgeProvider = createBadgeProvider(providerClass);
        if (entries != 0) {
            setItems(entries);
        }
    }

    private static int attrId(Context context, String name) {
        return context.getResources().getIdentifier(name, "attr", context.getPackageName());
    }

    private BadgeProvider createBadgeProvider(String className) {
        if (className == null || className.isEmpty()) {
            return new BadgeProvider(this);
        }
        try {
            return (BadgeProvider) Class.forName(className).getConstructor(BottomNavigation.class).newInstance(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("bbn_badgeProvider: can't create " + className, e);
        }
    }

    private void setItems(int menuRes) {
        Menu menu = new PopupMenu(getContext(), this).getMenu();
        new MenuInflater(getContext()).inflate(menuRes, menu);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            final int index = i;
            LinearLayout itemView = new LinearLayout(getContext());
            itemView.setOrientation(LinearLayout.VERTICAL);
            itemView.setGravity(Gravity.CENTER);
            itemView.setPadding(0, padding, 0, padding);
            itemView.setId(item.getItemId());
            itemView.setEnabled(item.isEnabled());
            ImageView icon = new ImageView(getContext());
            icon.setImageDrawable(item.getIcon());
            itemView.addView(icon);
            TextView title = new TextView(getContext());
            title.setText(item.getTitle());
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            itemView.addView(title);
            itemView.setOnClickListener(v -> select(index, true));
            itemsContainer.addView(itemView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            items.add(item);
            icons.add(icon);
        }
        select(0, false);
    }

    private void select(int index, boolean fromUser) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        int itemId = items.get(index).getItemId();
        if (index == selectedIndex) {
            if (listener != null && fromUser) {
                listener.onMenuItemReselect(itemId, index, true);
            }
            return;
        }
        selectedIndex = index;
        for (int i = 0; i < itemsContainer.getChildCount(); i++) {
            View child = itemsContainer.getChildAt(i);
            child.setSelected(i == index);
            child.setAlpha(i == index ? 1f : 0.6f);
        }
        if (listener != null && fromUser) {
            listener.onMenuItemSelect(itemId, index, true);
        }
    }

    /**
     * animate is ignored and the change is applied at once, where the library can animate the
     * switch.
     */
    public void setSelectedIndex(int index, boolean animate) {
        select(index, false);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setMenuItemSelectionListener(OnMenuItemSelectionListener listener) {
        this.listener = listener;
    }

    public BadgeProvider getBadgeProvider() {
        return badgeProvider;
    }

    /** The icon view of the item with this id, or null. */
    ImageView iconFor(int itemId) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getItemId() == itemId) {
                return icons.get(i);
            }
        }
        return null;
    }
}
