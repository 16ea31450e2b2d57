/*
 * Binds a GameCricketVisibleFragment to its layout. Nine SwitchCompat toggles, the toolbar and its
 * title are written into the fragment's fields. The switches and nine row containers get debounced
 * click listeners that forward to the fragment's handlers. Each view given a listener is also kept
 * in a field of this class, which is how unbind() finds it later to clear the listener. unbind()
 * may run only once; afterwards the fragment's view fields are null and taps on those views do
 * nothing.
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

public final class GameCricketVisibleFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which uses its null state to detect a repeated
   * call.
   */
  private GameCricketVisibleFragment target;

  /**
   * Kept apart from the fragment's typed switch fields because unbind() nulls those first and
   * still needs these handles to remove the listeners.
   */
  private View statsSwitchView;

  private View statsGraphSwitchView;

  private View winRateSwitchView;

  private View hitRateSwitchView;

  private View tripeRateSwitchView;

  private View bullRateSwitchView;

  private View doubleBullRateSwitchView;

  private View openRateSwitchView;

  private View closeRateSwitchView;

  /**
   * The containers are bound for clicks only and have no fragment field, so these are the only
   * references through which unbind() can reach them.
   */
  private View containerStatsView;

  private View containerStatsGraphView;

  private View containerWinRateView;

  private View containerHitRateView;

  private View containerTripleRateView;

  private View containerBullRateView;

  private View containerDoubleRateView;

  private View containerOpenRateView;

  private View containerCloseRateView;

  /**
   * The listeners below capture the final `target` parameter instead of reading this.target, so
   * they keep calling the fragment until unbind() removes them. Every lookup searches below
   * `source`.
   */
  public GameCricketVisibleFragment_ViewBinding(final GameCricketVisibleFragment target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws IllegalStateException here, naming the field
    // from the quoted text, so the layout must contain every id this constructor asks for.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
    // One lookup serves both the typed field and the listener; the message names the handler as
    // well because a missing view would break both.
    view = Utils.findRequiredView(source, R.id.statsSwitch, "field 'statsSwitch' and method 'onClickStatsToggle'");
    target.statsSwitch = Utils.castView(view, R.id.statsSwitch, "field 'statsSwitch'", SwitchCompat.class);
    statsSwitchView = view;
    // By the time the handler runs, the switch has already toggled its checked state, since a
    // CompoundButton toggles in performClick before notifying its listener. The debouncing base
    // class ignores further clicks on any such listener until its posted re-enable task has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickStatsToggle();
      }
    });
    // This switch forwards to onClickStatsGraphToggle, and the fragment must declare a method with
    // exactly that name for this class to compile.
    view = Utils.findRequiredView(source, R.id.statsGraphSwitch, "field 'statsGraphSwitch' and method 'onClickStatsGraphToggle'");
    target.statsGraphSwitch = Utils.castView(view, R.id.statsGraphSwitch, "field 'statsGraphSwitch'", SwitchCompat.class);
    statsGraphSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickStatsGraphToggle();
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
    view = Utils.findRequiredView(source, R.id.hitRateSwitch, "field 'hitRateSwitch' and method 'onClickHitRateToggle'");
    target.hitRateSwitch = Utils.castView(view, R.id.hitRateSwitch, "field 'hitRateSwitch'", SwitchCompat.class);
    hitRateSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHitRateToggle();
      }
    });
    view = Utils.findRequiredView(source, R.id.tripeRateSwitch, "field 'tripeRateSwitch' and method 'onClickTripeRateToggle'");
    target.tripeRateSwitch = Utils.castView(view, R.id.tripeRateSwitch, "field 'tripeRateSwitch'", SwitchCompat.class);
    tripeRateSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTripeRateToggle();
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
    view = Utils.findRequiredView(source, R.id.openRateSwitch, "field 'openRateSwitch' and method 'onClickOpenRateToggle'");
    target.openRateSwitch = Utils.castView(view, R.id.openRateSwitch, "field 'openRateSwitch'", SwitchCompat.class);
    openRateSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOpenRateToggle();
      }
    });
    view = Utils.findRequiredView(source, R.id.closeRateSwitch, "field 'closeRateSwitch' and method 'onClickCloseRateToggle'");
    target.closeRateSwitch = Utils.castView(view, R.id.closeRateSwitch, "field 'closeRateSwitch'", SwitchCompat.class);
    closeRateSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCloseRateToggle();
      }
    });
    // Container rows are bound from here on with a listener only and no field write; their handler
    // names carry no Game prefix.
    view = Utils.findRequiredView(source, R.id.GameCricketContainerStats, "method 'onClickStats'");
    containerStatsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickStats();
      }
    });
    view = Utils.findRequiredView(source, R.id.GameCricketContainerStatsGraph, "method 'onClickStatsGraph'");
    containerStatsGraphView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickStatsGraph();
      }
    });
    view = Utils.findRequiredView(source, R.id.GameCricketContainerWinRate, "method 'onClickWinRate'");
    containerWinRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickWinRate();
      }
    });
    view = Utils.findRequiredView(source, R.id.GameCricketContainerHitRate, "method 'onClickHitRate'");
    containerHitRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHitRate();
      }
    });
    view = Utils.findRequiredView(source, R.id.GameCricketContainerTripleRate, "method 'onClickTripleRate'");
    containerTripleRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTripleRate();
      }
    });
    view = Utils.findRequiredView(source, R.id.GameCricketContainerBullRate, "method 'onClickBullRate'");
    containerBullRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBullRate();
      }
    });
    // The DoubleRate container forwards to onClickDoubleBullRate, so its id and handler names do
    // not match one to one the way the other containers do.
    view = Utils.findRequiredView(source, R.id.GameCricketContainerDoubleRate, "method 'onClickDoubleBullRate'");
    containerDoubleRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDoubleBullRate();
      }
    });
    view = Utils.findRequiredView(source, R.id.GameCricketContainerOpenRate, "method 'onClickOpenRate'");
    containerOpenRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOpenRate();
      }
    });
    view = Utils.findRequiredView(source, R.id.GameCricketContainerCloseRate, "method 'onClickCloseRate'");
    containerCloseRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCloseRate();
      }
    });
  }

  /**
   * Undoes the constructor in two steps: it nulls the eleven fragment fields, then clears the
   * eighteen listeners and this class's view handles.
   */
  @Override
  public void unbind() {
    GameCricketVisibleFragment target = this.target;
    // A repeated call lands here, and this message is the only signal that the binding was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here, fragment code that reads these fields gets null.
    target.toolbar = null;
    target.toolbarTitle = null;
    target.statsSwitch = null;
    target.statsGraphSwitch = null;
    target.winRateSwitch = null;
    target.hitRateSwitch = null;
    target.tripeRateSwitch = null;
    target.bullRateSwitch = null;
    target.doubleBullRateSwitch = null;
    target.openRateSwitch = null;
    target.closeRateSwitch = null;

    // Clearing the listener breaks the link from each view back to the fragment held by the
    // anonymous listener. Without it, the views could still invoke handlers after the fields are
    // gone.
    statsSwitchView.setOnClickListener(null);
    statsSwitchView = null;
    statsGraphSwitchView.setOnClickListener(null);
    statsGraphSwitchView = null;
    winRateSwitchView.setOnClickListener(null);
    winRateSwitchView = null;
    hitRateSwitchView.setOnClickListener(null);
    hitRateSwitchView = null;
    tripeRateSwitchView.setOnClickListener(null);
    tripeRateSwitchView = null;
    bullRateSwitchView.setOnClickListener(null);
    bullRateSwitchView = null;
    doubleBullRateSwitchView.setOnClickListener(null);
    doubleBullRateSwitchView = null;
    openRateSwitchView.setOnClickListener(null);
    openRateSwitchView = null;
    closeRateSwitchView.setOnClickListener(null);
    closeRateSwitchView = null;
    // The same is done for the nine containers, which the fragment never held directly.
    containerStatsView.setOnClickListener(null);
    containerStatsView = null;
    containerStatsGraphView.setOnClickListener(null);
    containerStatsGraphView = null;
    containerWinRateView.setOnClickListener(null);
    containerWinRateView = null;
    containerHitRateView.setOnClickListener(null);
    containerHitRateView = null;
    containerTripleRateView.setOnClickListener(null);
    containerTripleRateView = null;
    containerBullRateView.setOnClickListener(null);
    containerBullRateView = null;
    containerDoubleRateView.setOnClickListener(null);
    containerDoubleRateView = null;
    containerOpenRateView.setOnClickListener(null);
    containerOpenRateView = null;
    containerCloseRateView.setOnClickListener(null);
    containerCloseRateView = null;
  }
}
