/*
 * Connects the four add and edit controls of a DashboardWidgetEditHolder to its click handlers.
 * The icon and the label of each action get separate debounced listeners that call onClickAddIcon,
 * onClickAddText, onClickEditIcon and onClickEditText. No holder fields are assigned; instead the
 * four views are kept in this object so that unbind can detach their listeners.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class DashboardWidgetEditHolder_ViewBinding implements Unbinder {
  private DashboardWidgetEditHolder target;

  private View addIconView;

  private View addTextView;

  private View editIconView;

  private View editTextView;

  public DashboardWidgetEditHolder_ViewBinding(final DashboardWidgetEditHolder target,
      View source) {
    this.target = target;

    // view is reused for each lookup, and each result is also copied into its own field, because
    // unbind needs all four views after the constructor returns.
    View view;
    view = Utils.findRequiredView(source, R.id.widgetAddIcon, "method 'onClickAddIcon'");
    addIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAddIcon();
      }
    });
    view = Utils.findRequiredView(source, R.id.widgetAddLabel, "method 'onClickAddText'");
    addTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAddText();
      }
    });
    view = Utils.findRequiredView(source, R.id.widgetEditIcon, "method 'onClickEditIcon'");
    editIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEditIcon();
      }
    });
    view = Utils.findRequiredView(source, R.id.widgetEditLabel, "method 'onClickEditText'");
    editTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEditText();
      }
    });
  }

  @Override
  public void unbind() {
    // Unlike the other bindings here, target is checked and cleared directly, since there are no
    // holder fields to null afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    addIconView.setOnClickListener(null);
    addIconView = null;
    addTextView.setOnClickListener(null);
    addTextView = null;
    editIconView.setOnClickListener(null);
    editIconView = null;
    editTextView.setOnClickListener(null);
    editTextView = null;
  }
}
