package extensions

import app.model2.PlayerSummary

/**
 * A shop never flagged reads as false rather than null.
 */
fun PlayerSummary.isFlagged(): Boolean = FlagStorage.flags[this] ?: false
fun PlayerSummary.setFlagged(f: Boolean) { FlagStorage.flags[this] = f }
