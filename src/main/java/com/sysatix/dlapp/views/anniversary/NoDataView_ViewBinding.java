/*
 * Assigns NoDataView's image and text fields from its inflated content and nulls them on unbind,
 * which may be called only once.
 */
package com.sysatix.dlapp.views.anniversary;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public class NoDataView_ViewBinding implements Unbinder {
  private NoDataView target;

  public NoDataView_ViewBinding(NoDataView target, View source) {
    this.target = target;

    // Both views are required; a missing id or a view of the wrong type throws while the
    // NoDataView constructor binds.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.anniversary_no_data_image_view, "field 'mImageView'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.anniversary_no_data_text_view, "field 'mTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    NoDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTextView = null;
  }
}
