/*
 * Binds three NotoSansTextView fields of a GroupGlobalSettingViewHolder: a setting name, a setting
 * value and informationDisclosure. unbind() clears them and throws IllegalStateException if the
 * binding is already cleared.
 */
package com.sysatix.dlapp.views.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class GroupGlobalSettingViewHolder_ViewBinding implements Unbinder {

    /**
     * Bindingの先
     */
    private GroupGlobalSettingViewHolder target;

    public GroupGlobalSettingViewHolder_ViewBinding(GroupGlobalSettingViewHolder target, View source) {
        this.target = target;

        target.settingNameView = Utils.findRequiredViewAsType(source, R.id.setting_name, "field 'settingNameView'",
                NotoSansTextView.class);
        target.settingValueView = Utils.findRequiredViewAsType(source, R.id.setting_value, "field 'settingValueView'",
                NotoSansTextView.class);
        // informationDisclosure is required like the other two, so every layout used with this
        // holder must contain that id as a NotoSansTextView.
        target.informationDisclosure = Utils.findRequiredViewAsType(source, R.id.informationDisclosure,
                "field 'informationDisclosure'", NotoSansTextView.class);
    }

    @Override
    public void unbind() {
        GroupGlobalSettingViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The holder reference is cleared before the three fields, so the check above rejects any
        // second call.
        this.target = null;

        target.settingNameView = null;
        target.settingValueView = null;
        target.informationDisclosure = null;
    }
}
