/*
 * Declares the views of the account setting fragment and the AccountState they display, and
 * creates the binding from the fragment_account_setting layout. Both inflate overloads end in
 * ViewDataBinding.inflateInternal, which inflates the layout and returns its binding, cast to this
 * type. The three-argument form supplies the default binding component. A concrete subclass
 * implements setAccountSetting and fills the fields through the protected constructor, which
 * stores each view in parameter order. The rows are included ItemColumnBinding layouts, and
 * switchRow is an included SingleViewBinding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.fragments.AccountSettingFragment;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class FragmentAccountSettingBinding extends ViewDataBinding {

    /**
     * Holds the state for a subclass to bind. This class only declares it, so it stays null until
     * a subclass assigns it.
     */
    protected AccountSettingFragment.AccountState accountSetting;

    /**
     * Round profile picture view from the CircleImageView library.
     */
    public final CircleImageView profileImage;

    public final NotoSansTextView nameLabel;

    public final NotoSansTextView emailLabel;

    public final NotoSansTextView phoneLabel;

    public final NotoSansTextView addressLabel;

    public final ConstraintLayout headerLayout;

    /**
     * Included row layouts, each reached through its own ItemColumnBinding rather than as a plain
     * view.
     */
    public final ItemColumnBinding accountRowOne;

    public final ItemColumnBinding accountRowTwo;

    public final NotoSansTextView labelTitle;

    public final ItemColumnBinding rowThree;

    public final ItemColumnBinding rowFour;

    public final ImageView iconImage;

    public final NotoSansTextView labelOne;

    public final NotoSansTextView labelTwo;

    public final NotoSansTextView labelThree;

    public final NotoSansTextView labelFour;

    public final ConstraintLayout rowSection;

    public final ItemColumnBinding rowFive;

    public final ItemColumnBinding rowSix;

    public final ItemColumnBinding rowSeven;

    public final ConstraintLayout sectionLayout;

    /**
     * An included layout, reached through its own SingleViewBinding.
     */
    public final SingleViewBinding switchRow;

    public final ImageView iconTwo;

    public final ItemColumnBinding rowEight;

    public final ItemColumnBinding rowNine;

    public final NotoSansTextView textTen;

    public final ImageView iconThree;

    public final NotoSansTextView textEleven;

    public final ConstraintLayout layoutTwelve;

    public final NotoSansTextView textThirteen;

    public final NotoSansTextView textFourteen;

    public final NotoSansTextView textFifteen;

    public final ConstraintLayout layoutSixteen;

    public final Toolbar toolbar;

    public final NotoSansTextView textSeventeen;

    public final NotoSansTextView textEighteen;

    /**
     * Many parameters share a type, so only the argument order decides which view lands in which
     * field. A subclass must pass its views in exactly this order.
     */
    protected FragmentAccountSettingBinding(Object _bindingComponent, View _root,
            int _localFieldCount, CircleImageView profileImage, NotoSansTextView nameLabel,
            NotoSansTextView emailLabel, NotoSansTextView phoneLabel, NotoSansTextView addressLabel,
            ConstraintLayout headerLayout, ItemColumnBinding accountRowOne,
            ItemColumnBinding accountRowTwo, NotoSansTextView labelTitle,
            ItemColumnBinding rowThree, ItemColumnBinding rowFour, ImageView iconImage,
            NotoSansTextView labelOne, NotoSansTextView labelTwo, NotoSansTextView labelThree,
            NotoSansTextView labelFour, ConstraintLayout rowSection, ItemColumnBinding rowFive,
            ItemColumnBinding rowSix, ItemColumnBinding rowSeven, ConstraintLayout sectionLayout,
            SingleViewBinding switchRow, ImageView iconTwo, ItemColumnBinding rowEight,
            ItemColumnBinding rowNine, NotoSansTextView textTen, ImageView iconThree,
            NotoSansTextView textEleven, ConstraintLayout layoutTwelve,
            NotoSansTextView textThirteen, NotoSansTextView textFourteen,
            NotoSansTextView textFifteen, ConstraintLayout layoutSixteen, Toolbar toolbar,
            NotoSansTextView textSeventeen, NotoSansTextView textEighteen) {
        super(_bindingComponent, _root, _localFieldCount);
        this.profileImage = profileImage;
        this.nameLabel = nameLabel;
        this.emailLabel = emailLabel;
        this.phoneLabel = phoneLabel;
        this.addressLabel = addressLabel;
        this.headerLayout = headerLayout;
        this.accountRowOne = accountRowOne;
        this.accountRowTwo = accountRowTwo;
        this.labelTitle = labelTitle;
        this.rowThree = rowThree;
        this.rowFour = rowFour;
        this.iconImage = iconImage;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.rowSection = rowSection;
        this.rowFive = rowFive;
        this.rowSix = rowSix;
        this.rowSeven = rowSeven;
        this.sectionLayout = sectionLayout;
        this.switchRow = switchRow;
        this.iconTwo = iconTwo;
        this.rowEight = rowEight;
        this.rowNine = rowNine;
        this.textTen = textTen;
        this.iconThree = iconThree;
        this.textEleven = textEleven;
        this.layoutTwelve = layoutTwelve;
        this.textThirteen = textThirteen;
        this.textFourteen = textFourteen;
        this.textFifteen = textFifteen;
        this.layoutSixteen = layoutSixteen;
        this.toolbar = toolbar;
        this.textSeventeen = textSeventeen;
        this.textEighteen = textEighteen;
    }

    public static FragmentAccountSettingBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // The default component is passed on to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * When attachToRoot is true, the inflated view is added to root. component is the binding
     * component handed to the created binding.
     */
    public static FragmentAccountSettingBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        return (FragmentAccountSettingBinding) ViewDataBinding
                .inflateInternal(inflater, R.layout.fragment_account_setting, root, attachToRoot, component);
    }

    /**
     * Left to the subclass, which decides how the state is stored and when the views rebind.
     */
    public abstract void setAccountSetting(AccountSettingFragment.AccountState accountSetting);
}
