/*
 * Binds the views of one group history row into a GroupHistoryViewHolder and sends taps on the
 * nice button to its onNiceClick. The constructor looks up five required views from the row's root
 * view and attaches one click listener. unbind nulls those same five fields and detaches the
 * listener, and it may run only once per binding.
 */
package com.sysatix.dlapp.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public class GroupHistoryViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which relies on its null value to reject a second call.
   */
  private GroupHistoryViewHolder target;

  private View niceButtonView;

  public GroupHistoryViewHolder_ViewBinding(final GroupHistoryViewHolder target, View source) {
    this.target = target;

    target.historyBackground = Utils.findRequiredViewAsType(source, R.id.history_background, "field 'historyBackground'", ImageView.class);
    target.historyDateView = Utils.findRequiredViewAsType(source, R.id.history_date, "field 'historyDateView'", TextView.class);
    target.newHistoryBadge = Utils.findRequiredViewAsType(source, R.id.badge_new_history, "field 'newHistoryBadge'", TextView.class);
    target.historyMessage = Utils.findRequiredViewAsType(source, R.id.history_message, "field 'historyMessage'", TextView.class);
    target.niceCountView = Utils.findRequiredViewAsType(source, R.id.nice_count, "field 'niceCountView'", TextView.class);
    View view;
    // Kept in niceButtonView so unbind can remove the listener, which captures target and would
    // otherwise keep the holder reachable from the button.
    view = Utils.findRequiredView(source, R.id.btn_nice, "method 'onNiceClick'");
    niceButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam throws an IllegalStateException naming onNiceClick if btn_nice is not an
        // ImageView in the layout.
        target.onNiceClick(Utils.<ImageView>castParam(v, "doClick", 0, "onNiceClick", 0, ImageView.class));
      }
    });
  }

  @Override
  public void unbind() {
    GroupHistoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.historyBackground = null;
    target.historyDateView = null;
    target.newHistoryBadge = null;
    target.historyMessage = null;
    target.niceCountView = null;

    niceButtonView.setOnClickListener(null);
    niceButtonView = null;
  }
}
