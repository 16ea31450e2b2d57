/*
 * Base class for the app's fragments. onAttach rejects any host that does not implement the marker
 * interface. Fragment swaps are forwarded to a FragmentListener's onFragmentChanged. The view
 * click listener disables the tapped view, then 200 ms later triggers the activity's back
 * navigation and re-enables the view. Dialog listeners either do nothing or open the store through
 * WebLinkLauncher.
 */
package com.sysatix.dlapp.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Menu;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.sysatix.dlapp.UminekoApplication;
import com.sysatix.dlapp.activities.BottomNavigationActivity;
import com.sysatix.dlapp.views.customs.RegularPurchaseView;

import app.storage.FragmentListener;
import app.storage.WebLinkLauncher;

import java.util.List;

public class BaseFragment extends Fragment {

  /**
   * Marker interface with no methods. onAttach requires the host context to implement it.
   */
  public interface OnFragmentInteractionListener {
  }

  public boolean isReady = false;

  /**
   * Throws a RuntimeException naming the context when the context does not implement
   * OnFragmentInteractionListener. The check runs right after super.onAttach.
   */
  @Override public void onAttach(Context context) {
    super.onAttach(context);
    if (!(context instanceof OnFragmentInteractionListener)) {
      throw new RuntimeException(context.toString()
          + " must implement OnFragmentInteractionListener");
    }
  }

  /**
   * Hook for subclasses to adjust menu items.
   */
  public void configureMenu(Menu menu) {
  }

  /**
   * Each call builds a new RegularPurchaseView from root's context, with this fragment as its
   * owner. moveBottom goes to setDashboard before configure receives the items and the title
   * resource.
   */
  public void configurePurchaseView(View root, Boolean moveBottom, List items,
      Integer titleRes) {
    RegularPurchaseView purchase = new RegularPurchaseView(root.getContext(), root, this);
    purchase.setDashboard(moveBottom);
    purchase.configure(items, titleRes);
  }

  @Override public void onDetach() {
    super.onDetach();
  }

  protected void addCopywriteFragment(final FragmentListener fragmentListener) {
    showFragment(fragmentListener, CopywriteFragment.newInstance());
  }

  protected void addDebugFragment(final FragmentListener fragmentListener) {
    showFragment(fragmentListener, DebugFragment.newInstance());
  }

  /**
   * Only forwards the fragment; the listener decides how it is placed on screen.
   */
  private void showFragment(FragmentListener fragmentListener, Fragment fragment) {
    fragmentListener.onFragmentChanged(fragment);
  }

  protected DialogInterface.OnClickListener createEmptyClickListener() {
    return (dialog, which) -> { };
  }

  /**
   * The returned listener ignores which button was pressed and always opens the store through
   * showNoticeDialog.
   */
  protected DialogInterface.OnClickListener createDialogClickListener(Context context) {
    return (dialog, which) -> showNoticeDialog(dialog, which);
  }

  protected View.OnClickListener createViewClickListener() {
    return v -> handleDebouncedClick(v);
  }

  /**
   * Needs an attached fragment. With no activity, getActivity() is null and this throws a
   * NullPointerException; an application of another class throws a ClassCastException.
   */
  protected UminekoApplication getUminekoApplication() {
    return (UminekoApplication) getActivity().getApplication();
  }

  /**
   * Does nothing when the host is another activity type or the fragment is detached, since
   * instanceof on null is false.
   */
  protected void resetBottomNavigation() {
    if (getActivity() instanceof BottomNavigationActivity) {
      ((BottomNavigationActivity) getActivity()).resetToHome();
    }
  }

  private void showNoticeDialog(DialogInterface dialog, int which) {
    new WebLinkLauncher(getActivity()).openStore();
  }

  // Disables the view briefly so repeated taps trigger only one back navigation.
  private void handleDebouncedClick(final View targetView) {
    // A second tap within the 200 ms window finds the view disabled and is dropped.
    if (targetView.isEnabled()) {
      targetView.setEnabled(false);
      targetView.postDelayed(() -> navigateBack(targetView), 200);
    }
  }

  private void navigateBack(final View targetView) {
    // If the fragment has lost its activity when the delayed call runs, nothing happens and the
    // view stays disabled.
    if (getActivity() != null) {
      getActivity().onBackPressed();
      targetView.setEnabled(true);
    }
  }
}
