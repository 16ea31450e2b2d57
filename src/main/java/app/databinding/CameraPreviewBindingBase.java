/*
 * Declares the view references of the camera preview screen: the toolbar and its title, the
 * SurfaceView that shows the preview, a root layout, and five views named for the top, bottom,
 * left, right and center of the crop area. It passes the binding component, root and local field
 * count on to ViewDataBinding. The subclass supplies the concrete views from its mapped bindings
 * array.
 */
package app.databinding;

import android.view.SurfaceView;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.sysatix.dlapp.views.customs.NotoSansTextView;

public abstract class CameraPreviewBindingBase extends ViewDataBinding {

    public final ConstraintLayout rootLayout;

    public final View viewTop;

    public final View viewBottom;

    public final View viewLeft;

    public final View viewRight;

    public final View viewCenter;

    public final SurfaceView cameraPreview;

    public final Toolbar toolbar;

    public final NotoSansTextView toolbarTitle;

    protected CameraPreviewBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout rootLayout, View viewTop, View viewBottom, View viewLeft,
            View viewRight, View viewCenter, SurfaceView cameraPreview, Toolbar toolbar,
            NotoSansTextView toolbarTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.viewTop = viewTop;
        this.viewBottom = viewBottom;
        this.viewLeft = viewLeft;
        this.viewRight = viewRight;
        this.viewCenter = viewCenter;
        this.cameraPreview = cameraPreview;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }
}
