/*
 * Binds four views of a player item to ImadokoPlayerHolder and sends clicks on the item layout to
 * target.onClickImadokoPlayer. The clicked view is kept in this binding, so unbind can remove its
 * listener as well as null the holder's fields.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ImadokoPlayerHolder_ViewBinding implements Unbinder {
  private ImadokoPlayerHolder target;

  /**
   * Kept only so unbind can detach the click listener. The holder has no field for it.
   */
  private View layoutView;

  public ImadokoPlayerHolder_ViewBinding(final ImadokoPlayerHolder target, View source) {
    this.target = target;

    target.backIcon = Utils.findRequiredViewAsType(source, R.id.imadoko_player_back_icon, "field 'backIcon'", CircleImageView.class);
    target.frontIcon = Utils.findRequiredViewAsType(source, R.id.imadoko_player_front_icon, "field 'frontIcon'", CircleImageView.class);
    target.okIcon = Utils.findRequiredViewAsType(source, R.id.play_ok_icon, "field 'okIcon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.imadoko_player_text, "field 'name'", NotoSansTextView.class);
    // The quoted text says "method" because this view is looked up only to attach the click
    // handler. A missing ID throws here.
    layoutView = Utils.findRequiredView(source, R.id.imadoko_player_layout, "method 'onClickImadokoPlayer'");
    // DebouncingOnClickListener drops further clicks until the main thread has handled the first
    // one, so rapid taps call the handler once.
    layoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickImadokoPlayer();
      }
    });
  }

  @Override
  public void unbind() {
    ImadokoPlayerHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIcon = null;
    target.frontIcon = null;
    target.okIcon = null;
    target.name = null;

    // Removing the listener releases the anonymous listener, which holds target.
    layoutView.setOnClickListener(null);
    layoutView = null;
  }
}
