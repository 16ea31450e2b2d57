/*
 * Binds a month fragment's ranking-type tab strip and its pager into that fragment, and releases
 * both references on unbind. The constructor needs both ids to exist with matching types, and
 * unbind may run only once.
 */
package com.sysatix.dlapp.fragments.groups.rankings;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.google.android.material.tabs.TabLayout;

/**
 * グループランキング - 月別フラグメントクラスのビューバインダークラス。
 */
public final class GroupRankingMonthFragment_ViewBinding implements Unbinder {
  private GroupRankingMonthFragment fragment;

  public GroupRankingMonthFragment_ViewBinding(GroupRankingMonthFragment target, View source) {
    this.fragment = target;
    target.rankingTypeTab = Utils.<TabLayout>findRequiredViewAsType(source, R.id.rankingTypeTab, "field 'rankingTypeTab'", TabLayout.class);
    target.rankingTypeViewPager = Utils.<ViewPager2>findRequiredViewAsType(source, R.id.rankingTypeViewPager, "field 'rankingTypeViewPager'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    GroupRankingMonthFragment target = this.fragment;
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      // Dropping the fragment reference first is what makes any later unbind call reach the
      // exception branch.
      this.fragment = null;
      target.rankingTypeTab = null;
      target.rankingTypeViewPager = null;
    }
  }
}
