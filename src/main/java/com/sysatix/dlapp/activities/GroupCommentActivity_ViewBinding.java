/*
 * Stores four views of the group comment screen in a GroupCommentActivity's fields: the toolbar,
 * comment input, count-down text and block layout. unbind nulls them again. No listeners are
 * attached, so the comment input's behaviour is left entirely to the activity.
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

public final class GroupCommentActivity_ViewBinding implements Unbinder {
  private GroupCommentActivity activity;

  public GroupCommentActivity_ViewBinding(GroupCommentActivity target, View source) {
    this.activity = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.groupCommentInput = Utils.findRequiredViewAsType(source, R.id.group_comment_input, "field 'groupCommentInput'", EditText.class);
    target.groupCommentCountDown = Utils.findRequiredViewAsType(source, R.id.group_comment_count_down, "field 'groupCommentCountDown'", TextView.class);
    target.blockLayout = Utils.findRequiredViewAsType(source, R.id.block_layout, "field 'blockLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    GroupCommentActivity target = this.activity;
    // The guard makes a second unbind fail loudly instead of silently nulling the fields of a
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.toolbar = null;
    target.groupCommentInput = null;
    target.groupCommentCountDown = null;
    target.blockLayout = null;
  }
}
