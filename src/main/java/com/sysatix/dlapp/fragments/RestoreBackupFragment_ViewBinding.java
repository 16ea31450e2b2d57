/*
 * Binds a RestoreBackupFragment to its layout. The constructor stores twelve of its views in the
 * fragment's fields. It also sends clicks on the account view to onClickChangeAccount and clicks
 * on the restore button to onClickRestore. Those two clickable views are saved here as well,
 * because unbind nulls the twelve fragment fields before it detaches the listeners. Unbind must
 * run once; a second call throws.
 */
package com.sysatix.dlapp.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansButtonView;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class RestoreBackupFragment_ViewBinding implements Unbinder {
  private RestoreBackupFragment fragment;

  /**
   * The same view as fragment.googleAccountView, kept so its listener can be removed after that
   * field is cleared.
   */
  private View googleAccountClickView;

  /**
   * The same view as fragment.restoreButton, kept for the same reason.
   */
  private View restoreButtonView;

  /**
   * Every id must be present in source with a matching class, or Utils throws
   * IllegalStateException naming the field. The layout must therefore contain all twelve views,
   * including the three RelativeLayout sections.
   */
  public RestoreBackupFragment_ViewBinding(RestoreBackupFragment fragment, View source) {
    this.fragment = fragment;
    fragment.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    fragment.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
    fragment.backupBodyTextView = Utils.findRequiredViewAsType(source, R.id.backup_body_1, "field 'backupBodyTextView'", NotoSansTextView.class);
    fragment.afterBackupView = Utils.findRequiredViewAsType(source, R.id.after_backup_view, "field 'afterBackupView'", RelativeLayout.class);
    fragment.backupDateTextView = Utils.findRequiredViewAsType(source, R.id.backup_date, "field 'backupDateTextView'", NotoSansTextView.class);
    fragment.backupSizeTextView = Utils.findRequiredViewAsType(source, R.id.backup_size, "field 'backupSizeTextView'", NotoSansTextView.class);
    fragment.accountMailTextView = Utils.findRequiredViewAsType(source, R.id.google_account_mail, "field 'accountMailTextView'", NotoSansTextView.class);
    fragment.backupBodyView = Utils.findRequiredViewAsType(source, R.id.backup_body_view, "field 'backupBodyView'", RelativeLayout.class);
    fragment.noBackupBodyView = Utils.findRequiredViewAsType(source, R.id.no_backup_body_view, "field 'noBackupBodyView'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.google_account_view, "field 'googleAccountView' and method 'onClickChangeAccount'");
    fragment.googleAccountView = Utils.castView(view, R.id.google_account_view, "field 'googleAccountView'", ConstraintLayout.class);
    googleAccountClickView = view;
    // Debounced click listener that holds the constructor's fragment parameter, so it can reach
    // the fragment until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClickChangeAccount();
      }
    });
    // The restore button is both stored in restoreButton and given a listener, so the fragment can
    // reference it directly while its taps still go to onClickRestore.
    view = Utils.findRequiredView(source, R.id.restore_button, "field 'restoreButton' and method 'onClickRestore'");
    fragment.restoreButton = Utils.castView(view, R.id.restore_button, "field 'restoreButton'", NotoSansButtonView.class);
    restoreButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClickRestore();
      }
    });
    // Bound after the listeners, but unbind clears this field along with the other fragment
    // fields, before the listeners are removed.
    fragment.blockLayout = Utils.findRequiredViewAsType(source, R.id.block_layout, "field 'blockLayout'", FrameLayout.class);
  }

  /**
   * Clears in this order: the fragment reference, the twelve fragment fields, then the two
   * listeners through the saved views. That breaks the link from the account view and the button
   * back to the fragment.
   */
  @Override
  public void unbind() {
    RestoreBackupFragment fragment = this.fragment;
    // A second call throws here, because the reference was nulled on the first.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
    fragment.toolbar = null;
    fragment.toolbarTitle = null;
    fragment.backupBodyTextView = null;
    fragment.afterBackupView = null;
    fragment.backupDateTextView = null;
    fragment.backupSizeTextView = null;
    fragment.accountMailTextView = null;
    fragment.backupBodyView = null;
    fragment.noBackupBodyView = null;
    fragment.googleAccountView = null;
    fragment.restoreButton = null;
    fragment.blockLayout = null;
    googleAccountClickView.setOnClickListener(null);
    googleAccountClickView = null;
    restoreButtonView.setOnClickListener(null);
    restoreButtonView = null;
  }
}
