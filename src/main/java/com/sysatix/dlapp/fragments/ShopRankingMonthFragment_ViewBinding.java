/*
 * Binds a ShopRankingMonthFragment to its layout by storing a TabLayout and a ViewPager2 in the
 * fragment's fields; unbind nulls both and throws if called again.
 */
package com.sysatix.dlapp.fragments;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.google.android.material.tabs.TabLayout;

public final class ShopRankingMonthFragment_ViewBinding implements Unbinder {
  private ShopRankingMonthFragment fragment;

  /**
   * Both ids must exist in source with the expected classes, or IllegalStateException is thrown at
   * bind time.
   */
  public ShopRankingMonthFragment_ViewBinding(ShopRankingMonthFragment fragment, View source) {
    this.fragment = fragment;
    fragment.rankingTypeTab = Utils.findRequiredViewAsType(source, R.id.rankingTypeTab, "field 'rankingTypeTab'", TabLayout.class);
    fragment.rankingTypeViewPager = Utils.findRequiredViewAsType(source, R.id.rankingTypeViewPager, "field 'rankingTypeViewPager'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    ShopRankingMonthFragment fragment = this.fragment;
    // The nulled reference marks the binding as cleared, so a repeat call fails here.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
    fragment.rankingTypeTab = null;
    fragment.rankingTypeViewPager = null;
  }
}
