/*
 * Gives TextWatcher empty before- and after-change callbacks, so subclasses need implement only
 * onTextChanged.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

public abstract class EmptyTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // ignore
    }

    @Override
    public void afterTextChanged(Editable s) {
        // ignore
    }
}
