/*
 * Callback interface to be notified when the shown Fragment changes.
 */
package app.storage;

import androidx.fragment.app.Fragment;

public interface FragmentListener {
    void onFragmentChanged(Fragment fragment);
}
