/*
 * Contract for a keyed setting that has a value and entries and can be applied to an action.
 */
package app.filter;

import java.util.List;

import app.model.ActionId2;

public interface Setting {

   List getEntries();

   String getKey();

   String getValue();

   void apply(ActionId2 action);
}
