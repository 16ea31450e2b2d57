/*
 * Declares the views of the card setting screen and the view model they show, and leaves
 * setCardSetting to the subclass. Text and image views are held directly. Each labelled row is an
 * included ItemColumnBinding, or an ItemColumnButtonBinding for the card id, and the subclass
 * writes their primary and secondary texts. getCardSetting returns whatever model was last stored
 * in cardSettingItem, or null before any was set.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.sysatix.dlapp.activities.CardSettingActivity;
import com.sysatix.dlapp.views.customs.DinTextView;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public abstract class CardSettingBindingBase extends ViewDataBinding {

    /**
     * Assigned by the subclass's setCardSetting and read during executeBindings. While it is null,
     * every bound value text receives null.
     */
    protected CardSettingActivity.CardSettingViewModel cardSettingItem;

    /**
     * Included row for the card id with an extra button. The subclass writes the fixed label as
     * its secondary text and the card id as its primary text.
     */
    public final ItemColumnButtonBinding cardIdColumn;

    public final Button copyButton;

    public final ConstraintLayout cardAreaLayout;

    public final ImageView cardIconView;

    public final DinTextView cardTypeText;

    public final FrameLayout iconFrame;

    public final FrameLayout portraitFrame;

    public final ImageView iconImage;

    public final ImageView portraitImage;

    public final NotoSansTextView campaignLabel;

    /**
     * Shows the card id, the same value written into cardIdColumn's primary text.
     */
    public final NotoSansTextView primaryValueText;

    /**
     * Shows the card name, the same value given to cardNameRow.
     */
    public final NotoSansTextView secondaryValueText;

    public final NotoSansTextView iconLabel;

    public final NotoSansTextView playSettingsLabel;

    public final NotoSansTextView portraitLabel;

    public final NotoSansTextView birthdayValueText;

    public final NotoSansTextView variousLabel;

    public final ConstraintLayout awardMvLayout;

    public final ConstraintLayout awardMyLayout;

    /**
     * Included rows. The subclass sets each row's label as its secondary text and, for most of
     * them, a model value as its primary text.
     */
    public final ItemColumnBinding birthdayRow;

    public final ItemColumnBinding genderRow;

    public final ItemColumnBinding homeShopRow;

    public final ItemColumnBinding cardNameRow;

    public final ItemColumnBinding serialNoRow;

    public final ItemColumnBinding themeRow;

    public final ItemColumnBinding catchPhraseRow;

    public final ItemColumnBinding transferDataRow;

    public final LinearLayout cardInfoContainer;

    public final NotoSansTextView awardMovieText;

    public final NotoSansTextView myAwardsText;

    public final NotoSansTextView sectionTitleText;

    public final NotoSansTextView bottomNoticeText;

    public final Toolbar toolbar;

    public final NotoSansTextView toolbarTitleText;

    /**
     * Many parameters share a type, so only the argument order decides which view lands in which
     * field. A subclass must pass its views in exactly this order.
     */
    protected CardSettingBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            ItemColumnButtonBinding cardIdColumn, Button copyButton, ConstraintLayout cardAreaLayout,
            ImageView cardIconView, DinTextView cardTypeText, FrameLayout iconFrame,
            FrameLayout portraitFrame, ImageView iconImage, ImageView portraitImage,
            NotoSansTextView campaignLabel, NotoSansTextView primaryValueText,
            NotoSansTextView secondaryValueText, NotoSansTextView iconLabel,
            NotoSansTextView playSettingsLabel, NotoSansTextView portraitLabel,
            NotoSansTextView birthdayValueText, NotoSansTextView variousLabel,
            ConstraintLayout awardMvLayout, ConstraintLayout awardMyLayout,
            ItemColumnBinding birthdayRow, ItemColumnBinding genderRow,
            ItemColumnBinding homeShopRow, ItemColumnBinding cardNameRow,
            ItemColumnBinding serialNoRow, ItemColumnBinding themeRow,
            ItemColumnBinding catchPhraseRow, ItemColumnBinding transferDataRow,
            LinearLayout cardInfoContainer, NotoSansTextView awardMovieText,
            NotoSansTextView myAwardsText, NotoSansTextView sectionTitleText,
            NotoSansTextView bottomNoticeText, Toolbar toolbar,
            NotoSansTextView toolbarTitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardIdColumn = cardIdColumn;
        this.copyButton = copyButton;
        this.cardAreaLayout = cardAreaLayout;
        this.cardIconView = cardIconView;
        this.cardTypeText = cardTypeText;
        this.iconFrame = iconFrame;
        this.portraitFrame = portraitFrame;
        this.iconImage = iconImage;
        this.portraitImage = portraitImage;
        this.campaignLabel = campaignLabel;
        this.primaryValueText = primaryValueText;
        this.secondaryValueText = secondaryValueText;
        this.iconLabel = iconLabel;
        this.playSettingsLabel = playSettingsLabel;
        this.portraitLabel = portraitLabel;
        this.birthdayValueText = birthdayValueText;
        this.variousLabel = variousLabel;
        this.awardMvLayout = awardMvLayout;
        this.awardMyLayout = awardMyLayout;
        this.birthdayRow = birthdayRow;
        this.genderRow = genderRow;
        this.homeShopRow = homeShopRow;
        this.cardNameRow = cardNameRow;
        this.serialNoRow = serialNoRow;
        this.themeRow = themeRow;
        this.catchPhraseRow = catchPhraseRow;
        this.transferDataRow = transferDataRow;
        this.cardInfoContainer = cardInfoContainer;
        this.awardMovieText = awardMovieText;
        this.myAwardsText = myAwardsText;
        this.sectionTitleText = sectionTitleText;
        this.bottomNoticeText = bottomNoticeText;
        this.toolbar = toolbar;
        this.toolbarTitleText = toolbarTitleText;
    }

    /**
     * getCardSetting reads cardSettingItem, so implementations store the model there.
     */
    public abstract void setCardSetting(CardSettingActivity.CardSettingViewModel cardSetting);

    public CardSettingActivity.CardSettingViewModel getCardSetting() {
        return cardSettingItem;
    }

}
