package account

import android.content.Context
import app.model.PlanType
import com.sysatix.tsubame.common.DLSharedPreference
import com.sysatix.tsubame.data.AccountData

/**
 * The account kept on the device by the last login: its id (preference accountId) and its data
 * (preference accountData), both written when a login's account data is saved.
 */
class LocalAccountStore(context: Context) {

    init {
        DLSharedPreference.setContext(context)
    }

    val savedAccountId: Long?
        get() = DLSharedPreference.accountId.getLong()

    fun loadAccountId(): Long? = savedAccountId

    /** The stored data of that account, or null when none is stored for it. */
    fun getAccountData(accountId: Long): AccountData? =
            DLSharedPreference.accountData.getAccountData()?.firstOrNull { it.accountId == accountId }

    fun findAccount(accountId: Long): AccountData? = getAccountData(accountId)

    /**
     * True when the stored account is on a paying plan (free trial, regular or premium): the
     * reports that the graphs label "Standard plan only".
     */
    fun isPremiumMember(): Boolean = plan().let { it != null && it != PlanType.free.value }

    /** True when the stored account's plan is premium: the 100-scale stats ("Premium plan only"). */
    fun isStatsAvailable(): Boolean = plan() == PlanType.premium.value

    private fun plan(): Int? {
        val accountId = savedAccountId ?: return null
        return getAccountData(accountId)?.kakin
    }
}
