/*
 * Binds the image and selection frame of one gallery item into an ImageViewHolder and makes the
 * whole item clickable. The click listener sits on the root view passed in, not on a child, so a
 * tap anywhere in the item reaches onGalleryItemClick.
 */
package com.sysatix.dlapp.views.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class ImageViewHolder_ViewBinding implements Unbinder {
  private ImageViewHolder target;

  private View viewSource;

  public ImageViewHolder_ViewBinding(final ImageViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.selectedFrame = Utils.findRequiredViewAsType(source, R.id.selected_frame, "field 'selectedFrame'", ImageView.class);
    // Kept so unbind can detach the listener; otherwise the root view would keep holding the
    // anonymous listener and, through it, the holder.
    viewSource = source;
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGalleryItemClick();
      }
    });
  }

  @Override
  public void unbind() {
    ImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.selectedFrame = null;

    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
