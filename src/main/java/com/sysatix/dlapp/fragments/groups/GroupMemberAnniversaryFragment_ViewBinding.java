/*
 * Binds a GroupMemberAnniversaryFragment's toolbar, list, ClapView and toolbar title into its
 * fields and clears them on unbind; no click handlers are attached.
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

public final class GroupMemberAnniversaryFragment_ViewBinding implements Unbinder {
  private GroupMemberAnniversaryFragment target;

  public GroupMemberAnniversaryFragment_ViewBinding(
      final GroupMemberAnniversaryFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The RecyclerView with id group_member_anniversaries is stored in the field
    // groupHistoriesView, so the field name and the id differ here.
    target.groupHistoriesView = Utils.findRequiredViewAsType(source, R.id.group_member_anniversaries, "field 'groupHistoriesView'", RecyclerView.class);
    target.clapView = Utils.findRequiredViewAsType(source, R.id.clap_view, "field 'clapView'", ClapView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
  }

  @Override
  public void unbind() {
    // A second call finds target null and throws, since that field is cleared before the views
    // are.
    GroupMemberAnniversaryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.groupHistoriesView = null;
    target.clapView = null;
    target.toolbarTitle = null;
  }
}
