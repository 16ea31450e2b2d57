/*
 * Binds the detail row layout of a GameListDetailHolder and routes taps on it to the holder's
 * onClickMoveGameResult. Unlike the optional lookups in the other bindings, this view is required.
 * A layout without the id makes the constructor throw.
 */
package com.sysatix.dlapp.views.holders.gamelist;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class GameListDetailHolder_ViewBinding implements Unbinder {
  private GameListDetailHolder target;

  /**
   * Kept so that unbind can detach the click listener from the same view it was set on.
   */
  private View gameListDetailLayoutView;

  public GameListDetailHolder_ViewBinding(final GameListDetailHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.gamelistDetailLayout,
        "field 'gameListHolderContainer' and method 'onClickMoveGameResult'");
    target.gameListHolderContainer = Utils.castView(view, R.id.gamelistDetailLayout, "field 'gameListHolderContainer'", ConstraintLayout.class);
    gameListDetailLayoutView = view;
    // DebouncingOnClickListener drops repeated taps that arrive before the next frame, so a quick
    // double tap yields a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickMoveGameResult();
      }
    });
  }

  @Override
  public void unbind() {
    GameListDetailHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gameListHolderContainer = null;

    gameListDetailLayoutView.setOnClickListener(null);
    gameListDetailLayoutView = null;
  }
}
