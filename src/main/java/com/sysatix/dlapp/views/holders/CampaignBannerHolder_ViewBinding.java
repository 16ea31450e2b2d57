/*
 * Binds a CampaignBannerHolder to its layout: a ConstraintLayout background, a RecyclerView and a
 * RecyclerPagerView indicator are found under source and stored on the holder, and unbind nulls
 * them.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.RecyclerPagerView;

public final class CampaignBannerHolder_ViewBinding implements Unbinder {
  private CampaignBannerHolder target;

  public CampaignBannerHolder_ViewBinding(CampaignBannerHolder target, View source) {
    this.target = target;

    // A required lookup throws IllegalStateException naming the quoted field if the id is missing
    // or the view has another type, so construction fails rather than leaving a null.
    target.background = Utils.findRequiredViewAsType(source, R.id.cardBG, "field 'background'", ConstraintLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.campaignBannerView, "field 'recyclerView'", RecyclerView.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", RecyclerPagerView.class);
  }

  @Override
  public void unbind() {
    CampaignBannerHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background = null;
    target.recyclerView = null;
    target.mIndicator = null;
  }
}
