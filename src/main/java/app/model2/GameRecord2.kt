package app.model2

import com.sysatix.tsubame.common.StringFormatter
import app.cursor.StatementBinder
import app.model.MainFlagType
import app.model.PlanType
import app.model.PlayerCondition
import app.model.TransferFlag

/**
 * ゲーム記録。
 */
open class GameRecord2 {

    var id : Long? = null

    var tag : String? = null

    var nick : String? = null

    var ticks : Long? = null

    var stamp : Long? = null

    var active : Boolean? = null

    var level : Int? = null

    var plan : PlanType? = null
        /**
         * Only the planIndex constructor assigns plan; outside code cannot set it.
         */
        private set

    var enabled: Boolean? = null

    var visible: Boolean? = null

    var locked: Boolean? = null

    var weight : Float? = null

    var high : Float? = null

    var low : Float? = null

    var average : Float? = null

    var pct : Float? = null

    var text : String? = null

    var remark : String? = null

    var note: String? = null

    var userName: String? = null

    var info: String? = null

    var finished: Boolean? = null

    var paused: Boolean? = null

    var count: Int? = null

    var location: String? = null

    private var title: String? = null

    // 取得時は変換した値を返す
    var decodedTitle: String?
        get() = StringFormatter.format(this.title)
        set(value) {
            this.title = value
        }

    var tagline: String? = null

    var slot: Int? = null

    var list: List<*>? = null

    var official: Boolean? = null

    var ratio: Float? = null

    var sigma: Float? = null

    var condition: PlayerCondition? = null

    var online: Boolean? = null

    var serial: Long? = null

    var suffix: String? = null

    var prefix: String? = null

    var selected: Boolean? = null

    var hidden: Boolean? = null

    var kind: String? = null

    private var alias: String? = null

    // 取得時は変換した値を返す
    var decodedAlias: String?
        get() = StringFormatter.format(this.alias)
        set(value) {
            this.alias = value
        }

    var score: Float? = null

    var rank: Int? = null

    var height: Int? = null

    var comment: String? = null

    var label: String? = null

    var favorite: Boolean? = null

    var deleted: Boolean? = null

    var editable: Boolean? = null

    var shared: Boolean? = null

    var wins: Int? = null

    var losses: Int? = null

    var draws: Int? = null

    var streak: Int? = null

    var total: Int? = null

    var winRate: Float? = null

    var lowest: Float? = null

    var items: List<*>? = null

    var entries : List<*>? = null

    var highest: Float? = null

    var elapsed: Long? = null

    var startTicks: Long? = null

    var endTicks: Long? = null

    var created: Long? = null

    var updated: Long? = null

    var mainFlag : MainFlagType? = null

    var transfer : TransferFlag? = null

    var extra : Long? = null

    constructor()

    /**
     * flag defaults to false, so active is false rather than null when omitted.
     */
    constructor(id : Long?, name : String?, flag : Boolean? = false) {
        this.id = id
        // Stored raw; only reading decodedTitle decodes it.
        this.title = name
        this.active = flag
    }

    constructor(id : Long?, name : String?, planIndex : Int?){
        this.id = id
        this.title = name
        // A null planIndex leaves plan null instead of mapping a default.
        if (planIndex != null) {
            this.plan = PlanType.fromValue(planIndex)
        }
    }

    constructor(id : Long?, name : String?, average : Float?, lowest : Float?, ratio : Float?, highest : Float?, d : Long){
        this.id = id
        this.title = name
        this.average = average
        this.lowest = lowest
        this.ratio = ratio
        this.highest = highest
        // Runs last, after every field above has been assigned.
        StatementBinder.bindIfEqual(this, d)
    }

}
