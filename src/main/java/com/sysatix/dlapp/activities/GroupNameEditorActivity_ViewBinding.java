/*
 * Stores the group name editor's toolbar, name input, count-down text, block layout and title in a
 * GroupNameEditorActivity's fields, and unbind nulls them again. No click handlers are bound, so
 * input handling stays with the activity.
 */
package com.sysatix.dlapp.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

/**
 * Not final, unlike the other binders, so it may be subclassed; a subclass constructor must call
 * this one to get the five fields bound.
 */
public class GroupNameEditorActivity_ViewBinding implements Unbinder {
  private GroupNameEditorActivity activity;

  public GroupNameEditorActivity_ViewBinding(GroupNameEditorActivity target, View source) {
    this.activity = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.groupNameInput = Utils.findRequiredViewAsType(source, R.id.group_name_input, "field 'groupNameInput'", EditText.class);
    target.groupNameCountDown = Utils.findRequiredViewAsType(source, R.id.group_name_count_down, "field 'groupNameCountDown'", TextView.class);
    target.blockLayout = Utils.findRequiredViewAsType(source, R.id.block_layout, "field 'blockLayout'", FrameLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
  }

  @Override
  public void unbind() {
    GroupNameEditorActivity target = this.activity;
    // Throws on a second unbind because the first call already set activity to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.toolbar = null;
    target.groupNameInput = null;
    target.groupNameCountDown = null;
    target.blockLayout = null;
    target.toolbarTitle = null;
  }
}
