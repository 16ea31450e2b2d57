/*
 * Binds a DashboardFragment's toolbar views, widget list, refresh layout and purchase view as
 * optional fields. It also binds the QR balloon and the card-setting link as required clickable
 * views, whose debounced clicks call clickBalloon and onClickCardTitle. unbind nulls the fragment
 * fields and then removes both listeners; it may run only once.
 */
package com.sysatix.dlapp.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class DashboardFragment_ViewBinding implements Unbinder {
  private DashboardFragment target;

  /**
   * Kept so unbind can still detach the listener after target.mBalloon has been nulled.
   */
  private View balloonView;

  /**
   * The fragment has no field for this link, so this is the only reference unbind has to it.
   */
  private View cardSettingLinkView;

  public DashboardFragment_ViewBinding(final DashboardFragment target, View source) {
    this.target = target;

    View view;
    // These six are optional: an absent id leaves the field null without error, so the fragment
    // must null-check them.
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarIcon = Utils.findOptionalViewAsType(source, R.id.toolbarIcon, "field 'toolbarIcon'", ImageView.class);
    target.toolbarTitle = Utils.findOptionalViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
    target.mDashboardWidgetList = Utils.findOptionalViewAsType(source, R.id.dashboardWidgetList, "field 'mDashboardWidgetList'", RecyclerView.class);
    target.mRefresh = Utils.findOptionalViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.purchaseView = Utils.findOptionalViewAsType(source, R.id.purchaseView, "field 'purchaseView'", ConstraintLayout.class);
    // Required, unlike the views above: a layout without QRballoon or link_card_setting fails
    // binding with IllegalStateException. The description mentions only the method even though
    // mBalloon is also set.
    view = Utils.findRequiredView(source, R.id.QRballoon, "method 'clickBalloon'");
    target.mBalloon = Utils.castView(view, R.id.QRballoon, "field 'mBalloon'", ConstraintLayout.class);
    balloonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBalloon();
      }
    });
    view = Utils.findRequiredView(source, R.id.link_card_setting, "method 'onClickCardTitle'");
    cardSettingLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCardTitle();
      }
    });
  }

  @Override
  public void unbind() {
    DashboardFragment target = this.target;
    // Throws if already unbound, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarIcon = null;
    target.toolbarTitle = null;
    target.mDashboardWidgetList = null;
    target.mRefresh = null;
    target.purchaseView = null;
    target.mBalloon = null;

    // Both listeners capture target, so detaching them stops these views from keeping the fragment
    // reachable.
    balloonView.setOnClickListener(null);
    balloonView = null;
    cardSettingLinkView.setOnClickListener(null);
    cardSettingLinkView = null;
  }
}
