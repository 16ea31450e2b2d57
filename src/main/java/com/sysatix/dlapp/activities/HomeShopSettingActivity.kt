/*
 * Lists the shops of one group and lets the user pick one as the home shop, sending the choice to
 * the server and returning the chosen shop's name to the caller under "HOME_SHOP". createAdapter
 * reads the shop list and current home shop from ApiRepository, keeps the home shop name in
 * homeShopId, and gives the adapter a ShopItemSelectListener. A tap calls updateHomeShop with the
 * group id from the launching intent. ShopSupportCallback then branches on the support code, and
 * on success rebuilds the adapter through onItemSelected so the list is fetched again.
 */
package com.sysatix.dlapp.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import app.model2.Record
import app.model3.ShopInfo
import app.storage.ApiRepository
import app.ui.AnalyticsTracker
import app.ui.ApiResultHandler
import app.ui.DialogHelper
import com.sysatix.dlapp.R
import com.sysatix.dlapp.common.RequestManager
import com.sysatix.dlapp.views.adapters.SelectableItemAdapter
import com.sysatix.dlapp.views.adapters.VisitedShopAdapter
import com.sysatix.tsubame.common.DLException

/**
 * ホームショップの選択・登録画面
 */
class HomeShopSettingActivity : ItemChooserActivity<ShopInfo>() {

    /**
     * Read lazily from the "GROUP" extra that createIntent sets; it falls back to 0 when the extra
     * is absent.
     */
    private val group:Int by lazy { intent.getIntExtra("GROUP", 0) }

    /**
     * Holds ShopInfo.name, not shopId, in both places it is assigned; getSelectedId hands it to
     * the base class, which shows the not-set message when it is null or blank.
     */
    private var homeShopId:String? = null


    /**
     * ホームショップ一覧の選択リスナー
     */
    class ShopItemSelectListener(private val requestManager: RequestManager,
                                 private val activity:HomeShopSettingActivity): SelectableItemAdapter.OnItemSelectListener<ShopInfo>{

        /**
         * A shop with a null shopId is sent as 0. The list is not changed here; it is rebuilt only
         * from the callback once the server answers.
         */
        override fun selectItem(shop: SelectableItemAdapter.SelectableItem<out ShopInfo>, holder: SelectableItemAdapter.SelectableItemViewHolder<in ShopInfo>): Boolean {
            AnalyticsTracker.ClickEventLogger.selectGroupInfoHomeshopShop()
            var shopInfo = shop.item as ShopInfo

            val callback = ShopSupportCallback(activity, shopInfo, this, shop, holder)
            requestManager.updateHomeShop(activity.group, shopInfo.shopId ?: 0L, callback)
            return true
        }

        /**
         * Replaces the whole adapter, so createAdapter reads the shop list and home shop from
         * ApiRepository again instead of updating one row.
         */
        override fun onItemSelected(item: SelectableItemAdapter.SelectableItem<out ShopInfo>, holder: SelectableItemAdapter.SelectableItemViewHolder<in ShopInfo>) {

            activity.selectableListView.adapter = activity.createAdapter()

        }

        /**
         * ホームショップの登録APIの結果ハンドラー
         */
        class ShopSupportCallback(
                private val activity:HomeShopSettingActivity,
                private val shopInfo:ShopInfo,
                private val listener:ShopItemSelectListener,
                private val item:SelectableItemAdapter.SelectableItem<out ShopInfo>,
                private val holder:SelectableItemAdapter.SelectableItemViewHolder<in ShopInfo>) : RequestManager.ResultCallback() {

            override fun run() {
                super.run()
                // With no support code type the handler exits here, so neither branch runs and
                // onUpdateDismissed is not called.
                val supportCodeType = (data as Record).getSupportCodeType() ?: return
                ApiResultHandler.instance.handleActivityResult(activity, Activity.RESULT_OK, supportCodeType, (data as Record).getSupportCode(), "SUPPORT_CODE", {
                    // ホームショップ更新成功
                    activity.homeShopId = shopInfo.name

                    // A home shop now exists, so the "not set" message no longer applies.
                    if (activity.notSetView.visibility == View.VISIBLE) {
                        activity.notSetView.visibility = View.GONE
                    }
                    // 前画面にホームショップのIDを渡す
                    activity.setResult(Activity.RESULT_OK, Intent().putExtra("HOME_SHOP", shopInfo.name))
                    // These codes count as success but also close the screen, returning the result
                    // set above. The list refresh below still runs.
                    if ((data as Record).getSupportCode() == "E1027" || (data as Record).getSupportCode() == "E1028"
                            || (data as Record).getSupportCode() == "E3004" ) {
                        activity.finish()
                    }
                    listener.onItemSelected(item, holder)
                    // Hides the blocking overlay after the success path.
                    activity.onUpdateDismissed()
                }, {
                    // ホームショップ更新失敗
                    activity.onUpdateDismissed()

                    (data as Record).getSupportCode()?.let {
                        // E3001, E3002, E3007 and E9044 close the screen with no result set.
                        // E9013, E9018 and E9019 show an error dialog whose action returns the
                        // code under "SUPPORT_CODE". Any other code leaves the screen open.
                        when (it) {
                            "E3001",
                            "E3002",
                            "E3007",
                            "E9044" -> activity.finish()

                            "E9013",
                            "E9018",
                            "E9019" -> DialogHelper(activity).showRunnableErrorDialog(it, Runnable {
                                activity.setResult(Activity.RESULT_OK, Intent().putExtra("SUPPORT_CODE", (data as Record).getSupportCode()))
                                // For E9018 the result is set but the screen stays open.
                                if ("E9018" != (data as Record).getSupportCode()) {
                                    activity.finish()
                                }
                            })
                        }
                    }
                })
            }

        }
    }

    companion object {

        /**
         * The id is stored under "GROUP", the key that the lazy group property reads.
         */
        fun createIntent(context: Context, groupId:Int): Intent {
            return Intent(context, HomeShopSettingActivity::class.java).putExtra("GROUP", groupId)
        }
    }

    /**
     * Runs from the base onCreate and again after each successful update. It uses the repository
     * result directly, then sets homeShopId before the base class calls getSelectedId.
     */
    override fun createAdapter(): SelectableItemAdapter<ShopInfo> {
        val requestManager = RequestManager.getInstance(this)
        var shops:List<ShopInfo> = ArrayList()
        var homeShopInfo:ShopInfo? = null
        try {
            val result = ApiRepository(this).getGroupHomeShopInfo(group)
            shops = (result.first as List<ShopInfo>?) ?: ArrayList()
            homeShopInfo  = result.second as ShopInfo?
            //ホームショップID保存
            homeShopId = homeShopInfo?.name
        } catch (dle: DLException) {
            // After a DLException the list is empty, homeShopInfo stays null and homeShopId keeps
            // its previous value.
            DialogHelper(this).showErrorDialog(true, dle.supportCode)
        }


        // Compares by equals against a newly built ShopInfo, so it matches only when the returned
        // home shop equals that default object. A null homeShopInfo does not match.
        if (shops.isEmpty() && homeShopInfo == ShopInfo()) {
            notSetView.visibility = View.VISIBLE
        }
        return VisitedShopAdapter(this, homeShopInfo, shops, ShopItemSelectListener(requestManager, this))
    }

    override val titleResId: Int
        get() = R.string.Homeshop

    override fun getNotSetTextResId(): Int{
        return R.string.Choose_our_home_shop
    }

    override fun getSelectedId(): String? {
        return homeShopId
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, including the return from the error dialog.
        AnalyticsTracker.ScreenViewLogger.screenGroupInfoConfigHomeshop(this)
    }

}
