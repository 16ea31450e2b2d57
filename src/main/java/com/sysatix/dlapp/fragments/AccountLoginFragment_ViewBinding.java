/*
 * Connects an AccountLoginFragment to its inflated layout. Each required view is found under
 * source, cast and stored in a fragment field, and events are forwarded to the fragment's handler
 * methods. The login-id and password EditTexts get TextWatchers that call the fragment on each
 * text change, and five required views plus one optional view get debounced click handlers. The
 * binder keeps every view that has a listener or watcher, along with the watcher objects, so that
 * unbind can remove exactly the instances it added.
 */
package com.sysatix.dlapp.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansButtonView;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

/**
 * Binds the AccountLoginFragment views and click handlers that its @BindView and @OnClick annotations name;
 * every lookup is required. Calling unbind a second time throws.
 */
public final class AccountLoginFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which treats null here as the sign that the bindings
   * are already cleared.
   */
  private AccountLoginFragment target;

  /**
   * Click targets are kept here so unbind can clear their listeners; accountReminderView is the
   * view the fragment stores as accountReminderButton.
   */
  private View dlAccountLoginButtonView;

  private View accountReminderView;

  private View dataRestoreTextView;

  private View clearAccountIdButtonView;

  private View maskAccountPasswordButtonView;

  /**
   * Stays null when the view is absent, and unbind checks for that before touching it.
   */
  private View oldAccountTextView;

  private View dlAccountLoginIdView;

  /**
   * Each watcher is kept beside its view because removeTextChangedListener needs the same instance
   * that was added.
   */
  private TextWatcher dlAccountLoginIdTextWatcher;

  private View dlAccountPasswordView;

  private TextWatcher dlAccountPasswordTextWatcher;

  public AccountLoginFragment_ViewBinding(final AccountLoginFragment target, View source) {
    this.target = target;

    View view;
    // The progress bars take no events, so lookup and cast happen in one call and the binder keeps
    // no reference to them.
    target.accountDownloadProgressBar = Utils.findRequiredViewAsType(source, R.id.accountDownloadProgressBar, "field 'accountDownloadProgressBar'", ProgressBar.class);
    target.accountLoginProgressBar = Utils.findRequiredViewAsType(source, R.id.accountLoginProgressBar, "field 'accountLoginProgressBar'", ProgressBar.class);
    // This EditText is both a fragment field and the source of text events, so it is stored in the
    // fragment and in this binder.
    view = Utils.findRequiredView(source, R.id.dlAccountLoginId, "field 'dlAccountLoginId' and method 'changeDlAccountLoginId'");
    target.dlAccountLoginId = Utils.castView(view, R.id.dlAccountLoginId, "field 'dlAccountLoginId'", EditText.class);
    dlAccountLoginIdView = view;
    // Only onTextChanged forwards to the fragment, and it passes no arguments, so the changed text
    // and its offsets are dropped.
    dlAccountLoginIdTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.changeDlAccountLoginId();
      }

      // Left empty because only onTextChanged is wired to the fragment.
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(dlAccountLoginIdTextWatcher);
    // The password field follows the same pattern; the watcher fires on every change, including
    // changes made in code such as setText, so changeDlAccountPassword runs for those too.
    view = Utils.findRequiredView(source, R.id.dlAccountPassword, "field 'dlAccountPassword' and method 'changeDlAccountPassword'");
    target.dlAccountPassword = Utils.castView(view, R.id.dlAccountPassword, "field 'dlAccountPassword'", EditText.class);
    dlAccountPasswordView = view;
    dlAccountPasswordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.changeDlAccountPassword();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(dlAccountPasswordTextWatcher);
    view = Utils.findRequiredView(source, R.id.dlAccountLoginButton, "field 'dlAccountLoginButton' and method 'onClickLogin'");
    target.dlAccountLoginButton = Utils.castView(view, R.id.dlAccountLoginButton, "field 'dlAccountLoginButton'", NotoSansButtonView.class);
    dlAccountLoginButtonView = view;
    // Taps that arrive before the debouncing listener re-enables itself on the main thread are
    // dropped, so a quick double tap calls onClickLogin only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.maskAccountPasswordButton, "field 'maskAccountPasswordButton' and method 'onClickmaskAccountPasswordButton'");
    target.maskAccountPasswordButton = Utils.castView(view, R.id.maskAccountPasswordButton, "field 'maskAccountPasswordButton'", ImageView.class);
    maskAccountPasswordButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickmaskAccountPasswordButton();
      }
    });
    // The view id is accountReminder, but the fragment field is accountReminderButton, and the
    // description string uses the field name in any lookup error.
    view = Utils.findRequiredView(source, R.id.accountReminder, "field 'accountReminderButton' and method 'onClickAccountReminderButton'");
    target.accountReminderButton = Utils.castView(view, R.id.accountReminder, "field 'accountReminderButton'", NotoSansTextView.class);
    accountReminderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAccountReminderButton();
      }
    });
    // Toolbar views are display-only here, so no listener is attached and nothing is kept for
    // unbind.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.clearAccountIdButton, "field 'clearAccountIdButton' and method 'onClickAccountIdButton'");
    target.clearAccountIdButton = Utils.castView(view, R.id.clearAccountIdButton, "field 'clearAccountIdButton'", ImageView.class);
    clearAccountIdButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAccountIdButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.dataRestoreText, "field 'dataRestoreText' and method 'onClickDataRestore'");
    target.dataRestoreText = Utils.castView(view, R.id.dataRestoreText, "field 'dataRestoreText'", NotoSansTextView.class);
    dataRestoreTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDataRestore();
      }
    });
    // The layout has no old-account link, so this one is bound only where the view exists.
    view = source.findViewById(R.id.oldAccountText);
    if (view != null) {
      // Set only on this branch, so a non-null value tells unbind that a listener was attached.
      oldAccountTextView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickOldAccount();
        }
      });
    }
  }

  @Override
  public void unbind() {
    AccountLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated call throws before anything is nulled twice.
    this.target = null;

    // Only the views the fragment holds as fields are nulled here; the binder's own references are
    // cleared below.
    target.accountDownloadProgressBar = null;
    target.accountLoginProgressBar = null;
    target.dlAccountLoginId = null;
    target.dlAccountPassword = null;
    target.dlAccountLoginButton = null;
    target.maskAccountPasswordButton = null;
    target.accountReminderButton = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.clearAccountIdButton = null;
    target.dataRestoreText = null;

    dlAccountLoginButtonView.setOnClickListener(null);
    dlAccountLoginButtonView = null;
    accountReminderView.setOnClickListener(null);
    accountReminderView = null;
    dataRestoreTextView.setOnClickListener(null);
    dataRestoreTextView = null;
    clearAccountIdButtonView.setOnClickListener(null);
    clearAccountIdButtonView = null;
    maskAccountPasswordButtonView.setOnClickListener(null);
    maskAccountPasswordButtonView = null;
    // This check is needed because the optional view may never have been bound; the required views
    // are always non-null once the constructor has returned.
    if (oldAccountTextView != null) {
      oldAccountTextView.setOnClickListener(null);
      oldAccountTextView = null;
    }
    ((TextView) dlAccountLoginIdView).removeTextChangedListener(dlAccountLoginIdTextWatcher);
    // The watcher is removed from its view before either reference is dropped, because removal
    // needs both.
    dlAccountLoginIdTextWatcher = null;
    dlAccountLoginIdView = null;
    ((TextView) dlAccountPasswordView).removeTextChangedListener(dlAccountPasswordTextWatcher);
    // Same order for the password field: detach the watcher first, then drop the watcher and the
    // view.
    dlAccountPasswordTextWatcher = null;
    dlAccountPasswordView = null;
  }
}
