/*
 * Binds the group icon, group name and Switch of a PlayingVisibleViewHolder from the row view and
 * clears them in unbind. unbind throws if called after the bindings are already cleared.
 */
package com.sysatix.dlapp.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class PlayingVisibleViewHolder_ViewBinding implements Unbinder {
  private PlayingVisibleViewHolder target;

  public PlayingVisibleViewHolder_ViewBinding(PlayingVisibleViewHolder target, View source) {
    this.target = target;

    target.groupIconView = Utils.findRequiredViewAsType(source, R.id.group_icon, "field 'groupIconView'", ImageView.class);
    target.groupNameView = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupNameView'", NotoSansTextView.class);
    // This is typed as android.widget.Switch, so the layout must use that class or a subclass. A
    // different toggle class under this id fails the type check.
    target.playingVisibleSwitch = Utils.findRequiredViewAsType(source, R.id.playing_visible_switch, "field 'playingVisibleSwitch'", Switch.class);
  }

  @Override
  
  public void unbind() {
    PlayingVisibleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupIconView = null;
    target.groupNameView = null;
    target.playingVisibleSwitch = null;
  }
}
