/*
 * Binds a GraphTransitionViewHolder's line chart, rating and date labels, data containers and
 * swipe images from one row view, and routes taps on the rating container to the holder's
 * onClickLatestDateImage. The constructor does all lookups at once, so any missing or wrongly
 * typed id fails there. unbind nulls the holder's fields, then detaches the one listener through
 * the view kept here, and may run only once.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.DartsLineChart;
import com.sysatix.dlapp.views.customs.DinTextView;
import com.sysatix.dlapp.views.customs.NotoSansTextView;
import com.sysatix.dlapp.views.customs.UIGestureRecognizerView;

public final class GraphTransitionViewHolder_ViewBinding implements Unbinder {
  private GraphTransitionViewHolder target;

  /**
   * Holds the clickable rating container apart from the holder, so unbind can still remove its
   * listener after nulling target.ratingContainer.
   */
  private View ratingContainerView;

  public GraphTransitionViewHolder_ViewBinding(final GraphTransitionViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.latestDateTextView = Utils.findRequiredViewAsType(source, R.id.latestDate, "field 'latestDateTextView'", NotoSansTextView.class);
    target.latestRatingTextView = Utils.findRequiredViewAsType(source, R.id.latestRating, "field 'latestRatingTextView'", DinTextView.class);
    target.latestRatingDiffTextView = Utils.findRequiredViewAsType(source, R.id.latestRatingDiff, "field 'latestRatingDiffTextView'", DinTextView.class);
    target.latestRatingDiffLeft = Utils.findRequiredViewAsType(source, R.id.latestRatingDiffLeft, "field 'latestRatingDiffLeft'", DinTextView.class);
    target.latestRatingDiffRight = Utils.findRequiredViewAsType(source, R.id.latestRatingDiffRight, "field 'latestRatingDiffRight'", DinTextView.class);
    target.latestDateImage = Utils.findRequiredViewAsType(source, R.id.latestDateImage, "field 'latestDateImage'", ImageView.class);
    // The chart field here is typed DartsLineChart, so a layout holding another chart class under
    // this id makes this lookup throw.
    target.mDartsLineChart = Utils.findRequiredViewAsType(source, R.id.dartsLineChart, "field 'mDartsLineChart'", DartsLineChart.class);
    // The description also quotes the handler name, so a missing ratingContainer shows which click
    // method is left without a view.
    view = Utils.findRequiredView(source, R.id.ratingContainer, "field 'ratingContainer' and method 'onClickLatestDateImage'");
    target.ratingContainer = Utils.castView(view, R.id.ratingContainer, "field 'ratingContainer'", RelativeLayout.class);
    ratingContainerView = view;
    // Debouncing drops a tap that follows before the previous one is processed, so a fast double
    // tap does not trigger onClickLatestDateImage twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickLatestDateImage();
      }
    });
    // The remaining lookups are display-only, and all are required, so the layout needs every one
    // of these ids.
    target.mDartsLineChartLabels = Utils.findRequiredViewAsType(source, R.id.dartsLineChartLabels, "field 'mDartsLineChartLabels'", RelativeLayout.class);
    target.ratingBestLabel = Utils.findRequiredViewAsType(source, R.id.ratingBestLabel, "field 'ratingBestLabel'", NotoSansTextView.class);
    target.otherRatingBestLabel = Utils.findRequiredViewAsType(source, R.id.otherRatingBestLabel, "field 'otherRatingBestLabel'", NotoSansTextView.class);
    target.rangeDateView = Utils.findRequiredViewAsType(source, R.id.rangeDateView, "field 'rangeDateView'", NotoSansTextView.class);
    target.myDartsTextView = Utils.findRequiredViewAsType(source, R.id.mydarts_text, "field 'myDartsTextView'", NotoSansTextView.class);
    target.memoTextView = Utils.findRequiredViewAsType(source, R.id.memo_text, "field 'memoTextView'", NotoSansTextView.class);
    target.dataContainer = Utils.findRequiredViewAsType(source, R.id.dataContainer, "field 'dataContainer'", RelativeLayout.class);
    target.noDataContainer = Utils.findRequiredViewAsType(source, R.id.noDataContainer, "field 'noDataContainer'", RelativeLayout.class);
    target.circleAnimationContainer = Utils.findRequiredViewAsType(source, R.id.circleAnimationContainer, "field 'circleAnimationContainer'", RelativeLayout.class);
    target.highLightLine = Utils.findRequiredViewAsType(source, R.id.highLightLine, "field 'highLightLine'", UIGestureRecognizerView.class);
    target.imageLeftSwipe = Utils.findRequiredViewAsType(source, R.id.imageLeftSwipe, "field 'imageLeftSwipe'", ImageView.class);
    target.imageRightSwipe = Utils.findRequiredViewAsType(source, R.id.imageRightSwipe, "field 'imageRightSwipe'", ImageView.class);
  }

  @Override
  public void unbind() {
    GraphTransitionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.latestDateTextView = null;
    target.latestRatingTextView = null;
    target.latestRatingDiffTextView = null;
    target.latestRatingDiffLeft = null;
    target.latestRatingDiffRight = null;
    target.latestDateImage = null;
    target.mDartsLineChart = null;
    target.ratingContainer = null;
    target.mDartsLineChartLabels = null;
    target.ratingBestLabel = null;
    target.otherRatingBestLabel = null;
    target.rangeDateView = null;
    target.myDartsTextView = null;
    target.memoTextView = null;
    target.dataContainer = null;
    target.noDataContainer = null;
    target.circleAnimationContainer = null;
    target.highLightLine = null;
    target.imageLeftSwipe = null;
    target.imageRightSwipe = null;

    // Done last, after the holder fields are null, using the saved view; this drops the listener
    // and, with it, the captured holder reference.
    ratingContainerView.setOnClickListener(null);
    ratingContainerView = null;
  }
}
