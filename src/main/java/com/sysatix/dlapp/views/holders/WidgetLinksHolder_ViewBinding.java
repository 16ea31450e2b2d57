/*
 * Wires eight tappable containers of a links widget to handler methods of a WidgetLinksHolder.
 * Each container is looked up by id, kept in a private field of this binding, and given a
 * debouncing click listener that calls one holder method. Only goodsContainer is also stored in a
 * holder field, as a NotoSansTextView. unbind clears that field, detaches all eight listeners and
 * drops the target; a second call throws IllegalStateException.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class WidgetLinksHolder_ViewBinding implements Unbinder {
  private WidgetLinksHolder target;

  /**
   * Holds one reference per bound container; for the seven containers the holder does not store,
   * these are the only references unbind has.
   */
  private View goodsContainerView;

  private View whereContainerView;

  private View searchContainerView;

  private View homeShopContainerView;

  private View customizeContainerView;

  private View coinStoreContainerView;

  private View leagueContainerView;

  private View rankingContainerView;

  public WidgetLinksHolder_ViewBinding(final WidgetLinksHolder target, View source) {
    this.target = target;

    View view;
    // The quoted description appears in the exception message if the id is missing or the view is
    // not a NotoSansTextView.
    view = Utils.findRequiredView(source, R.id.goodsContainer, "field 'goodsContainer' and method 'onClickGoodsContainer'");
    target.goodsContainer = Utils.castView(view, R.id.goodsContainer, "field 'goodsContainer'", NotoSansTextView.class);
    goodsContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGoodsContainer();
      }
    });
    // From here on the lookups bind only methods, so the holder gets no field for these
    // containers.
    view = Utils.findRequiredView(source, R.id.whereContainer, "method 'onClickWhereContainer'");
    whereContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickWhereContainer();
      }
    });
    view = Utils.findRequiredView(source, R.id.searchContainer, "method 'onClickSearchContainer'");
    searchContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSearchContainer();
      }
    });
    view = Utils.findRequiredView(source, R.id.homeShopContainer, "method 'onClickHomeShopContainer'");
    homeShopContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHomeShopContainer();
      }
    });
    // Taps on customizeContainer go to onClickThemeContainer, and taps on coinStoreContainer go to
    // onClickAwardMovieContainer, so trace a handler by its quoted method name rather than by the
    // id.
    view = Utils.findRequiredView(source, R.id.customizeContainer, "method 'onClickThemeContainer'");
    customizeContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickThemeContainer();
      }
    });
    view = Utils.findRequiredView(source, R.id.coinStoreContainer, "method 'onClickAwardMovieContainer'");
    coinStoreContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAwardMovieContainer();
      }
    });
    view = Utils.findRequiredView(source, R.id.leagueContainer, "method 'onClickLeagueContainer'");
    leagueContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLeagueContainer();
      }
    });
    view = Utils.findRequiredView(source, R.id.rankingContainer, "method 'onClickRankingContainer'");
    rankingContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRankingContainer();
      }
    });
  }

  @Override
  public void unbind() {
    WidgetLinksHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // goodsContainer is the only holder field to clear, since the other containers were never
    // assigned to the holder.
    target.goodsContainer = null;

    // Every listener captures the holder, so all eight are removed to release it; the order of
    // removal has no effect.
    goodsContainerView.setOnClickListener(null);
    goodsContainerView = null;
    whereContainerView.setOnClickListener(null);
    whereContainerView = null;
    searchContainerView.setOnClickListener(null);
    searchContainerView = null;
    homeShopContainerView.setOnClickListener(null);
    homeShopContainerView = null;
    customizeContainerView.setOnClickListener(null);
    customizeContainerView = null;
    coinStoreContainerView.setOnClickListener(null);
    coinStoreContainerView = null;
    leagueContainerView.setOnClickListener(null);
    leagueContainerView = null;
    rankingContainerView.setOnClickListener(null);
    rankingContainerView = null;
  }
}
