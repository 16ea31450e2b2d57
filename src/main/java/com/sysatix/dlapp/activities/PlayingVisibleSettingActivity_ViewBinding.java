/*
 * Binds PlayingVisibleSettingActivity's toolbar, switch, group list, containers and description
 * text to views found under a layout root. It also attaches click handlers: taps on the switch's
 * wrapper layout call onPlayingVisibleSwitchLayoutClick, and taps on the errorUpdate view call
 * onClickRetry. Every lookup is required, so a layout that lacks one of these ids, or holds a view
 * of another type, throws while the constructor runs. The two clickable views are remembered
 * privately because unbind clears the activity's fields first and then needs them to drop the
 * listeners.
 */
package com.sysatix.dlapp.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class PlayingVisibleSettingActivity_ViewBinding implements Unbinder {
  private PlayingVisibleSettingActivity target;

  /**
   * Both click sources are held here. errorUpdate has no activity field, and
   * playingVisibleSwitchLayout's field is nulled before the listeners are removed.
   */
  private View playingVisibleSwitchLayoutView;

  private View errorUpdateView;

  public PlayingVisibleSettingActivity_ViewBinding(final PlayingVisibleSettingActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.playingVisibleSwitch = Utils.findRequiredViewAsType(source, R.id.playing_visible_switch, "field 'playingVisibleSwitch'", Switch.class);
    target.groups = Utils.findRequiredViewAsType(source, R.id.groups, "field 'groups'", RecyclerView.class);
    target.playingVisibleSetting = Utils.findRequiredViewAsType(source, R.id.playingVisibleSetting, "field 'playingVisibleSetting'", ConstraintLayout.class);
    target.blockLayout = Utils.findRequiredViewAsType(source, R.id.block_layout, "field 'blockLayout'", FrameLayout.class);
    target.errorContainer = Utils.findRequiredViewAsType(source, R.id.errorContainer, "field 'errorContainer'", ConstraintLayout.class);
    target.descPlayingVisible = Utils.findRequiredViewAsType(source, R.id.desc_playing_visible, "field 'descPlayingVisible'", NotoSansTextView.class);
    // The wrapper layout gets the click listener, and no listener is set on playingVisibleSwitch
    // here. The one found view is cast for the field and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.playing_visible_switch_layout, "field 'playingVisibleSwitchLayout' and method 'onPlayingVisibleSwitchLayoutClick'");
    target.playingVisibleSwitchLayout = Utils.castView(view, R.id.playing_visible_switch_layout, "field 'playingVisibleSwitchLayout'", FrameLayout.class);
    playingVisibleSwitchLayoutView = view;
    // The library's debouncing listener drops repeat taps that arrive within the same main-thread
    // pass, so a quick double tap calls the handler once. The anonymous listener captures target,
    // which is why unbind must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayingVisibleSwitchLayoutClick();
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
    target.emptyContainer = Utils.findRequiredViewAsType(source, R.id.emptyContainer, "field 'emptyContainer'", LinearLayout.class);
    // The description names only a method, so no activity field is set, and this private reference
    // is the sole handle unbind has.
    view = Utils.findRequiredView(source, R.id.errorUpdate, "method 'onClickRetry'");
    errorUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRetry();
      }
    });
  }

  @Override
  public void unbind() {
    PlayingVisibleSettingActivity target = this.target;
    // Clearing target first makes a second unbind throw here, before the already-nulled click view
    // references are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.playingVisibleSwitch = null;
    target.groups = null;
    target.playingVisibleSetting = null;
    target.blockLayout = null;
    target.errorContainer = null;
    target.descPlayingVisible = null;
    target.playingVisibleSwitchLayout = null;
    target.toolbarTitle = null;
    target.emptyContainer = null;

    playingVisibleSwitchLayoutView.setOnClickListener(null);
    playingVisibleSwitchLayoutView = null;
    errorUpdateView.setOnClickListener(null);
    errorUpdateView = null;
  }
}
