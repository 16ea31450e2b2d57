/*
 * Stores the news pager and its error view from a news widget layout into a WidgetNewsHolder,
 * throwing IllegalStateException if either id is missing or the view has the wrong class. unbind
 * nulls both fields and the target, and a second call throws.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class WidgetNewsHolder_ViewBinding implements Unbinder {
  private WidgetNewsHolder target;

  public WidgetNewsHolder_ViewBinding(WidgetNewsHolder target, View source) {
    this.target = target;

    target.newsListView = Utils.findRequiredViewAsType(source, R.id.newsListView, "field 'newsListView'", ViewPager.class);
    target.errorNewsView = Utils.findRequiredViewAsType(source, R.id.errorNewsView, "field 'errorNewsView'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    WidgetNewsHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsListView = null;
    target.errorNewsView = null;
  }
}
