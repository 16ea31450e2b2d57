/*
 * Binds a GroupMembersContainerFragment's toolbar, a ConstraintLayout Group, a TabLayout, a
 * ViewPager2 and the toolbar title into its fields, and nulls them on unbind.
 */
package com.sysatix.dlapp.fragments.groups;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;
import com.google.android.material.tabs.TabLayout;

public final class GroupMembersContainerFragment_ViewBinding implements Unbinder {
  private GroupMembersContainerFragment target;

  public GroupMembersContainerFragment_ViewBinding(
      final GroupMembersContainerFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The Group is a ConstraintLayout helper, not a container; setting its visibility shows or
    // hides every view it references together.
    target.adminGroupView = Utils.findRequiredViewAsType(source, R.id.admin_group, "field 'adminGroupView'", Group.class);
    // Each lookup throws, quoting the field description, if the id is absent or the view is of
    // another class.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.tabContainer = Utils.findRequiredViewAsType(source, R.id.tab_container, "field 'tabContainer'", ViewPager2.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
  }

  @Override
  public void unbind() {
    // Nulling this.target before the fields makes any second unbind fail fast.
    GroupMembersContainerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.adminGroupView = null;
    target.tabLayout = null;
    target.tabContainer = null;
    target.toolbarTitle = null;
  }
}
