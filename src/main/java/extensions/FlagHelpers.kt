package extensions

import app.model3.ShopInfo

/**
 * A shop never flagged reads as false rather than null.
 */
fun ShopInfo.isFlagged(): Boolean = FlagStorage.flags[this] ?: false
fun ShopInfo.setFlagged(f: Boolean) { FlagStorage.flags[this] = f }
