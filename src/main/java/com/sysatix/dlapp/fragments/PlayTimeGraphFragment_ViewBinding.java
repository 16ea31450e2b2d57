/*
 * Binds a PlayTimeGraphFragment to its layout by looking up five views by id and storing them in
 * the fragment's fields, among them a tab layout and a NoAnimationViewPager. No listeners are
 * attached, so unbind only checks and clears the fragment reference and nulls those five fields;
 * calling it twice throws.
 */
package com.sysatix.dlapp.fragments;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NoAnimationViewPager;
import com.sysatix.dlapp.views.customs.NotoSansTextView;
import com.google.android.material.tabs.TabLayout;

public final class PlayTimeGraphFragment_ViewBinding implements Unbinder {
  private PlayTimeGraphFragment fragment;

  /**
   * Each lookup throws IllegalStateException if the id is absent from source or the view has the
   * wrong class, so the fragment never sees a missing view as null.
   */
  public PlayTimeGraphFragment_ViewBinding(PlayTimeGraphFragment fragment, View source) {
    this.fragment = fragment;
    fragment.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    fragment.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
    fragment.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    fragment.graphViewPager = Utils.findRequiredViewAsType(source, R.id.graphViewPager, "field 'graphViewPager'", NoAnimationViewPager.class);
    fragment.practiceTextView = Utils.findRequiredViewAsType(source, R.id.practiceTextView, "field 'practiceTextView'", NotoSansTextView.class);
  }

  @Override
  public void unbind() {
    PlayTimeGraphFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
    fragment.toolbar = null;
    fragment.toolbarTitle = null;
    fragment.tabLayout = null;
    fragment.graphViewPager = null;
    fragment.practiceTextView = null;
  }
}
