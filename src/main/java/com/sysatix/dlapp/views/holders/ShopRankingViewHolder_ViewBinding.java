/*
 * Binds the views of a shop-ranking layout into the fields of a ShopRankingViewHolder and sends
 * taps on one button to it. The constructor looks up each view by resource id under the given
 * root, assigns it to the holder, and attaches a debouncing click listener to btn_shop_ranking.
 * unbind reverses this by clearing the fields and the listener. The constructor must have run
 * before unbind, and unbind may be called only once per instance.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class ShopRankingViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private ShopRankingViewHolder target;

  /**
   * Kept apart from the holder's field so unbind can still reach the button to detach its listener
   * after that field is nulled.
   */
  private View btnShopRankingView;

  public ShopRankingViewHolder_ViewBinding(final ShopRankingViewHolder target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the quoted field if the id is missing from
    // source or the view has a different class.
    target.shopRankingTitle = Utils.findRequiredViewAsType(source, R.id.shopRankingTitle, "field 'shopRankingTitle'", NotoSansTextView.class);
    target.shop_ranking_total_bull_layout = Utils.findRequiredViewAsType(source, R.id.shop_ranking_total_bull_layout, "field 'shop_ranking_total_bull_layout'", LinearLayout.class);
    target.shop_ranking_count_up_layout = Utils.findRequiredViewAsType(source, R.id.shop_ranking_count_up_layout, "field 'shop_ranking_count_up_layout'", LinearLayout.class);
    target.shop_ranking_total_bull = Utils.findRequiredViewAsType(source, R.id.shop_ranking_total_bull, "field 'shop_ranking_total_bull'", RecyclerView.class);
    target.shop_ranking_count_up = Utils.findRequiredViewAsType(source, R.id.shop_ranking_count_up, "field 'shop_ranking_count_up'", RecyclerView.class);
    target.free_bull_ranking = Utils.findRequiredViewAsType(source, R.id.free_bull_ranking, "field 'free_bull_ranking'", ConstraintLayout.class);
    target.free_count_up_ranking = Utils.findRequiredViewAsType(source, R.id.free_count_up_ranking, "field 'free_count_up_ranking'", ConstraintLayout.class);
    // The button is stored without a cast, so the holder's field takes a plain View.
    view = Utils.findRequiredView(source, R.id.btn_shop_ranking, "field 'btn_shop_ranking' and method 'onClickShopRanking'");
    target.btn_shop_ranking = view;
    btnShopRankingView = view;
    // The listener captures target, so the view keeps the holder reachable until unbind removes
    // it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShopRanking();
      }
    });
  }

  @Override
  public void unbind() {
    ShopRankingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopRankingTitle = null;
    target.shop_ranking_total_bull_layout = null;
    target.shop_ranking_count_up_layout = null;
    target.shop_ranking_total_bull = null;
    target.shop_ranking_count_up = null;
    target.free_bull_ranking = null;
    target.free_count_up_ranking = null;
    target.btn_shop_ranking = null;

    // Removing the listener drops the button's reference to the holder captured in the click
    // callback.
    btnShopRankingView.setOnClickListener(null);
    btnShopRankingView = null;
  }
}
