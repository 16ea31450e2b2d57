/*
 * Binds the group camera screen into a GroupCameraActivity: six single views, a four-view array
 * handled as a group, and click handlers for taking a picture, toggling flash and reversing the
 * camera. The flash and reverse handlers receive the clicked view cast to ImageView, while the
 * picture handler takes no argument. unbind clears the seven activity fields and the three
 * listeners, and throws if called twice.
 */
package com.sysatix.dlapp.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class GroupCameraActivity_ViewBinding implements Unbinder {
  private GroupCameraActivity activity;

  private View takePictureButton;

  private View flashButton;

  private View reverseCameraButton;

  public GroupCameraActivity_ViewBinding(final GroupCameraActivity target, View source) {
    View view;
    this.activity = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraint_layout, "field 'constraintLayout'", ConstraintLayout.class);
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.camera_preview, "field 'cameraView'", PreviewView.class);
    target.blockLayout = Utils.findRequiredViewAsType(source, R.id.block_layout, "field 'blockLayout'", FrameLayout.class);
    // Bound as a plain View with no type check, unlike the fields above it.
    target.cropDispatcherView = Utils.findRequiredView(source, R.id.camera_crop_dispatcher, "field 'cropDispatcherView'");
    view = Utils.findRequiredView(source, R.id.btn_take_picture, "method 'onTakePictureClick'");
    takePictureButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTakePictureClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_flash, "method 'onFlashClick'");
    flashButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam casts the clicked view to ImageView; the names and indices only feed the
        // exception message it throws when the view is not an ImageView.
        target.onFlashClick(Utils.castParam(v, "doClick", 0, "onFlashClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reverse_camera, "method 'onReverCameraClick'");
    reverseCameraButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReverCameraClick(Utils.castParam(v, "doClick", 0, "onReverCameraClick", 0, ImageView.class));
      }
    });
    // The reverse, flash and take-picture buttons are looked up again here so the activity can
    // also treat them as one group, in the order controller bar, reverse, flash, take picture.
    // Because findRequiredView throws rather than returning null, the filter keeps all four.
    target.cameraGroupViews = Utils.arrayFilteringNull(
        Utils.findRequiredView(source, R.id.camera_controller_bar, "field 'cameraGroupViews'"),
        Utils.findRequiredView(source, R.id.btn_reverse_camera, "field 'cameraGroupViews'"), 
        Utils.findRequiredView(source, R.id.btn_flash, "field 'cameraGroupViews'"), 
        Utils.findRequiredView(source, R.id.btn_take_picture, "field 'cameraGroupViews'"));
  }

  @Override
  public void unbind() {
    GroupCameraActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.constraintLayout = null;
    target.cameraView = null;
    target.blockLayout = null;
    target.cropDispatcherView = null;
    target.cameraGroupViews = null;

    // Only the three buttons carry listeners, so only they need detaching; nulling
    // cameraGroupViews above releases the array.
    takePictureButton.setOnClickListener(null);
    takePictureButton = null;
    flashButton.setOnClickListener(null);
    flashButton = null;
    reverseCameraButton.setOnClickListener(null);
    reverseCameraButton = null;
  }
}
