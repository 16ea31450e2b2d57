/*
 * Binds the background, date, message and nice count of a member anniversary row into a
 * MemberAnniversaryViewHolder and sends taps on the nice button to onNiceClick, with the button
 * cast to ImageView. The button reference lives only in this binding, which lets unbind detach its
 * listener after nulling the four holder fields.
 */
package com.sysatix.dlapp.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class MemberAnniversaryViewHolder_ViewBinding implements Unbinder {
  private MemberAnniversaryViewHolder target;

  /**
   * Non-null from construction until unbind; the listener it holds captures target, so it must be
   * cleared to release the holder.
   */
  private View niceButtonView;

  public MemberAnniversaryViewHolder_ViewBinding(final MemberAnniversaryViewHolder target,
      View source) {
    this.target = target;

    target.anniversaryBackground = Utils.findRequiredViewAsType(source, R.id.anniversary_background, "field 'anniversaryBackground'", ImageView.class);
    target.anniversaryDateView = Utils.findRequiredViewAsType(source, R.id.anniversary_date, "field 'anniversaryDateView'", TextView.class);
    target.anniversaryMessage = Utils.findRequiredViewAsType(source, R.id.anniversary_message, "field 'anniversaryMessage'", TextView.class);
    target.niceCountView = Utils.findRequiredViewAsType(source, R.id.nice_count, "field 'niceCountView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_nice, "method 'onNiceClick'");
    niceButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The cast throws an IllegalStateException if btn_nice is not an ImageView in the layout.
        target.onNiceClick(Utils.<ImageView>castParam(v, "doClick", 0, "onNiceClick", 0, ImageView.class));
      }
    });
  }

  @Override
  public void unbind() {
    MemberAnniversaryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.anniversaryBackground = null;
    target.anniversaryDateView = null;
    target.anniversaryMessage = null;
    target.niceCountView = null;

    niceButtonView.setOnClickListener(null);
    niceButtonView = null;
  }
}
