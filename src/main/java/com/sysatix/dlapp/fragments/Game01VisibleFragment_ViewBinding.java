/*
 * Wires a Game01VisibleFragment to its inflated layout. The constructor looks up the toolbar, its
 * title and ten SwitchCompat toggles, and stores each one in the fragment's fields. It then
 * attaches debounced click listeners to those toggles and to ten container views, and each
 * listener forwards to a handler method on the fragment. The binding keeps its own reference to
 * every view it gave a listener so that unbind() can detach them. The constructor runs first and
 * unbind() runs once; a second unbind() throws.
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

public final class Game01VisibleFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind(); a null value is the only sign
   * that the binding was already released, and unbind() checks for it.
   */
  private Game01VisibleFragment target;

  /**
   * Plain View handles for the ten switches, kept apart from the typed fields written into the
   * fragment. unbind() nulls those fragment fields first and still needs these handles to remove
   * the listeners.
   */
  private View statsSwitchView;

  private View statsGraphSwitchView;

  private View dartOutSwitchView;

  private View winRateSwitchView;

  private View bullRateSwitchView;

  private View doubleBullRateSwitchView;

  private View arrangeRateSwitchView;

  private View outStatsSwitchView;

  private View masterOutRateSwitchView;

  private View averageBustCountSwitchView;

  /**
   * The container views have no matching field on the fragment, so these references are the only
   * way unbind() can reach them to detach their click listeners.
   */
  private View containerStatsView;

  private View containerStatsGraphView;

  private View containerDartOutCountView;

  private View containerWinRateView;

  private View containerBullRateView;

  private View containerDoubleBullRateView;

  private View containerArrangeRateView;

  private View containerOutStatsView;

  private View containerMasterOutRateView;

  private View containerAverageBustCountView;

  /**
   * `target` is final because every anonymous listener below captures it. The listeners call the
   * fragment through this captured parameter, not through this.target, so they keep it reachable
   * until unbind() removes them. Every lookup searches below `source`.
   */
  public Game01VisibleFragment_ViewBinding(final Game01VisibleFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is not
    // a Toolbar, so a layout missing any of these ids fails at bind time rather than leaving a
    // null field. The quoted text only names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
    // Each switch is looked up once as a plain View and then cast, so one object serves as both
    // the fragment's typed field and the listener host. The message names the field and the
    // handler because a missing view breaks both.
    view = Utils.findRequiredView(source, R.id.statsSwitch, "field 'statsSwitch' and method 'onClickStatsToggle'");
    // castView throws if the view found under this id is not a SwitchCompat.
    target.statsSwitch = Utils.castView(view, R.id.statsSwitch, "field 'statsSwitch'", SwitchCompat.class);
    statsSwitchView = view;
    // A SwitchCompat toggles its checked state in performClick before the listener runs, so the
    // handler sees the new state. DebouncingOnClickListener ignores clicks until the re-enable
    // task it posted has run, and that flag is shared by every such listener, so two quick taps
    // run only one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickStatsToggle();
      }
    });
    // This switch forwards to onClickGraphStatsToggle, with the words in that order. A rename on
    // the fragment must keep this call in step, or the binding stops compiling.
    view = Utils.findRequiredView(source, R.id.statsGraphSwitch, "field 'statsGraphSwitch' and method 'onClickGraphStatsToggle'");
    target.statsGraphSwitch = Utils.castView(view, R.id.statsGraphSwitch, "field 'statsGraphSwitch'", SwitchCompat.class);
    statsGraphSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGraphStatsToggle();
      }
    });
    view = Utils.findRequiredView(source, R.id.dartOutSwitch, "field 'dartOutSwitch' and method 'onClickDartOutToggle'");
    target.dartOutSwitch = Utils.castView(view, R.id.dartOutSwitch, "field 'dartOutSwitch'", SwitchCompat.class);
    dartOutSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDartOutToggle();
      }
    });
    view = Utils.findRequiredView(source, R.id.winRateSwitch, "field 'winRateSwitch' and method 'onClickWinRateToggle'");
    target.winRateSwitch = Utils.castView(view, R.id.winRateSwitch, "field 'winRateSwitch'", SwitchCompat.class);
    winRateSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickWinRateToggle();
      }
    });
    view = Utils.findRequiredView(source, R.id.bullRateSwitch, "field 'bullRateSwitch' and method 'onClickBullRateToggle'");
    target.bullRateSwitch = Utils.castView(view, R.id.bullRateSwitch, "field 'bullRateSwitch'", SwitchCompat.class);
    bullRateSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBullRateToggle();
      }
    });
    view = Utils.findRequiredView(source, R.id.doubleBullRateSwitch, "field 'doubleBullRateSwitch' and method 'onClickDoubleBullRateToggle'");
    target.doubleBullRateSwitch = Utils.castView(view, R.id.doubleBullRateSwitch, "field 'doubleBullRateSwitch'", SwitchCompat.class);
    doubleBullRateSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDoubleBullRateToggle();
      }
    });
    view = Utils.findRequiredView(source, R.id.arrangeRateSwitch, "field 'arrangeRateSwitch' and method 'onClickArrangeRateToggle'");
    target.arrangeRateSwitch = Utils.castView(view, R.id.arrangeRateSwitch, "field 'arrangeRateSwitch'", SwitchCompat.class);
    arrangeRateSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickArrangeRateToggle();
      }
    });
    view = Utils.findRequiredView(source, R.id.outStatsSwitch, "field 'outStatsSwitch' and method 'onClickOutStatsToggle'");
    target.outStatsSwitch = Utils.castView(view, R.id.outStatsSwitch, "field 'outStatsSwitch'", SwitchCompat.class);
    outStatsSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOutStatsToggle();
      }
    });
    view = Utils.findRequiredView(source, R.id.masterOutRateSwitch, "field 'masterOutRateSwitch' and method 'onClickMasterOutRateToggle'");
    target.masterOutRateSwitch = Utils.castView(view, R.id.masterOutRateSwitch, "field 'masterOutRateSwitch'", SwitchCompat.class);
    masterOutRateSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMasterOutRateToggle();
      }
    });
    view = Utils.findRequiredView(source, R.id.averageBustCountSwitch, "field 'averageBustCountSwitch' and method 'onClickAverageBustCountToggle'");
    target.averageBustCountSwitch = Utils.castView(view, R.id.averageBustCountSwitch, "field 'averageBustCountSwitch'", SwitchCompat.class);
    averageBustCountSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAverageBustCountToggle();
      }
    });
    // From here the ten containers are bound for clicks only. Nothing is written into the
    // fragment, so the message names just the method, and a missing id still throws.
    view = Utils.findRequiredView(source, R.id.Game01ContainerStats, "method 'onClickGame01Stats'");
    containerStatsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGame01Stats();
      }
    });
    view = Utils.findRequiredView(source, R.id.Game01ContainerStatsGraph, "method 'onClickGame01StatsGraph'");
    containerStatsGraphView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGame01StatsGraph();
      }
    });
    view = Utils.findRequiredView(source, R.id.Game01ContainerDartOutCount, "method 'onClickGame01DartOutCount'");
    containerDartOutCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGame01DartOutCount();
      }
    });
    view = Utils.findRequiredView(source, R.id.Game01ContainerWinRate, "method 'onClickGame01WinRate'");
    containerWinRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGame01WinRate();
      }
    });
    view = Utils.findRequiredView(source, R.id.Game01ContainerBullRate, "method 'onClickGame01BullRate'");
    containerBullRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGame01BullRate();
      }
    });
    view = Utils.findRequiredView(source, R.id.Game01ContainerDoubleBullRate, "method 'onClickGame01DoubleBullRate'");
    containerDoubleBullRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGame01DoubleBullRate();
      }
    });
    view = Utils.findRequiredView(source, R.id.Game01ContainerArrangeRate, "method 'onClickGame01ArrangeRate'");
    containerArrangeRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGame01ArrangeRate();
      }
    });
    view = Utils.findRequiredView(source, R.id.Game01ContainerOutStats, "method 'onClickGame01OutStats'");
    containerOutStatsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGame01OutStats();
      }
    });
    view = Utils.findRequiredView(source, R.id.Game01ContainerMasterOutRate, "method 'onClickGame01MasterOutRate'");
    containerMasterOutRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGame01MasterOutRate();
      }
    });
    view = Utils.findRequiredView(source, R.id.Game01ContainerAverageBustCount, "method 'onClickGame01AverageBustCount'");
    containerAverageBustCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGame01AverageBustCount();
      }
    });
  }

  /**
   * Reverses the constructor. It first clears the fragment's twelve view fields, then removes all
   * twenty click listeners and drops this binding's own view references.
   */
  @Override
  public void unbind() {
    Game01VisibleFragment target = this.target;
    // A second call finds this.target already null and throws, so each binding can be unbound
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the remaining work so the binding reads as released; the local copy is what
    // the following lines use.
    this.target = null;

    // Once these are null, the fragment no longer holds the old views through its fields. Fragment
    // code that reads them after this point sees null.
    target.toolbar = null;
    target.toolbarTitle = null;
    target.statsSwitch = null;
    target.statsGraphSwitch = null;
    target.dartOutSwitch = null;
    target.winRateSwitch = null;
    target.bullRateSwitch = null;
    target.doubleBullRateSwitch = null;
    target.arrangeRateSwitch = null;
    target.outStatsSwitch = null;
    target.masterOutRateSwitch = null;
    target.averageBustCountSwitch = null;

    // Removing each listener breaks the path from the view to the fragment captured by the
    // listener; a view left with its listener could still call handlers on a fragment whose fields
    // are null.
    statsSwitchView.setOnClickListener(null);
    statsSwitchView = null;
    statsGraphSwitchView.setOnClickListener(null);
    statsGraphSwitchView = null;
    dartOutSwitchView.setOnClickListener(null);
    dartOutSwitchView = null;
    winRateSwitchView.setOnClickListener(null);
    winRateSwitchView = null;
    bullRateSwitchView.setOnClickListener(null);
    bullRateSwitchView = null;
    doubleBullRateSwitchView.setOnClickListener(null);
    doubleBullRateSwitchView = null;
    arrangeRateSwitchView.setOnClickListener(null);
    arrangeRateSwitchView = null;
    outStatsSwitchView.setOnClickListener(null);
    outStatsSwitchView = null;
    masterOutRateSwitchView.setOnClickListener(null);
    masterOutRateSwitchView = null;
    averageBustCountSwitchView.setOnClickListener(null);
    averageBustCountSwitchView = null;
    // Container listeners are removed the same way; each pair touches only its own view, so their
    // order does not matter.
    containerStatsView.setOnClickListener(null);
    containerStatsView = null;
    containerStatsGraphView.setOnClickListener(null);
    containerStatsGraphView = null;
    containerDartOutCountView.setOnClickListener(null);
    containerDartOutCountView = null;
    containerWinRateView.setOnClickListener(null);
    containerWinRateView = null;
    containerBullRateView.setOnClickListener(null);
    containerBullRateView = null;
    containerDoubleBullRateView.setOnClickListener(null);
    containerDoubleBullRateView = null;
    containerArrangeRateView.setOnClickListener(null);
    containerArrangeRateView = null;
    containerOutStatsView.setOnClickListener(null);
    containerOutStatsView = null;
    containerMasterOutRateView.setOnClickListener(null);
    containerMasterOutRateView = null;
    containerAverageBustCountView.setOnClickListener(null);
    containerAverageBustCountView = null;
  }
}
