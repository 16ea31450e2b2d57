/*
 * Connects a RangeVisibleFragment to its layout. It stores the toolbar, the title and two
 * SwitchCompat widgets in the fragment, and routes clicks on those switches and on two further
 * rows to four fragment handlers. All four clickable views are also kept here, so unbind can
 * detach their listeners after clearing the fragment's fields. Call unbind once per bind, because
 * a repeat throws IllegalStateException.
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

public final class RangeVisibleFragment_ViewBinding implements Unbinder {
  private RangeVisibleFragment fragment;

  /**
   * Kept only for unbind. These are the same objects as the fragment's switch fields, which unbind
   * nulls before it needs these.
   */
  private View rangeDataSwitchView;

  private View rangeTransitionSwitchView;

  /**
   * Rows with no fragment field, so this binding holds the only reference it uses to remove their
   * listeners.
   */
  private View rangeDataToggleView;

  private View rangeTransitionToggleView;

  /**
   * Every id must exist in source, and each switch must be a SwitchCompat, or Butter Knife's Utils
   * throws IllegalStateException.
   */
  public RangeVisibleFragment_ViewBinding(RangeVisibleFragment fragment, View source) {
    this.fragment = fragment;
    fragment.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    fragment.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rangeDataSwitch, "field 'rangeDataSwitch' and method 'onClickRangeDataSwitch'");
    fragment.rangeDataSwitch = Utils.castView(view, R.id.rangeDataSwitch, "field 'rangeDataSwitch'", SwitchCompat.class);
    rangeDataSwitchView = view;
    // Debounced, so a burst of taps yields one handler call. The listener captures the
    // constructor's fragment parameter and keeps calling it until unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClickRangeDataSwitch();
      }
    });
    view = Utils.findRequiredView(source, R.id.rangeTransitionSwitch, "field 'rangeTransitionSwitch' and method 'onClickRangeTransitionSwitch'");
    fragment.rangeTransitionSwitch = Utils.castView(view, R.id.rangeTransitionSwitch, "field 'rangeTransitionSwitch'", SwitchCompat.class);
    rangeTransitionSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClickRangeTransitionSwitch();
      }
    });
    view = Utils.findRequiredView(source, R.id.rangeData, "method 'onClickRangeDataToggle'");
    rangeDataToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClickRangeDataToggle();
      }
    });
    // The rangeTransition row forwards to onClickRangeDataTransition, while rangeTransitionSwitch
    // forwards to onClickRangeTransitionSwitch, so the two reach different handlers.
    view = Utils.findRequiredView(source, R.id.rangeTransition, "method 'onClickRangeDataTransition'");
    rangeTransitionToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClickRangeDataTransition();
      }
    });
  }

  /**
   * Nulls this.fragment first, then the four fragment fields, then detaches and forgets each of
   * the four listeners, so the views no longer lead back to the fragment.
   */
  @Override
  public void unbind() {
    RangeVisibleFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
    fragment.toolbar = null;
    fragment.toolbarTitle = null;
    fragment.rangeDataSwitch = null;
    fragment.rangeTransitionSwitch = null;
    rangeDataSwitchView.setOnClickListener(null);
    rangeDataSwitchView = null;
    rangeTransitionSwitchView.setOnClickListener(null);
    rangeTransitionSwitchView = null;
    rangeDataToggleView.setOnClickListener(null);
    rangeDataToggleView = null;
    rangeTransitionToggleView.setOnClickListener(null);
    rangeTransitionToggleView = null;
  }
}
