/*
 * Binds a LabelHolder's two text views by id, clears them in unbind(), and throws if unbind() is
 * called twice.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class LabelHolder_ViewBinding implements Unbinder {
  private LabelHolder target;

  public LabelHolder_ViewBinding(LabelHolder target, View source) {
    this.target = target;

    // These lookups are optional, so a layout without either id leaves that field null rather than
    // throwing. The holder must cope with a null label or sub-label.
    target.labelText = Utils.findOptionalViewAsType(source, R.id.holder_label, "field 'labelText'", NotoSansTextView.class);
    target.subLabelText = Utils.findOptionalViewAsType(source, R.id.holder_sub_label, "field 'subLabelText'", NotoSansTextView.class);
  }

  @Override
  public void unbind() {
    LabelHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelText = null;
    target.subLabelText = null;
  }
}
