/*
 * Binds an AwardTypeListItemHolder's text view from main_text_view and releases it on unbind. The
 * lookup is required and fails at construction if that id is absent.
 */
package com.sysatix.dlapp.views.holders.data.award;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class AwardTypeListItemHolder_ViewBinding implements Unbinder {
  private AwardTypeListItemHolder target;

  public AwardTypeListItemHolder_ViewBinding(AwardTypeListItemHolder target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.main_text_view, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    AwardTypeListItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
