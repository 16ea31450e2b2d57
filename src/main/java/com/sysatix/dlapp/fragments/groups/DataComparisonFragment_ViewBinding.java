/*
 * Binds the views of a DataComparisonFragment's layout into the fragment's fields, wires the
 * errorUpdate view to onClickRetry, and undoes both on unbind. The constructor needs an inflated
 * layout that holds every id looked up here. Each lookup is required and throws, quoting the field
 * description, if a view is missing or has the wrong type. unbind may run only once; it nulls the
 * fragment's view fields and then detaches the click listener.
 */
package com.sysatix.dlapp.fragments.groups;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class DataComparisonFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private DataComparisonFragment target;

  /**
   * Kept apart from target.errorUpdate so unbind can still reach the view to remove its listener
   * after the fragment's fields are cleared.
   */
  private View viewErrorUpdate;

  public DataComparisonFragment_ViewBinding(final DataComparisonFragment target,
      View source) {
    this.target = target;

    View view;
    target.dataComparisonList = Utils.findRequiredViewAsType(source, R.id.dataComparisonList, "field 'dataComparisonList'", RecyclerView.class);
    target.headerContainer = Utils.findRequiredViewAsType(source, R.id.headerContainer, "field 'headerContainer'", ConstraintLayout.class);
    target.headerOwnName = Utils.findRequiredViewAsType(source, R.id.headerOwnName, "field 'headerOwnName'", NotoSansTextView.class);
    target.headerRivalName = Utils.findRequiredViewAsType(source, R.id.headerRivalName, "field 'headerRivalName'", NotoSansTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.contentsContainer = Utils.findRequiredViewAsType(source, R.id.contentsContainer, "field 'contentsContainer'", RelativeLayout.class);
    target.errorContainer = Utils.findRequiredViewAsType(source, R.id.errorContainer, "field 'errorContainer'", ConstraintLayout.class);
    target.errorTitle = Utils.findRequiredViewAsType(source, R.id.errorTitle, "field 'errorTitle'", NotoSansTextView.class);
    target.errorMessage = Utils.findRequiredViewAsType(source, R.id.errorMessage, "field 'errorMessage'", NotoSansTextView.class);
    // The view is fetched untyped first so the same reference can be cast into the field and also
    // be given the click listener.
    view = Utils.findRequiredView(source, R.id.errorUpdate, "field 'errorUpdate' and method 'onClickRetry'");
    target.errorUpdate = Utils.castView(view, R.id.errorUpdate, "field 'errorUpdate'", NotoSansTextView.class);
    viewErrorUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRetry();
      }
    });
  }

  @Override
  public void unbind() {
    DataComparisonFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dataComparisonList = null;
    target.headerContainer = null;
    target.headerOwnName = null;
    target.headerRivalName = null;
    target.toolbar = null;
    target.contentsContainer = null;
    target.errorContainer = null;
    target.errorTitle = null;
    target.errorMessage = null;
    target.errorUpdate = null;

    viewErrorUpdate.setOnClickListener(null);
    viewErrorUpdate = null;
  }
}
