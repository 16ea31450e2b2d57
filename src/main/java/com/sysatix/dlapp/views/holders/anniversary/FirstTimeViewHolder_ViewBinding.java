/*
 * Binds the views of a FirstTimeViewHolder row to that holder's fields and later clears them,
 * using ButterKnife's Unbinder contract. The constructor looks up each view by id inside the
 * source view and stores it on the holder. unbind drops those references and marks this binding as
 * used up.
 */
package com.sysatix.dlapp.views.holders.anniversary;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class FirstTimeViewHolder_ViewBinding implements Unbinder {
  private FirstTimeViewHolder target;

  public FirstTimeViewHolder_ViewBinding(FirstTimeViewHolder target, View source) {
    this.target = target;

    // Uses plain findViewById, so a layout without this id leaves mBorderTop null instead of
    // failing. Code that reads it has to allow for null.
    target.mBorderTop = source.findViewById(R.id.anniversary_first_time_border_top);
    // Fails with an IllegalStateException naming the field if the id is missing or the view is not
    // an ImageView.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.anniversary_first_time_image_view, "field 'mImageView'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.anniversary_first_time_text_view, "field 'mTextView'", TextView.class);
    target.niceCountView = Utils.findRequiredViewAsType(source, R.id.niceCount, "field 'niceCountView'", NotoSansTextView.class);
    target.mCelebrationBackground = Utils.findRequiredViewAsType(source, R.id.celebrationBackground, "field 'mCelebrationBackground'", ImageView.class);
  }

  @Override
  public void unbind() {
    FirstTimeViewHolder target = this.target;
    // After the first unbind, target is null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBorderTop = null;
    target.mImageView = null;
    target.mTextView = null;
    target.niceCountView = null;
    target.mCelebrationBackground = null;
  }
}
