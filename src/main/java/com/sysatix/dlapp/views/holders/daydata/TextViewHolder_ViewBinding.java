/*
 * Binds the one primary TextView of a TextViewHolder when constructed and nulls it in unbind.
 * unbind throws IllegalStateException if called twice.
 */
package com.sysatix.dlapp.views.holders.daydata;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class TextViewHolder_ViewBinding implements Unbinder {
  private TextViewHolder target;

  public TextViewHolder_ViewBinding(TextViewHolder target, View source) {
    this.target = target;

    // Optional lookup: if the id is absent, primaryTextView is left null rather than failing.
    target.primaryTextView = Utils.findOptionalViewAsType(source, R.id.primary_text_view, "field 'primaryTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    TextViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.primaryTextView = null;
  }
}
