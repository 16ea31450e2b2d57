/*
 * Binds a FriendsProfileTodayFragment to its layout through ButterKnife. The constructor fills the
 * fragment's toolbar, recycler, error and block fields from source, and forwards debounced taps on
 * the retry view to onClickRetry. unbind clears those fields and the listener, and throws if
 * called a second time.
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

public final class FriendsProfileTodayFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null marks the bindings as cleared.
   */
  private FriendsProfileTodayFragment target;

  /**
   * Plain View reference kept only so unbind can detach the retry click listener.
   */
  private View errorUpdateView;

  public FriendsProfileTodayFragment_ViewBinding(final FriendsProfileTodayFragment target,
      View source) {
    this.target = target;

    // A missing id or an unexpected widget type throws IllegalStateException, with the quoted
    // field in its message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
    // The friends_recyclerView id is bound to the TodayRecyclerView field.
    target.TodayRecyclerView = Utils.findRequiredViewAsType(source, R.id.friends_recyclerView, "field 'TodayRecyclerView'", RecyclerView.class);
    target.errorContainer = Utils.findRequiredViewAsType(source, R.id.errorContainer, "field 'errorContainer'", ConstraintLayout.class);
    target.blockLayout = Utils.findRequiredViewAsType(source, R.id.block_layout, "field 'blockLayout'", FrameLayout.class);
    // Found once and then cast, so the stored field and the view given the listener are the same
    // object.
    View view = Utils.findRequiredView(source, R.id.errorUpdate, "field 'errorUpdate' and method 'onClickRetry'");
    target.errorUpdate = Utils.castView(view, R.id.errorUpdate, "field 'errorUpdate'", NotoSansTextView.class);
    errorUpdateView = view;
    // Closely spaced repeat clicks are ignored by the debouncing listener; the captured target
    // must be released in unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRetry();
      }
    });
  }

  @Override
  public void unbind() {
    // Local copy keeps the fragment reachable while this.target is cleared below.
    FriendsProfileTodayFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Setting this first makes any repeat call throw at the null check.
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.TodayRecyclerView = null;
    target.errorContainer = null;
    target.blockLayout = null;
    target.errorUpdate = null;

    // Detaching the listener stops the view from holding the fragment through the captured target.
    this.errorUpdateView.setOnClickListener(null);
    this.errorUpdateView = null;
  }
}
