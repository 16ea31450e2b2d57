/*
 * Binds a ShopRankingFragment to its layout, storing the toolbar, the title, a TabLayout, a
 * ViewPager2 and an error ConstraintLayout in the fragment. No listeners are set, so unbind only
 * checks the fragment reference and nulls those five fields.
 */
package com.sysatix.dlapp.fragments;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;
import com.google.android.material.tabs.TabLayout;

public final class ShopRankingFragment_ViewBinding implements Unbinder {
  private ShopRankingFragment fragment;

  /**
   * A missing id or a view of the wrong class makes Utils throw IllegalStateException, naming the
   * field in its message.
   */
  public ShopRankingFragment_ViewBinding(ShopRankingFragment fragment, View source) {
    this.fragment = fragment;
    fragment.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    fragment.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
    fragment.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    fragment.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
    fragment.errorContainer = Utils.findRequiredViewAsType(source, R.id.errorContainer, "field 'errorContainer'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ShopRankingFragment fragment = this.fragment;
    // The fragment reference is the only state, so its being null means unbind already ran, and
    // the call fails.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
    fragment.toolbar = null;
    fragment.toolbarTitle = null;
    fragment.tabLayout = null;
    fragment.viewPager = null;
    fragment.errorContainer = null;
  }
}
