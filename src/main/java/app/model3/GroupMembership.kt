/*
 * The user's state in one group: play state and count, three dates and a new-history flag, all
 * null until set.
 */
package app.model3

import app.model.PlayState
import java.util.Date

/**
 * グループでの自分の状態（プレイ状態と人数、参加日・最終アクセス日・最新履歴日、新着履歴）
 */
class GroupMembership {
    var playState: PlayState? = null
    var playCount: Int? = null
    var commentDate: Date? = null
    var subtitleDate: Date? = null
    var titleDate: Date? = null
    var hasNewHistory: Boolean? = null
}
