package app.support;

import app.ui.ClickEventLogger;

import org.jetbrains.annotations.NotNull;

import ui.EnumEntries;
import ui.EnumEntriesKt;

public enum MenuCategory {

    map,
    homeshop,
    etc;

    @NotNull
    public static EnumEntries<MenuCategory> getEntries() {
        return entries;
    }

    /**
     * Built once from values(), so its order is the declaration order.
     */
    private static final EnumEntries<MenuCategory> entries = EnumEntriesKt.enumEntries(values());

    /**
     * Only nums 1, 2, 3, 4, 6 and 10 are logged for map and homeshop. Any other num is ignored,
     * and etc never logs anything.
     */
    public void analytics(int num) {
        switch (this) {
            case map:
                switch (num) {
                    case 1:
                        ClickEventLogger.Companion.logMapItem1();
                        break;
                    case 2:
                        ClickEventLogger.Companion.logMapItem2();
                        break;
                    case 3:
                        ClickEventLogger.Companion.logMapItem3();
                        break;
                    case 4:
                        ClickEventLogger.Companion.logMapItem4();
                        break;
                    case 6:
                        ClickEventLogger.Companion.logMapItem6();
                        break;
                    case 10:
                        ClickEventLogger.Companion.logMapItem10();
                        break;
                }
                break;
            case homeshop:
                switch (num) {
                    case 1:
                        ClickEventLogger.Companion.logHomeShopItem1();
                        break;
                    case 2:
                        ClickEventLogger.Companion.logHomeShopItem2();
                        break;
                    case 3:
                        ClickEventLogger.Companion.logHomeShopItem3();
                        break;
                    case 4:
                        ClickEventLogger.Companion.logHomeShopItem4();
                        break;
                    case 6:
                        ClickEventLogger.Companion.logHomeShopItem6();
                        break;
                    case 10:
                        ClickEventLogger.Companion.logHomeShopItem10();
                        break;
                }
                break;
            case etc:
                break;
        }
    }
}
