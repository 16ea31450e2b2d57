/*
 * Fills the card setting screen from its view model. The constructor captures every view in the
 * inflated tree and marks the binding dirty. executeBindings later copies the card label, card
 * data and setting value into three text views, then runs the included ui_block binding. One
 * dirty-flag word, guarded by synchronizing on the binding, is shared by invalidateAll,
 * hasPendingBindings and executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.activities.CardSettingActivity;
import com.sysatix.dlapp.views.customs.DinTextView;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public class CardSettingBindingImpl2 extends CardSettingBinding {

    /**
     * There are ten binding slots in all. Slot 0, the root, contains one ui_block include, which
     * lands in slot 4.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(
            0,
            new String[]{"ui_block"},
            new int[]{4},
            new int[]{R.layout.ui_block});
        // Views reached by resource id take slots 5 to 9. Slots 1 to 3 hold the three text views
        // whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.toolbarTitle, 6);
        sViewsWithIds.put(R.id.card_area, 7);
        sViewsWithIds.put(R.id.card_type, 8);
        sViewsWithIds.put(R.id.card_icon, 9);
    }

    // views
    private final ConstraintLayout rootLayout;
    private final UiBlockBinding uiBlockInclude;
    // variables
    private long mDirtyFlags = -1L;

    public CardSettingBindingImpl2(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the tree once and returns an array indexed by slot, which the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private CardSettingBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero tells the base class there are no observed fields to track. The casts must
        // follow CardSettingBinding's parameter order: for example, slot 3 becomes cardLabel and
        // slot 1 becomes cardDataView.
        super(bindingComponent, root, 0
          , (ConstraintLayout) bindings[7]
          , (ImageView) bindings[9]
          , (DinTextView) bindings[8]
          , (NotoSansTextView) bindings[3]
          , (NotoSansTextView) bindings[1]
          , (NotoSansTextView) bindings[2]
          , (Toolbar) bindings[5]
          , (NotoSansTextView) bindings[6]
            );
        this.cardLabel.setTag(null);
        this.cardDataView.setTag(null);
        this.cardSettingValue.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.uiBlockInclude = (UiBlockBinding) bindings[4];
        setContainedBinding(this.uiBlockInclude);
        setRootTag(root);
        // Leaves only bit 0x2 set, so the first pass fills every text view.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are snapshotted and reset under the lock. A change that arrives mid-pass sets
        // its bits again and is picked up by the next pass rather than lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final CardSettingActivity.CardSettingViewModel viewModel = this.viewModel;
        java.lang.String viewModelCardLabel = null;
        java.lang.String viewModelCardData = null;
        java.lang.String viewModelSettingValue = null;
        java.lang.String stringCardSettingValue = null;

        // The 0x3 mask covers bit 0x1 and the 0x2 bit that invalidateAll sets. With a null
        // viewModel all locals stay null, and the three views are given null text.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.cardLabel
                    viewModelCardLabel = viewModel.getCardLabel();
                    // read viewModel.settingValue
                    viewModelSettingValue = viewModel.getSettingValue();
                    // read viewModel.cardData
                    viewModelCardData = viewModel.getCardData();
                }

                // The view shows whatever orDefault returns for the setting value and the Not_set
                // string. That string is looked up again on every pass that reaches here.
                if (viewModel != null) {
                    // read viewModel.orDefault(viewModel.settingValue, cardSettingValue.getResources().getString(R.string.Not_set))
                    stringCardSettingValue = viewModel.orDefault(viewModelSettingValue, this.cardSettingValue.getResources().getString(R.string.Not_set));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.cardLabel, viewModelCardLabel);
            TextViewBindingAdapter.setText(this.cardDataView, viewModelCardData);
            TextViewBindingAdapter.setText(this.cardSettingValue, stringCardSettingValue);
        }
        // Runs the include's pending work in the same pass, after this binding's own views.
        ViewDataBinding.executeBindingsOn(this.uiBlockInclude);
    }

    /**
     * Returns true while this binding's flags are nonzero or while the included ui_block still has
     * work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.uiBlockInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites the flags rather than ORing them. 0x2 is enough because the only dirty
            // check tests 0x3.
            mDirtyFlags = 0x2L;
        }
        this.uiBlockInclude.invalidateAll();
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts no variable id. Returning false tells the caller that nothing was set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, a field change never triggers a rebind.
        return false;
    }
}
