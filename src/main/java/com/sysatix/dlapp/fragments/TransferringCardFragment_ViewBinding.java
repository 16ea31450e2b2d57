/*
 * Binds TransferringCardFragment's toolbar and NotoSansTextView title when constructed, failing if
 * either is missing; unbind nulls both.
 */
package com.sysatix.dlapp.fragments;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class TransferringCardFragment_ViewBinding implements Unbinder {
  private TransferringCardFragment target;

  public TransferringCardFragment_ViewBinding(TransferringCardFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
  }

  @Override
  public void unbind() {
    TransferringCardFragment target = this.target;
    // The target is nulled before the fields, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
  }
}
