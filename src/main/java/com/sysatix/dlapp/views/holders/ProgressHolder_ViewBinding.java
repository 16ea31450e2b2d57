/*
 * Binds the title icon, title text, progress bar and its min, max and result texts into a
 * ProgressHolder. Every lookup here is optional, unlike the required lookups in most of these
 * holders. A missing id leaves that field null instead of throwing, so code that uses the holder
 * must allow for null fields. unbind clears all six fields and may run only once.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public class ProgressHolder_ViewBinding implements Unbinder {
  private ProgressHolder target;

  public ProgressHolder_ViewBinding(ProgressHolder target, View source) {
    this.target = target;

    // findOptionalViewAsType still throws if the id exists but the view is not of the given class;
    // only absence yields null.
    target.titleIconView = Utils.findOptionalViewAsType(source, R.id.title_icon, "field 'titleIconView'", ImageView.class);
    target.titleTextView = Utils.findOptionalViewAsType(source, R.id.title_text, "field 'titleTextView'", TextView.class);
    target.progressBarView = Utils.findOptionalViewAsType(source, R.id.progress_bar, "field 'progressBarView'", ProgressBar.class);
    target.progressBarMinTextView = Utils.findOptionalViewAsType(source, R.id.progress_min_text, "field 'progressBarMinTextView'", TextView.class);
    target.progressBarMaxTextView = Utils.findOptionalViewAsType(source, R.id.progress_max_text, "field 'progressBarMaxTextView'", TextView.class);
    target.resultValueTextView = Utils.findOptionalViewAsType(source, R.id.result_value_text, "field 'resultValueTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ProgressHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleIconView = null;
    target.titleTextView = null;
    target.progressBarView = null;
    target.progressBarMinTextView = null;
    target.progressBarMaxTextView = null;
    target.resultValueTextView = null;
  }
}
