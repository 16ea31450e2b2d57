/*
 * Wires a GameDetailDartLogListHolder to its layout: the constructor looks up eighteen views under
 * a root view and stores each on a holder field, and for five of them (the two arrows and the
 * score, round and speed texts) also installs click listeners that call the matching holder
 * method. The binding keeps its own references to those five views so unbind can detach the
 * listeners after the holder's fields are nulled. Unbind may run at most once; a second call
 * throws IllegalStateException.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.DartsLineChart;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

import me.relex.circleindicator.CircleIndicator;

public final class GameDetailDartLogListHolder_ViewBinding implements Unbinder {
  private GameDetailDartLogListHolder target;

  /**
   * Clickable views held by the binding itself, one per listener installed in the constructor;
   * unbind removes the listeners through these, not through the holder's fields.
   */
  private View arrowLeftView;

  private View arrowRightView;

  private View detailScoreTextView;

  private View detailRoundTextView;

  private View detailSpeedLogTextView;

  /**
   * target is final because each anonymous click listener below captures it, and those listeners
   * keep calling this holder until unbind removes them.
   */
  public GameDetailDartLogListHolder_ViewBinding(final GameDetailDartLogListHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException when the id is absent or the view is of another
    // class, naming the quoted field in the message, so a layout missing any of these views fails
    // at the first missing one and leaves the later fields unset.
    target.detail_dart_log_linearLayout = Utils.findRequiredViewAsType(source, R.id.detail_dart_log_linearLayout, "field 'detail_dart_log_linearLayout'", LinearLayout.class);
    target.detail_darts_list_layout = Utils.findRequiredViewAsType(source, R.id.detail_darts_list_layout, "field 'detail_darts_list_layout'", ConstraintLayout.class);
    target.sysatix_chart_layout = Utils.findRequiredViewAsType(source, R.id.sysatix_chart_layout, "field 'sysatix_chart_layout'", LinearLayout.class);
    // The chart fields come from ids detail_dart_log, detail_dart_log2 and detail_dart_log3, and
    // mIndicator from id indicator, not from ids matching their field names.
    target.dartsLineChart = Utils.findRequiredViewAsType(source, R.id.detail_dart_log, "field 'dartsLineChart'", DartsLineChart.class);
    target.dartsLineChart2 = Utils.findRequiredViewAsType(source, R.id.detail_dart_log2, "field 'dartsLineChart2'", DartsLineChart.class);
    target.dartsLineChart3 = Utils.findRequiredViewAsType(source, R.id.detail_dart_log3, "field 'dartsLineChart3'", DartsLineChart.class);
    target.dartPager = Utils.findRequiredViewAsType(source, R.id.dartPager, "field 'dartPager'", ViewPager.class);
    target.dartPager2 = Utils.findRequiredViewAsType(source, R.id.dartPager2, "field 'dartPager2'", ViewPager.class);
    target.dartPager3 = Utils.findRequiredViewAsType(source, R.id.dartPager3, "field 'dartPager3'", ViewPager.class);
    target.noCardPlayerText = Utils.findRequiredViewAsType(source, R.id.noCardPlayerText, "field 'noCardPlayerText'", NotoSansTextView.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CircleIndicator.class);
    target.mDartsLineChartLabels = Utils.findRequiredViewAsType(source, R.id.dartsLineChartLabels, "field 'mDartsLineChartLabels'", RelativeLayout.class);
    target.dartsLineChartCover = Utils.findRequiredViewAsType(source, R.id.dartsLineChartCover, "field 'dartsLineChartCover'", RelativeLayout.class);
    // For clickable views one lookup serves both field and listener: findRequiredView finds the
    // view, castView checks its class for the field, and the same View object gets the listener
    // and is kept for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.arrow_left, "field 'arrow_left' and method 'onClickLeft'");
    target.arrow_left = Utils.castView(view, R.id.arrow_left, "field 'arrow_left'", ImageView.class);
    arrowLeftView = view;
    // The debouncing listener ignores repeat clicks that arrive too quickly, then doClick forwards
    // to the holder with no arguments; the clicked view is not used.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.arrow_right, "field 'arrow_right' and method 'onClickRight'");
    target.arrow_right = Utils.castView(view, R.id.arrow_right, "field 'arrow_right'", ImageView.class);
    arrowRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickRight();
      }
    });
    // The score, round and speed texts follow the arrow pattern; which text was tapped is known
    // only from which holder method runs.
    view = Utils.findRequiredView(source, R.id.detail_score_text, "field 'detail_score_text' and method 'onClickScore'");
    target.detail_score_text = Utils.castView(view, R.id.detail_score_text, "field 'detail_score_text'", NotoSansTextView.class);
    detailScoreTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickScore();
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_round_text, "field 'detail_round_text' and method 'onClickRound'");
    target.detail_round_text = Utils.castView(view, R.id.detail_round_text, "field 'detail_round_text'", NotoSansTextView.class);
    detailRoundTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickRound();
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_speed_log_text, "field 'detail_speed_log_text' and method 'onClickSpeed'");
    target.detail_speed_log_text = Utils.castView(view, R.id.detail_speed_log_text, "field 'detail_speed_log_text'", NotoSansTextView.class);
    detailSpeedLogTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickSpeed();
      }
    });
  }

  /**
   * Releases the holder's views and listeners; a second call finds target null and throws.
   */
  @Override
  public void unbind() {
    GameDetailDartLogListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // A field added to the constructor needs a matching null line here, or the holder keeps that
    // view after unbind.
    target.detail_dart_log_linearLayout = null;
    target.detail_darts_list_layout = null;
    target.sysatix_chart_layout = null;
    target.dartsLineChart = null;
    target.dartsLineChart2 = null;
    target.dartsLineChart3 = null;
    target.dartPager = null;
    target.dartPager2 = null;
    target.dartPager3 = null;
    target.noCardPlayerText = null;
    target.mIndicator = null;
    target.mDartsLineChartLabels = null;
    target.dartsLineChartCover = null;
    target.arrow_left = null;
    target.arrow_right = null;
    target.detail_score_text = null;
    target.detail_round_text = null;
    target.detail_speed_log_text = null;

    // Each listener is removed before its view reference is dropped; the listener holds the
    // holder, so leaving it on a view that lives on would keep the holder reachable and let taps
    // still reach it.
    arrowLeftView.setOnClickListener(null);
    arrowLeftView = null;
    arrowRightView.setOnClickListener(null);
    arrowRightView = null;
    detailScoreTextView.setOnClickListener(null);
    detailScoreTextView = null;
    detailRoundTextView.setOnClickListener(null);
    detailRoundTextView = null;
    detailSpeedLogTextView.setOnClickListener(null);
    detailSpeedLogTextView = null;
  }
}
