/*
 * Looks up seven views in a GameDetailResultFragment's layout and stores them in the fragment's
 * fields, with no click handling; unbind() nulls them again and may be called only once.
 */
package com.sysatix.dlapp.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;
import com.google.android.material.tabs.TabLayout;

public final class GameDetailResultFragment_ViewBinding implements Unbinder {
  private GameDetailResultFragment target;

  public GameDetailResultFragment_ViewBinding(GameDetailResultFragment target, View source) {
    this.target = target;

    // Every lookup here is optional, so a missing id leaves the field null rather than throwing,
    // and fragment code must handle that. A view of the wrong type under an existing id still
    // throws.
    target.mToolbar = Utils.findOptionalViewAsType(source, R.id.game_detail_result_toolbar, "field 'mToolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findOptionalViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
    target.mGameDetailResultEmptyContainer = Utils.findOptionalViewAsType(source, R.id.gameDetailResultEmptyContainer, "field 'mGameDetailResultEmptyContainer'", RelativeLayout.class);
    target.mGameDetailResultContainer = Utils.findOptionalViewAsType(source, R.id.gameDetailResultContainer, "field 'mGameDetailResultContainer'", RelativeLayout.class);
    target.mGameResultViewPager = Utils.findOptionalViewAsType(source, R.id.gameResultViewPager, "field 'mGameResultViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findOptionalViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.refresh = Utils.findOptionalViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    GameDetailResultFragment target = this.target;
    // No listeners were attached, so release only has to clear the fields; a second call still
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.toolbarTitle = null;
    target.mGameDetailResultEmptyContainer = null;
    target.mGameDetailResultContainer = null;
    target.mGameResultViewPager = null;
    target.mTabLayout = null;
    target.refresh = null;
  }
}
