/*
 * Keeps a list of shown widget positions in step with one widget's visibility and saves it through
 * WidgetStore. The caller's list is changed in place; when the list already matches, it returns
 * early and saves nothing.
 */
package app.storage;

import android.content.Context;

import java.io.IOException;
import java.util.List;

import app.support.WidgetType;

public class WidgetListUpdater {

    private Context context;

    public WidgetListUpdater(Context context) {this.context = context;}

    public void updateWidgetList(List<Integer> widgetList, boolean showing, int position) throws IOException {
        if(showing){
            if(widgetList.contains(position))
                return;

            widgetList.add(position);
        }else{
            // Removes the last occurrence of the position, found by value.
            int removePosition = widgetList.lastIndexOf(position);
            if(removePosition <= -1)
                return;

            // Hiding the current new widget also saves the current widget version before the
            // removal.
            if(position == WidgetType.getCurrentNewWidget())
                new WidgetStore(context).saveCurrentWidgetVersion();
            widgetList.remove(removePosition);
        }

        new WidgetStore(context).saveWidgets(widgetList);
    }
}
