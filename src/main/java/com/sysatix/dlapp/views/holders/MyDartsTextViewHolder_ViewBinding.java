/*
 * Binds a MyDartsTextViewHolder's layout, two text views and a bottom view by id at construction.
 * unbind() nulls them and throws if the binding was already cleared.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class MyDartsTextViewHolder_ViewBinding implements Unbinder {
  private MyDartsTextViewHolder target;

  public MyDartsTextViewHolder_ViewBinding(MyDartsTextViewHolder target, View source) {
    this.target = target;

    // Uses the same mydarts_setting_layout id as the image holder's binding, so both row layouts
    // share that container id.
    target.myDartsSettingLayout = Utils.findRequiredViewAsType(source, R.id.mydarts_setting_layout, "field 'myDartsSettingLayout'", ConstraintLayout.class);
    target.partsTextView = Utils.findRequiredViewAsType(source, R.id.mydarts_setting_parts, "field 'partsTextView'", NotoSansTextView.class);
    target.settingTextView = Utils.findRequiredViewAsType(source, R.id.mydarts_setting_text, "field 'settingTextView'", NotoSansTextView.class);
    // Looked up as a plain View with no cast, so any view type carrying this id is accepted.
    target.bottomView = Utils.findRequiredView(source, R.id.setting_barrel_bottom, "field 'bottomView'");
  }

  @Override
  public void unbind() {
    MyDartsTextViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myDartsSettingLayout = null;
    target.partsTextView = null;
    target.settingTextView = null;
    target.bottomView = null;
  }
}
