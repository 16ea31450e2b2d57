/*
 * Lists player condition codes and converts an int back to its constant, or null when none
 * matches.
 */
package app.model

enum class PlayerCondition(var value: Int) {
    /**
     * Values run 0 to 42 without gaps in declaration order, so each value equals its ordinal; the
     * _2 entries are separate codes, e.g. nonNotification_2 is 9.
     */
    nonNotification(0),
    greatCondition(1),
    badCondition(2),
    Drinking(3),
    matchRecruitment(4),
    underTraining(5),
    tired(6),
    soso(7),
    storeLeagure(8),
    nonNotification_2(9),
    matchRecruitment_2(10),
    underTraining_2(11),
    tournament(12),
    cricketTraining(13),
    zeroOneTraining(14),
    penaltyGame(15),
    marriage(16),
    love(17),
    heartbreak(18),
    recruitmentLover(19),
    recruitmentDartser(20),
    recruitmentTrainer(21),
    recruitmentTeamMember(22),
    Drinking_2(23),
    drunk(24),
    tipsy(25),
    desperationDrink(26),
    awakening(27),
    drinkMatch(28),
    greatCondition_2(29),
    badCondition_2(30),
    soso_2(31),
    tired_2(32),
    weightLoss(33),
    working(34),
    businessTrip(35),
    assignedAlone(36),
    skipping(37),
    themaCollector(38),
    shopCollector(39),
    storeLeaguer_2(40),
    topPlayer(41),
    touchLive(42);

    companion object {
        /**
         * first throws when no value matches, e.g. 43; the catch returns null without logging, so
         * the inferred return type is PlayerCondition?.
         */
        fun fromValue(int: Int) = try {
            values().first { it.value == int }
        } catch (e: Exception) {
            null
        }
    }
}
