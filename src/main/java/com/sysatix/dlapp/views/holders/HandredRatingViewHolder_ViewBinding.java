/*
 * Connects fifteen views of the rating layout to HandredRatingViewHolder's fields and clears them
 * in unbind. All lookups are required, so the constructor throws if an ID is absent or its view is
 * not the requested class. The bound types include a Lottie LottieAnimationView and an
 * MPAndroidChart PieChart, which the layout must declare as those classes or subclasses. unbind
 * succeeds once.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.DinTextView;
import com.github.mikephil.charting.charts.PieChart;

public final class HandredRatingViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is nulled by unbind to mark the binding as released.
   */
  private HandredRatingViewHolder target;

  public HandredRatingViewHolder_ViewBinding(HandredRatingViewHolder target, View source) {
    this.target = target;

    // IllegalStateException from a failed lookup names the quoted field, which points to the
    // holder member rather than the layout ID.
    target.handredRatingLayout = Utils.findRequiredViewAsType(source, R.id.handredRatingLayout, "field 'handredRatingLayout'", LinearLayout.class);
    target.ratingText = Utils.findRequiredViewAsType(source, R.id.ratingText, "field 'ratingText'", DinTextView.class);
    target.handredStats01GameText = Utils.findRequiredViewAsType(source, R.id.handredStats01GameText, "field 'handredStats01GameText'", DinTextView.class);
    target.handredStatsCricketGameText = Utils.findRequiredViewAsType(source, R.id.handredStatsCricketGameText, "field 'handredStatsCricketGameText'", DinTextView.class);
    target.realTimeHandredRatingIcon = Utils.findRequiredViewAsType(source, R.id.realTimeHandredRatingIcon, "field 'realTimeHandredRatingIcon'", ImageView.class);
    target.ratingMedalImage = Utils.findRequiredViewAsType(source, R.id.ratingMedalImage, "field 'ratingMedalImage'", ImageView.class);
    target.realTimeHandredRatingDiff = Utils.findRequiredViewAsType(source, R.id.realTimeHandredRatingDiff, "field 'realTimeHandredRatingDiff'", DinTextView.class);
    // The animation view must be a LottieAnimationView in the layout, or the cast throws.
    target.handredAnimationView = Utils.findRequiredViewAsType(source, R.id.handredAnimationView, "field 'handredAnimationView'", LottieAnimationView.class);
    // The field chart is read from R.id.ratingPieChart. The ID and the field name differ, so
    // renaming one does not rename the other.
    target.chart = Utils.findRequiredViewAsType(source, R.id.ratingPieChart, "field 'chart'", PieChart.class);
    target.handredStats01GameLabel = Utils.findRequiredViewAsType(source, R.id.handredStats01GameLabel, "field 'handredStats01GameLabel'", DinTextView.class);
    target.handredStats01GameDiffText = Utils.findRequiredViewAsType(source, R.id.handredStats01GameDiffText, "field 'handredStats01GameDiffText'", DinTextView.class);
    target.handredStatsCricketGameLabel = Utils.findRequiredViewAsType(source, R.id.handredStatsCricketGameLabel, "field 'handredStatsCricketGameLabel'", DinTextView.class);
    target.handredStatsCricketGameDiffText = Utils.findRequiredViewAsType(source, R.id.handredStatsCricketGameDiffText, "field 'handredStatsCricketGameDiffText'", DinTextView.class);
    // handredStatsView is untyped, so any View subclass under this ID is accepted.
    target.handredStatsView = Utils.findRequiredView(source, R.id.handredStatsView, "field 'handredStatsView'");
    target.handredRatingText = Utils.findRequiredViewAsType(source, R.id.handredRatingText, "field 'handredRatingText'", DinTextView.class);
  }

  @Override
  public void unbind() {
    HandredRatingViewHolder target = this.target;
    // Throws if unbind already ran, because target was nulled then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled, releasing the holder's hold on these
    // views.
    target.handredRatingLayout = null;
    target.ratingText = null;
    target.handredStats01GameText = null;
    target.handredStatsCricketGameText = null;
    target.realTimeHandredRatingIcon = null;
    target.ratingMedalImage = null;
    target.realTimeHandredRatingDiff = null;
    target.handredAnimationView = null;
    target.chart = null;
    target.handredStats01GameLabel = null;
    target.handredStats01GameDiffText = null;
    target.handredStatsCricketGameLabel = null;
    target.handredStatsCricketGameDiffText = null;
    target.handredStatsView = null;
    target.handredRatingText = null;
  }
}
