/*
 * Wires a GameDetailRatingHolder's view fields to the children of one inflated rating row, and
 * clears them again on unbind. The constructor looks up nine ids under the given source view and
 * stores each cast result directly into the holder's fields, so the holder must expose those
 * fields to this package. unbind nulls the same fields and may be called only once.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.DinTextView;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class GameDetailRatingHolder_ViewBinding implements Unbinder {
  private GameDetailRatingHolder target;

  public GameDetailRatingHolder_ViewBinding(GameDetailRatingHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent under source or if the view is of another
    // class. The quoted field name appears in that error, so a layout missing one id fails at bind
    // time rather than on first use.
    target.detail_rating_layout = Utils.findRequiredViewAsType(source, R.id.detail_rating_layout, "field 'detail_rating_layout'", ConstraintLayout.class);
    target.detailRatingLabel = Utils.findRequiredViewAsType(source, R.id.detailRatingLabel, "field 'detailRatingLabel'", NotoSansTextView.class);
    target.detail_game_rating_text = Utils.findRequiredViewAsType(source, R.id.detail_game_rating_text, "field 'detail_game_rating_text'", DinTextView.class);
    target.detail_rating_medal_text = Utils.findRequiredViewAsType(source, R.id.detail_rating_medal_text, "field 'detail_rating_medal_text'", DinTextView.class);
    target.detail_rating_medal_image = Utils.findRequiredViewAsType(source, R.id.detail_rating_medal_image, "field 'detail_rating_medal_image'", ImageView.class);
    // This is the only untyped lookup here: the field keeps a plain View, so a view of any class
    // with this id is accepted.
    target.detail_view = Utils.findRequiredView(source, R.id.detail_view, "field 'detail_view'");
    target.detail_game_rating_layout = Utils.findRequiredViewAsType(source, R.id.detail_game_rating_layout, "field 'detail_game_rating_layout'", ConstraintLayout.class);
    target.detailScoreLabel = Utils.findRequiredViewAsType(source, R.id.detailScoreLabel, "field 'detailScoreLabel'", NotoSansTextView.class);
    target.detailScore = Utils.findRequiredViewAsType(source, R.id.detailScore, "field 'detailScore'", DinTextView.class);
  }

  @Override
  public void unbind() {
    GameDetailRatingHolder target = this.target;
    // A second unbind call ends here, because the first call sets target to null below; the guard
    // makes unbinding a one-shot operation.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the holder from pinning the old view tree once the binding
    // ends.
    target.detail_rating_layout = null;
    target.detailRatingLabel = null;
    target.detail_game_rating_text = null;
    target.detail_rating_medal_text = null;
    target.detail_rating_medal_image = null;
    target.detail_view = null;
    target.detail_game_rating_layout = null;
    target.detailScoreLabel = null;
    target.detailScore = null;
  }
}
