/*
 * Connects GameMoreDetailResultFragment to its layout. The constructor finds the toolbar, the
 * title text and the moreGameDetail list in the given root view and stores them in the fragment's
 * fields, and unbind clears those fields again. No listeners are attached, so unbinding only drops
 * view references.
 */
package com.sysatix.dlapp.fragments;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class GameMoreDetailResultFragment_ViewBinding implements Unbinder {
  private GameMoreDetailResultFragment target;

  public GameMoreDetailResultFragment_ViewBinding(GameMoreDetailResultFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
    target.datalist = Utils.findRequiredViewAsType(source, R.id.moreGameDetail, "field 'datalist'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GameMoreDetailResultFragment target = this.target;
    // A second call finds target already null and throws, so each instance may be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.datalist = null;
  }
}
