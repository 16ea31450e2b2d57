/*
 * Abstract binding for a row with a primary and a secondary text view. It declares setters for the
 * two texts, which subclasses implement.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.sysatix.dlapp.views.customs.NotoSansTextView;

public abstract class ItemColumnBinding extends ViewDataBinding {

    /**
     * Holders for the two texts. This class itself never writes them.
     */
    protected String primaryText;
    protected String secondaryText;
    public final NotoSansTextView primaryView;
    public final NotoSansTextView secondaryView;

  protected ItemColumnBinding(Object _bindingComponent, View _root,
        int _localFieldCount, NotoSansTextView primaryView, NotoSansTextView secondaryView
      ) {
    super(_bindingComponent, _root, _localFieldCount);
      this.primaryView = primaryView;
      this.secondaryView = secondaryView;
    }
    public abstract void setPrimaryText(String primaryText);
    public abstract void setSecondaryText(String secondaryText);
}
