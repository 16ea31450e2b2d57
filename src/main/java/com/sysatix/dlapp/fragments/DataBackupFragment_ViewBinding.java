/*
 * Looks up the backup screen's views in a fragment's inflated layout, stores them in the
 * fragment's fields and connects three click targets to the fragment's handlers. The constructor
 * does every lookup at once, so the layout must contain each id used here. unbind later nulls
 * those fields and detaches the listeners, so the fragment no longer refers to views once they are
 * gone; it may run only once per binding.
 */
package com.sysatix.dlapp.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.DinTextView;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class DataBackupFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and a later call uses that null to detect
   * that the bindings are already released.
   */
  private DataBackupFragment target;

  /**
   * The clicked views are kept only so unbind can remove their listeners. The backup button and
   * the info text have no fragment field, so these references are the only ones to them.
   */
  private View viewGoogleAccount;

  private View viewBackup;

  private View viewBackupRecoveryInfo;

  public DataBackupFragment_ViewBinding(final DataBackupFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException naming the quoted field when the id is
    // missing or the view is of another class. A layout change therefore fails at bind time
    // instead of later.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
    target.blockLayout = Utils.findRequiredViewAsType(source, R.id.block_layout, "field 'blockLayout'", FrameLayout.class);
    target.backupDateTextView = Utils.findRequiredViewAsType(source, R.id.backup_date, "field 'backupDateTextView'", NotoSansTextView.class);
    target.backupSizeTextView = Utils.findRequiredViewAsType(source, R.id.backup_size, "field 'backupSizeTextView'", NotoSansTextView.class);
    // The account row is both a field and a click target. It is found once as a plain View and
    // then cast, so the same view object gets the listener.
    view = Utils.findRequiredView(source, R.id.google_account_view, "field 'googleAccountView' and method 'onClickGoogleAccount'");
    target.googleAccountView = Utils.castView(view, R.id.google_account_view, "field 'googleAccountView'", ConstraintLayout.class);
    viewGoogleAccount = view;
    // The debouncing listener drops a click that closely follows another, so a quick double tap
    // calls onClickGoogleAccount once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGoogleAccount();
      }
    });
    target.googleAccountMailTextView = Utils.findRequiredViewAsType(source, R.id.google_account_mail, "field 'googleAccountMailTextView'", NotoSansTextView.class);
    target.progressDialog = Utils.findRequiredViewAsType(source, R.id.progress_dialog, "field 'progressDialog'", ConstraintLayout.class);
    target.progressPercentText = Utils.findRequiredViewAsType(source, R.id.progress_percent_text, "field 'progressPercentText'", DinTextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.backup_button, "method 'onClickBackup'");
    viewBackup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBackup();
      }
    });
    view = Utils.findRequiredView(source, R.id.backup_recovery_info_text, "method 'onClickBackupRecoveryInfo'");
    viewBackupRecoveryInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBackupRecoveryInfo();
      }
    });
  }

  @Override
  public void unbind() {
    DataBackupFragment target = this.target;
    // A second call throws here instead of reaching the already-null listener fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.blockLayout = null;
    target.backupDateTextView = null;
    target.backupSizeTextView = null;
    target.googleAccountView = null;
    target.googleAccountMailTextView = null;
    target.progressDialog = null;
    target.progressPercentText = null;
    target.progressBar = null;

    // Listeners are removed as well as the references, because each anonymous listener holds the
    // fragment through the captured target.
    viewGoogleAccount.setOnClickListener(null);
    viewGoogleAccount = null;
    viewBackup.setOnClickListener(null);
    viewBackup = null;
    viewBackupRecoveryInfo.setOnClickListener(null);
    viewBackupRecoveryInfo = null;
  }
}
