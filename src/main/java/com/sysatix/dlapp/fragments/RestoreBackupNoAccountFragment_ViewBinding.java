/*
 * Binds a RestoreBackupNoAccountFragment to its layout. It stores the toolbar, the title and a
 * FrameLayout in the fragment, and routes taps on the account setting button to
 * onClickAccountSetting. Unbind clears the three fields and detaches that listener, and throws if
 * the binding was already cleared.
 */
package com.sysatix.dlapp.fragments;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class RestoreBackupNoAccountFragment_ViewBinding implements Unbinder {
  private RestoreBackupNoAccountFragment fragment;

  /**
   * The button has no fragment field, so this is the only reference used to remove its listener.
   */
  private View accountSettingButtonView;

  public RestoreBackupNoAccountFragment_ViewBinding(RestoreBackupNoAccountFragment fragment,
      View source) {
    this.fragment = fragment;
    fragment.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    fragment.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
    fragment.blockLayout = Utils.findRequiredViewAsType(source, R.id.block_layout, "field 'blockLayout'", FrameLayout.class);
    View view;
    // Looked up only as a click target and never cast, so any View class is accepted for this id
    // as long as it exists.
    view = Utils.findRequiredView(source, R.id.account_setting_button, "method 'onClickAccountSetting'");
    accountSettingButtonView = view;
    // Debounced; it captures the constructor's fragment parameter and calls it until unbind
    // removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClickAccountSetting();
      }
    });
  }

  @Override
  public void unbind() {
    RestoreBackupNoAccountFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call fails the check above.
    this.fragment = null;
    fragment.toolbar = null;
    fragment.toolbarTitle = null;
    fragment.blockLayout = null;
    accountSettingButtonView.setOnClickListener(null);
    accountSettingButtonView = null;
  }
}
