/*
 * Binds InvitedGroupFragment's toolbar, title, invited-group list, empty-request message and error
 * container to its fields, and sends taps on the error retry view to onClickErrorUpdate. unbind
 * clears the five fields and the listener, and throws if it runs twice.
 */
package com.sysatix.dlapp.fragments.groups;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class InvitedGroupFragment_ViewBinding implements Unbinder {
  private InvitedGroupFragment target;

  /**
   * Only reference to the retry view, since the fragment has no field for it; unbind needs it to
   * detach the listener.
   */
  private View viewErrorUpdate;

  public InvitedGroupFragment_ViewBinding(final InvitedGroupFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.invitedGroupsView = Utils.findRequiredViewAsType(source, R.id.invited_groups, "field 'invitedGroupsView'", RecyclerView.class);
    target.noRequestView = Utils.findRequiredViewAsType(source, R.id.no_request, "field 'noRequestView'", NotoSansTextView.class);
    target.errorContainer = Utils.findRequiredViewAsType(source, R.id.errorContainer, "field 'errorContainer'", ConstraintLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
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
    InvitedGroupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.invitedGroupsView = null;
    target.noRequestView = null;
    target.errorContainer = null;
    target.toolbarTitle = null;

    // Detaching removes the listener that captured the fragment, so the view no longer holds it.
    viewErrorUpdate.setOnClickListener(null);
    viewErrorUpdate = null;
  }
}
