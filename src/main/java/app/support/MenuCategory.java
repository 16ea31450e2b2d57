/*
 * Menu categories that send click analytics through ClickEventLogger. getEntries returns a Kotlin
 * EnumEntries list built once from values().
 */
package app.support;

import app.ui.AnalyticsTracker.ClickEventLogger;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MenuCategory {

    map,
    homeshop,
    etc;

    @NotNull
    public static EnumEntries<MenuCategory> getEntries() {
        return entries;
    }

    private static final EnumEntries<MenuCategory> entries = EnumEntriesKt.enumEntries(values());

    /**
     * The category picks the logger family. map uses the ...Tracked calls, plus
     * shopMenuViewImadoko for 2. homeshop uses the plain calls, plus shopMenuHomeshopViewImadoko
     * for 2. Only 1, 2, 3, 4, 6 and 10 log anything, so 5 or 7 log nothing. The etc category logs
     * nothing for any number. For example, homeshop with 4 calls shopMenuViewShopInfo, while map
     * with 4 calls shopMenuViewShopInfoTracked.
     */
    public void analytics(int num) {
        switch (this) {
            case map:
                switch (num) {
                    case 1:
                        ClickEventLogger.shopMenuViewNumberOfPeopleTracked();
                        break;
                    case 2:
                        ClickEventLogger.shopMenuViewImadoko();
                        break;
                    case 3:
                        ClickEventLogger.shopMenuViewToday3Tracked();
                        break;
                    case 4:
                        ClickEventLogger.shopMenuViewShopInfoTracked();
                        break;
                    case 6:
                        ClickEventLogger.shopMenuViewNumberOfPlaysTracked();
                        break;
                    case 10:
                        ClickEventLogger.shopMenuViewLastPlayDateTracked();
                        break;
                }
                break;
            case homeshop:
                switch (num) {
                    case 1:
                        ClickEventLogger.shopMenuViewNumberOfPeople();
                        break;
                    case 2:
                        ClickEventLogger.shopMenuHomeshopViewImadoko();
                        break;
                    case 3:
                        ClickEventLogger.shopMenuViewToday3();
                        break;
                    case 4:
                        ClickEventLogger.shopMenuViewShopInfo();
                        break;
                    case 6:
                        ClickEventLogger.shopMenuViewNumberOfPlays();
                        break;
                    case 10:
                        ClickEventLogger.shopMenuViewLastPlayDate();
                        break;
                }
                break;
            case etc:
                break;
        }
    }
}
