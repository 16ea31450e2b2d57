/*
 * Binds the toolbar, the settings RecyclerView and the toolbar title of a
 * GroupGlobalSettingsFragment into its fields, and clears them again on unbind.
 */
package com.sysatix.dlapp.fragments.groups;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class GroupGlobalSettingsFragment_ViewBinding implements Unbinder {
  private GroupGlobalSettingsFragment target;

  public GroupGlobalSettingsFragment_ViewBinding(final GroupGlobalSettingsFragment target,
      View source) {
    this.target = target;

    // Each lookup is required; a missing id or a view of another class throws, and the quoted text
    // names the field in the error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.settingsView = Utils.findRequiredViewAsType(source, R.id.group_global_setting_list, "field 'settingsView'", RecyclerView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the field first makes a second unbind throw instead of
    // silently running again.
    GroupGlobalSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.settingsView = null;
    target.toolbarTitle = null;
  }
}
