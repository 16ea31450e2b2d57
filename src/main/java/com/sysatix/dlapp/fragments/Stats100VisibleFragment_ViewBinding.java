/*
 * Connects Stats100VisibleFragment to its layout. The constructor binds the toolbar and title
 * fields. It binds six SwitchCompat fields that also get click handlers, plus six layouts that
 * only get click handlers; each view is kept in a private field. unbind must run at most once. It
 * nulls the target's fields, then removes the listener from every kept view.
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

public final class Stats100VisibleFragment_ViewBinding implements Unbinder {
  private Stats100VisibleFragment target;

  /**
   * This field and the eleven below are kept only so unbind can detach each click listener; the
   * target has no fields for the layout views.
   */
  private View rating100SwitchView;

  private View rating100GraphSwitchView;

  private View zeroOne100StatsSwitchView;

  private View zeroOne100StatsGraphSwitchView;

  private View cricket100StatsSwitchView;

  private View cricket100StatsGraphSwitchView;

  private View rating100LayoutView;

  private View rating100GraphLayoutView;

  private View zeroOne100StatsLayoutView;

  private View zeroOne100StatsGraphLayoutView;

  private View cricket100StatsLayoutView;

  private View cricket100StatsGraphLayoutView;

  /**
   * The target parameter is final because every anonymous listener below captures it and calls its
   * handler directly.
   */
  public Stats100VisibleFragment_ViewBinding(final Stats100VisibleFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
    // One local variable is reused for each lookup. It is copied into that view's field before the
    // next lookup replaces it.
    View view;
    // The description text names both the field and the method. It appears in the exception thrown
    // when the id is missing from source.
    view = Utils.findRequiredView(source, R.id.rating100Switch, "field 'rating100Switch' and method 'onClickRating100Switch'");
    // castView checks that the found view is a SwitchCompat, so one lookup serves both the field
    // and the click handler.
    target.rating100Switch = Utils.castView(view, R.id.rating100Switch, "field 'rating100Switch'", SwitchCompat.class);
    rating100SwitchView = view;
    // doClick ignores the clicked view p0 because every handler on the target takes no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRating100Switch();
      }
    });
    // Same pattern as the rating switch: look up, cast, keep the view, attach a handler.
    view = Utils.findRequiredView(source, R.id.rating100GraphSwitch, "field 'rating100GraphSwitch' and method 'onClickRating100GraphSwitch'");
    target.rating100GraphSwitch = Utils.castView(view, R.id.rating100GraphSwitch, "field 'rating100GraphSwitch'", SwitchCompat.class);
    rating100GraphSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRating100GraphSwitch();
      }
    });
    view = Utils.findRequiredView(source, R.id.zeroOne100StatsSwitch, "field 'zeroOne100StatsSwitch' and method 'onClickZeroOne100StatsSwitch'");
    target.zeroOne100StatsSwitch = Utils.castView(view, R.id.zeroOne100StatsSwitch, "field 'zeroOne100StatsSwitch'", SwitchCompat.class);
    zeroOne100StatsSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickZeroOne100StatsSwitch();
      }
    });
    view = Utils.findRequiredView(source, R.id.zeroOne100StatsGraphSwitch, "field 'zeroOne100StatsGraphSwitch' and method 'onClickZeroOne100StatsGraphSwitch'");
    target.zeroOne100StatsGraphSwitch = Utils.castView(view, R.id.zeroOne100StatsGraphSwitch, "field 'zeroOne100StatsGraphSwitch'", SwitchCompat.class);
    zeroOne100StatsGraphSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickZeroOne100StatsGraphSwitch();
      }
    });
    // The cricket switches follow the same pattern as the rating and zeroOne ones.
    view = Utils.findRequiredView(source, R.id.cricket100StatsSwitch, "field 'cricket100StatsSwitch' and method 'onClickCricket100StatsSwitch'");
    target.cricket100StatsSwitch = Utils.castView(view, R.id.cricket100StatsSwitch, "field 'cricket100StatsSwitch'", SwitchCompat.class);
    cricket100StatsSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCricket100StatsSwitch();
      }
    });
    view = Utils.findRequiredView(source, R.id.cricket100StatsGraphSwitch, "field 'cricket100StatsGraphSwitch' and method 'onClickCricket100StatsGraphSwitch'");
    target.cricket100StatsGraphSwitch = Utils.castView(view, R.id.cricket100StatsGraphSwitch, "field 'cricket100StatsGraphSwitch'", SwitchCompat.class);
    cricket100StatsGraphSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCricket100StatsGraphSwitch();
      }
    });
    // Layout rows are bound only for clicks. No cast and no target field, so only the click
    // handler depends on them.
    view = Utils.findRequiredView(source, R.id.rating100Layout, "method 'onClickRating100Layout'");
    rating100LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRating100Layout();
      }
    });
    // The layout id is written rating100graphLayout with a lowercase g, unlike the method and
    // field names.
    view = Utils.findRequiredView(source, R.id.rating100graphLayout, "method 'onClickRating100GraphLayout'");
    rating100GraphLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRating100GraphLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.zeroOne100StatsLayout, "method 'onClickZeroOne100StatsLayout'");
    zeroOne100StatsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickZeroOne100StatsLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.zeroOne100StatsGraphLayout, "method 'onClickZeroOne100StatsGraphLayout'");
    zeroOne100StatsGraphLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickZeroOne100StatsGraphLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.cricket100StatsLayout, "method 'onClickCricket100StatsLayout'");
    cricket100StatsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCricket100StatsLayout();
      }
    });
    // This is the last of the twelve clickable views; unbind detaches all twelve.
    view = Utils.findRequiredView(source, R.id.cricket100StatsGraphLayout, "method 'onClickCricket100StatsGraphLayout'");
    cricket100StatsGraphLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCricket100StatsGraphLayout();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is nulled first, so a repeated call fails at
    // the check instead of touching cleared views.
    Stats100VisibleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.rating100Switch = null;
    target.rating100GraphSwitch = null;
    target.zeroOne100StatsSwitch = null;
    target.zeroOne100StatsGraphSwitch = null;
    target.cricket100StatsSwitch = null;
    target.cricket100StatsGraphSwitch = null;

    // Removing each listener drops the captured target reference from views that may outlive the
    // fragment. Each kept field is then nulled.
    rating100SwitchView.setOnClickListener(null);
    rating100SwitchView = null;
    rating100GraphSwitchView.setOnClickListener(null);
    rating100GraphSwitchView = null;
    zeroOne100StatsSwitchView.setOnClickListener(null);
    zeroOne100StatsSwitchView = null;
    zeroOne100StatsGraphSwitchView.setOnClickListener(null);
    zeroOne100StatsGraphSwitchView = null;
    cricket100StatsSwitchView.setOnClickListener(null);
    cricket100StatsSwitchView = null;
    cricket100StatsGraphSwitchView.setOnClickListener(null);
    cricket100StatsGraphSwitchView = null;
    rating100LayoutView.setOnClickListener(null);
    rating100LayoutView = null;
    rating100GraphLayoutView.setOnClickListener(null);
    rating100GraphLayoutView = null;
    zeroOne100StatsLayoutView.setOnClickListener(null);
    zeroOne100StatsLayoutView = null;
    zeroOne100StatsGraphLayoutView.setOnClickListener(null);
    zeroOne100StatsGraphLayoutView = null;
    cricket100StatsLayoutView.setOnClickListener(null);
    cricket100StatsLayoutView = null;
    cricket100StatsGraphLayoutView.setOnClickListener(null);
    cricket100StatsGraphLayoutView = null;
  }
}
