/*
 * Wires a PlayTimeCountVisibleFragment to its inflated layout. The constructor looks up the
 * toolbar, the title and four SwitchCompat widgets and stores them in the fragment's fields. It
 * then attaches click listeners that forward taps on those switches and on four other rows to the
 * fragment's handler methods. Every view that gets a listener is also saved here, so unbind can
 * detach each listener after clearing the fragment fields. Construct it once per inflated
 * hierarchy and call unbind once when that hierarchy goes away, because a second call throws.
 */
package com.sysatix.dlapp.fragments;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class PlayTimeCountVisibleFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its "already cleared" marker.
   */
  private PlayTimeCountVisibleFragment fragment;

  /**
   * Each of these fields keeps a view that got a listener, so unbind can remove it later. The
   * switch entries are the same objects as the fragment's switch fields, but unbind nulls those
   * fields before it needs these.
   */
  private View playTimeDataSwitchView;

  private View playTimeTransitionSwitchView;

  private View playCountDataSwitchView;

  private View playCountTransitionSwitchView;

  /**
   * The four toggle rows are click targets only and get no fragment field, so this binding holds
   * the only reference it uses to detach their listeners.
   */
  private View playTimeDataToggleView;

  private View playTimeTransitionToggleView;

  private View playCountDataToggleView;

  private View playCountTransitionToggleView;

  /**
   * Every lookup is required. If source lacks an id, or a view has the wrong class, Butter Knife's
   * Utils throws IllegalStateException with the quoted field and method text in its message. A
   * layout change therefore fails here at bind time instead of leaving a null field.
   */
  public PlayTimeCountVisibleFragment_ViewBinding(PlayTimeCountVisibleFragment fragment,
      View source) {
    this.fragment = fragment;
    fragment.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    fragment.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
    // One local is reused for each clickable view: it is looked up, cast into the fragment field
    // where there is one, saved for unbind, and then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.playTimeDataSwitch, "field 'playTimeDataSwitch' and method 'onClickPlayTimeDataSwitch'");
    fragment.playTimeDataSwitch = Utils.castView(view, R.id.playTimeDataSwitch, "field 'playTimeDataSwitch'", SwitchCompat.class);
    playTimeDataSwitchView = view;
    // DebouncingOnClickListener drops a click that arrives while another debounced click is still
    // pending, so a rapid double tap runs the handler once. The listener captures the
    // constructor's fragment parameter, not this.fragment, so it keeps calling the fragment until
    // unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClickPlayTimeDataSwitch();
      }
    });
    view = Utils.findRequiredView(source, R.id.playTimeTransitionSwitch, "field 'playTimeTransitionSwitch' and method 'onClickPlayTimeTransitionSwitch'");
    fragment.playTimeTransitionSwitch = Utils.castView(view, R.id.playTimeTransitionSwitch, "field 'playTimeTransitionSwitch'", SwitchCompat.class);
    playTimeTransitionSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClickPlayTimeTransitionSwitch();
      }
    });
    view = Utils.findRequiredView(source, R.id.playCountDataSwitch, "field 'playCountDataSwitch' and method 'onClickPlayCountDataSwitch'");
    fragment.playCountDataSwitch = Utils.castView(view, R.id.playCountDataSwitch, "field 'playCountDataSwitch'", SwitchCompat.class);
    playCountDataSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClickPlayCountDataSwitch();
      }
    });
    // This switch forwards to onClickPlayCountDataTransition, and the row below forwards to
    // onClickPlayCountDataTransitionToggle. Keep these pairings as written when renaming fields or
    // handlers.
    view = Utils.findRequiredView(source, R.id.playCountTransitionSwitch, "field 'playCountTransitionSwitch' and method 'onClickPlayCountDataTransition'");
    fragment.playCountTransitionSwitch = Utils.castView(view, R.id.playCountTransitionSwitch, "field 'playCountTransitionSwitch'", SwitchCompat.class);
    playCountTransitionSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClickPlayCountDataTransition();
      }
    });
    view = Utils.findRequiredView(source, R.id.playTimeData, "method 'onClickPlayTimeDataToggle'");
    playTimeDataToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClickPlayTimeDataToggle();
      }
    });
    view = Utils.findRequiredView(source, R.id.playTimeTransition, "method 'onClickPlayTimeTransitionToggle'");
    playTimeTransitionToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClickPlayTimeTransitionToggle();
      }
    });
    view = Utils.findRequiredView(source, R.id.playCountData, "method 'onClickPlayCountDataToggle'");
    playCountDataToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClickPlayCountDataToggle();
      }
    });
    view = Utils.findRequiredView(source, R.id.playCountTransition, "method 'onClickPlayCountDataTransitionToggle'");
    playCountTransitionToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClickPlayCountDataTransitionToggle();
      }
    });
  }

  /**
   * Reverses the constructor: it checks and clears the fragment reference, nulls the six view
   * fields it assigned, then removes all eight listeners and drops the saved views. This breaks
   * the view-to-listener-to-fragment chain that would otherwise keep the fragment reachable from
   * its views.
   */
  @Override
  public void unbind() {
    PlayTimeCountVisibleFragment fragment = this.fragment;
    // A second call finds the reference already null and throws, so callers must unbind exactly
    // once.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
    fragment.toolbar = null;
    fragment.toolbarTitle = null;
    fragment.playTimeDataSwitch = null;
    fragment.playTimeTransitionSwitch = null;
    fragment.playCountDataSwitch = null;
    fragment.playCountTransitionSwitch = null;
    // Listener removal has to go through the saved views, because the fragment's switch fields
    // were nulled above and the toggle rows never had fragment fields.
    playTimeDataSwitchView.setOnClickListener(null);
    playTimeDataSwitchView = null;
    playTimeTransitionSwitchView.setOnClickListener(null);
    playTimeTransitionSwitchView = null;
    playCountDataSwitchView.setOnClickListener(null);
    playCountDataSwitchView = null;
    playCountTransitionSwitchView.setOnClickListener(null);
    playCountTransitionSwitchView = null;
    playTimeDataToggleView.setOnClickListener(null);
    playTimeDataToggleView = null;
    playTimeTransitionToggleView.setOnClickListener(null);
    playTimeTransitionToggleView = null;
    playCountDataToggleView.setOnClickListener(null);
    playCountDataToggleView = null;
    playCountTransitionToggleView.setOnClickListener(null);
    playCountTransitionToggleView = null;
  }
}
