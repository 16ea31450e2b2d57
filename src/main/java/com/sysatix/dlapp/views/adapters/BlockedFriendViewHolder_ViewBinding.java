/*
 * Binds a blocked-friend row's card name text, its unblock button and a border view. The button is
 * stored both as a field and as a click target that calls unBlocking. Its view is also kept here,
 * so unbind can remove the listener as well as clear the three fields.
 */
package com.sysatix.dlapp.views.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

/**
 * ブロックリスト用ビューホルダーのビューバインダークラス。
 */
public final class BlockedFriendViewHolder_ViewBinding implements Unbinder {
  private BlockedFriendViewHolder target;
  private View unblockButtonView;

  public BlockedFriendViewHolder_ViewBinding(BlockedFriendViewHolder target, View source) {
    this.target = target;
    target.cardNameView = Utils.<NotoSansTextView>findRequiredViewAsType(source, R.id.card_name, "field 'cardNameView'", NotoSansTextView.class);
    // The unblock view must be a NotoSansTextView. castView throws, naming the field in its
    // message, if the layout uses another type.
    View view = Utils.findRequiredView(source, R.id.button_unblock, "field 'button' and method 'unBlocking'");
    target.button = Utils.<NotoSansTextView>castView(view, R.id.button_unblock, "field 'button'", NotoSansTextView.class);
    this.unblockButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.unBlocking();
      }
    });
    target.border = Utils.findRequiredView(source, R.id.border, "field 'border'");
  }

  @Override
  public void unbind() {
    BlockedFriendViewHolder target = this.target;
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      target.cardNameView = null;
      target.button = null;
      target.border = null;
      this.unblockButtonView.setOnClickListener(null);
      this.unblockButtonView = null;
    }
  }
}
