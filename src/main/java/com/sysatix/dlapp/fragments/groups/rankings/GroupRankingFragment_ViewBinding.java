/*
 * Looks up the toolbar, its title text, the tab strip and the pager in a ranking fragment's
 * inflated view, and stores them in the fragment's fields. All four lookups run in the
 * constructor, so each id must exist in the source view with the matching type, or the helper
 * throws before the fragment is usable. unbind later nulls those fields and may run only once.
 */
package com.sysatix.dlapp.fragments.groups.rankings;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;
import com.google.android.material.tabs.TabLayout;

/**
 * グループランキングフラグメントクラスのビューバインダークラス。
 */
public final class GroupRankingFragment_ViewBinding implements Unbinder {
  private GroupRankingFragment fragment;

  public GroupRankingFragment_ViewBinding(GroupRankingFragment target, View source) {
    this.fragment = target;
    target.toolbar = Utils.<Toolbar>findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.<NotoSansTextView>findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
    target.tabLayout = Utils.<TabLayout>findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.<ViewPager2>findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    GroupRankingFragment target = this.fragment;
    // A null fragment means unbind has already run, so a repeated call fails loudly instead of
    // silently doing nothing.
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.fragment = null;
      target.toolbar = null;
      target.toolbarTitle = null;
      target.tabLayout = null;
      target.viewPager = null;
    }
  }
}
