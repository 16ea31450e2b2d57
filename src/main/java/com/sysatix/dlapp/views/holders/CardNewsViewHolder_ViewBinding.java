/*
 * Binds a CardNewsViewHolder. An icon, a text and an arrow view are stored on the holder, and the
 * CardNewsConstraintLayout view is made clickable, forwarding debounced clicks to the holder's
 * onClickBannerItem. unbind nulls the three fields, then removes the listener from the view kept
 * in cardNewsView.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class CardNewsViewHolder_ViewBinding implements Unbinder {
  private CardNewsViewHolder target;

  private View cardNewsView;

  public CardNewsViewHolder_ViewBinding(final CardNewsViewHolder target, View source) {
    this.target = target;

    View view;
    target.cardNewsIconView = Utils.findRequiredViewAsType(source, R.id.cardNewsIconView, "field 'cardNewsIconView'", ImageView.class);
    target.cardNewsText = Utils.findRequiredViewAsType(source, R.id.cardNewsText, "field 'cardNewsText'", NotoSansTextView.class);
    target.cardNewsArrowView = Utils.findRequiredViewAsType(source, R.id.cardNewsArrowView, "field 'cardNewsArrowView'", ImageView.class);
    // The quoted method name appears only in the exception that is thrown when this required id is
    // missing.
    view = Utils.findRequiredView(source, R.id.CardNewsConstraintLayout, "method 'onClickBannerItem'");
    cardNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBannerItem();
      }
    });
  }

  @Override
  public void unbind() {
    CardNewsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardNewsIconView = null;
    target.cardNewsText = null;
    target.cardNewsArrowView = null;

    // The constructor always sets cardNewsView, because findRequiredView throws instead of
    // returning null, so this call never meets a null view.
    cardNewsView.setOnClickListener(null);
    cardNewsView = null;
  }
}
