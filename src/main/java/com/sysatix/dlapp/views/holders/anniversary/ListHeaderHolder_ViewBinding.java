/*
 * Binds the single main_text_view of a ListHeaderHolder and releases it on unbind. The lookup is
 * required, so a layout without that id fails when the binding is constructed.
 */
package com.sysatix.dlapp.views.holders.anniversary;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class ListHeaderHolder_ViewBinding implements Unbinder {
  private ListHeaderHolder target;

  public ListHeaderHolder_ViewBinding(ListHeaderHolder target, View source) {
    this.target = target;

    target.mainTextView = Utils.findRequiredViewAsType(source, R.id.main_text_view, "field 'mainTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ListHeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainTextView = null;
  }
}
