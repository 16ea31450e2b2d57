/*
 * Binds the group gallery screen's eight views into a GroupGalleryActivity: toolbar and title, the
 * crop layout and crop frame, the zoomable selected image, the gallery list, a no-image text and
 * the block layout. Each view is type-checked on lookup, so replacing one in the layout with
 * another class fails at binding time. unbind nulls all eight and throws if repeated.
 */
package com.sysatix.dlapp.activities;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;
import com.sysatix.dlapp.views.widgets.GroupCropFrameView;
import com.sysatix.dlapp.views.widgets.FitZoomImageView;

public final class GroupGalleryActivity_ViewBinding implements Unbinder {
  private GroupGalleryActivity activity;

  public GroupGalleryActivity_ViewBinding(GroupGalleryActivity target, View source) {
    this.activity = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // This field keeps the snake_case name of its resource id, unlike its neighbours.
    target.camera_crop_layout = Utils.findRequiredViewAsType(source, R.id.camera_crop_layout, "field 'camera_crop_layout'", FrameLayout.class);
    // The crop frame and selected image must be the app's custom GroupCropFrameView and
    // FitZoomImageView classes, not plain framework views.
    target.cropView = Utils.findRequiredViewAsType(source, R.id.camera_crop, "field 'cropView'", GroupCropFrameView.class);
    target.selectedImage = Utils.findRequiredViewAsType(source, R.id.selected_image, "field 'selectedImage'", FitZoomImageView.class);
    target.imageGallery = Utils.findRequiredViewAsType(source, R.id.image_gallery, "field 'imageGallery'", RecyclerView.class);
    target.blockLayout = Utils.findRequiredViewAsType(source, R.id.block_layout, "field 'blockLayout'", FrameLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
    target.noImageText = Utils.findRequiredViewAsType(source, R.id.noImageText, "field 'noImageText'", NotoSansTextView.class);
  }

  @Override
  public void unbind() {
    GroupGalleryActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.toolbar = null;
    target.camera_crop_layout = null;
    target.cropView = null;
    target.selectedImage = null;
    target.imageGallery = null;
    target.blockLayout = null;
    target.toolbarTitle = null;
    target.noImageText = null;
  }
}
