/*
 * Connects an AnniversaryFragment to its layout through ButterKnife by writing four required views
 * into the fragment's fields: the list, the no-data view, the toolbar and its title. None of them
 * gets a click listener, so unbind only has to null those fields and this.target.
 */
package com.sysatix.dlapp.fragments;

import android.view.View;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.anniversary.NoDataView;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

/**
 * Binds the AnniversaryFragment views and click handlers that its @BindView and @OnClick annotations name;
 * every lookup is required. Calling unbind a second time throws.
 */
public final class AnniversaryFragment_ViewBinding implements Unbinder {
  private AnniversaryFragment target;

  public AnniversaryFragment_ViewBinding(final AnniversaryFragment target, View source) {
    this.target = target;

    // A missing id, or a view of another class, throws IllegalStateException here with the field
    // named in the message.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.anniversary_list_view, "field 'mListView'", RecyclerView.class);
    target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.anniversary_no_data_view, "field 'mNoDataView'", NoDataView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.anniversary_toolbar, "field 'mToolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
  }

  @Override
  public void unbind() {
    AnniversaryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call stops at the null check before it
    // touches the fragment.
    this.target = null;

    target.mListView = null;
    target.mNoDataView = null;
    target.mToolbar = null;
    target.toolbarTitle = null;
  }
}
