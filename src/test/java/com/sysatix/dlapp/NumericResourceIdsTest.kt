/*
 * Checks every number that the app's code uses in place of an R reference against the resources
 * Robolectric loads for the app. Each listed number must equal the generated R constant. It must
 * also resolve, through the runtime resource table, to the type and entry name recorded beside it.
 * Either assertion fails once ids are reassigned so that a number written in the code no longer
 * names the resource its handler or caller means. Without this check, a click handler could be
 * bound to the wrong view, or a drawable loaded for the wrong resource, with no error.
 */
package com.sysatix.dlapp

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The code names some resources by number (@OnClick(2131...) handlers, drawables passed as
 * numbers): each number must be the id of the resource its handler or caller means, in R and in
 * the packaged resources.
 */
@RunWith(RobolectricTestRunner::class)
class NumericResourceIdsTest {
    /**
     * Each triple holds the number as it stands in the code, the R field for the resource meant,
     * and the expected "type/entry" name. Only drawables and view ids are listed, in rising number
     * order. A numbered reference added to the code is checked only once its triple is added here.
     * A triple whose R field is removed stops the test from compiling.
     */
    private val numbered = listOf(
        Triple(2131165299, R.drawable.background_login, "drawable/background_login"),
        Triple(2131165438, R.drawable.bg_group_history_member, "drawable/bg_group_history_member"),
        Triple(2131165462, R.drawable.bg_group_history_years, "drawable/bg_group_history_years"),
        Triple(2131165463, R.drawable.bg_group_history_years_foundation, "drawable/bg_group_history_years_foundation"),
        Triple(2131165546, R.drawable.group_default_icon_brown, "drawable/group_default_icon_brown"),
        Triple(2131230723, R.id.Award3BlackSwitch, "id/Award3BlackSwitch"),
        Triple(2131230724, R.id.Award3InABedSwitch, "id/Award3InABedSwitch"),
        Triple(2131230725, R.id.Award5CountSwitch, "id/Award5CountSwitch"),
        Triple(2131230726, R.id.Award6CountSwitch, "id/Award6CountSwitch"),
        Triple(2131230727, R.id.Award7CountSwitch, "id/Award7CountSwitch"),
        Triple(2131230728, R.id.Award8CountSwitch, "id/Award8CountSwitch"),
        Triple(2131230729, R.id.Award9CountSwitch, "id/Award9CountSwitch"),
        Triple(2131230730, R.id.AwardContainer3Black, "id/AwardContainer3Black"),
        Triple(2131230731, R.id.AwardContainer3InBed, "id/AwardContainer3InBed"),
        Triple(2131230732, R.id.AwardContainer5Count, "id/AwardContainer5Count"),
        Triple(2131230733, R.id.AwardContainer6Count, "id/AwardContainer6Count"),
        Triple(2131230734, R.id.AwardContainer7Count, "id/AwardContainer7Count"),
        Triple(2131230735, R.id.AwardContainer8Count, "id/AwardContainer8Count"),
        Triple(2131230736, R.id.AwardContainer9Count, "id/AwardContainer9Count"),
        Triple(2131230737, R.id.AwardContainerDoubleBull, "id/AwardContainerDoubleBull"),
        Triple(2131230738, R.id.AwardContainerHatTrick, "id/AwardContainerHatTrick"),
        Triple(2131230739, R.id.AwardContainerHighOut, "id/AwardContainerHighOut"),
        Triple(2131230740, R.id.AwardContainerHighTon, "id/AwardContainerHighTon"),
        Triple(2131230741, R.id.AwardContainerLowTon, "id/AwardContainerLowTon"),
        Triple(2131230742, R.id.AwardContainerSingleBull, "id/AwardContainerSingleBull"),
        Triple(2131230743, R.id.AwardContainerTon80, "id/AwardContainerTon80"),
        Triple(2131230744, R.id.AwardContainerTotalBull, "id/AwardContainerTotalBull"),
        Triple(2131230745, R.id.AwardContainerWhiteHorse, "id/AwardContainerWhiteHorse"),
        Triple(2131230746, R.id.AwardDoubleBullSwitch, "id/AwardDoubleBullSwitch"),
        Triple(2131230747, R.id.AwardHatTrickSwitch, "id/AwardHatTrickSwitch"),
        Triple(2131230748, R.id.AwardHighOutSwitch, "id/AwardHighOutSwitch"),
        Triple(2131230749, R.id.AwardHighTonSwitch, "id/AwardHighTonSwitch"),
        Triple(2131230750, R.id.AwardLowTonSwitch, "id/AwardLowTonSwitch"),
        Triple(2131230751, R.id.AwardSingleBullSwitch, "id/AwardSingleBullSwitch"),
        Triple(2131230752, R.id.AwardTon80Switch, "id/AwardTon80Switch"),
        Triple(2131230753, R.id.AwardTotalBullSwitch, "id/AwardTotalBullSwitch"),
        Triple(2131230754, R.id.AwardWhiteHorseSwitch, "id/AwardWhiteHorseSwitch"),
        Triple(2131230785, R.id.GameCricketContainerBullRate, "id/GameCricketContainerBullRate"),
        Triple(2131230786, R.id.GameCricketContainerCloseRate, "id/GameCricketContainerCloseRate"),
        Triple(2131230787, R.id.GameCricketContainerDoubleRate, "id/GameCricketContainerDoubleRate"),
        Triple(2131230788, R.id.GameCricketContainerHitRate, "id/GameCricketContainerHitRate"),
        Triple(2131230790, R.id.GameCricketContainerOpenRate, "id/GameCricketContainerOpenRate"),
        Triple(2131230791, R.id.GameCricketContainerStats, "id/GameCricketContainerStats"),
        Triple(2131230792, R.id.GameCricketContainerStatsGraph, "id/GameCricketContainerStatsGraph"),
        Triple(2131230794, R.id.GameCricketContainerTripleRate, "id/GameCricketContainerTripleRate"),
        Triple(2131230795, R.id.GameCricketContainerWinRate, "id/GameCricketContainerWinRate"),
        Triple(2131231132, R.id.btn_member_invitation, "id/btn_member_invitation"),
        Triple(2131231136, R.id.btn_setting, "id/btn_setting"),
        Triple(2131231142, R.id.bullRateSwitch, "id/bullRateSwitch"),
        Triple(2131231146, R.id.button, "id/button"),
        Triple(2131231257, R.id.changePlayCountGraphLayout, "id/changePlayCountGraphLayout"),
        Triple(2131231260, R.id.changePlayTimeGraphLayout, "id/changePlayTimeGraphLayout"),
        Triple(2131231292, R.id.closeRateSwitch, "id/closeRateSwitch"),
        Triple(2131231672, R.id.doubleBullRateSwitch, "id/doubleBullRateSwitch"),
        Triple(2131231727, R.id.errorUpdate, "id/errorUpdate"),
        Triple(2131231859, R.id.group_cover, "id/group_cover"),
        Triple(2131231867, R.id.group_icon, "id/group_icon"),
        Triple(2131231945, R.id.hitRateSwitch, "id/hitRateSwitch"),
        Triple(2131231999, R.id.image_icon, "id/image_icon"),
        Triple(2131232000, R.id.image_portrait, "id/image_portrait"),
        Triple(2131232115, R.id.link_award_mv, "id/link_award_mv"),
        Triple(2131232116, R.id.link_award_my, "id/link_award_my"),
        Triple(2131232117, R.id.link_birthday, "id/link_birthday"),
        Triple(2131232118, R.id.link_blocklist, "id/link_blocklist"),
        Triple(2131232119, R.id.link_card_setting, "id/link_card_setting"),
        Triple(2131232121, R.id.link_gender, "id/link_gender"),
        Triple(2131232122, R.id.link_home, "id/link_home"),
        Triple(2131232124, R.id.link_my_profile, "id/link_my_profile"),
        Triple(2131232125, R.id.link_name, "id/link_name"),
        Triple(2131232126, R.id.link_notify_from, "id/link_notify_from"),
        Triple(2131232128, R.id.link_public_profile, "id/link_public_profile"),
        Triple(2131232129, R.id.link_serial, "id/link_serial"),
        Triple(2131232130, R.id.link_status, "id/link_status"),
        Triple(2131232131, R.id.link_theme, "id/link_theme"),
        Triple(2131232132, R.id.link_title, "id/link_title"),
        Triple(2131232133, R.id.link_transfer, "id/link_transfer"),
        Triple(2131232285, R.id.myDartsNotifi, "id/myDartsNotifi"),
        Triple(2131232358, R.id.notify_to, "id/notify_to"),
        Triple(2131232382, R.id.oldAccountText, "id/oldAccountText"),
        Triple(2131232387, R.id.openRateSwitch, "id/openRateSwitch"),
        Triple(2131232609, R.id.ratingContainer, "id/ratingContainer"),
        Triple(2131232867, R.id.statsGraphSwitch, "id/statsGraphSwitch"),
        Triple(2131232868, R.id.statsSwitch, "id/statsSwitch"),
        Triple(2131232886, R.id.subscriptionButton, "id/subscriptionButton"),
        Triple(2131232891, R.id.sw_all, "id/sw_all"),
        Triple(2131233100, R.id.tripeRateSwitch, "id/tripeRateSwitch"),
        Triple(2131233113, R.id.upgradeItemText, "id/upgradeItemText"),
        Triple(2131233120, R.id.video_ticket_view, "id/video_ticket_view"),
        Triple(2131233181, R.id.winRateSwitch, "id/winRateSwitch"),
    )

    /**
     * Both checks run for each entry because they catch different mismatches. The first compares
     * the code's number with R. The second compares it with the resource table that actually
     * loads, so a number can pass one check and fail the other.
     */
    @Test
    fun numbersInTheCodeAreTheIdsOfTheirResources() {
        // These are the resources of the Application that Robolectric builds for the app, so names
        // are read from the loaded resource table rather than from R.
        val res = RuntimeEnvironment.getApplication().resources
        // Destructures each Triple in order: number, R field, expected name.
        for ((number, field, name) in numbered) {
            // Here the name is only the failure message, so a failure reports which resource is
            // wrong. The number must equal the R field exactly, e.g. 2131165299 against
            // R.drawable.background_login.
            assertEquals(name, number, field)
            // Rebuilds the name from the number: for example, 2131165299 gives type "drawable" and
            // entry "background_login", joined as "drawable/background_login". If the table does
            // not hold the number, getResourceTypeName throws Resources.NotFoundException, so the
            // test errors instead of failing the assertion.
            assertEquals(name, res.getResourceTypeName(number) + "/" + res.getResourceEntryName(number))
        }
    }
}
