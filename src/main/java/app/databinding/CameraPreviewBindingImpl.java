/*
 * Binds the camera preview layout, which has no variables and no expressions. Its static table
 * maps nine view ids to slots 1 to 9 of the bindings array, with slot 0 being the root, and the
 * constructor hands those slots to the base fields. The dirty flag only records whether a rebind
 * was requested, and executing bindings just clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public class CameraPreviewBindingImpl extends CameraPreviewBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers index the array that mapBindings returns. The private constructor casts by
        // these same numbers, so a change here must be matched there.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.toolbarTitle, 2);
        sViewsWithIds.put(R.id.camera_preview, 3);
        sViewsWithIds.put(R.id.camera_crop_center, 4);
        sViewsWithIds.put(R.id.camera_crop_top, 5);
        sViewsWithIds.put(R.id.camera_crop_left, 6);
        sViewsWithIds.put(R.id.camera_crop_right, 7);
        sViewsWithIds.put(R.id.camera_crop_bottom, 8);
        sViewsWithIds.put(R.id.block_layout, 9);
    }

    /**
     * Starts with every bit set. The constructor's invalidateAll then sets it to 1, and
     * executeBindings resets it to 0, which is what hasPendingBindings tests.
     */
    private long dirtyFlags = -1L;

    private final ConstraintLayout mboundView0;

    public CameraPreviewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 10 is the slot count: the root at 0 plus the nine ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
            return;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    private CameraPreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order. For example, viewBottom comes from slot 8
        // (camera_crop_bottom) while viewLeft comes from slot 6.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[9], (View) bindings[5], (View) bindings[8],
                (View) bindings[6], (View) bindings[7], (View) bindings[4], (SurfaceView) bindings[3],
                (Toolbar) bindings[1], (NotoSansTextView) bindings[2]);
        mboundView0 = (ConstraintLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
