/*
 * Fills an averages row holder with its rating widget and the 01 and cricket score texts, and
 * wires the member-data button to onMemberDataClick.
 */
package com.sysatix.dlapp.views.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.DinTextView;
import com.sysatix.dlapp.views.widgets.RatingView;

/**
 * 平均リスト用ビューホルダーのビューバインダークラス。
 */
public final class AverageViewHolder_ViewBinding implements Unbinder {
  private AverageViewHolder target;
  private View memberDataButtonView;

  public AverageViewHolder_ViewBinding(AverageViewHolder target, View source) {
    this.target = target;
    target.rating = Utils.<RatingView>findRequiredViewAsType(source, R.id.rating, "field 'rating'", RatingView.class);
    target.zeroOneGameView = Utils.<DinTextView>findRequiredViewAsType(source, R.id.result_01_game, "field 'zeroOneGameView'", DinTextView.class);
    target.cricketView = Utils.<DinTextView>findRequiredViewAsType(source, R.id.result_cricket, "field 'cricketView'", DinTextView.class);
    // The button has no field on the holder. This binder keeps the only reference to it so that
    // unbind can detach its listener.
    View view = Utils.findRequiredView(source, R.id.btn_member_data, "method 'onMemberDataClick'");
    this.memberDataButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMemberDataClick();
      }
    });
  }

  @Override
  public void unbind() {
    AverageViewHolder target = this.target;
    if(target == null) {
      // unbind clears the three view fields and the listener. A repeated call throws because the
      // holder reference is already gone.
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      target.rating = null;
      target.zeroOneGameView = null;
      target.cricketView = null;
      this.memberDataButtonView.setOnClickListener(null);
      this.memberDataButtonView = null;
    }
  }
}
