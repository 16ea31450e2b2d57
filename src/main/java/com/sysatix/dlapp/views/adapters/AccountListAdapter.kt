/*
 * Builds the flat row list for an account screen: one row per card from ApiRepository, or a
 * no-card row, followed by settings, mission, store, invite, utility and logout rows separated by
 * section rows. Each AccountItem reports an int view type. onCreateViewHolder maps that int
 * through ViewType.valueOf to the enum constant that inflates the layout and creates the holder,
 * and onBindViewHolder passes the item to the holder's bind. setUpItems runs from init and can be
 * called again to rebuild the whole list; it clears, repopulates and then notifies.
 */
package com.sysatix.dlapp.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model.TransferFlag
import app.model2.GameRecord2
import app.storage.ApiRepository
import com.sysatix.dlapp.R
import com.sysatix.dlapp.common.DLUISharedPreference

class AccountListAdapter(
    val context: Context?,
    val listener: OnSelectedCardClickListener,
    val logoutListener: OnLogoutClickListener
) : RecyclerView.Adapter<AccountViewHolder>() {
    /**
     * Each constant inflates its own layout and holder, and all report a span size of 3.
     * AccountNoCard reuses item_account_main but pairs it with a different holder.
     */
    enum class ViewType(val spanSize: Int) {
        AccountSection(3) {
            override fun createViewHolder(
                inflater: LayoutInflater,
                group: ViewGroup?
            ): AccountViewHolder {
                val view: View = inflater.inflate(R.layout.item_account_section, group, false)
                return AccountSectionViewHolder(view)
            }
        },
        AccountMain(3) {
          override fun createViewHolder(inflater: LayoutInflater, group: ViewGroup?): AccountViewHolder {
              val view: View =
                  inflater.inflate(R.layout.item_account_main, group, false)
              return  AccountViewViewHolder(view)
          }
        },
        AccountNoCard(3) {
            override fun createViewHolder(
                inflater: LayoutInflater,
                group: ViewGroup?
            ): AccountViewHolder {
                val view: View =
                    inflater.inflate(R.layout.item_account_main, group, false)
                return  NoCardAccountViewViewHolder(view)
            }
        },

        AccountOther(3) {
            override fun createViewHolder(
                inflater: LayoutInflater,
                group: ViewGroup?
            ): AccountViewHolder {
                val view: View = inflater.inflate(R.layout.item_account_other, group, false)
                return OtherViewViewHolder(view)
            }
        },
        UpgragePlan(3) {
            override fun createViewHolder(
                inflater: LayoutInflater,
                group: ViewGroup?
            ): AccountViewHolder {
                val view: View = inflater.inflate(R.layout.item_upgrade, group, false)
                return  UpgradePlanViewHolder(view)
            }
        };

        abstract fun createViewHolder(inflater: LayoutInflater, group: ViewGroup?): AccountViewHolder

        companion object {

            /**
             * Maps the numbers returned by the item classes: 0 section, 1 main, 2 other, 3
             * no-card, 4 upgrade, and any other number falls back to section. The order differs
             * from declaration order, so this table, not the ordinal, must stay in step with each
             * item's getItemViewType.
             */
            fun valueOf(i: Int): ViewType {
                return when (i) {
                    0 -> AccountSection
                    1 -> AccountMain
                    2 -> AccountOther
                    3 -> AccountNoCard
                    4 -> UpgragePlan
                    else -> AccountSection
                }
            }
        }

    }

    /**
     * The value starts at 1 and is the int stored in AccountOther.otherType.
     */
    enum class AccountOtherType(var value: Int) {
        AccountSetting(1),
        Help(2),
        ServiceTerms(3),
        ThisApp(4),
        Logout(5),
        Inquiry(6),
        Invite(7),
        Mission(8),
        Utility(9),
        MileStore(10);

        companion object {

            /**
             * Returns a string resource id for an AccountOtherType value, or 0 for any value not
             * listed.
             */
            fun getTypeName(typeValue: Int): Int {
                return when (typeValue) {
                    1 -> R.string.Account_Settings
                    2 -> R.string.Help
                    3 -> R.string.Feedback_and_comments
                    4 -> R.string.About_app
                    5 -> R.string.Logout
                    6 -> R.string.Inquiry
                    7 -> R.string.Invite_to_SYSATIX
                    8 -> R.string.Mission
                    10 -> R.string.Milestore
                    9 -> R.string.Help
                    else -> 0
                }
            }
        }
    }

    /**
     * Holds the rows in display order; setUpItems replaces the contents in full each time.
     */
    private val items: ArrayList<AccountItem> = ArrayList<AccountItem>()

    interface AccountItem{
        fun getItemViewType(): Int
    }

    /**
     * The inflater is created lazily, on the first onCreateViewHolder call.
     */
    private val inflater: LayoutInflater by lazy {
        LayoutInflater.from(context)
    }

    /**
     * Fills the list during construction, so the adapter already has rows before it is attached.
     */
    init {
        this.setUpItems()
    }
    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].getItemViewType()
    }
    fun setUpItems()= synchronized(items) {
        items.clear()
        //カード一覧を取得
        val apiRepository = ApiRepository(context)
        val basicData = apiRepository.cardBasicData
        val cardList = apiRepository.cardList
        //カードを一覧に追加
        for (card in cardList){
            // The number is items.size + 1 at the time of adding. Since cards are added first to a
            // cleared list, they are numbered 1, 2, 3 and so on.
            items.add(
                AccountMain(
                    card,
                    items.size + 1,
                               object: OnSelectedCardClickListener{
                        // Delegates to the outer listener, then redraws every row so the change is
                        // reflected.
                        override fun onSelectedCardClick(card: GameRecord2) {
                            listener.onSelectedCardClick(card)
                            notifyDataSetChanged()
                        }
                    }
                )
            )
        }

        //カードがない場合は新規登録を追加
        if (cardList.isEmpty()) {
            items.add(AccountNoCard())
        }
        //設定を追加
        items.add(AccountOther(AccountOtherType.AccountSetting.value, false))
        items.add(AccountSection())

        // Rows added here depend on three things. With cards, no transfer and the mission flag
        // set, it adds Mission, MileStore and Invite. With cards, no transfer and no mission flag,
        // it adds Invite only. With no cards or a transfer, and the flag set, it adds Mission and
        // MileStore. Otherwise nothing is added, leaving two adjacent sections. The last row of
        // each group has visibleOutline false. Example with two cards and the flag set: Main1,
        // Main2, Setting, Section, Mission, MileStore, Invite, Section, Utility, Section, Logout.
        if (
            cardList.isNotEmpty() && basicData.transferFlag != TransferFlag.transfer && DLUISharedPreference.isMissionHaving.getBoolean() == true
        ) {
            items.add(AccountOther((AccountOtherType.Mission.value)))
            items.add(AccountOther(AccountOtherType.MileStore.value))
            items.add(AccountOther(AccountOtherType.Invite.value, false))
        } else if (cardList.isNotEmpty() && basicData.transferFlag != TransferFlag.transfer && DLUISharedPreference.isMissionHaving.getBoolean() != true) {
            items.add(AccountOther(AccountOtherType.Invite.value, false))
        } else if ((cardList.isEmpty() || basicData.transferFlag == TransferFlag.transfer) && DLUISharedPreference.isMissionHaving.getBoolean() == true) {
            items.add(AccountOther(AccountOtherType.Mission.value))
            items.add(AccountOther(AccountOtherType.MileStore.value, false))
        }

        items.add(AccountSection())
        items.add(
            AccountOther(
                AccountOtherType.Utility.value, false
            )
        )
        items.add(AccountSection())
        // Only the logout row receives logoutListener.
        items.add(
            AccountOther(AccountOtherType.Logout.value, false,logoutListener)
        )
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: AccountViewHolder, i: Int) {
        holder.bind(items[i])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder {
        // The viewType is the int from getItemViewType, converted back to the enum that builds the
        // holder.
        return ViewType.valueOf(viewType).createViewHolder(inflater, parent);
    }
}
