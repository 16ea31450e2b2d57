/*
 * Binds the single label text of a data-comparison label row into its holder and clears it on
 * unbind; a second unbind throws.
 */
package com.sysatix.dlapp.views.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

/**
 * データ比較のラベル用ビューホルダーのビューバインダークラス。
 */
public final class DCLabelViewHolder_ViewBinding implements Unbinder {
  private DCLabelViewHolder target;

  public DCLabelViewHolder_ViewBinding(DCLabelViewHolder target, View source) {
    this.target = target;
    // The label must be a NotoSansTextView, matching the field type, or binding fails at
    // construction.
    target.dataComparisonLabel = Utils.<NotoSansTextView>findRequiredViewAsType(source, R.id.dataComparisonLabel, "field 'dataComparisonLabel'", NotoSansTextView.class);
  }

  @Override
  public void unbind() {
    DCLabelViewHolder target = this.target;
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      target.dataComparisonLabel = null;
    }
  }
}
