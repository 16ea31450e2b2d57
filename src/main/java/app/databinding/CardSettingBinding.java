/*
 * Abstract base for the card setting screen's binding. It holds the eight views a subclass passes
 * in and the view model that the subclass reads when it fills the card label, card data and
 * setting value texts.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.sysatix.dlapp.views.customs.DinTextView;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public abstract class CardSettingBinding extends ViewDataBinding {

    /**
     * Read by the subclass's executeBindings for all three texts. This class never assigns it.
     */
    protected com.sysatix.dlapp.activities.CardSettingActivity.CardSettingViewModel viewModel;
    public final ConstraintLayout cardArea;
    public final ImageView cardIcon;
    public final DinTextView cardType;
    public final NotoSansTextView cardLabel;
    public final Toolbar toolbar;
    public final NotoSansTextView cardDataView;
    public final NotoSansTextView cardSettingValue;
    public final NotoSansTextView toolbarTitle;

  /**
   * Hands the binding component, root and observed-field count to ViewDataBinding before storing
   * the views. Each view is kept exactly as given, with no null check.
   */
  protected CardSettingBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ConstraintLayout cardArea, ImageView cardIcon,
            DinTextView cardType, NotoSansTextView cardLabel, NotoSansTextView cardDataView,
            NotoSansTextView cardSettingValue, Toolbar toolbar, NotoSansTextView toolbarTitle
        ) {
    super(_bindingComponent, _root, _localFieldCount);
      this.cardArea = cardArea;
      this.cardIcon = cardIcon;
      this.cardType = cardType;
      this.cardLabel = cardLabel;
      this.cardDataView = cardDataView;
      this.cardSettingValue = cardSettingValue;
      this.toolbar = toolbar;
      this.toolbarTitle = toolbarTitle;
    }
}
