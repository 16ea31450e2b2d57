/*
 * Fills OrderActivity's toolbar, title, order text field and progress container from views under a
 * layout root, and forwards every text change in the field to changeEditText. Lookups run in
 * order, and the constructor throws at the first id that is missing or holds a view of the wrong
 * type; fields assigned before that point stay set. The text field and its watcher are also kept
 * privately, so unbind can detach that exact watcher after clearing the activity's fields. unbind
 * works only once.
 */
package com.sysatix.dlapp.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class OrderActivity_ViewBinding implements Unbinder {
  private OrderActivity target;

  /**
   * Kept apart from target.editText because unbind nulls that field first, yet still needs the
   * view to remove the watcher.
   */
  private View editTextView;

  private TextWatcher editTextTextWatcher;

  public OrderActivity_ViewBinding(final OrderActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
    view = Utils.findRequiredView(source, R.id.orderFormEdit, "field 'editText' and method 'changeEditText'");
    target.editText = Utils.castView(view, R.id.orderFormEdit, "field 'editText'", EditText.class);
    editTextView = view;
    // Only onTextChanged forwards, so changeEditText runs once per change, including text set from
    // code. The watcher is stored in a field because removeTextChangedListener needs this same
    // instance.
    editTextTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.changeEditText();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(editTextTextWatcher);
    target.sendingProgressContainer = Utils.findRequiredViewAsType(source, R.id.sendingProgressContainer, "field 'sendingProgressContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    OrderActivity target = this.target;
    // Clearing target first makes a second unbind throw here rather than fail on view references
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.editText = null;
    target.sendingProgressContainer = null;

    ((TextView) editTextView).removeTextChangedListener(editTextTextWatcher);
    editTextTextWatcher = null;
    editTextView = null;
  }
}
