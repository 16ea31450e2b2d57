/*
 * Maps each PlayerCondition to a string resource for its status text. The mapping is many-to-one:
 * nine members ending in _2 reuse an earlier member's text, so the text alone cannot tell them
 * apart.
 */
package extensions

import app.model.PlayerCondition
import com.sysatix.dlapp.R

/**
 * Any unmatched condition falls back to Hide_My_Status, the same text as nonNotification. A new
 * member added without a branch therefore shows as a hidden status instead of failing to compile.
 */
fun PlayerCondition.statusTextRes(): Int = when (this) {
    PlayerCondition.nonNotification -> R.string.Hide_My_Status
    PlayerCondition.greatCondition -> R.string.Perfect_condition
    PlayerCondition.badCondition -> R.string.In_a_slump
    PlayerCondition.Drinking -> R.string.Drinking
    PlayerCondition.matchRecruitment -> R.string.Challenger_wanted
    PlayerCondition.underTraining -> R.string.Training
    PlayerCondition.tired -> R.string.Tired
    PlayerCondition.soso -> R.string.Feeling_OK
    PlayerCondition.storeLeagure -> R.string.Inhouse_leaguer
    // The three _2 members starting here repeat texts already used above, so editing one of those
    // strings changes both members.
    PlayerCondition.nonNotification_2 -> R.string.Hide_My_Status
    PlayerCondition.matchRecruitment_2 -> R.string.Challenger_wanted
    PlayerCondition.underTraining_2 -> R.string.Training
    PlayerCondition.tournament -> R.string.In_a_match
    PlayerCondition.cricketTraining -> R.string.Cricket_training
    PlayerCondition.zeroOneTraining -> R.string.ZeroOne_training
    PlayerCondition.penaltyGame -> R.string.In_a_dare_match
    PlayerCondition.marriage -> R.string.Ready_to_wed
    PlayerCondition.love -> R.string.In_love
    PlayerCondition.heartbreak -> R.string.Broken_hearted
    PlayerCondition.recruitmentLover -> R.string.Partner_wanted
    PlayerCondition.recruitmentDartser -> R.string.Darts_pal_wanted
    PlayerCondition.recruitmentTrainer -> R.string.Trainer_wanted
    PlayerCondition.recruitmentTeamMember -> R.string.Team_mate_wanted
    // Drinking_2 and the _2 members further down likewise share strings with their unsuffixed
    // counterparts.
    PlayerCondition.Drinking_2 -> R.string.Drinking
    PlayerCondition.drunk -> R.string.Absolutely_trashed
    PlayerCondition.tipsy -> R.string.Feeling_mellow
    PlayerCondition.desperationDrink -> R.string.Drowning_sorrows
    PlayerCondition.awakening -> R.string.Waking_up
    PlayerCondition.drinkMatch -> R.string.Drinking_match
    PlayerCondition.greatCondition_2 -> R.string.Perfect_condition
    PlayerCondition.badCondition_2 -> R.string.In_a_slump
    PlayerCondition.soso_2 -> R.string.Feeling_OK
    PlayerCondition.tired_2 -> R.string.Tired
    PlayerCondition.weightLoss -> R.string.On_a_diet
    PlayerCondition.working -> R.string.Working
    PlayerCondition.businessTrip -> R.string.On_business_trip
    PlayerCondition.assignedAlone -> R.string.Living_alone
    PlayerCondition.skipping -> R.string.Goofing_around
    PlayerCondition.themaCollector -> R.string.Theme_collector
    PlayerCondition.shopCollector -> R.string.Shop_hopper
    PlayerCondition.storeLeaguer_2 -> R.string.Inhouse_leaguer
    PlayerCondition.topPlayer -> R.string.Top_player
    PlayerCondition.touchLive -> R.string.Playing_TouchLive
    else -> R.string.Hide_My_Status
}
