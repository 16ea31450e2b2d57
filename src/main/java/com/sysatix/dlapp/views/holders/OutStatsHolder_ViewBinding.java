/*
 * Binds an OutStatsHolder's title icon, title text, result text and graph container by id, all of
 * them required. unbind() nulls them and throws once the binding is already cleared.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public class OutStatsHolder_ViewBinding implements Unbinder {
  private OutStatsHolder target;

  public OutStatsHolder_ViewBinding(OutStatsHolder target, View source) {
    this.target = target;

    target.titleIconView = Utils.findRequiredViewAsType(source, R.id.title_icon, "field 'titleIconView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleTextView'", TextView.class);
    target.resultValueTextView = Utils.findRequiredViewAsType(source, R.id.result_value_text, "field 'resultValueTextView'", TextView.class);
    // setGraphValue and setLongClickListener both dereference this container; if the id is
    // missing, construction throws here instead.
    target.holderOutStatsContainer = Utils.findRequiredViewAsType(source, R.id.holderOutStatsContainer, "field 'holderOutStatsContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    OutStatsHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleIconView = null;
    target.titleTextView = null;
    target.resultValueTextView = null;
    target.holderOutStatsContainer = null;
  }
}
