/*
 * Fills the account settings screen. The constructor captures its views and 19 included child
 * bindings. executeBindings writes fixed label texts into the item rows, plus the plan and region
 * read from the account state. Two dirty bits decide what runs: 0x800, set only by invalidateAll,
 * refreshes both the fixed labels and the state-based texts; 0x400, set by setAccountSetting,
 * refreshes only the plan and region. Every pass then runs each child's pending work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.fragments.AccountSettingFragment;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class FragmentAccountSettingBindingImpl extends FragmentAccountSettingBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are 47 slots. Slot 0 is the root, which includes ui_block at slot 21. Slot 1 is
        // the column container, whose 18 includes take slots 3 to 20.
        sIncludes = new ViewDataBinding.IncludedLayouts(47);
        sIncludes.setIncludes(
            0,
            new String[]{"ui_block"},
            new int[]{21},
            new int[]{R.layout.ui_block});
        // The slot and layout lists line up by position. horizon_line fills slots 3, 5, 7, 9, 12,
        // 14, 16, 18 and 19; item_column fills slots 4, 6, 8, 10, 11, 13, 15, 17 and 20.
        sIncludes.setIncludes(
            1,
            new String[]{"horizon_line", "item_column", "horizon_line", "item_column", "horizon_line", "item_column", "horizon_line", "item_column", "item_column", "horizon_line", "item_column", "horizon_line", "item_column", "horizon_line", "item_column", "horizon_line", "horizon_line", "item_column"},
            new int[]{3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20},
            new int[]{R.layout.horizon_line, R.layout.item_column, R.layout.horizon_line, R.layout.item_column, R.layout.horizon_line, R.layout.item_column, R.layout.horizon_line, R.layout.item_column, R.layout.item_column, R.layout.horizon_line, R.layout.item_column, R.layout.horizon_line, R.layout.item_column, R.layout.horizon_line, R.layout.item_column, R.layout.horizon_line, R.layout.horizon_line, R.layout.item_column});
        // Views reached by resource id occupy slots 22 to 46.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 22);
        sViewsWithIds.put(R.id.toolbarTitle, 23);
        sViewsWithIds.put(R.id.mailAddressArea, 24);
        sViewsWithIds.put(R.id.account_icon, 25);
        sViewsWithIds.put(R.id.account_id, 26);
        sViewsWithIds.put(R.id.have_mile_view, 27);
        sViewsWithIds.put(R.id.mileImage, 28);
        sViewsWithIds.put(R.id.have_mile, 29);
        sViewsWithIds.put(R.id.coinImage, 30);
        sViewsWithIds.put(R.id.have_coin, 31);
        sViewsWithIds.put(R.id.coin_info, 32);
        sViewsWithIds.put(R.id.upgradeText, 33);
        sViewsWithIds.put(R.id.card_label, 34);
        sViewsWithIds.put(R.id.data_label, 35);
        sViewsWithIds.put(R.id.backup_view, 36);
        sViewsWithIds.put(R.id.backup_title, 37);
        sViewsWithIds.put(R.id.backup_message, 38);
        sViewsWithIds.put(R.id.account_info_label, 39);
        sViewsWithIds.put(R.id.paid_continue_gift_view, 40);
        sViewsWithIds.put(R.id.paid_continue_gift_title, 41);
        sViewsWithIds.put(R.id.paid_continue_gift_nBadgeIcon, 42);
        sViewsWithIds.put(R.id.paid_continue_gift_info, 43);
        sViewsWithIds.put(R.id.region_view, 44);
        sViewsWithIds.put(R.id.region_title, 45);
        sViewsWithIds.put(R.id.region_info, 46);
    }

    // views
    private final ConstraintLayout rootLayout;
    /**
     * Slot 1, the LinearLayout that holds all 18 column includes.
     */
    private final LinearLayout columnContainer;
    /**
     * In declaration order, these eight fields hold the horizon_line includes from slots 19, 14,
     * 12, 18, 16, 9, 5 and 7, typed as SingleViewBinding whatever their names say.
     */
    private final SingleViewBinding eighthItemColumn;
    private final SingleViewBinding fifthItemColumn;
    private final SingleViewBinding fourthItemColumn;
    private final SingleViewBinding seventhItemColumn;
    private final SingleViewBinding sixthItemColumn;
    private final SingleViewBinding thirdItemColumn;
    private final SingleViewBinding firstItemColumn;
    private final SingleViewBinding secondItemColumn;
    private final UiBlockBinding uiBlockInclude;
    // variables
    private long mDirtyFlags = -1L;

    public FragmentAccountSettingBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills all 47 slots in one walk of the tree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 47, sIncludes, sViewsWithIds));
    }

    private FragmentAccountSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 is the observed-field count given to the base class. The base class also receives
        // the horizon_line include from slot 3 and the nine item_column includes as typed
        // bindings, along with the slot 2 text view and the id-mapped views from slots 22 to 46.
        super(bindingComponent, root, 10
          , (CircleImageView) bindings[25]
          , (NotoSansTextView) bindings[26]
          , (NotoSansTextView) bindings[39]
          , (NotoSansTextView) bindings[38]
          , (NotoSansTextView) bindings[37]
          , (ConstraintLayout) bindings[36]
          , (ItemColumnBinding) bindings[4]
          , (ItemColumnBinding) bindings[6]
          , (NotoSansTextView) bindings[34]
          , (ItemColumnBinding) bindings[8]
          , (ItemColumnBinding) bindings[10]
          , (ImageView) bindings[30]
          , (NotoSansTextView) bindings[32]
          , (NotoSansTextView) bindings[35]
          , (NotoSansTextView) bindings[31]
          , (NotoSansTextView) bindings[29]
          , (ConstraintLayout) bindings[27]
          , (ItemColumnBinding) bindings[20]
          , (ItemColumnBinding) bindings[15]
          , (ItemColumnBinding) bindings[17]
          , (ConstraintLayout) bindings[24]
          , (SingleViewBinding) bindings[3]
          , (ImageView) bindings[28]
          , (ItemColumnBinding) bindings[11]
          , (ItemColumnBinding) bindings[13]
          , (NotoSansTextView) bindings[43]
          , (ImageView) bindings[42]
          , (NotoSansTextView) bindings[41]
          , (ConstraintLayout) bindings[40]
          , (NotoSansTextView) bindings[46]
          , (NotoSansTextView) bindings[45]
          , (NotoSansTextView) bindings[2]
          , (ConstraintLayout) bindings[44]
          , (Toolbar) bindings[22]
          , (NotoSansTextView) bindings[23]
          , (NotoSansTextView) bindings[33]
            );
        // The same includes are walked in executeBindings(), hasPendingBindings() and
        // invalidateAll(). An include registered here also needs adding to all three.
        setContainedBinding(this.accountRowOne);
        setContainedBinding(this.accountRowTwo);
        setContainedBinding(this.rowThree);
        setContainedBinding(this.rowFour);
        setContainedBinding(this.rowFive);
        setContainedBinding(this.rowSix);
        setContainedBinding(this.rowSeven);
        setContainedBinding(this.switchRow);
        // The root and column container are captured here and their tags cleared, as is
        // textFifteen below.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // ui_block sits directly under the root, outside the column container.
        this.uiBlockInclude = (UiBlockBinding) bindings[21];
        setContainedBinding(this.uiBlockInclude);
        this.columnContainer = (LinearLayout) bindings[1];
        this.columnContainer.setTag(null);
        this.eighthItemColumn = (SingleViewBinding) bindings[19];
        setContainedBinding(this.eighthItemColumn);
        this.fifthItemColumn = (SingleViewBinding) bindings[14];
        setContainedBinding(this.fifthItemColumn);
        this.fourthItemColumn = (SingleViewBinding) bindings[12];
        setContainedBinding(this.fourthItemColumn);
        this.seventhItemColumn = (SingleViewBinding) bindings[18];
        setContainedBinding(this.seventhItemColumn);
        this.sixthItemColumn = (SingleViewBinding) bindings[16];
        setContainedBinding(this.sixthItemColumn);
        this.thirdItemColumn = (SingleViewBinding) bindings[9];
        setContainedBinding(this.thirdItemColumn);
        this.firstItemColumn = (SingleViewBinding) bindings[5];
        setContainedBinding(this.firstItemColumn);
        this.secondItemColumn = (SingleViewBinding) bindings[7];
        setContainedBinding(this.secondItemColumn);
        setContainedBinding(this.rowEight);
        setContainedBinding(this.rowNine);
        this.textFifteen.setTag(null);
        setRootTag(root);
        // Leaves only bit 0x800 set, so the first pass writes every label. If no account state has
        // been set yet, that pass writes null for the plan and region.
        invalidateAll();
    }

    @Override
    public void setAccountSetting(AccountSettingFragment.AccountState accountSetting) {
        this.accountSetting = accountSetting;
        synchronized(this) {
            // ORs in 0x400 so that bits already pending, such as 0x800 from invalidateAll, survive
            // until the next pass.
            mDirtyFlags |= 0x400L;
        }
        // Notifies listeners for property id 2, then schedules a pass instead of running one now.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so every call below sees the same object even if the setter runs
        // during the pass.
        final AccountSettingFragment.AccountState accountSetting = this.accountSetting;
        java.lang.String stringRegion = null;
        java.lang.String stringPlan = null;
        java.lang.String accountSettingPlan = null;
        java.lang.String accountSettingRegion = null;
        java.lang.String stringPlanAccountSettingI18n = null;
        java.lang.String accountSettingPlanRowEightP = null;
        java.lang.String applicationGetRes = null;

        // The 0xc00 mask covers both 0x400 and 0x800. With a null state, both result strings stay
        // null, so rowEight's primary text and textFifteen are set to null.
        if ((dirtyFlags & 0xc00L) != 0) {



                if (accountSetting != null) {
                    // read accountSetting.region
                    accountSettingRegion = accountSetting.getRegion();
                    // read accountSetting.plan
                    accountSettingPlan = accountSetting.getPlan();
                }

                // The region and the country_common string, fetched through textFifteen's
                // resources, go to orDefault. The plan and Not_set, fetched through the root's
                // resources, go to orDefault as well. Each view shows the returned value.
                if (accountSetting != null) {
                    // read accountSetting.orDefault(accountSetting.region, textFifteen.getResources().getString(R.string.country_common))
                    stringRegion = accountSetting.orDefault(accountSettingRegion, this.textFifteen.getResources().getString(R.string.country_common));
                    // read accountSetting.orDefault(accountSetting.plan, getRoot().getResources().getString(R.string.Not_set))
                    stringPlan = accountSetting.orDefault(accountSettingPlan, getRoot().getResources().getString(R.string.Not_set));
                }
        }
        // Runs only on a full refresh after invalidateAll(), so changing the account state alone
        // leaves these labels as they were. The three locals receive the Add_Card_account, Delete_Card and
        // Main_Card_Settings texts in that order, whatever their names say.
        if ((dirtyFlags & 0x800L) != 0) {



                // read getRoot().getResources().getString(R.string.Add_Card_account)
                applicationGetRes = getRoot().getResources().getString(R.string.Add_Card_account);
                // read getRoot().getResources().getString(R.string.Delete_Card)
                stringPlanAccountSettingI18n = getRoot().getResources().getString(R.string.Delete_Card);
                // read getRoot().getResources().getString(R.string.Main_Card_Settings)
                accountSettingPlanRowEightP = getRoot().getResources().getString(R.string.Main_Card_Settings);
        }
        // Nine rows each get a fixed resource label as their secondary text. rowEight's primary
        // text comes from the plan in the block after this one.
        if ((dirtyFlags & 0x800L) != 0) {

            this.accountRowOne.setSecondaryText(applicationGetRes);
            this.accountRowTwo.setSecondaryText(stringPlanAccountSettingI18n);
            this.rowThree.setSecondaryText(accountSettingPlanRowEightP);
            this.rowFour.setSecondaryText(getRoot().getResources().getString(R.string.Transfer_Card));
            this.rowFive.setSecondaryText(getRoot().getResources().getString(R.string.Delete_Account));
            this.rowSix.setSecondaryText(getRoot().getResources().getString(R.string.Change_email_address));
            this.rowSeven.setSecondaryText(getRoot().getResources().getString(R.string.Change_password));
            this.rowEight.setSecondaryText(getRoot().getResources().getString(R.string.Current_Plan));
            this.rowNine.setSecondaryText(getRoot().getResources().getString(R.string.Paid_Plan));
        }
        // Worked case: after setAccountSetting alone, dirtyFlags is 0x400. 0x400 & 0xc00 is
        // nonzero while 0x400 & 0x800 is zero, so only this block and the child passes run.
        if ((dirtyFlags & 0xc00L) != 0) {

            this.rowEight.setPrimaryText(stringPlan);
            TextViewBindingAdapter.setText(this.textFifteen, stringRegion);
        }
        // Children run after this binding's own views, in the same order that hasPendingBindings
        // and invalidateAll use, with ui_block last.
        ViewDataBinding.executeBindingsOn(this.switchRow);
        ViewDataBinding.executeBindingsOn(this.accountRowOne);
        ViewDataBinding.executeBindingsOn(this.firstItemColumn);
        ViewDataBinding.executeBindingsOn(this.accountRowTwo);
        ViewDataBinding.executeBindingsOn(this.secondItemColumn);
        ViewDataBinding.executeBindingsOn(this.rowThree);
        ViewDataBinding.executeBindingsOn(this.thirdItemColumn);
        ViewDataBinding.executeBindingsOn(this.rowFour);
        ViewDataBinding.executeBindingsOn(this.rowEight);
        ViewDataBinding.executeBindingsOn(this.fourthItemColumn);
        ViewDataBinding.executeBindingsOn(this.rowNine);
        ViewDataBinding.executeBindingsOn(this.fifthItemColumn);
        ViewDataBinding.executeBindingsOn(this.rowSix);
        ViewDataBinding.executeBindingsOn(this.sixthItemColumn);
        ViewDataBinding.executeBindingsOn(this.rowSeven);
        ViewDataBinding.executeBindingsOn(this.seventhItemColumn);
        ViewDataBinding.executeBindingsOn(this.eighthItemColumn);
        ViewDataBinding.executeBindingsOn(this.rowFive);
        ViewDataBinding.executeBindingsOn(this.uiBlockInclude);
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true as soon as this binding's flags or any of the 19 children show work.
        // Children are checked in a fixed order, and the check stops at the first hit.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.switchRow.hasPendingBindings()) {
            return true;
        }
        if (this.accountRowOne.hasPendingBindings()) {
            return true;
        }
        if (this.firstItemColumn.hasPendingBindings()) {
            return true;
        }
        if (this.accountRowTwo.hasPendingBindings()) {
            return true;
        }
        if (this.secondItemColumn.hasPendingBindings()) {
            return true;
        }
        if (this.rowThree.hasPendingBindings()) {
            return true;
        }
        if (this.thirdItemColumn.hasPendingBindings()) {
            return true;
        }
        if (this.rowFour.hasPendingBindings()) {
            return true;
        }

        if (this.rowEight.hasPendingBindings()) {
            return true;
        }
        if (this.fourthItemColumn.hasPendingBindings()) {
            return true;
        }

        if (this.rowNine.hasPendingBindings()) {
            return true;
        }
        if (this.fifthItemColumn.hasPendingBindings()) {
            return true;
        }
        if (this.rowSix.hasPendingBindings()) {
            return true;
        }
        if (this.sixthItemColumn.hasPendingBindings()) {
            return true;
        }
        if (this.rowSeven.hasPendingBindings()) {
            return true;
        }
        if (this.seventhItemColumn.hasPendingBindings()) {
            return true;
        }
        if (this.eighthItemColumn.hasPendingBindings()) {
            return true;
        }
        if (this.rowFive.hasPendingBindings()) {
            return true;
        }
        if (this.uiBlockInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the flags with 0x800 alone, which drops any pending 0x400. That is harmless
            // because 0x800 still matches the 0xc00 check, so the state-based texts refresh too.
            mDirtyFlags = 0x800L;
        }
        // Each child is invalidated as well, so a full refresh reaches every included row.
        this.switchRow.invalidateAll();
        this.accountRowOne.invalidateAll();
        this.firstItemColumn.invalidateAll();
        this.accountRowTwo.invalidateAll();
        this.secondItemColumn.invalidateAll();
        this.rowThree.invalidateAll();
        this.thirdItemColumn.invalidateAll();
        this.rowFour.invalidateAll();
        this.rowEight.invalidateAll();
        this.fourthItemColumn.invalidateAll();
        this.rowNine.invalidateAll();
        this.fifthItemColumn.invalidateAll();
        this.rowSix.invalidateAll();
        this.sixthItemColumn.invalidateAll();
        this.rowSeven.invalidateAll();
        this.seventhItemColumn.invalidateAll();
        this.eighthItemColumn.invalidateAll();
        this.rowFive.invalidateAll();
        this.uiBlockInclude.invalidateAll();
        // One rebind request covers the whole tree, because the children run inside this binding's
        // executeBindings.
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 2 is the id this binding notifies for the variable.
        if (variableId == 2) {
            // The cast throws ClassCastException for any object that is not an AccountState. A
            // null passes through and is stored as the state.
            setAccountSetting((AccountSettingFragment.AccountState) variable);
            return true;
        }
        // Any other id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // In this class, only setAccountSetting and invalidateAll mark work. A field change never
        // does.
        return false;
    }
}
