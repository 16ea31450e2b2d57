/*
 * Binds a GraphPlayCountTransitionViewHolder's chart, rating labels, swipe images and graph-mode
 * selectors from one row view, and routes taps on three of those views to holder methods. The
 * constructor reads each id under source and stores the typed result into the holder's fields. The
 * three clickable views are also kept in this object, so unbind can detach their listeners after
 * nulling the holder's fields. The listeners call the holder through the final constructor
 * argument until unbind removes them, and unbind is allowed only once.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.DartsCombinedChart;
import com.sysatix.dlapp.views.customs.DinTextView;
import com.sysatix.dlapp.views.customs.NotoSansTextView;
import com.sysatix.dlapp.views.customs.UIGestureRecognizerView;

public final class GraphPlayCountTransitionViewHolder_ViewBinding implements Unbinder {
  private GraphPlayCountTransitionViewHolder target;

  /**
   * These are kept here, not only on the holder, because unbind nulls the holder fields first and
   * still needs these views to remove their click listeners.
   */
  private View ratingContainerView;
  private View changePlayTimeGraphView;
  private View changePlayCountGraphView;

  public GraphPlayCountTransitionViewHolder_ViewBinding(final GraphPlayCountTransitionViewHolder target,
      View source) {
    this.target = target;

    // A scratch variable reused for each clickable view: the view is looked up once, cast into the
    // holder field, saved locally and given a listener.
    View view;
    target.latestDateTextView = Utils.findRequiredViewAsType(source, R.id.latestDate, "field 'latestDateTextView'", NotoSansTextView.class);
    target.latestRatingTextView = Utils.findRequiredViewAsType(source, R.id.latestRating, "field 'latestRatingTextView'", DinTextView.class);
    target.latestRatingDiffTextView = Utils.findRequiredViewAsType(source, R.id.latestRatingDiff, "field 'latestRatingDiffTextView'", DinTextView.class);
    target.latestRatingDiffLeft = Utils.findRequiredViewAsType(source, R.id.latestRatingDiffLeft, "field 'latestRatingDiffLeft'", DinTextView.class);
    target.latestRatingDiffRight = Utils.findRequiredViewAsType(source, R.id.latestRatingDiffRight, "field 'latestRatingDiffRight'", DinTextView.class);
    target.playTimeCountView = Utils.findRequiredViewAsType(source, R.id.playTimeCount, "field 'playTimeCountView'", NotoSansTextView.class);
    target.latestDateImage = Utils.findRequiredViewAsType(source, R.id.latestDateImage, "field 'latestDateImage'", ImageView.class);
    target.mDartsLineChart = Utils.findRequiredViewAsType(source, R.id.dartsLineChart, "field 'mDartsLineChart'", DartsCombinedChart.class);
    // The message names both the field and the click method, so a missing id reports which handler
    // lost its view.
    view = Utils.findRequiredView(source, R.id.ratingContainer, "field 'ratingContainer' and method 'onClickLatestDateImage'");
    // castView checks the already found view against RelativeLayout and throws with the field name
    // on a mismatch, which avoids a second search.
    target.ratingContainer = Utils.castView(view, R.id.ratingContainer, "field 'ratingContainer'", RelativeLayout.class);
    ratingContainerView = view;
    // The debouncing listener drops repeat taps that arrive before the earlier tap has been
    // handled, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // This calls through the captured constructor argument, not this.target, so it still
        // reaches the holder after unbind has nulled this.target; only the listener removal at the
        // end of unbind stops it.
        target.onClickLatestDateImage();
      }
    });
    target.mDartsLineChartLabels = Utils.findRequiredViewAsType(source, R.id.dartsLineChartLabels, "field 'mDartsLineChartLabels'", RelativeLayout.class);
    target.ratingBestLabel = Utils.findRequiredViewAsType(source, R.id.ratingBestLabel, "field 'ratingBestLabel'", NotoSansTextView.class);
    target.otherRatingBestLabel = Utils.findRequiredViewAsType(source, R.id.otherRatingBestLabel, "field 'otherRatingBestLabel'", NotoSansTextView.class);
    target.rangeDateView = Utils.findRequiredViewAsType(source, R.id.rangeDateView, "field 'rangeDateView'", NotoSansTextView.class);
    target.rangeDateLayout = Utils.findRequiredViewAsType(source, R.id.rangeDate, "field 'rangeDateLayout'", RelativeLayout.class);
    target.myDartsTextView = Utils.findRequiredViewAsType(source, R.id.mydarts_text, "field 'myDartsTextView'", NotoSansTextView.class);
    target.memoTextView = Utils.findRequiredViewAsType(source, R.id.memo_text, "field 'memoTextView'", NotoSansTextView.class);
    target.graphUnitText = Utils.findRequiredViewAsType(source, R.id.graphUnitText, "field 'graphUnitText'", NotoSansTextView.class);
    target.dataContainer = Utils.findRequiredViewAsType(source, R.id.dataContainer, "field 'dataContainer'", RelativeLayout.class);
    target.noDataContainer = Utils.findRequiredViewAsType(source, R.id.noDataContainer, "field 'noDataContainer'", RelativeLayout.class);
    target.circleAnimationContainer = Utils.findRequiredViewAsType(source, R.id.circleAnimationContainer, "field 'circleAnimationContainer'", RelativeLayout.class);
    target.highLightLine = Utils.findRequiredViewAsType(source, R.id.highLightLine, "field 'highLightLine'", UIGestureRecognizerView.class);
    target.imageLeftSwipe = Utils.findRequiredViewAsType(source, R.id.imageLeftSwipe, "field 'imageLeftSwipe'", ImageView.class);
    target.imageRightSwipe = Utils.findRequiredViewAsType(source, R.id.imageRightSwipe, "field 'imageRightSwipe'", ImageView.class);
    // The play-time selector follows the same find, cast, store and listen steps, with its own
    // handler.
    view = Utils.findRequiredView(source, R.id.changePlayTimeGraphLayout, "field 'changePlayTimeGraphLayout' and method 'onClickChangePlayTimeGraphLayout'");
    target.changePlayTimeGraphLayout = Utils.castView(view, R.id.changePlayTimeGraphLayout, "field 'changePlayTimeGraphLayout'", ConstraintLayout.class);
    changePlayTimeGraphView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickChangePlayTimeGraphLayout();
      }
    });
    // The play-count selector repeats the pattern, so exactly one of the three saved views belongs
    // to each click handler.
    view = Utils.findRequiredView(source, R.id.changePlayCountGraphLayout, "field 'changePlayCountGraphLayout' and method 'onClickChangePlayCountGraphLayout'");
    target.changePlayCountGraphLayout = Utils.castView(view, R.id.changePlayCountGraphLayout, "field 'changePlayCountGraphLayout'", ConstraintLayout.class);
    changePlayCountGraphView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickChangePlayCountGraphLayout();
      }
    });
    // The remaining views are display-only and get no listener.
    target.checkPlayTimeFreeIcon = Utils.findRequiredViewAsType(source, R.id.checkPlayTimeFreeIcon, "field 'checkPlayTimeFreeIcon'", ImageView.class);
    target.checkPlayCountFreeIcon = Utils.findRequiredViewAsType(source, R.id.checkPlayCountFreeIcon, "field 'checkPlayCountFreeIcon'", ImageView.class);
    target.changePlayCountLayout = Utils.findRequiredViewAsType(source, R.id.changePlayCountLayout, "field 'changePlayCountLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GraphPlayCountTransitionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second call hits the guard above and throws instead of
    // nulling again.
    this.target = null;

    target.latestDateTextView = null;
    target.latestRatingTextView = null;
    target.latestRatingDiffTextView = null;
    target.latestRatingDiffLeft = null;
    target.latestRatingDiffRight = null;
    target.playTimeCountView = null;
    target.latestDateImage = null;
    target.mDartsLineChart = null;
    target.ratingContainer = null;
    target.mDartsLineChartLabels = null;
    target.ratingBestLabel = null;
    target.otherRatingBestLabel = null;
    target.rangeDateView = null;
    target.rangeDateLayout = null;
    target.myDartsTextView = null;
    target.memoTextView = null;
    target.graphUnitText = null;
    target.dataContainer = null;
    target.noDataContainer = null;
    target.circleAnimationContainer = null;
    target.highLightLine = null;
    target.imageLeftSwipe = null;
    target.imageRightSwipe = null;
    target.changePlayTimeGraphLayout = null;
    target.changePlayCountGraphLayout = null;
    target.checkPlayTimeFreeIcon = null;
    target.checkPlayCountFreeIcon = null;
    target.changePlayCountLayout = null;


    // Listeners are removed through the views saved in this object, because the holder fields
    // pointing at the same views are already null. Removing a listener also drops its captured
    // holder reference, so these views stop calling into the holder.
    ratingContainerView.setOnClickListener(null);
    ratingContainerView = null;
    changePlayTimeGraphView.setOnClickListener(null);
    changePlayTimeGraphView = null;
    changePlayCountGraphView.setOnClickListener(null);
    changePlayCountGraphView = null;
  }
}
