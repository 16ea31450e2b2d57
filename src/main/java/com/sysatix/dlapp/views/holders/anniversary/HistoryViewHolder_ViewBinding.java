/*
 * Binds a HistoryViewHolder's icon and message views from the source view, and nulls them on
 * unbind. Both lookups are required, so a missing id or a view of the wrong type throws
 * IllegalStateException during construction.
 */
package com.sysatix.dlapp.views.holders.anniversary;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class HistoryViewHolder_ViewBinding implements Unbinder {
  private HistoryViewHolder target;

  public HistoryViewHolder_ViewBinding(HistoryViewHolder target, View source) {
    this.target = target;

    target.mIconImageView = Utils.findRequiredViewAsType(source, R.id.history_icon_image_view, "field 'mIconImageView'", ImageView.class);
    target.mMessageTextView = Utils.findRequiredViewAsType(source, R.id.history_message_text_view, "field 'mMessageTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryViewHolder target = this.target;
    // Guards against a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIconImageView = null;
    target.mMessageTextView = null;
  }
}
