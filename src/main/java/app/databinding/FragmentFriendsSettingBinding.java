/*
 * Holds direct references to the friends settings screen's views, found once by id so callers need
 * no further lookups. inflate builds the layout and hands the root to bind. bind looks up each of
 * the eighteen child views in turn and either returns a binding holding them all or throws, naming
 * the first id it could not find. The root itself must be a RelativeLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class FragmentFriendsSettingBinding {
  /**
   * The view passed to bind, which getRoot returns.
   */
  private final RelativeLayout rootView;

  public final NotoSansTextView labelDuringPlay;

  public final NotoSansTextView labelManage;

  public final NotoSansTextView labelPlayNotify;

  public final NotoSansTextView labelProfile;

  public final NotoSansTextView linkBlocklist;

  public final NotoSansTextView linkMyProfile;

  public final NotoSansTextView linkNotifyFrom;

  public final NotoSansTextView linkPublicProfile;

  public final NotoSansTextView linkStatus;

  public final SwitchCompat listSwitch;

  public final RelativeLayout myDartsNotifi;

  public final SwitchCompat myDartsNotifiSwitch;

  public final RelativeLayout notifyTo;

  /**
   * Plain View references. bind checks only that a view with each id exists, not its type.
   */
  public final View outline1;

  public final View outline2;

  public final View outline3;

  public final Toolbar toolbar;

  public final NotoSansTextView toolbarTitle;

  /**
   * Private, so instances come only from bind, which never passes a null view.
   */
  private FragmentFriendsSettingBinding(RelativeLayout rootView,
      NotoSansTextView labelDuringPlay, NotoSansTextView labelManage,
      NotoSansTextView labelPlayNotify, NotoSansTextView labelProfile,
      NotoSansTextView linkBlocklist, NotoSansTextView linkMyProfile,
      NotoSansTextView linkNotifyFrom, NotoSansTextView linkPublicProfile,
      NotoSansTextView linkStatus, SwitchCompat listSwitch,
      RelativeLayout myDartsNotifi, SwitchCompat myDartsNotifiSwitch,
      RelativeLayout notifyTo, View outline1, View outline2,
      View outline3, Toolbar toolbar, NotoSansTextView toolbarTitle) {
    this.rootView = rootView;
    this.labelDuringPlay = labelDuringPlay;
    this.labelManage = labelManage;
    this.labelPlayNotify = labelPlayNotify;
    this.labelProfile = labelProfile;
    this.linkBlocklist = linkBlocklist;
    this.linkMyProfile = linkMyProfile;
    this.linkNotifyFrom = linkNotifyFrom;
    this.linkPublicProfile = linkPublicProfile;
    this.linkStatus = linkStatus;
    this.listSwitch = listSwitch;
    this.myDartsNotifi = myDartsNotifi;
    this.myDartsNotifiSwitch = myDartsNotifiSwitch;
    this.notifyTo = notifyTo;
    this.outline1 = outline1;
    this.outline2 = outline2;
    this.outline3 = outline3;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentFriendsSettingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the parent still supplies layout params, then adds the
    // root by hand when asked. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_friends_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs against the root whether or not it was attached.
    return bind(root);
  }

  public static FragmentFriendsSettingBinding bind(View rootView) {
    // Holds the id being looked up, so after a break it still names the missing view.
    int id;
    // A null lookup breaks out of this labeled block and skips the return. Checks run in field
    // order, so the first missing view is the one reported.
    missingId: {
      id = R.id.label_during_play;
      // The cast throws ClassCastException if the view with this id has another type.
      NotoSansTextView labelDuringPlay = (NotoSansTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelDuringPlay == null) {
        break missingId;
      }

      id = R.id.label_manage;
      NotoSansTextView labelManage = (NotoSansTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelManage == null) {
        break missingId;
      }

      id = R.id.label_play_notify;
      NotoSansTextView labelPlayNotify = (NotoSansTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelPlayNotify == null) {
        break missingId;
      }

      id = R.id.label_profile;
      NotoSansTextView labelProfile = (NotoSansTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelProfile == null) {
        break missingId;
      }

      id = R.id.link_blocklist;
      NotoSansTextView linkBlocklist = (NotoSansTextView) ViewBindings.findChildViewById(rootView, id);
      if (linkBlocklist == null) {
        break missingId;
      }

      id = R.id.link_my_profile;
      NotoSansTextView linkMyProfile = (NotoSansTextView) ViewBindings.findChildViewById(rootView, id);
      if (linkMyProfile == null) {
        break missingId;
      }

      id = R.id.link_notify_from;
      NotoSansTextView linkNotifyFrom = (NotoSansTextView) ViewBindings.findChildViewById(rootView, id);
      if (linkNotifyFrom == null) {
        break missingId;
      }

      id = R.id.link_public_profile;
      NotoSansTextView linkPublicProfile = (NotoSansTextView) ViewBindings.findChildViewById(rootView, id);
      if (linkPublicProfile == null) {
        break missingId;
      }

      id = R.id.link_status;
      NotoSansTextView linkStatus = (NotoSansTextView) ViewBindings.findChildViewById(rootView, id);
      if (linkStatus == null) {
        break missingId;
      }

      id = R.id.listSwitch;
      SwitchCompat listSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (listSwitch == null) {
        break missingId;
      }

      id = R.id.myDartsNotifi;
      RelativeLayout myDartsNotifi = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (myDartsNotifi == null) {
        break missingId;
      }

      id = R.id.myDartsNotifiSwitch;
      SwitchCompat myDartsNotifiSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (myDartsNotifiSwitch == null) {
        break missingId;
      }

      id = R.id.notify_to;
      RelativeLayout notifyTo = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (notifyTo == null) {
        break missingId;
      }

      id = R.id.outline1;
      // No cast here, so a view of any type with this id is accepted.
      View outline1 = ViewBindings.findChildViewById(rootView, id);
      if (outline1 == null) {
        break missingId;
      }

      id = R.id.outline2;
      View outline2 = ViewBindings.findChildViewById(rootView, id);
      if (outline2 == null) {
        break missingId;
      }

      id = R.id.outline3;
      View outline3 = ViewBindings.findChildViewById(rootView, id);
      if (outline3 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      NotoSansTextView toolbarTitle = (NotoSansTextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new FragmentFriendsSettingBinding((RelativeLayout) rootView, labelDuringPlay,
          labelManage, labelPlayNotify, labelProfile, linkBlocklist, linkMyProfile, linkNotifyFrom,
          linkPublicProfile, linkStatus, listSwitch, myDartsNotifi, myDartsNotifiSwitch, notifyTo,
          outline1, outline2, outline3, toolbar, toolbarTitle);
    }
    // Example: if label_manage is absent, id still holds R.id.label_manage, and getResourceName
    // yields its full name in the form package:id/label_manage.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null means a layout missing any of these ids fails as
    // soon as bind runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
