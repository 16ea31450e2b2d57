package app.databinding;

import android.view.View;

import com.sysatix.dlapp.views.customs.NotoSansTextView;

/**
 * The item_column_button row: the same two texts as ItemColumnBinding, with room for the button
 * that the including layout places over it.
 */
public abstract class ItemColumnButtonBinding extends ItemColumnBinding {

    protected ItemColumnButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
            NotoSansTextView primaryView, NotoSansTextView secondaryView) {
        super(_bindingComponent, _root, _localFieldCount, primaryView, secondaryView);
    }
}
