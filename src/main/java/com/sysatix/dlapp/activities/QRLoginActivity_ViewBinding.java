/*
 * Stores QRLoginActivity's toolbar, title, camera preview surface and block layout, found under a
 * layout root, in the activity's fields. No listeners are attached, so unbind only nulls those
 * fields.
 */
package com.sysatix.dlapp.activities;

import android.view.SurfaceView;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class QRLoginActivity_ViewBinding implements Unbinder {
  private QRLoginActivity target;

  public QRLoginActivity_ViewBinding(QRLoginActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
    // Construction throws if camera_preview is missing or is not a SurfaceView.
    target.preview = Utils.findRequiredViewAsType(source, R.id.camera_preview, "field 'preview'", SurfaceView.class);
    // block_layout must be a ConstraintLayout in this screen's layout, whereas the other bindings
    // here cast the same id to FrameLayout.
    target.blockLayout = Utils.findRequiredViewAsType(source, R.id.block_layout, "field 'blockLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    QRLoginActivity target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.preview = null;
    target.blockLayout = null;
  }
}
