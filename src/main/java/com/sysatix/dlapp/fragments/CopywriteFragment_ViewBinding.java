/*
 * Binds a CopywriteFragment's toolbar, toolbar title and WebView from the inflated layout into the
 * fragment's fields, attaches no listeners, and nulls those fields again in unbind, which may run
 * only once.
 */
package com.sysatix.dlapp.fragments;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class CopywriteFragment_ViewBinding implements Unbinder {
  private CopywriteFragment target;

  public CopywriteFragment_ViewBinding(CopywriteFragment target, View source) {
    this.target = target;

    // All three lookups are required, so a missing id or a view of the wrong type throws
    // IllegalStateException during construction.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    CopywriteFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.webView = null;
  }
}
