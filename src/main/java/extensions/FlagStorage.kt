package extensions

import app.model2.PlayerSummary
import java.util.IdentityHashMap

/**
 * Flags set on shops through setFlagged, one per shop object.
 */
internal object FlagStorage {
    val flags: MutableMap<PlayerSummary, Boolean> = IdentityHashMap()
}
