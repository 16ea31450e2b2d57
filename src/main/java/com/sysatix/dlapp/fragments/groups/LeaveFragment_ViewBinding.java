/*
 * Binds LeaveFragment's toolbar and sends debounced taps on the leave button to
 * onClickLeaveButton; unbind nulls the toolbar, detaches the listener and throws if already
 * called.
 */
package com.sysatix.dlapp.fragments.groups;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class LeaveFragment_ViewBinding implements Unbinder {
  private LeaveFragment target;

  /**
   * The leave button has no fragment field, so this is the only handle unbind has for removing its
   * listener.
   */
  private View viewLeaveButton;

  public LeaveFragment_ViewBinding(final LeaveFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.leaveButton, "method 'onClickLeaveButton'");
    viewLeaveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLeaveButton();
      }
    });
  }

  @Override
  public void unbind() {
    LeaveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    viewLeaveButton.setOnClickListener(null);
    viewLeaveButton = null;
  }
}
