/*
 * Binds GraphTransitionFragment to its layout. The constructor looks up the toolbar, tab layout,
 * graph pager, two text views, a layout container and a CheckBox, and attaches click handlers to
 * the changeGraphText view and the checkGraph box. Both clickable views are also kept in private
 * fields so unbind can remove their listeners after nulling the fragment's fields, and unbind may
 * run only once.
 */
package com.sysatix.dlapp.fragments;

import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NoAnimationViewPager;
import com.sysatix.dlapp.views.customs.NotoSansTextView;
import com.google.android.material.tabs.TabLayout;

public final class GraphTransitionFragment_ViewBinding implements Unbinder {
  private GraphTransitionFragment target;

  private View changeGraphView;

  private View checkGraphView;

  public GraphTransitionFragment_ViewBinding(final GraphTransitionFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.graphViewPager = Utils.findRequiredViewAsType(source, R.id.graphViewPager, "field 'graphViewPager'", NoAnimationViewPager.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
    target.practiceTextView = Utils.findRequiredViewAsType(source, R.id.practiceTextView, "field 'practiceTextView'", NotoSansTextView.class);
    // changeGraphText is exposed to the fragment as a NotoSansTextView and is also wired to
    // onClickChangeText, with the listener set on the same object the field holds.
    view = Utils.findRequiredView(source, R.id.changeGraphText, "field 'changeGraphText' and method 'onClickChangeText'");
    target.changeGraphText = Utils.castView(view, R.id.changeGraphText, "field 'changeGraphText'", NotoSansTextView.class);
    changeGraphView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChangeText();
      }
    });
    target.changeGraphLayout = Utils.findRequiredViewAsType(source, R.id.changeGraphLayout, "field 'changeGraphLayout'", ConstraintLayout.class);
    // A CheckBox flips its checked state before calling this listener, so a tap dropped by the
    // debounce still changes the box while onClickCheckGraph never sees it.
    view = Utils.findRequiredView(source, R.id.checkGraph, "field 'checkGraph' and method 'onClickCheckGraph'");
    target.checkGraph = Utils.castView(view, R.id.checkGraph, "field 'checkGraph'", CheckBox.class);
    checkGraphView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCheckGraph();
      }
    });
  }

  @Override
  public void unbind() {
    GraphTransitionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated call fails at the check above instead of touching views a
    // second time.
    this.target = null;

    target.toolbar = null;
    target.tabLayout = null;
    target.graphViewPager = null;
    target.toolbarTitle = null;
    target.practiceTextView = null;
    target.changeGraphText = null;
    target.changeGraphLayout = null;
    target.checkGraph = null;

    // The listeners come off only after the fragment fields are nulled, using the copies kept in
    // this class.
    changeGraphView.setOnClickListener(null);
    changeGraphView = null;
    checkGraphView.setOnClickListener(null);
    checkGraphView = null;
  }
}
