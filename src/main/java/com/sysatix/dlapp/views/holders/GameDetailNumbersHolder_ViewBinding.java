/*
 * Looks up every view of one layout by resource id and stores it in the matching field of a
 * GameDetailNumbersHolder, then nulls those same fields on request. The constructor performs all
 * 105 lookups at once from the given source view, so the holder's fields are filled by the time
 * construction returns. unbind is the only other entry point and undoes the assignments field by
 * field, in the same order. Both methods share one piece of state, the target reference, which
 * works as a one-shot flag: it is set in the constructor and cleared by the first unbind, so a
 * second unbind fails.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;
import com.github.mikephil.charting.charts.PieChart;

/**
 * The class keeps no view references of its own. Every view it finds is written straight into the
 * holder, so the holder's fields must be reachable from this package, as the direct assignments
 * below require.
 */
public final class GameDetailNumbersHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind. unbind reads it to learn which holder to
   * clear and sets it to null to mark the bindings as gone.
   */
  private GameDetailNumbersHolder target;

  /**
   * source must be the root of a view tree that contains every id below; source is searched, not
   * the holder. If an id is missing from source, or is bound to a view of another class,
   * Utils.findRequiredViewAsType throws IllegalStateException with a message naming the field. The
   * constructor then fails and no binding object is returned.
   */
  public GameDetailNumbersHolder_ViewBinding(GameDetailNumbersHolder target, View source) {
    // Kept so that unbind can reach the same holder later; this is the only place the class stores
    // it.
    this.target = target;

    // Lookups run in this fixed order and stop at the first failure, and nothing is rolled back.
    // Example: if R.id.cricket_20_rate is absent, the 14 fields assigned above it hold their views
    // and the 91 from it onward are left as they were. These first two are the only lookups typed
    // as LinearLayout.
    target.zero_one_item_container = Utils.findRequiredViewAsType(source, R.id.zero_one_item_container, "field 'zero_one_item_container'", LinearLayout.class);
    target.cricket_item_container = Utils.findRequiredViewAsType(source, R.id.cricket_item_container, "field 'cricket_item_container'", LinearLayout.class);
    // The cast is checked against the class given as the last argument, as on every line. A layout
    // that puts a different view type under one of these two chart ids fails here, not later when
    // the holder uses the chart.
    target.zero_one_number_pie_chart = Utils.findRequiredViewAsType(source, R.id.zero_one_number_pie_chart, "field 'zero_one_number_pie_chart'", PieChart.class);
    target.cricket_number_pie_chart = Utils.findRequiredViewAsType(source, R.id.cricket_number_pie_chart, "field 'cricket_number_pie_chart'", PieChart.class);
    // Each zero_one_*_label view and the zero_one_* view of the same name further down are
    // separate lookups. The layout therefore needs both ids for each of the four names.
    target.zero_one_d_bull_rate_label = Utils.findRequiredViewAsType(source, R.id.zero_one_d_bull_rate_label, "field 'zero_one_d_bull_rate_label'", NotoSansTextView.class);
    target.zero_one_s_bull_rate_label = Utils.findRequiredViewAsType(source, R.id.zero_one_s_bull_rate_label, "field 'zero_one_s_bull_rate_label'", NotoSansTextView.class);
    target.zero_one_triple_20_rate_label = Utils.findRequiredViewAsType(source, R.id.zero_one_triple_20_rate_label, "field 'zero_one_triple_20_rate_label'", NotoSansTextView.class);
    target.zero_one_etc_rate_label = Utils.findRequiredViewAsType(source, R.id.zero_one_etc_rate_label, "field 'zero_one_etc_rate_label'", NotoSansTextView.class);
    // These four zero_one_* views are all typed NotoSansTextView, like every lookup from here to
    // the end apart from none; only the first four lookups use other classes.
    target.zero_one_d_bull_rate = Utils.findRequiredViewAsType(source, R.id.zero_one_d_bull_rate, "field 'zero_one_d_bull_rate'", NotoSansTextView.class);
    target.zero_one_s_bull_rate = Utils.findRequiredViewAsType(source, R.id.zero_one_s_bull_rate, "field 'zero_one_s_bull_rate'", NotoSansTextView.class);
    target.zero_one_triple_20_rate = Utils.findRequiredViewAsType(source, R.id.zero_one_triple_20_rate, "field 'zero_one_triple_20_rate'", NotoSansTextView.class);
    target.zero_one_etc_rate = Utils.findRequiredViewAsType(source, R.id.zero_one_etc_rate, "field 'zero_one_etc_rate'", NotoSansTextView.class);
    // Ten cricket_* views follow, and they have no _label counterparts like the zero_one block
    // has.
    target.cricket_d_bull_rate = Utils.findRequiredViewAsType(source, R.id.cricket_d_bull_rate, "field 'cricket_d_bull_rate'", NotoSansTextView.class);
    target.cricket_s_bull_rate = Utils.findRequiredViewAsType(source, R.id.cricket_s_bull_rate, "field 'cricket_s_bull_rate'", NotoSansTextView.class);
    target.cricket_20_rate = Utils.findRequiredViewAsType(source, R.id.cricket_20_rate, "field 'cricket_20_rate'", NotoSansTextView.class);
    target.cricket_19_rate = Utils.findRequiredViewAsType(source, R.id.cricket_19_rate, "field 'cricket_19_rate'", NotoSansTextView.class);
    target.cricket_18_rate = Utils.findRequiredViewAsType(source, R.id.cricket_18_rate, "field 'cricket_18_rate'", NotoSansTextView.class);
    target.cricket_17_rate = Utils.findRequiredViewAsType(source, R.id.cricket_17_rate, "field 'cricket_17_rate'", NotoSansTextView.class);
    target.cricket_16_rate = Utils.findRequiredViewAsType(source, R.id.cricket_16_rate, "field 'cricket_16_rate'", NotoSansTextView.class);
    target.cricket_15_rate = Utils.findRequiredViewAsType(source, R.id.cricket_15_rate, "field 'cricket_15_rate'", NotoSansTextView.class);
    // cricket_next_number_rate and cricket_etc_rate are the only two cricket_* ids not named after
    // a number or bull, and both are required like the rest.
    target.cricket_next_number_rate = Utils.findRequiredViewAsType(source, R.id.cricket_next_number_rate, "field 'cricket_next_number_rate'", NotoSansTextView.class);
    target.cricket_etc_rate = Utils.findRequiredViewAsType(source, R.id.cricket_etc_rate, "field 'cricket_etc_rate'", NotoSansTextView.class);
    // From here on 83 views follow one pattern. Four series (target_inner, target_outer,
    // target_double and target_triple) each run from 1 to 20 with one id per number, then three
    // single ids close the list. If the layout lacks any one of the 80 numbered ids, the whole
    // binding fails, so a number cannot be dropped from the layout unless its field and this line
    // are removed as well.
    target.target_inner_1 = Utils.findRequiredViewAsType(source, R.id.target_inner_1, "field 'target_inner_1'", NotoSansTextView.class);
    target.target_inner_2 = Utils.findRequiredViewAsType(source, R.id.target_inner_2, "field 'target_inner_2'", NotoSansTextView.class);
    target.target_inner_3 = Utils.findRequiredViewAsType(source, R.id.target_inner_3, "field 'target_inner_3'", NotoSansTextView.class);
    target.target_inner_4 = Utils.findRequiredViewAsType(source, R.id.target_inner_4, "field 'target_inner_4'", NotoSansTextView.class);
    target.target_inner_5 = Utils.findRequiredViewAsType(source, R.id.target_inner_5, "field 'target_inner_5'", NotoSansTextView.class);
    target.target_inner_6 = Utils.findRequiredViewAsType(source, R.id.target_inner_6, "field 'target_inner_6'", NotoSansTextView.class);
    target.target_inner_7 = Utils.findRequiredViewAsType(source, R.id.target_inner_7, "field 'target_inner_7'", NotoSansTextView.class);
    target.target_inner_8 = Utils.findRequiredViewAsType(source, R.id.target_inner_8, "field 'target_inner_8'", NotoSansTextView.class);
    target.target_inner_9 = Utils.findRequiredViewAsType(source, R.id.target_inner_9, "field 'target_inner_9'", NotoSansTextView.class);
    target.target_inner_10 = Utils.findRequiredViewAsType(source, R.id.target_inner_10, "field 'target_inner_10'", NotoSansTextView.class);
    target.target_inner_11 = Utils.findRequiredViewAsType(source, R.id.target_inner_11, "field 'target_inner_11'", NotoSansTextView.class);
    target.target_inner_12 = Utils.findRequiredViewAsType(source, R.id.target_inner_12, "field 'target_inner_12'", NotoSansTextView.class);
    target.target_inner_13 = Utils.findRequiredViewAsType(source, R.id.target_inner_13, "field 'target_inner_13'", NotoSansTextView.class);
    target.target_inner_14 = Utils.findRequiredViewAsType(source, R.id.target_inner_14, "field 'target_inner_14'", NotoSansTextView.class);
    target.target_inner_15 = Utils.findRequiredViewAsType(source, R.id.target_inner_15, "field 'target_inner_15'", NotoSansTextView.class);
    target.target_inner_16 = Utils.findRequiredViewAsType(source, R.id.target_inner_16, "field 'target_inner_16'", NotoSansTextView.class);
    target.target_inner_17 = Utils.findRequiredViewAsType(source, R.id.target_inner_17, "field 'target_inner_17'", NotoSansTextView.class);
    target.target_inner_18 = Utils.findRequiredViewAsType(source, R.id.target_inner_18, "field 'target_inner_18'", NotoSansTextView.class);
    target.target_inner_19 = Utils.findRequiredViewAsType(source, R.id.target_inner_19, "field 'target_inner_19'", NotoSansTextView.class);
    target.target_inner_20 = Utils.findRequiredViewAsType(source, R.id.target_inner_20, "field 'target_inner_20'", NotoSansTextView.class);
    // Each series is its own block of twenty lookups. A type mismatch in one id only shows up when
    // that line runs, after all earlier series have been assigned.
    target.target_outer_1 = Utils.findRequiredViewAsType(source, R.id.target_outer_1, "field 'target_outer_1'", NotoSansTextView.class);
    target.target_outer_2 = Utils.findRequiredViewAsType(source, R.id.target_outer_2, "field 'target_outer_2'", NotoSansTextView.class);
    target.target_outer_3 = Utils.findRequiredViewAsType(source, R.id.target_outer_3, "field 'target_outer_3'", NotoSansTextView.class);
    target.target_outer_4 = Utils.findRequiredViewAsType(source, R.id.target_outer_4, "field 'target_outer_4'", NotoSansTextView.class);
    target.target_outer_5 = Utils.findRequiredViewAsType(source, R.id.target_outer_5, "field 'target_outer_5'", NotoSansTextView.class);
    target.target_outer_6 = Utils.findRequiredViewAsType(source, R.id.target_outer_6, "field 'target_outer_6'", NotoSansTextView.class);
    target.target_outer_7 = Utils.findRequiredViewAsType(source, R.id.target_outer_7, "field 'target_outer_7'", NotoSansTextView.class);
    target.target_outer_8 = Utils.findRequiredViewAsType(source, R.id.target_outer_8, "field 'target_outer_8'", NotoSansTextView.class);
    target.target_outer_9 = Utils.findRequiredViewAsType(source, R.id.target_outer_9, "field 'target_outer_9'", NotoSansTextView.class);
    target.target_outer_10 = Utils.findRequiredViewAsType(source, R.id.target_outer_10, "field 'target_outer_10'", NotoSansTextView.class);
    target.target_outer_11 = Utils.findRequiredViewAsType(source, R.id.target_outer_11, "field 'target_outer_11'", NotoSansTextView.class);
    target.target_outer_12 = Utils.findRequiredViewAsType(source, R.id.target_outer_12, "field 'target_outer_12'", NotoSansTextView.class);
    target.target_outer_13 = Utils.findRequiredViewAsType(source, R.id.target_outer_13, "field 'target_outer_13'", NotoSansTextView.class);
    target.target_outer_14 = Utils.findRequiredViewAsType(source, R.id.target_outer_14, "field 'target_outer_14'", NotoSansTextView.class);
    target.target_outer_15 = Utils.findRequiredViewAsType(source, R.id.target_outer_15, "field 'target_outer_15'", NotoSansTextView.class);
    target.target_outer_16 = Utils.findRequiredViewAsType(source, R.id.target_outer_16, "field 'target_outer_16'", NotoSansTextView.class);
    target.target_outer_17 = Utils.findRequiredViewAsType(source, R.id.target_outer_17, "field 'target_outer_17'", NotoSansTextView.class);
    target.target_outer_18 = Utils.findRequiredViewAsType(source, R.id.target_outer_18, "field 'target_outer_18'", NotoSansTextView.class);
    target.target_outer_19 = Utils.findRequiredViewAsType(source, R.id.target_outer_19, "field 'target_outer_19'", NotoSansTextView.class);
    target.target_outer_20 = Utils.findRequiredViewAsType(source, R.id.target_outer_20, "field 'target_outer_20'", NotoSansTextView.class);
    target.target_double_1 = Utils.findRequiredViewAsType(source, R.id.target_double_1, "field 'target_double_1'", NotoSansTextView.class);
    target.target_double_2 = Utils.findRequiredViewAsType(source, R.id.target_double_2, "field 'target_double_2'", NotoSansTextView.class);
    target.target_double_3 = Utils.findRequiredViewAsType(source, R.id.target_double_3, "field 'target_double_3'", NotoSansTextView.class);
    target.target_double_4 = Utils.findRequiredViewAsType(source, R.id.target_double_4, "field 'target_double_4'", NotoSansTextView.class);
    target.target_double_5 = Utils.findRequiredViewAsType(source, R.id.target_double_5, "field 'target_double_5'", NotoSansTextView.class);
    target.target_double_6 = Utils.findRequiredViewAsType(source, R.id.target_double_6, "field 'target_double_6'", NotoSansTextView.class);
    target.target_double_7 = Utils.findRequiredViewAsType(source, R.id.target_double_7, "field 'target_double_7'", NotoSansTextView.class);
    target.target_double_8 = Utils.findRequiredViewAsType(source, R.id.target_double_8, "field 'target_double_8'", NotoSansTextView.class);
    target.target_double_9 = Utils.findRequiredViewAsType(source, R.id.target_double_9, "field 'target_double_9'", NotoSansTextView.class);
    target.target_double_10 = Utils.findRequiredViewAsType(source, R.id.target_double_10, "field 'target_double_10'", NotoSansTextView.class);
    target.target_double_11 = Utils.findRequiredViewAsType(source, R.id.target_double_11, "field 'target_double_11'", NotoSansTextView.class);
    target.target_double_12 = Utils.findRequiredViewAsType(source, R.id.target_double_12, "field 'target_double_12'", NotoSansTextView.class);
    target.target_double_13 = Utils.findRequiredViewAsType(source, R.id.target_double_13, "field 'target_double_13'", NotoSansTextView.class);
    target.target_double_14 = Utils.findRequiredViewAsType(source, R.id.target_double_14, "field 'target_double_14'", NotoSansTextView.class);
    target.target_double_15 = Utils.findRequiredViewAsType(source, R.id.target_double_15, "field 'target_double_15'", NotoSansTextView.class);
    target.target_double_16 = Utils.findRequiredViewAsType(source, R.id.target_double_16, "field 'target_double_16'", NotoSansTextView.class);
    target.target_double_17 = Utils.findRequiredViewAsType(source, R.id.target_double_17, "field 'target_double_17'", NotoSansTextView.class);
    target.target_double_18 = Utils.findRequiredViewAsType(source, R.id.target_double_18, "field 'target_double_18'", NotoSansTextView.class);
    target.target_double_19 = Utils.findRequiredViewAsType(source, R.id.target_double_19, "field 'target_double_19'", NotoSansTextView.class);
    target.target_double_20 = Utils.findRequiredViewAsType(source, R.id.target_double_20, "field 'target_double_20'", NotoSansTextView.class);
    // target_triple_* is the last numbered series. The four series map one field to one id with no
    // loop or array, so renumbering means editing each line here and the matching line in unbind.
    target.target_triple_1 = Utils.findRequiredViewAsType(source, R.id.target_triple_1, "field 'target_triple_1'", NotoSansTextView.class);
    target.target_triple_2 = Utils.findRequiredViewAsType(source, R.id.target_triple_2, "field 'target_triple_2'", NotoSansTextView.class);
    target.target_triple_3 = Utils.findRequiredViewAsType(source, R.id.target_triple_3, "field 'target_triple_3'", NotoSansTextView.class);
    target.target_triple_4 = Utils.findRequiredViewAsType(source, R.id.target_triple_4, "field 'target_triple_4'", NotoSansTextView.class);
    target.target_triple_5 = Utils.findRequiredViewAsType(source, R.id.target_triple_5, "field 'target_triple_5'", NotoSansTextView.class);
    target.target_triple_6 = Utils.findRequiredViewAsType(source, R.id.target_triple_6, "field 'target_triple_6'", NotoSansTextView.class);
    target.target_triple_7 = Utils.findRequiredViewAsType(source, R.id.target_triple_7, "field 'target_triple_7'", NotoSansTextView.class);
    target.target_triple_8 = Utils.findRequiredViewAsType(source, R.id.target_triple_8, "field 'target_triple_8'", NotoSansTextView.class);
    target.target_triple_9 = Utils.findRequiredViewAsType(source, R.id.target_triple_9, "field 'target_triple_9'", NotoSansTextView.class);
    target.target_triple_10 = Utils.findRequiredViewAsType(source, R.id.target_triple_10, "field 'target_triple_10'", NotoSansTextView.class);
    target.target_triple_11 = Utils.findRequiredViewAsType(source, R.id.target_triple_11, "field 'target_triple_11'", NotoSansTextView.class);
    target.target_triple_12 = Utils.findRequiredViewAsType(source, R.id.target_triple_12, "field 'target_triple_12'", NotoSansTextView.class);
    target.target_triple_13 = Utils.findRequiredViewAsType(source, R.id.target_triple_13, "field 'target_triple_13'", NotoSansTextView.class);
    target.target_triple_14 = Utils.findRequiredViewAsType(source, R.id.target_triple_14, "field 'target_triple_14'", NotoSansTextView.class);
    target.target_triple_15 = Utils.findRequiredViewAsType(source, R.id.target_triple_15, "field 'target_triple_15'", NotoSansTextView.class);
    target.target_triple_16 = Utils.findRequiredViewAsType(source, R.id.target_triple_16, "field 'target_triple_16'", NotoSansTextView.class);
    target.target_triple_17 = Utils.findRequiredViewAsType(source, R.id.target_triple_17, "field 'target_triple_17'", NotoSansTextView.class);
    target.target_triple_18 = Utils.findRequiredViewAsType(source, R.id.target_triple_18, "field 'target_triple_18'", NotoSansTextView.class);
    target.target_triple_19 = Utils.findRequiredViewAsType(source, R.id.target_triple_19, "field 'target_triple_19'", NotoSansTextView.class);
    target.target_triple_20 = Utils.findRequiredViewAsType(source, R.id.target_triple_20, "field 'target_triple_20'", NotoSansTextView.class);
    // Three unnumbered ids close the list. Each is required like every other view.
    target.target_s_bull = Utils.findRequiredViewAsType(source, R.id.target_s_bull, "field 'target_s_bull'", NotoSansTextView.class);
    target.target_d_bull = Utils.findRequiredViewAsType(source, R.id.target_d_bull, "field 'target_d_bull'", NotoSansTextView.class);
    // Reaching this line means all 105 lookups succeeded, so every field assigned above is
    // non-null and of its declared class.
    target.target_out_board = Utils.findRequiredViewAsType(source, R.id.target_out_board, "field 'target_out_board'", NotoSansTextView.class);
  }

  /**
   * To be called once, when the holder's views are no longer in use. Afterwards the holder keeps
   * no reference to any of the 105 views, and this binding keeps no reference to the holder.
   */
  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the per-field nulling while the holder
    // stays reachable.
    GameDetailNumbersHolder target = this.target;
    // Any call after the first finds target null and throws, so callers must make sure each
    // binding is unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding drops its link to the holder and any repeat call
    // is rejected by the check above.
    this.target = null;

    // The nulls run in the same order as the lookups and cover the same 105 fields. A field added
    // to the constructor but not here would keep its view reachable after unbind for as long as
    // the holder lives.
    target.zero_one_item_container = null;
    target.cricket_item_container = null;
    // The PieChart fields are cleared like the text views. Only the holder's references are
    // removed; nothing here touches chart data or the charts themselves.
    target.zero_one_number_pie_chart = null;
    target.cricket_number_pie_chart = null;
    target.zero_one_d_bull_rate_label = null;
    target.zero_one_s_bull_rate_label = null;
    target.zero_one_triple_20_rate_label = null;
    target.zero_one_etc_rate_label = null;
    target.zero_one_d_bull_rate = null;
    target.zero_one_s_bull_rate = null;
    target.zero_one_triple_20_rate = null;
    target.zero_one_etc_rate = null;
    target.cricket_d_bull_rate = null;
    target.cricket_s_bull_rate = null;
    target.cricket_20_rate = null;
    target.cricket_19_rate = null;
    target.cricket_18_rate = null;
    target.cricket_17_rate = null;
    target.cricket_16_rate = null;
    target.cricket_15_rate = null;
    target.cricket_next_number_rate = null;
    target.cricket_etc_rate = null;
    // All 80 numbered target_* fields and the three single ones below are nulled, so code that
    // reads them after unbind sees null rather than a view from the old layout.
    target.target_inner_1 = null;
    target.target_inner_2 = null;
    target.target_inner_3 = null;
    target.target_inner_4 = null;
    target.target_inner_5 = null;
    target.target_inner_6 = null;
    target.target_inner_7 = null;
    target.target_inner_8 = null;
    target.target_inner_9 = null;
    target.target_inner_10 = null;
    target.target_inner_11 = null;
    target.target_inner_12 = null;
    target.target_inner_13 = null;
    target.target_inner_14 = null;
    target.target_inner_15 = null;
    target.target_inner_16 = null;
    target.target_inner_17 = null;
    target.target_inner_18 = null;
    target.target_inner_19 = null;
    target.target_inner_20 = null;
    target.target_outer_1 = null;
    target.target_outer_2 = null;
    target.target_outer_3 = null;
    target.target_outer_4 = null;
    target.target_outer_5 = null;
    target.target_outer_6 = null;
    target.target_outer_7 = null;
    target.target_outer_8 = null;
    target.target_outer_9 = null;
    target.target_outer_10 = null;
    target.target_outer_11 = null;
    target.target_outer_12 = null;
    target.target_outer_13 = null;
    target.target_outer_14 = null;
    target.target_outer_15 = null;
    target.target_outer_16 = null;
    target.target_outer_17 = null;
    target.target_outer_18 = null;
    target.target_outer_19 = null;
    target.target_outer_20 = null;
    target.target_double_1 = null;
    target.target_double_2 = null;
    target.target_double_3 = null;
    target.target_double_4 = null;
    target.target_double_5 = null;
    target.target_double_6 = null;
    target.target_double_7 = null;
    target.target_double_8 = null;
    target.target_double_9 = null;
    target.target_double_10 = null;
    target.target_double_11 = null;
    target.target_double_12 = null;
    target.target_double_13 = null;
    target.target_double_14 = null;
    target.target_double_15 = null;
    target.target_double_16 = null;
    target.target_double_17 = null;
    target.target_double_18 = null;
    target.target_double_19 = null;
    target.target_double_20 = null;
    target.target_triple_1 = null;
    target.target_triple_2 = null;
    target.target_triple_3 = null;
    target.target_triple_4 = null;
    target.target_triple_5 = null;
    target.target_triple_6 = null;
    target.target_triple_7 = null;
    target.target_triple_8 = null;
    target.target_triple_9 = null;
    target.target_triple_10 = null;
    target.target_triple_11 = null;
    target.target_triple_12 = null;
    target.target_triple_13 = null;
    target.target_triple_14 = null;
    target.target_triple_15 = null;
    target.target_triple_16 = null;
    target.target_triple_17 = null;
    target.target_triple_18 = null;
    target.target_triple_19 = null;
    target.target_triple_20 = null;
    target.target_s_bull = null;
    target.target_d_bull = null;
    // This is the last of the 105 clears. To bind again, a new instance must be built with a
    // source view, because this one's target is now null.
    target.target_out_board = null;
  }
}
