/*
 * Binds a GroupHistoryFragment's toolbar, history RecyclerView, ClapView and toolbar title into
 * its fields, with no click handlers, and nulls them on unbind.
 */
package com.sysatix.dlapp.fragments.groups;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;
import com.sysatix.dlapp.views.widgets.ClapView;

public final class GroupHistoryFragment_ViewBinding implements Unbinder {
  private GroupHistoryFragment target;

  public GroupHistoryFragment_ViewBinding(final GroupHistoryFragment target,
      View source) {
    this.target = target;

    // The constructor stops with an exception at the first missing or mistyped view, leaving any
    // later fields unassigned.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.groupHistoriesView = Utils.findRequiredViewAsType(source, R.id.group_histories, "field 'groupHistoriesView'", RecyclerView.class);
    target.clapView = Utils.findRequiredViewAsType(source, R.id.clap_view, "field 'clapView'", ClapView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
  }

  @Override
  public void unbind() {
    // Throws IllegalStateException on a second call, so unbind pairs one-to-one with construction.
    GroupHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.groupHistoriesView = null;
    target.clapView = null;
    target.toolbarTitle = null;
  }
}
