package history

import app.model2.GameRecord
import java.util.Date

/**
 * One day of the anniversary list: its records, in list order, split into runs at the same shop.
 */
class AnniversaryGroup(val date: Date, val shopGroups: List<ShopGroup>) {

    fun date(): Date = date

    /** Records of one day at one shop (the record's label); the shop row follows them. */
    class ShopGroup(val shopName: String?, val anniversaries: List<GameRecord>)
}
