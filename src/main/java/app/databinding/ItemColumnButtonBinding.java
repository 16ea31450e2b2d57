package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The item_column_button row: the same two texts as ItemColumnBinding, bound as item_column binds
 * them, with room for the button that the including layout places over it.
 */
public class ItemColumnButtonBinding extends ItemColumnBindingImpl {

    public ItemColumnButtonBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
