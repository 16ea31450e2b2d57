/*
 * Binds the ranking fragment's RecyclerView and its no-data ImageView by resource id when
 * constructed; unbind clears both fields. The constructor fails if either view is missing or has
 * the wrong type.
 */
package com.sysatix.dlapp.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class ShopRankingTypeDetailFragment_ViewBinding implements Unbinder {
  private ShopRankingTypeDetailFragment target;

  public ShopRankingTypeDetailFragment_ViewBinding(ShopRankingTypeDetailFragment target,
      View source) {
    this.target = target;

    target.groupRankingTypeList = Utils.findRequiredViewAsType(source, R.id.groupRankingTypeList, "field 'groupRankingTypeList'", RecyclerView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.noData, "field 'noData'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShopRankingTypeDetailFragment target = this.target;
    // The target is cleared before its fields, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupRankingTypeList = null;
    target.noData = null;
  }
}
