/*
 * Gives the string resource ID that names each game option, covering in and out options, bull
 * rules and other play rules.
 */
package extensions

import app.model.GameOption
import com.sysatix.dlapp.R

/**
 * Unmatched options return 0, which is not a valid resource ID, so a caller must check for it
 * before resolving the text.
 */
fun GameOption.optionTextRes(): Int = when (this) {
    GameOption.in_option_double -> R.string.In_Option_Double
    GameOption.in_option_triple -> R.string.In_Option_Triple
    GameOption.in_option_master -> R.string.In_Option_Master
    GameOption.in_option_ground_master -> R.string.In_Option_Grand_Master
    GameOption.out_option_double -> R.string.Out_Option_Double
    GameOption.out_option_triple -> R.string.Out_Option_Triple
    GameOption.out_option_master -> R.string.Out_Option_Master
    GameOption.out_option_ground_master -> R.string.Out_Option_GrandMaster
    GameOption.out_option_japan_master -> R.string.Out_Option_JapanMaster
    GameOption.separate_bull -> R.string.Separate_Bull
    GameOption.no_bull -> R.string.No_Bulls
    GameOption.shanhai -> R.string.Shanghai
    GameOption.parity -> R.string.Parity_Play
    GameOption.freeze_bust -> R.string.Freeze_Bust
    GameOption.freeze_lose -> R.string.Freeze_Lose
    GameOption.cut_throats -> R.string.Cut_throat
    GameOption.handicap -> R.string.Handicap
    else -> 0
}
