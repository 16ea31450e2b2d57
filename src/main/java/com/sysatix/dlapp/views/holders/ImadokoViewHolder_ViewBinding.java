/*
 * Binds four views of the Imadoko layout to ImadokoViewHolder and sends clicks on setting_imadoko
 * to target.onClickSettingImadoko. The setting view stays in this binding, so unbind can detach
 * the listener before dropping the reference.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class ImadokoViewHolder_ViewBinding implements Unbinder {
  private ImadokoViewHolder target;

  /**
   * Held only for unbind, which must clear its listener.
   */
  private View settingView;

  public ImadokoViewHolder_ViewBinding(final ImadokoViewHolder target, View source) {
    this.target = target;

    target.imadokoTitle = Utils.findRequiredViewAsType(source, R.id.imadokoTitle, "field 'imadokoTitle'", NotoSansTextView.class);
    target.hanreiLayout = Utils.findRequiredViewAsType(source, R.id.hanreiLayout, "field 'hanreiLayout'", LinearLayout.class);
    // The playing user list is bound as a RecyclerView. Its adapter is not set here.
    target.playingUser = Utils.findRequiredViewAsType(source, R.id.playingUser, "field 'playingUser'", RecyclerView.class);
    target.free_playingUser = Utils.findRequiredViewAsType(source, R.id.free_playingUser, "field 'free_playingUser'", ConstraintLayout.class);
    // Required lookup. It throws if setting_imadoko is missing, even though no field receives the
    // view.
    settingView = Utils.findRequiredView(source, R.id.setting_imadoko, "method 'onClickSettingImadoko'");
    // Debouncing ignores extra clicks until the main thread has processed the first one.
    settingView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickSettingImadoko();
      }
    });
  }

  @Override
  public void unbind() {
    ImadokoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imadokoTitle = null;
    target.hanreiLayout = null;
    target.playingUser = null;
    target.free_playingUser = null;

    // The listener is cleared first because it holds target, and then the view reference is
    // dropped.
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
