/*
 * Holds what the setting covers and whether it is open or closed; both start null.
 */
package app.model3

import app.sort.OpenCloseState
import app.sort.Presence

/**
 * 公開設定（対象と公開・非公開）
 */
class OpenInfoSetting {
    var presence: Presence? = null
    var openCloseState: OpenCloseState? = null
}
