/*
 * Fills a GameResultDetailGroupHolder with two result labels and two player lists found under one
 * row view, and nulls all four on unbind. Every lookup is required, so the layout must carry all
 * four ids with matching classes or construction throws.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class GameResultDetailGroupHolder_ViewBinding implements Unbinder {
  private GameResultDetailGroupHolder target;

  public GameResultDetailGroupHolder_ViewBinding(GameResultDetailGroupHolder target, View source) {
    this.target = target;

    target.leftResult = Utils.findRequiredViewAsType(source, R.id.leftResult, "field 'leftResult'", NotoSansTextView.class);
    target.rightResult = Utils.findRequiredViewAsType(source, R.id.rightResult, "field 'rightResult'", NotoSansTextView.class);
    // These RecyclerViews are only located here; adapters and layout managers are left for the
    // holder to set.
    target.leftPlayers = Utils.findRequiredViewAsType(source, R.id.leftPlayers, "field 'leftPlayers'", RecyclerView.class);
    target.rightPlayers = Utils.findRequiredViewAsType(source, R.id.rightPlayers, "field 'rightPlayers'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GameResultDetailGroupHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftResult = null;
    target.rightResult = null;
    target.leftPlayers = null;
    target.rightPlayers = null;
  }
}
