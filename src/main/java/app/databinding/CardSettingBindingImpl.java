/*
 * Fills the card setting screen from a CardSettingViewModel and fixed string resources.
 * setCardSetting stores the model and marks it dirty. invalidateAll marks the whole tree dirty,
 * including the ten included bindings (nine rows and a ui_block), and both then request a rebind.
 * executeBindings reads and clears the flags under the lock and turns model values into display
 * text, with the Not_set string as fallback. It writes them and, on a full rebind, the row labels,
 * then runs the included bindings so their new texts apply in the same pass. hasPendingBindings
 * reports pending work here or in any included binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.activities.CardSettingActivity;
import com.sysatix.dlapp.views.customs.DinTextView;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public class CardSettingBindingImpl extends CardSettingBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // 38 slots: the root at 0, views not listed in sViewsWithIds at 1 to 11, included layouts
        // at 12 to 21, and id-mapped views at 22 to 37.
        sIncludes = new ViewDataBinding.IncludedLayouts(38);
        // Each call gives the parent slot, the include tags, the slots the included bindings fill,
        // and their layouts. ui_block sits under the root, seven item_column rows under slot 1,
        // the button row under slot 5, and one more row under slot 11 (cardInfoContainer).
        sIncludes.setIncludes(
            0,
            new String[] { "ui_block" },
            new int[] { 21 },
            new int[] { R.layout.ui_block });
        sIncludes.setIncludes(
            1,
            new String[] { "item_column", "item_column", "item_column", "item_column", "item_column", "item_column", "item_column" },
            new int[] { 12, 13, 15, 16, 18, 19, 20 },
            new int[] { R.layout.item_column, R.layout.item_column, R.layout.item_column, R.layout.item_column, R.layout.item_column, R.layout.item_column, R.layout.item_column });
        sIncludes.setIncludes(
            5,
            new String[] { "item_column_button" },
            new int[] { 14 },
            new int[] { R.layout.item_column_button });
        sIncludes.setIncludes(
            11,
            new String[] { "item_column" },
            new int[] { 17 },
            new int[] { R.layout.item_column });
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 22);
        sViewsWithIds.put(R.id.toolbarTitle, 23);
        sViewsWithIds.put(R.id.card_area, 24);
        sViewsWithIds.put(R.id.card_type, 25);
        sViewsWithIds.put(R.id.card_icon, 26);
        sViewsWithIds.put(R.id.label_play_settings, 27);
        sViewsWithIds.put(R.id.label_icon, 28);
        sViewsWithIds.put(R.id.frame_icon, 29);
        sViewsWithIds.put(R.id.image_icon, 30);
        sViewsWithIds.put(R.id.label_portrait, 31);
        sViewsWithIds.put(R.id.frame_portrait, 32);
        sViewsWithIds.put(R.id.image_portrait, 33);
        sViewsWithIds.put(R.id.link_award_my, 34);
        sViewsWithIds.put(R.id.link_award_mv, 35);
        sViewsWithIds.put(R.id.label_campaign, 36);
        sViewsWithIds.put(R.id.label_various, 37);
    }

    // 0x200: card setting changed, 0x400: full rebind of the static labels
    private long dirtyFlags = -1L;

    /**
     * The root and two container views are kept only so the constructor can clear their tags;
     * executeBindings never writes to them.
     */
    private final ConstraintLayout mboundView0;

    /**
     * The included ui_block binding has no field in the base class. It is only invalidated,
     * checked and executed along with the rows.
     */
    private final UiBlockBinding uiBlockBinding;

    private final LinearLayout mboundView1;

    private final FrameLayout mboundView5;

    public CardSettingBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 38 must match the IncludedLayouts size above, which is the highest slot used plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }

    @Override
    public void setCardSetting(CardSettingActivity.CardSettingViewModel cardSetting) {
        // The model is stored before the flag is set. Only bit 0x200 is set, so the next
        // executeBindings rewrites the values but not the fixed labels. notifyPropertyChanged(2)
        // informs listeners, and requestRebind schedules executeBindings.
        this.cardSettingItem = cardSetting;
        synchronized (this) {
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing the flags in one synchronized block means a setCardSetting that
        // arrives during this pass sets fresh bits and gets its own rebind.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        CardSettingActivity.CardSettingViewModel cardSetting = this.cardSettingItem;
        // 0x600 combines both bits, so values are rebuilt after setCardSetting (0x200) and after
        // invalidateAll (0x400). For example, flags 0x200 give settingDirty 0x200 and skip the
        // label block below, while flags 0x400 run both blocks.
        long settingDirty = 0x600L & dirtyFlags;
        String cardId = null;
        String cardName;
        String catchPhraseDisplay;
        String catchPhraseValue;
        String genderValue;
        String myAwardsValue;
        String themeValue;
        String birthdayValue;
        String homeShopValue;
        String awardMovieValue;

        if (settingDirty != 0L) {
            String catchPhrase;
            String gender;
            String myAwards;
            String theme;
            String birthday;
            String homeShop;
            String awardMovie;
            // With a null model every value stays null, so the rows and text views below receive
            // null.
            if (cardSetting != null) {
                catchPhrase = cardSetting.getCatchPhrase();
                gender = cardSetting.getGender();
                cardId = cardSetting.getCardId();
                myAwards = cardSetting.getMyAwards();
                theme = cardSetting.getTheme();
                birthday = cardSetting.getBirthday();
                homeShop = cardSetting.getHomeShop();
                cardName = cardSetting.getCardName();
                awardMovie = cardSetting.getAwardMovie();
            } else {
                awardMovie = null;
                catchPhrase = null;
                gender = null;
                cardId = null;
                myAwards = null;
                theme = null;
                birthday = null;
                homeShop = null;
                cardName = null;
            }

            // Each raw value is passed to valueOrDefault with the localized Not_set string as
            // fallback. The card id and card name are used raw.
            if (cardSetting != null) {
                catchPhraseDisplay = cardSetting.valueOrDefault(catchPhrase, birthdayValueText.getResources().getString(R.string.Not_set));
                catchPhraseValue = cardSetting.valueOrDefault(catchPhrase, getRoot().getResources().getString(R.string.Not_set));
                genderValue = cardSetting.valueOrDefault(gender, getRoot().getResources().getString(R.string.Not_set));
                myAwardsValue = cardSetting.valueOrDefault(myAwards, bottomNoticeText.getResources().getString(R.string.Not_set));
                themeValue = cardSetting.valueOrDefault(theme, getRoot().getResources().getString(R.string.Not_set));
                birthdayValue = cardSetting.valueOrDefault(birthday, getRoot().getResources().getString(R.string.Not_set));
                homeShopValue = cardSetting.valueOrDefault(homeShop, getRoot().getResources().getString(R.string.Not_set));
                awardMovieValue = cardSetting.valueOrDefault(awardMovie, sectionTitleText.getResources().getString(R.string.Not_set));
            } else {
                awardMovieValue = null;
                catchPhraseValue = null;
                genderValue = null;
                catchPhraseDisplay = null;
                myAwardsValue = null;
                themeValue = null;
                birthdayValue = null;
                homeShopValue = null;
            }
        } else {
            // Nothing relevant is dirty. These nulls are never written, because the write block
            // below is skipped as well.
            awardMovieValue = null;
            catchPhraseValue = null;
            genderValue = null;
            catchPhraseDisplay = null;
            myAwardsValue = null;
            themeValue = null;
            birthdayValue = null;
            homeShopValue = null;
            cardName = null;
        }

        // Writes happen only when settingDirty is set, so a rebind without those bits leaves the
        // shown values untouched.
        if (settingDirty != 0L) {
            this.cardIdColumn.setPrimaryText(cardId);
            TextViewBindingAdapter.setText(this.primaryValueText, cardId);
            TextViewBindingAdapter.setText(this.secondaryValueText, cardName);
            TextViewBindingAdapter.setText(this.birthdayValueText, catchPhraseDisplay);
            this.birthdayRow.setPrimaryText(birthdayValue);
            this.genderRow.setPrimaryText(genderValue);
            this.homeShopRow.setPrimaryText(homeShopValue);
            this.cardNameRow.setPrimaryText(cardName);
            this.themeRow.setPrimaryText(themeValue);
            this.catchPhraseRow.setPrimaryText(catchPhraseValue);
            TextViewBindingAdapter.setText(this.sectionTitleText, awardMovieValue);
            TextViewBindingAdapter.setText(this.bottomNoticeText, myAwardsValue);
        }
        // Fixed labels come from string resources and are written only on a full rebind, that is,
        // after invalidateAll, including the call in the constructor.
        if ((dirtyFlags & 0x400L) != 0L) {
            this.cardIdColumn.setSecondaryText(getRoot().getResources().getString(R.string.Card_id));
            TextViewBindingAdapter.setText(this.copyButton, this.copyButton.getResources().getString(R.string.Copy));
            this.birthdayRow.setSecondaryText(getRoot().getResources().getString(R.string.Birthday));
            this.genderRow.setSecondaryText(getRoot().getResources().getString(R.string.Gender));
            this.homeShopRow.setSecondaryText(getRoot().getResources().getString(R.string.Home_shop));
            this.cardNameRow.setSecondaryText(getRoot().getResources().getString(R.string.Card_Name));
            this.serialNoRow.setSecondaryText(getRoot().getResources().getString(R.string.Serial_no));
            this.themeRow.setSecondaryText(getRoot().getResources().getString(R.string.Theme));
            this.catchPhraseRow.setSecondaryText(getRoot().getResources().getString(R.string.Catch_Phrase));
            this.transferDataRow.setSecondaryText(getRoot().getResources().getString(R.string.Transfer_Card_Data));
            TextViewBindingAdapter.setText(this.awardMovieText, this.awardMovieText.getResources().getString(R.string.Award_movie));
            TextViewBindingAdapter.setText(this.myAwardsText, this.myAwardsText.getResources().getString(R.string.My_Awards));
        }
        // Runs each included binding's pending work after the texts above were set on it, so its
        // views update in this same pass. The ui_block binding gets no values here but is still
        // executed.
        executeBindingsOn(cardNameRow);
        executeBindingsOn(catchPhraseRow);
        executeBindingsOn(cardIdColumn);
        executeBindingsOn(themeRow);
        executeBindingsOn(homeShopRow);
        executeBindingsOn(serialNoRow);
        executeBindingsOn(transferDataRow);
        executeBindingsOn(genderRow);
        executeBindingsOn(birthdayRow);
        executeBindingsOn(uiBlockBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks its own flags first, then each included binding in turn; the first one with
        // pending work ends the check.
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        if (cardNameRow.hasPendingBindings()) {
            return true;
        }
        if (catchPhraseRow.hasPendingBindings()) {
            return true;
        }
        if (cardIdColumn.hasPendingBindings()) {
            return true;
        }
        if (themeRow.hasPendingBindings()) {
            return true;
        }
        if (homeShopRow.hasPendingBindings()) {
            return true;
        }
        if (serialNoRow.hasPendingBindings()) {
            return true;
        }
        if (transferDataRow.hasPendingBindings()) {
            return true;
        }
        if (genderRow.hasPendingBindings()) {
            return true;
        }
        if (birthdayRow.hasPendingBindings()) {
            return true;
        }
        if (uiBlockBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1024 is 0x400, the full-rebind bit. It replaces any pending 0x200 bit, and the 0x600
            // mask still rebuilds the values.
            dirtyFlags = 1024L;
        }
        // Every included binding is invalidated too, so the whole tree, labels included, rebinds
        // on the next pass.
        cardNameRow.invalidateAll();
        catchPhraseRow.invalidateAll();
        cardIdColumn.invalidateAll();
        themeRow.invalidateAll();
        homeShopRow.invalidateAll();
        serialNoRow.invalidateAll();
        transferDataRow.invalidateAll();
        genderRow.invalidateAll();
        birthdayRow.invalidateAll();
        uiBlockBinding.invalidateAll();
        requestRebind();
    }

    private CardSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast in the base constructor's parameter order, for example cardIdColumn from
        // slot 14 and serialNoRow from slot 17. 9 is passed as the local field count.
        super(bindingComponent, root, 9, (ItemColumnButtonBinding) bindings[14], (Button) bindings[6],
                (ConstraintLayout) bindings[24], (ImageView) bindings[26], (DinTextView) bindings[25],
                (FrameLayout) bindings[29], (FrameLayout) bindings[32], (ImageView) bindings[30],
                (ImageView) bindings[33], (NotoSansTextView) bindings[36], (NotoSansTextView) bindings[4],
                (NotoSansTextView) bindings[2], (NotoSansTextView) bindings[28], (NotoSansTextView) bindings[27],
                (NotoSansTextView) bindings[31], (NotoSansTextView) bindings[3], (NotoSansTextView) bindings[37],
                (ConstraintLayout) bindings[35], (ConstraintLayout) bindings[34], (ItemColumnBinding) bindings[20],
                (ItemColumnBinding) bindings[19], (ItemColumnBinding) bindings[16], (ItemColumnBinding) bindings[12],
                (ItemColumnBinding) bindings[17], (ItemColumnBinding) bindings[15], (ItemColumnBinding) bindings[13],
                (ItemColumnBinding) bindings[18], (LinearLayout) bindings[11], (NotoSansTextView) bindings[9],
                (NotoSansTextView) bindings[7], (NotoSansTextView) bindings[10], (NotoSansTextView) bindings[8],
                (Toolbar) bindings[22], (NotoSansTextView) bindings[23]);
        // setContainedBinding registers each included binding under this one. The setTag(null)
        // calls clear the tags on the views that were mapped by slot.
        setContainedBinding(cardIdColumn);
        copyButton.setTag(null);
        primaryValueText.setTag(null);
        secondaryValueText.setTag(null);
        birthdayValueText.setTag(null);
        setContainedBinding(birthdayRow);
        setContainedBinding(genderRow);
        setContainedBinding(homeShopRow);
        setContainedBinding(cardNameRow);
        setContainedBinding(serialNoRow);
        setContainedBinding(themeRow);
        setContainedBinding(catchPhraseRow);
        setContainedBinding(transferDataRow);
        mboundView0 = (ConstraintLayout) bindings[0];
        mboundView0.setTag(null);
        uiBlockBinding = (UiBlockBinding) bindings[21];
        setContainedBinding(uiBlockBinding);
        mboundView1 = (LinearLayout) bindings[1];
        mboundView1.setTag(null);
        mboundView5 = (FrameLayout) bindings[5];
        mboundView5.setTag(null);
        cardInfoContainer.setTag(null);
        awardMovieText.setTag(null);
        myAwardsText.setTag(null);
        sectionTitleText.setTag(null);
        bottomNoticeText.setTag(null);
        // setRootTag ties the root view to this binding. invalidateAll runs last, once every field
        // is assigned, so the first pass writes both the values and the labels.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 2 is the id this binding notifies for the variable.
        if (variableId == 2) {
            setCardSetting((CardSettingActivity.CardSettingViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, so no field change triggers a rebind from here.
        return false;
    }
}
