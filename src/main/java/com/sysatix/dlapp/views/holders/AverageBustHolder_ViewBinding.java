/*
 * Connects an AverageBustHolder to its layout. The constructor looks up four child views of source
 * by resource id and stores them in the holder's fields, and unbind clears those same fields
 * again. The lookups are optional, so a layout that lacks any of these ids leaves that field null
 * instead of failing.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class AverageBustHolder_ViewBinding implements Unbinder {
  private AverageBustHolder target;

  public AverageBustHolder_ViewBinding(AverageBustHolder target, View source) {
    this.target = target;

    target.titleIconView = Utils.findOptionalViewAsType(source, R.id.title_icon, "field 'titleIconView'", ImageView.class);
    target.titleTextView = Utils.findOptionalViewAsType(source, R.id.title_text, "field 'titleTextView'", TextView.class);
    target.resultValueTextView = Utils.findOptionalViewAsType(source, R.id.result_value_text, "field 'resultValueTextView'", TextView.class);
    target.holderAverageBustContainer = Utils.findOptionalViewAsType(source, R.id.holderAverageBustContainer, "field 'holderAverageBustContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AverageBustHolder target = this.target;
    // A second unbind call fails here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleIconView = null;
    target.titleTextView = null;
    target.resultValueTextView = null;
    target.holderAverageBustContainer = null;
  }
}
