/*
 * Binds a data-comparison row that shows an item title, two item names and, for each of the two
 * items, the own score and the rival score. The title and names use NotoSansTextView and the four
 * scores use DinTextView. Every id must exist with that type, or construction throws and none of
 * the later fields are set. unbind nulls all seven fields once and throws on any further call.
 */
package com.sysatix.dlapp.views.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.DinTextView;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

/**
 * データ比較 -> 複数のスコアを比較するリスト用ビューホルダーのビューバインダークラス。
 */
public final class DCMultiScoreViewHolder_ViewBinding implements Unbinder {
  private DCMultiScoreViewHolder target;

  public DCMultiScoreViewHolder_ViewBinding(DCMultiScoreViewHolder target, View source) {
    this.target = target;
    target.dataComparisonItemTitle = Utils.<NotoSansTextView>findRequiredViewAsType(source, R.id.data_comparison_item_title, "field 'dataComparisonItemTitle'", NotoSansTextView.class);
    target.dataComparisonItemNameFirst = Utils.<NotoSansTextView>findRequiredViewAsType(source, R.id.data_comparison_item_name_first, "field 'dataComparisonItemNameFirst'", NotoSansTextView.class);
    target.dataComparisonItemNameSecond = Utils.<NotoSansTextView>findRequiredViewAsType(source, R.id.data_comparison_item_name_second, "field 'dataComparisonItemNameSecond'", NotoSansTextView.class);
    // The score views follow the same First/Second split as the item names: own first, own second,
    // then rival first, rival second.
    target.dataComparisonOwnScoreFirst = Utils.<DinTextView>findRequiredViewAsType(source, R.id.data_comparison_own_score_first, "field 'dataComparisonOwnScoreFirst'", DinTextView.class);
    target.dataComparisonOwnScoreSecond = Utils.<DinTextView>findRequiredViewAsType(source, R.id.data_comparison_own_score_second, "field 'dataComparisonOwnScoreSecond'", DinTextView.class);
    target.dataComparisonRivalScoreFirst = Utils.<DinTextView>findRequiredViewAsType(source, R.id.data_comparison_rival_score_first, "field 'dataComparisonRivalScoreFirst'", DinTextView.class);
    target.dataComparisonRivalScoreSecond = Utils.<DinTextView>findRequiredViewAsType(source, R.id.data_comparison_rival_score_second, "field 'dataComparisonRivalScoreSecond'", DinTextView.class);
  }

  @Override
  public void unbind() {
    DCMultiScoreViewHolder target = this.target;
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      // The holder reference is cleared first so a repeated call throws, and after this the holder
      // keeps no view.
      this.target = null;
      target.dataComparisonItemTitle = null;
      target.dataComparisonItemNameFirst = null;
      target.dataComparisonItemNameSecond = null;
      target.dataComparisonOwnScoreFirst = null;
      target.dataComparisonOwnScoreSecond = null;
      target.dataComparisonRivalScoreFirst = null;
      target.dataComparisonRivalScoreSecond = null;
    }
  }
}
