/*
 * Binds a FriendsFragment to its inflated layout through ButterKnife. The constructor looks up
 * each required view in source by resource id, casts it to the declared widget type and stores it
 * in the fragment's fields. It also attaches debounced click listeners that forward taps on the
 * retry and what-is-friend views to the fragment's handlers. unbind reverses this once, nulling
 * the fragment fields and detaching both listeners.
 */
package com.sysatix.dlapp.fragments;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;
import com.google.android.material.tabs.TabLayout;

public final class FriendsFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings are already
   * released.
   */
  private FriendsFragment target;

  /**
   * Kept as a plain View so unbind can still detach the retry listener after target.errorUpdate
   * has been nulled.
   */
  private View errorUpdateView;

  /**
   * Holds the what-is-friend view for the same listener cleanup in unbind.
   */
  private View whatIsFriendView;

  public FriendsFragment_ViewBinding(final FriendsFragment target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws IllegalStateException, with the quoted field in its
    // message, if source lacks the id or holds another widget type, so a layout mismatch fails at
    // bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
    target.purchaseView = Utils.findRequiredViewAsType(source, R.id.purchaseView, "field 'purchaseView'", ConstraintLayout.class);
    target.errorContainer = Utils.findRequiredViewAsType(source, R.id.errorContainer, "field 'errorContainer'", ConstraintLayout.class);
    // A clickable view is found once and then cast, so the typed field and the listener share one
    // instance; the description names both field and method, so a missing id reports both.
    View view = Utils.findRequiredView(source, R.id.errorUpdate, "field 'errorUpdate' and method 'onClickRetry'");
    target.errorUpdate = Utils.castView(view, R.id.errorUpdate, "field 'errorUpdate'", NotoSansTextView.class);
    errorUpdateView = view;
    // The anonymous listener captures target, so unbind must remove it; DebouncingOnClickListener
    // ignores a click that follows too closely on an earlier one, so a double tap does not run
    // onClickRetry twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRetry();
      }
    });
    target.friendEmptyContainer = Utils.findRequiredViewAsType(source, R.id.friendEmptyContainer, "field 'friendEmptyContainer'", ConstraintLayout.class);
    // The local view variable is reused here; the retry view is already held in errorUpdateView.
    view = Utils.findRequiredView(source, R.id.what_is_friend, "field 'whatIsFriend' and method 'onClickWhatIsFriend'");
    target.whatIsFriend = Utils.castView(view, R.id.what_is_friend, "field 'whatIsFriend'", NotoSansTextView.class);
    whatIsFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickWhatIsFriend();
      }
    });
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.friend_members_refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.friendList = Utils.findRequiredViewAsType(source, R.id.friend_members, "field 'friendList'", RecyclerView.class);
    target.favoriteNum = Utils.findRequiredViewAsType(source, R.id.label_favs_num, "field 'favoriteNum'", NotoSansTextView.class);
    target.favoriteLabel = Utils.findRequiredViewAsType(source, R.id.label_during_play, "field 'favoriteLabel'", NotoSansTextView.class);
    target.favoriteLists = Utils.findRequiredViewAsType(source, R.id.friend_favorites, "field 'favoriteLists'", NestedScrollView.class);
    target.favoriteInPlay = Utils.findRequiredViewAsType(source, R.id.favorites_inplay, "field 'favoriteInPlay'", RecyclerView.class);
    target.favoriteOffPlay = Utils.findRequiredViewAsType(source, R.id.favorites_offplay, "field 'favoriteOffPlay'", RecyclerView.class);
    target.favsNone = Utils.findRequiredViewAsType(source, R.id.no_favs, "field 'favsNone'", NotoSansTextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so the lines below can still reach the
    // fragment.
    FriendsFragment target = this.target;
    // A second call fails here because the first one sets this.target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    this.target = null;

    // Nulling each field drops the fragment's references to views of the released layout.
    target.toolbar = null;
    target.toolbarTitle = null;
    target.purchaseView = null;
    target.errorContainer = null;
    target.errorUpdate = null;
    target.friendEmptyContainer = null;
    target.whatIsFriend = null;
    target.mRefresh = null;
    target.friendList = null;
    target.favoriteNum = null;
    target.favoriteLabel = null;
    target.favoriteLists = null;
    target.favoriteInPlay = null;
    target.favoriteOffPlay = null;
    target.favsNone = null;
    target.tabLayout = null;

    // Removing the listeners breaks the path from each view back to the fragment through the
    // captured target.
    this.errorUpdateView.setOnClickListener(null);
    this.errorUpdateView = null;
    this.whatIsFriendView.setOnClickListener(null);
    this.whatIsFriendView = null;
  }
}
