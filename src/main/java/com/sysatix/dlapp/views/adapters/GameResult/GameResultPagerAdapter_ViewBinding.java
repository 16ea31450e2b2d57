/*
 * Binds the adapter's list view from a given view tree and later releases it; unbind may run only
 * once after construction.
 */
package com.sysatix.dlapp.views.adapters.GameResult;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class GameResultPagerAdapter_ViewBinding implements Unbinder {
  private GameResultPagerAdapter target;

  public GameResultPagerAdapter_ViewBinding(GameResultPagerAdapter target, View source) {
    this.target = target;

    // An optional lookup, so a layout without this id leaves the field null instead of failing.
    target.mGameResultListView = Utils.findOptionalViewAsType(source, R.id.gameResultListView, "field 'mGameResultListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GameResultPagerAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGameResultListView = null;
  }
}
