/*
 * Connects GroupsFragment to its layout: the swipe refresh container, group list, error and
 * empty-state containers, toolbar, block layout, purchase view and title are looked up into
 * fragment fields. Three views also get debounced click handlers, for creating a group, explaining
 * what a group is and retrying after an error. The constructor does all of this once. unbind
 * reverses it by nulling those fields and removing the three listeners, and throws if it runs a
 * second time.
 */
package com.sysatix.dlapp.fragments.groups;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class GroupsFragment_ViewBinding implements Unbinder {
  private GroupsFragment target;

  /**
   * These three hold the clickable views for unbind; for the retry view this is the only
   * reference, since the fragment has no field for it.
   */
  private View viewCreateGroupButton;

  private View viewWhatIsGroup;

  private View viewErrorUpdate;

  public GroupsFragment_ViewBinding(final GroupsFragment target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.groupsView = Utils.findRequiredViewAsType(source, R.id.groups, "field 'groupsView'", RecyclerView.class);
    target.errorContainer = Utils.findRequiredViewAsType(source, R.id.errorContainer, "field 'errorContainer'", ConstraintLayout.class);
    target.groupEmptyContainer = Utils.findRequiredViewAsType(source, R.id.groupEmptyContainer, "field 'groupEmptyContainer'", ConstraintLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_create_group, "field 'createGroupButton' and method 'onClickCreateGroupButton'");
    target.createGroupButton = Utils.castView(view, R.id.btn_create_group, "field 'createGroupButton'", Button.class);
    viewCreateGroupButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCreateGroupButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.what_is_group, "field 'whatIsGroup' and method 'onClickWhatIsGroup'");
    target.whatIsGroup = Utils.castView(view, R.id.what_is_group, "field 'whatIsGroup'", NotoSansTextView.class);
    viewWhatIsGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWhatIsGroup();
      }
    });
    target.blockLayout = Utils.findRequiredViewAsType(source, R.id.block_layout, "field 'blockLayout'", FrameLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
    target.purchaseView = Utils.findRequiredViewAsType(source, R.id.purchaseView, "field 'purchaseView'", ConstraintLayout.class);
    // Only a handler is bound here, so the description names the method alone; that text appears
    // in the exception if errorUpdate is missing from the layout.
    view = Utils.findRequiredView(source, R.id.errorUpdate, "method 'onClickErrorUpdate'");
    viewErrorUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickErrorUpdate();
      }
    });
  }

  @Override
  public void unbind() {
    GroupsFragment target = this.target;
    // A null target means unbind already ran; calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.groupsView = null;
    target.errorContainer = null;
    target.groupEmptyContainer = null;
    target.toolbar = null;
    target.createGroupButton = null;
    target.whatIsGroup = null;
    target.blockLayout = null;
    target.toolbarTitle = null;
    target.purchaseView = null;

    // Each listener holds the final target, so clearing them stops the views from keeping the
    // fragment reachable.
    viewCreateGroupButton.setOnClickListener(null);
    viewCreateGroupButton = null;
    viewWhatIsGroup.setOnClickListener(null);
    viewWhatIsGroup = null;
    viewErrorUpdate.setOnClickListener(null);
    viewErrorUpdate = null;
  }
}
