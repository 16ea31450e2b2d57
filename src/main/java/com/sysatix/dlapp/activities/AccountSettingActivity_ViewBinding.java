/*
 * Binds the activity's block_layout view into blockLayout and routes its debounced clicks to
 * onBlockLayoutClick. unbind() clears the field and detaches the listener, and it throws if called
 * a second time.
 */
package com.sysatix.dlapp.activities;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class AccountSettingActivity_ViewBinding implements Unbinder {
  private AccountSettingActivity target;

  private View blockLayoutView;

  public AccountSettingActivity_ViewBinding(AccountSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.block_layout, "field 'blockLayout' and method 'onBlockLayoutClick'");
    // castView fails construction if block_layout is not a FrameLayout, even though the view
    // itself was found.
    target.blockLayout = Utils.castView(view, R.id.block_layout, "field 'blockLayout'", FrameLayout.class);
    blockLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBlockLayoutClick();
      }
    });
  }

  @Override
  public void unbind() {
    AccountSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blockLayout = null;

    // Removing the listener drops the anonymous class's captured reference to the activity, so the
    // view no longer holds it.
    blockLayoutView.setOnClickListener(null);
    blockLayoutView = null;
  }
}
