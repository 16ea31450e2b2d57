/*
 * Maps a layout resource id to a new binding for the view, and a root tag back to a layout id, for
 * six layouts. getDataBinder checks the view's tag against the name from layoutName before it
 * builds the binding, and getLayoutId reverses the same tags. layoutName, getDataBinder and
 * getLayoutId must list the same layouts, or an id known to one of them is not matched by the
 * others.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysatix.dlapp.R;

/**
 * Maps the app's data-binding layouts to their bindings. A layout's root carries the tag
 * "layout/<name>_0"; androidx.databinding.DataBinderMapperImpl hands every inflation to this
 * mapper.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An id outside the six layouts gives null, so no binding is made and the tag is never
        // checked.
        String name = layoutName(layoutId);
        if (name == null) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // The tag must match exactly; for example, item_column needs "layout/item_column_0", and
        // any other tag throws.
        if (!("layout/" + name + "_0").equals(tag)) {
            throw new IllegalArgumentException("The tag for " + name + " is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.activity_card_setting) {
            return new CardSettingBindingImpl(component, view);
        } else if (layoutId == R.layout.fragment_account_setting) {
            return new FragmentAccountSettingBindingImpl(component, view);
        } else if (layoutId == R.layout.item_column) {
            return new ItemColumnBindingImpl(component, view);
        } else if (layoutId == R.layout.item_column_button) {
            return new ItemColumnButtonBinding(component, view);
        } else if (layoutId == R.layout.ui_block) {
            return new UiBlockBinding(component, view);
        } else {
            // Only horizon_line can reach this branch, because layoutName has already returned
            // null for every unlisted id.
            return new HorizonLineBinding(component, view);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // None of the layouts has a merge root.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null or unknown tag maps to layout id 0.
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_card_setting_0":
                return R.layout.activity_card_setting;
            case "layout/fragment_account_setting_0":
                return R.layout.fragment_account_setting;
            case "layout/item_column_0":
                return R.layout.item_column;
            case "layout/item_column_button_0":
                return R.layout.item_column_button;
            case "layout/ui_block_0":
                return R.layout.ui_block;
            case "layout/horizon_line_0":
                return R.layout.horizon_line;
            default:
                return 0;
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only binding id 0 has a name here, "_all"; every other id gives null.
        return localId == 0 ? "_all" : null;
    }

    /**
     * These names are the tag stems that getDataBinder checks, and they must match the cases in
     * getLayoutId.
     */
    private static String layoutName(int layoutId) {
        if (layoutId == R.layout.activity_card_setting) {
            return "activity_card_setting";
        } else if (layoutId == R.layout.fragment_account_setting) {
            return "fragment_account_setting";
        } else if (layoutId == R.layout.item_column) {
            return "item_column";
        } else if (layoutId == R.layout.item_column_button) {
            return "item_column_button";
        } else if (layoutId == R.layout.ui_block) {
            return "ui_block";
        } else if (layoutId == R.layout.horizon_line) {
            return "horizon_line";
        }
        return null;
    }
}
