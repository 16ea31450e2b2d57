/*
 * Binds a CampaignBannerViewHolder. Three views are stored on the holder, and the bannerItem view
 * gets a click listener that calls the holder's onClickBannerItem. That clicked view is kept in
 * bannerItemView so that unbind can detach the listener after clearing the holder's fields.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class CampaignBannerViewHolder_ViewBinding implements Unbinder {
  private CampaignBannerViewHolder target;

  private View bannerItemView;

  public CampaignBannerViewHolder_ViewBinding(final CampaignBannerViewHolder target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.bannerImage, "field 'imageView'", ImageView.class);
    target.bannerTitleView = Utils.findRequiredViewAsType(source, R.id.bannerTitle, "field 'bannerTitleView'", NotoSansTextView.class);
    target.bannerBodyView = Utils.findRequiredViewAsType(source, R.id.bannerBody, "field 'bannerBodyView'", NotoSansTextView.class);
    view = Utils.findRequiredView(source, R.id.bannerItem, "method 'onClickBannerItem'");
    bannerItemView = view;
    // DebouncingOnClickListener drops a click that arrives in the same frame as one it just
    // handled, so a double tap calls onClickBannerItem once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBannerItem();
      }
    });
  }

  @Override
  public void unbind() {
    CampaignBannerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.bannerTitleView = null;
    target.bannerBodyView = null;

    // Removing the listener drops the anonymous listener's reference to the holder, so the view no
    // longer keeps the holder reachable.
    bannerItemView.setOnClickListener(null);
    bannerItemView = null;
  }
}
