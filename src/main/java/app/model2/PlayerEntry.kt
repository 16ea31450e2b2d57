/*
 * Wraps one player choice whose constructor values sit behind getters; id and key go into a new
 * DownloadParam's id and name as the profile, and selected, starting at false, is the only field
 * with a setter.
 */
package app.model2

import app.model.GameOption

/**プレイヤー種別クラス*/
class PlayerEntry(id: Long?, key: String?,
                  private var firstValue: Float?,
                  private var secondValue: Float?, private var name: String?,
                  private var active: Boolean?, handicap: String?, isCardHandicap:Boolean){

    fun getProfile() : DownloadParam?{
        return profile
    }
    private var profile: DownloadParam? = null

    fun getFirstValue(): Float?{
        return firstValue
    }

    fun getSecondValue(): Float?{
        return secondValue
    }

    fun getName(): String?{
        return name
    }

    fun isActive(): Boolean?{
        return active
    }

    fun isSelected(): Boolean?{
        return selected
    }

    fun setSelected(value:Boolean?){
        this.selected = value
    }

    private var selected: Boolean? = false

    fun getHandicaps(): List<String>?{
        return handicaps
    }
    private var handicaps: List<String>? = null

    init {
        this.profile = DownloadParam().apply {
            this.id = id
            this.name = key
        }
        if (!handicap.isNullOrBlank()) {
            // With isCardHandicap, GameOption.handicap's value becomes the first element, so "x,y"
            // gives [that value, "x", "y"]; a blank or null handicap leaves the list null even
            // then.
            handicaps = (if (isCardHandicap) "${GameOption.handicap.value},$handicap" else handicap).split(",")
        }
    }

}
