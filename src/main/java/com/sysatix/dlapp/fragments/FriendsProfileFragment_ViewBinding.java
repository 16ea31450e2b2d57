/*
 * Binds a FriendsProfileFragment to its layout through ButterKnife. The constructor stores the
 * toolbar, recycler, block and error views in the fragment's fields and routes debounced taps on
 * the retry view to onClickRetry. unbind may run only once: it clears the fragment fields and
 * detaches that listener.
 */
package com.sysatix.dlapp.fragments;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class FriendsProfileFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a repeated call.
   */
  private FriendsProfileFragment target;

  /**
   * Kept separately so the retry listener can be removed after the typed errorUpdate field is
   * nulled.
   */
  private View errorUpdateView;

  public FriendsProfileFragment_ViewBinding(final FriendsProfileFragment target, View source) {
    this.target = target;

    // A missing id or a widget of another type throws IllegalStateException naming the quoted
    // field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
    target.mfriendsProfileRecyclerView = Utils.findRequiredViewAsType(source, R.id.friends_recyclerView, "field 'mfriendsProfileRecyclerView'", RecyclerView.class);
    target.blockLayout = Utils.findRequiredViewAsType(source, R.id.block_layout, "field 'blockLayout'", FrameLayout.class);
    target.errorContainer = Utils.findRequiredViewAsType(source, R.id.errorContainer, "field 'errorContainer'", ConstraintLayout.class);
    // Looked up once as a View and then cast, so the listener and the field refer to the same
    // instance.
    View view = Utils.findRequiredView(source, R.id.errorUpdate, "field 'errorUpdate' and method 'onClickRetry'");
    target.errorUpdate = Utils.castView(view, R.id.errorUpdate, "field 'errorUpdate'", NotoSansTextView.class);
    errorUpdateView = view;
    // Repeated rapid taps are debounced; the captured target keeps the fragment reachable from the
    // view until unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRetry();
      }
    });
  }

  @Override
  public void unbind() {
    FriendsProfileFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Cleared before the fields are nulled, so any later unbind call fails the check above.
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.mfriendsProfileRecyclerView = null;
    target.blockLayout = null;
    target.errorContainer = null;
    target.errorUpdate = null;

    // Without this, the view would keep a reference to the fragment through the listener.
    this.errorUpdateView.setOnClickListener(null);
    this.errorUpdateView = null;
  }
}
