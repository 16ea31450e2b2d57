/*
 * Looks up PlayingMembersFragment's toolbar, title, member list and no-player message into the
 * fragment's fields, with no click handlers, and nulls them again on unbind.
 */
package com.sysatix.dlapp.fragments.groups;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class PlayingMembersFragment_ViewBinding implements Unbinder {
  private PlayingMembersFragment target;

  public PlayingMembersFragment_ViewBinding(PlayingMembersFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Typed as a plain TextView, unlike the NotoSansTextView title below; the lookup's type check
    // accepts any view of the class named here.
    target.noPlayerView = Utils.findRequiredViewAsType(source, R.id.no_player, "field 'noPlayerView'", TextView.class);
    target.playingMembersView = Utils.findRequiredViewAsType(source, R.id.playing_members, "field 'playingMembersView'", RecyclerView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
  }

  @Override
  public void unbind() {
    PlayingMembersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated unbind throws rather than silently
    // succeeding.
    this.target = null;

    target.toolbar = null;
    target.noPlayerView = null;
    target.playingMembersView = null;
    target.toolbarTitle = null;
  }
}
