/*
 * Checks LoginValidator's plan and card-count rules, which compare a login or basic-info response
 * with the account saved in DLApiRequestManager. Before each test, setup builds the manager on the
 * Robolectric application and saves a premium account with id 7, so every check runs against that
 * kept account. The helpers build responses from a plan and a number of empty card entries. They
 * also build AppPreferences whose loginCheck picks the rule: kakinAndCardList reports a fall from
 * the kept plan, cardList checks card limits, and nothing checks neither.
 */
package com.sysatix.tsubame.common

import org.robolectric.RuntimeEnvironment
import app.model.CardSelectMode
import app.model.PlanType
import com.sysatix.tsubame.connection.apirequest.DLApiRequestManager
import com.sysatix.tsubame.connection.apiresponse.BasicInfoResponse
import com.sysatix.tsubame.connection.apiresponse.LoginResponse
import com.sysatix.tsubame.connection.apiresponse.UserDataResponse
import com.sysatix.tsubame.data.AccountDataResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginValidatorTest {

    private val validator = LoginValidator()

    @Before
    fun keepPremiumAccount() {
        // The manager is constructed on the application before saveAccountData is called. The
        // validator then compares responses with the saved account, as the other-id case below
        // shows.
        DLApiRequestManager(RuntimeEnvironment.getApplication())
        DLApiRequestManager.saveAccountData(account(PlanType.premium))
    }

    private fun account(plan: PlanType) = AccountDataResponse().apply { ACCOUNT_ID = 7L; KAKIN = plan.value }

    private fun cards(n: Int) = List(n) { UserDataResponse() }

    private fun param(mode: CardSelectMode) = AppPreferences().apply { loginCheck = mode }

    private fun basicInfo(plan: PlanType, cardCount: Int) = BasicInfoResponse().apply {
        ACCOUNT_DATA = account(plan)
        CARD_DATA_LIST = cards(cardCount)
    }

    @Test
    fun aPaidAccountFallenToFreeIsReportedByItsCardCount() {
        val kakin = param(CardSelectMode.kakinAndCardList)
        // Premium falling to free gives code3002 with two cards and codeE3006 with one; moving to
        // paid is not reported as a fall.
        assertEquals(DLException.code3002, validator.checkLoginError(kakin, basicInfo(PlanType.free, 2)))
        assertEquals(DLException.codeE3006, validator.checkLoginError(kakin, basicInfo(PlanType.free, 1)))
        assertNull(validator.checkLoginError(kakin, basicInfo(PlanType.paid, 3)))
        val login = LoginResponse().apply { ACCOUNT_DATA = account(PlanType.free); USER_DATA_LIST = cards(3) }
        // validate reaches the same result from a LoginResponse's account data and user list.
        assertEquals(DLException.code3002, validator.validate(kakin, login))
        // Another account than the kept one is no fall.
        val other = BasicInfoResponse().apply { ACCOUNT_DATA = account(PlanType.free).apply { ACCOUNT_ID = 8L } }
        assertNull(validator.checkLoginError(kakin, other))
    }

    @Test
    fun cardLimitsAreTwoOnFreeAndFourOnPaid() {
        val cardList = param(CardSelectMode.cardList)
        // Free fails at two cards and paid at four, while premium passes even with nine.
        assertEquals(DLException.code9031, validator.checkLoginError(cardList, basicInfo(PlanType.free, 2)))
        assertNull(validator.checkLoginError(cardList, basicInfo(PlanType.paid, 3)))
        assertEquals(DLException.code9031, validator.checkLoginError(cardList, basicInfo(PlanType.paid, 4)))
        assertNull(validator.checkLoginError(cardList, basicInfo(PlanType.premium, 9)))
        // This login response carries the plan in its own KAKIN field rather than in account data.
        val login = LoginResponse().apply { KAKIN = PlanType.free.value; USER_DATA_LIST = cards(2) }
        assertEquals(DLException.code9031, validator.validate(cardList, login))
        // With loginCheck set to nothing, the same over-limit response passes.
        assertNull(validator.validate(param(CardSelectMode.nothing), login))
    }

    @Test
    fun onlyPremiumToPaidReplacesTheSupportCode() {
        val kakin = param(CardSelectMode.kakinAndCardList)
        // Only kakinAndCardList mode with the kept premium account moving to paid replaces the
        // given code with codeE1028. A free target or cardList mode returns the code unchanged.
        assertEquals(DLException.codeE1028, validator.resolveSupportCode(kakin, basicInfo(PlanType.paid, 1), "x"))
        assertEquals("x", validator.resolveSupportCode(kakin, basicInfo(PlanType.free, 1), "x"))
        assertEquals("x", validator.resolveSupportCode(param(CardSelectMode.cardList), basicInfo(PlanType.paid, 1), "x"))
    }
}
