/*
 * Binds OthersFragment's layout to the fragment: required views are looked up by id in source and
 * stored in fragment fields, and thirteen views are wired to fragment handlers through debouncing
 * listeners. Ten of those clickable views are also fragment fields; the last three are held only
 * by this binder. unbind clears all seventeen fragment fields, removes all thirteen listeners, and
 * throws if it runs a second time.
 */
package com.sysatix.dlapp.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;
import com.sysatix.dlapp.views.holders.InformationEventsWidgetView;
import com.sysatix.dlapp.views.holders.InformationNewsWidgetView;

public final class OthersFragment_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind; null here means the binding is already released.
   */
  private OthersFragment target;

  /**
   * One handle per clicked view. unbind needs these because it nulls the fragment fields first,
   * and whereContainer and the two coordination views have no fragment field at all.
   */
  private View searchContainerView;

  private View homeShopContainerView;

  private View customizeContainerView;

  private View coinStoreContainerView;

  private View leagueContainerView;

  private View rankingContainerView;

  private View goodsContainerView;

  private View listLinkCardPageView;

  private View listLinkFirstDartsView;

  private View debugButtonView;

  private View whereContainerView;

  private View coordinationAppTvView;

  private View coordinationAppSportsView;

  public OthersFragment_ViewBinding(final OthersFragment target, View source) {
    this.target = target;

    // The toolbar and its title have no listener, so unbind only nulls them.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
    View view;
    // Each clickable container is found once, cast to the field's type and reused as the
    // listener's host; if the id resolves to something other than a NotoSansTextView, the cast
    // throws an IllegalStateException naming the field.
    view = Utils.findRequiredView(source, R.id.searchContainer, "field 'searchContainer' and method 'onClickSearchContainer'");
    target.searchContainer = Utils.castView(view, R.id.searchContainer, "field 'searchContainer'", NotoSansTextView.class);
    searchContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickSearchContainer();
      }
    });
    view = Utils.findRequiredView(source, R.id.homeShopContainer, "field 'homeShopContainer' and method 'onClickHomeShopContainer'");
    target.homeShopContainer = Utils.castView(view, R.id.homeShopContainer, "field 'homeShopContainer'", NotoSansTextView.class);
    homeShopContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickHomeShopContainer();
      }
    });
    // The handler name differs from the field name: clicks on customizeContainer reach
    // onClickThemeContainer, and below, coinStoreContainer reaches onClickAwardMovieContainer, so
    // look handlers up by the names in these descriptions.
    view = Utils.findRequiredView(source, R.id.customizeContainer, "field 'customizeContainer' and method 'onClickThemeContainer'");
    target.customizeContainer = Utils.castView(view, R.id.customizeContainer, "field 'customizeContainer'", NotoSansTextView.class);
    customizeContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickThemeContainer();
      }
    });
    view = Utils.findRequiredView(source, R.id.coinStoreContainer, "field 'coinStoreContainer' and method 'onClickAwardMovieContainer'");
    target.coinStoreContainer = Utils.castView(view, R.id.coinStoreContainer, "field 'coinStoreContainer'", NotoSansTextView.class);
    coinStoreContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAwardMovieContainer();
      }
    });
    view = Utils.findRequiredView(source, R.id.leagueContainer, "field 'leagueContainer' and method 'onClickLeagueContainer'");
    target.leagueContainer = Utils.castView(view, R.id.leagueContainer, "field 'leagueContainer'", NotoSansTextView.class);
    leagueContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickLeagueContainer();
      }
    });
    view = Utils.findRequiredView(source, R.id.rankingContainer, "field 'rankingContainer' and method 'onClickRankingContainer'");
    target.rankingContainer = Utils.castView(view, R.id.rankingContainer, "field 'rankingContainer'", NotoSansTextView.class);
    rankingContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickRankingContainer();
      }
    });
    view = Utils.findRequiredView(source, R.id.goodsContainer, "field 'goodsContainer' and method 'onClickGoodsContainer'");
    target.goodsContainer = Utils.castView(view, R.id.goodsContainer, "field 'goodsContainer'", NotoSansTextView.class);
    goodsContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickGoodsContainer();
      }
    });
    // The two list links are cast to TextView rather than NotoSansTextView, so the fragment's
    // fields for them must be of type TextView or a supertype of it.
    view = Utils.findRequiredView(source, R.id.listLinkCardPage, "field 'listLinkCardPage' and method 'onClickCardPage'");
    target.listLinkCardPage = Utils.castView(view, R.id.listLinkCardPage, "field 'listLinkCardPage'", TextView.class);
    listLinkCardPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickCardPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.listLinkFirstDarts, "field 'listLinkFirstDarts' and method 'onClickFirstDarts'");
    target.listLinkFirstDarts = Utils.castView(view, R.id.listLinkFirstDarts, "field 'listLinkFirstDarts'", TextView.class);
    listLinkFirstDartsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickFirstDarts();
      }
    });
    // These five views take no clicks; they are found and type-checked in order, and the first
    // missing one stops the constructor with the earlier fields already set.
    target.eventView = Utils.findRequiredViewAsType(source, R.id.event_widget_view, "field 'eventView'", InformationEventsWidgetView.class);
    target.newsWidgetView = Utils.findRequiredViewAsType(source, R.id.news_widget_view, "field 'newsWidgetView'", InformationNewsWidgetView.class);
    target.purchaseView = Utils.findRequiredViewAsType(source, R.id.purchaseView, "field 'purchaseView'", ConstraintLayout.class);
    target.addtionalInfomationLayout = Utils.findRequiredViewAsType(source, R.id.addtionalInfomation, "field 'addtionalInfomationLayout'", ConstraintLayout.class);
    target.addtionalInfomationImage = Utils.findRequiredViewAsType(source, R.id.addtionalInfomationImage, "field 'addtionalInfomationImage'", ImageView.class);
    // The debug button is bound like every other view here, so its id must exist in the inflated
    // layout or construction throws.
    view = Utils.findRequiredView(source, R.id.debugButton, "field 'debugButton' and method 'onDebugMode'");
    target.debugButton = Utils.castView(view, R.id.debugButton, "field 'debugButton'", Button.class);
    debugButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDebugMode();
      }
    });
    // A binding for the click handler only. The view is required but never stored in the fragment,
    // so whereContainerView is the sole reference unbind can use to detach the listener.
    view = Utils.findRequiredView(source, R.id.whereContainer, "method 'onClickWhereContainer'");
    whereContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickWhereContainer();
      }
    });
    // Same handler-only pattern as whereContainer; a missing id fails with a message naming
    // onClickCoordinationAppTV.
    view = Utils.findRequiredView(source, R.id.coordination_app_tv, "method 'onClickCoordinationAppTV'");
    coordinationAppTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickCoordinationAppTV();
      }
    });
    view = Utils.findRequiredView(source, R.id.coordination_app_sports, "method 'onClickCoordinationAppSP'");
    coordinationAppSportsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickCoordinationAppSP();
      }
    });
  }

  @Override
  public void unbind() {
    OthersFragment target = this.target;
    // Reading and clearing this.target first makes a repeated unbind throw before any listener is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all seventeen fragment fields, including views without listeners such as eventView
    // and purchaseView, so the fragment holds no views from the bound layout.
    target.toolbar = null;
    target.toolbarTitle = null;
    target.searchContainer = null;
    target.homeShopContainer = null;
    target.customizeContainer = null;
    target.coinStoreContainer = null;
    target.leagueContainer = null;
    target.rankingContainer = null;
    target.goodsContainer = null;
    target.listLinkCardPage = null;
    target.listLinkFirstDarts = null;
    target.eventView = null;
    target.newsWidgetView = null;
    target.purchaseView = null;
    target.addtionalInfomationLayout = null;
    target.addtionalInfomationImage = null;
    target.debugButton = null;

    // Each stored view loses its listener and is then dropped, in the same order the constructor
    // bound them.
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
    goodsContainerView.setOnClickListener(null);
    goodsContainerView = null;
    listLinkCardPageView.setOnClickListener(null);
    listLinkCardPageView = null;
    listLinkFirstDartsView.setOnClickListener(null);
    listLinkFirstDartsView = null;
    debugButtonView.setOnClickListener(null);
    debugButtonView = null;
    // These three views have no fragment field, so only these lines release the fragment reference
    // their listeners captured.
    whereContainerView.setOnClickListener(null);
    whereContainerView = null;
    coordinationAppTvView.setOnClickListener(null);
    coordinationAppTvView = null;
    coordinationAppSportsView.setOnClickListener(null);
    coordinationAppSportsView = null;
  }
}
