/*
 * Puts a type-detail fragment's ranking list and the image shown when there is no data into the
 * fragment's fields, and clears them on unbind.
 */
package com.sysatix.dlapp.fragments.groups.rankings;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

/**
 * グループランキング - 種別フラグメントクラスのビューバインダークラス。
 */
public final class GroupRankingTypeDetailFragment_ViewBinding implements Unbinder {
  private GroupRankingTypeDetailFragment fragment;

  public GroupRankingTypeDetailFragment_ViewBinding(GroupRankingTypeDetailFragment target, View source) {
    this.fragment = target;
    target.groupRankingTypeList = Utils.<RecyclerView>findRequiredViewAsType(source, R.id.groupRankingTypeList, "field 'groupRankingTypeList'", RecyclerView.class);
    target.noData = Utils.<ImageView>findRequiredViewAsType(source, R.id.noData, "field 'noData'", ImageView.class);
  }

  @Override
  public void unbind() {
    GroupRankingTypeDetailFragment target = this.fragment;
    // The branches are in the reverse order of the other binders but behave the same way: the
    // fields are cleared on the first call and any repeated call throws.
    if(target != null) {
      this.fragment = null;
      target.groupRankingTypeList = null;
      target.noData = null;
    } else {
      throw new IllegalStateException("Bindings already cleared.");
    }
  }
}
