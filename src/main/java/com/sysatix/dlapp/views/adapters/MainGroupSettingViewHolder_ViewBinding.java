/*
 * Binds the icon, name, selected-main-group description and a divider view of one main-group
 * setting row into a MainGroupSettingViewHolder, and nulls them in unbind. There are no click
 * listeners, so unbinding only drops the references and leaves the views unchanged.
 */
package com.sysatix.dlapp.views.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class MainGroupSettingViewHolder_ViewBinding implements Unbinder {
  private MainGroupSettingViewHolder target;

  public MainGroupSettingViewHolder_ViewBinding(MainGroupSettingViewHolder target, View source) {
    this.target = target;

    target.groupIconView = Utils.findRequiredViewAsType(source, R.id.group_icon, "field 'groupIconView'", ImageView.class);
    target.groupNameView = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupNameView'", NotoSansTextView.class);
    target.descSelectedMainGroupView = Utils.findRequiredViewAsType(source, R.id.desc_selected_main_group, "field 'descSelectedMainGroupView'", NotoSansTextView.class);
    // Uses findRequiredView without a type, so lineView is stored as a plain View and any view
    // class with this id is accepted.
    target.lineView = Utils.findRequiredView(source, R.id.lineView, "field 'lineView'");
  }

  @Override
  public void unbind() {
    MainGroupSettingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupIconView = null;
    target.groupNameView = null;
    target.descSelectedMainGroupView = null;
    target.lineView = null;
  }
}
