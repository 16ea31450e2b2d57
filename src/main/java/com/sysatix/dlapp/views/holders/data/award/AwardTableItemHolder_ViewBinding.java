/*
 * Binds an AwardTableItemHolder's text view from main_text_view and clears it on unbind. The
 * lookup is required, so construction fails if the id is absent.
 */
package com.sysatix.dlapp.views.holders.data.award;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class AwardTableItemHolder_ViewBinding implements Unbinder {
  private AwardTableItemHolder target;

  public AwardTableItemHolder_ViewBinding(AwardTableItemHolder target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.main_text_view, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    AwardTableItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
