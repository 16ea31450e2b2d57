package extensions

import app.model3.ShopInfo
import java.util.IdentityHashMap

/**
 * Flags set on shops through setFlagged, one per shop object.
 */
internal object FlagStorage {
    val flags: MutableMap<ShopInfo, Boolean> = IdentityHashMap()
}
