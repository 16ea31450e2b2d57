/*
 * Binds LoginActivity's container and background image fields to views in a layout root and sends
 * taps on the sign-in and login buttons to the activity's matching handlers. The two button views
 * are kept only in this object, so unbind can detach their listeners after clearing the activity's
 * fields. A second unbind throws.
 */
package com.sysatix.dlapp.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class LoginActivity_ViewBinding implements Unbinder {

    private LoginActivity target;
    private View signinButtonView;
    private View loginButtonView;

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;
        target.loginContainer = Utils.findRequiredViewAsType(source, R.id.loginContainer, "field 'loginContainer'", RelativeLayout.class);
        target.backgroundImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'backgroundImageView'", ImageView.class);
        View view;
        // One local variable is reused for both buttons. Each button is stored in its own field
        // before the variable is reassigned, or the first button's listener could not be removed
        // later.
        view = Utils.findRequiredView(source, R.id.buttonSignin, "method 'onClickSigninButton'");
        signinButtonView = view;
        // Debouncing keeps a quick double tap from calling onClickSigninButton twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSigninButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonLogin, "method 'onClickLoginButton'");
        loginButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLoginButton();
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loginContainer = null;
        target.backgroundImageView = null;

        // Detaching the listeners breaks their hold on the activity captured by the anonymous
        // classes.
        signinButtonView.setOnClickListener(null);
        signinButtonView = null;
        loginButtonView.setOnClickListener(null);
        loginButtonView = null;
    }
}
