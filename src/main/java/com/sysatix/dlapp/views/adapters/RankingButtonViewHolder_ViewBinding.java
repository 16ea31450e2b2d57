/*
 * Routes clicks on the btn_ranking view to the onRankingClick method of a RankingButtonViewHolder
 * through a debouncing listener, and unbind removes that listener. The holder gets no view fields.
 */
package com.sysatix.dlapp.views.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class RankingButtonViewHolder_ViewBinding implements Unbinder {
  private RankingButtonViewHolder target;

  private View rankingButtonView;

  public RankingButtonViewHolder_ViewBinding(final RankingButtonViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_ranking, "method 'onRankingClick'");
    rankingButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRankingClick();
      }
    });
  }

  @Override
  
  public void unbind() {
    // The field is checked and cleared directly because no holder fields need nulling. A second
    // unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    rankingButtonView.setOnClickListener(null);
    rankingButtonView = null;
  }
}
