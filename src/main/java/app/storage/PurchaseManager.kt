/*
 * Coordinates subscription purchases and restores between the billing client and the app server.
 * Each public entry point first ensures a billing connection through runWhenConnected or
 * connectBillingClient. It then queries owned subscriptions or product details and launches the
 * billing flow. When onPurchasesUpdated delivers a result, the receipt is sent to the server and
 * the account logs in again so the server can refresh membership, with each server reply handled
 * by a RequestManager.ResultCallback subclass that calls back into this manager. Fields such as
 * currentSku, handledSkus, pendingPurchase, purchasesBySku and replacingSubscription carry state
 * between these asynchronous steps, so the order of calls matters. Results reach the
 * PurchaseListener, often only after a dialog is clicked or dismissed.
 */
package app.storage

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import app.model.EventKind
import app.model.LogCategory
import app.model.NotifyStatus
import app.model.CardSelectMode
import app.model.PlanType
import app.model.PaymentService
import app.model2.Record
import app.support.MessageCode
import app.support.SupportCodeMapper
import app.ui.ApiResultHandler
import app.ui.DialogHelper
import analytics.UminekoLogger
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsResult
import com.android.billingclient.api.QueryPurchasesParams
import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.BaseActivity
import com.sysatix.dlapp.activities.RegisterPaidMemberActivity
import com.sysatix.dlapp.common.DLUISharedPreference
import com.sysatix.dlapp.common.RequestManager
import java.util.ArrayList
import java.util.HashMap

/**
 * 各種課金の処理など
 */
class PurchaseManager(internal val context: Context, private var listener: PurchaseListener?) : PurchasesUpdatedListener {

    /**
     * Receives progress and outcomes from the manager. Failures reported from the dialogs in this
     * class pass 0 as the error code, while a user cancel passes the billing response code itself.
     */
    interface PurchaseListener {
        fun purchaseManagerDidFinishInitialize()

        fun purchaseManagerDidFailedInitialize()

        /**
         * isInProgress is the server record's inProgress flag, or false when the record has none.
         */
        fun purchaseManagerDidFinishPurchase(isInProgress: Boolean)

        fun purchaseManagerDidFailedPurchase(errorCode: Int)

        fun purchaseManagerDidFinishRestore()

        fun purchaseManagerDidFailedRestore(errorCode: Int)

        fun purchaseManagerDidStartedPurchase()

        fun purchaseManagerDidStartedRestore()
    }

    // ProductID
    private var currentSku: String? = null
    /**
     * Set together with currentSku and cleared to an empty string together with it.
     */
    private var currentBillingType: String? = null

    // その他の変数
    private var replacingSubscription: Boolean = false

    /**
     * The pending connection callbacks are held only for one setup attempt. A second
     * connectBillingClient call before the first finishes replaces them, and both are cleared once
     * setup reports back.
     */
    private var onConnected: Runnable? = null
    private var onConnectFailed: Runnable? = null
    /**
     * Sentinel stored in lastResponseCode until the first billing setup finishes.
     */
    private val unsetResponseCode = -1

    // Tag
    private val TAG = "PurchaseManager"

    /**
     * Response code of the most recent billing setup result, or -1 before any setup has finished.
     */
    private var lastResponseCode = unsetResponseCode
    /**
     * Maps the first product id of each owned subscription to a two-element list of original JSON
     * and signature; startPurchaseFlow reads index 0. It is replaced wholesale only by a non-empty
     * OK query, so an empty result keeps the previous cache.
     */
    private var purchasesBySku = HashMap<String, List<String>>()
    /**
     * Product ids whose onPurchasesUpdated has already been processed. startPurchase and
     * startPurchaseFlow reset it, so each purchase attempt processes one update per SKU.
     */
    private var handledSkus = ArrayList<String>()
    /**
     * Last subscription returned by restoreSku's query. When it is non-null,
     * onProductDetailsForPurchase builds a replacement of it instead of a plain purchase.
     */
    private var pendingPurchase: Purchase? = null
    /**
     * Product details from the latest query made by queryProductForRestore.
     */
    private var productDetailsList: List<ProductDetails> = ArrayList()
    private var billingClient: BillingClient? = null

    /**
     * The client is built with this object as its purchase listener and with pending one-time
     * purchases enabled. It stays unconnected until connectBillingClient runs.
     */
    init {
        billingClient =
            BillingClient.newBuilder(context)
                .enablePendingPurchases(
                    PendingPurchasesParams.newBuilder()
                        .enableOneTimeProducts()
                        .build())
                .setListener(this)
                .build()
    }

    /**
     * レシート確認
     */
    private fun requestPurchaseVerification() {
        val accountStore: AppPrefs = AppPrefs.getInstance(context)

        // Uses the logged-in card id when it is non-empty, and otherwise falls back to the card id
        // the user entered.
        val loginedCardId: String = accountStore.cardLoginedId
        val cardId =
            if (loginedCardId.isNotEmpty()) accountStore.cardLoginedId else accountStore.cardIdInputed
        val passWord = accountStore.password
        val hash = accountStore.hash
        val mailAddress = accountStore.mailAddress
        val encryptPassword = accountStore.encryptPasswordSafe

        // On failure, a batch support code sends the user to the login screen and stops there; any
        // other code opens the billing error dialog. On success, the SKU and type are cleared
        // before the listener is told the purchase finished.
        val resultVerifyPurchase: RequestManager.ResultCallback =
            object : RequestManager.ResultCallback() {
                override fun run() {
                    super.run()
                    val status = (data as Record).style

                    val msgCode: String = (data as Record).code ?: ""
                    when (status) {
                        NotifyStatus.failed -> {
                            // 失敗.
                            if (SupportCodeMapper.isBatchSupportCode(msgCode)) {
                                // ログイン画面へ.
                                (this@PurchaseManager.context as BaseActivity).navigateToLogin(
                                    false,
                                    accountStore.mailAddress,
                                    msgCode
                                )
                                return
                            }

                            onBillingErrorOccurred(msgCode)
                        }
                        NotifyStatus.successed -> {
                            // 成功.
                            setCurrentSku("")
                            setBillingType("")
                            this@PurchaseManager.listener?.purchaseManagerDidFinishPurchase(
                                (data as Record).inProgress ?: false
                            )
                        }
                        else -> return  // 解析失敗.
                    }
                }
            }
        // Account login is used when either the mail address or the encrypted password is
        // non-empty; card login is used only when both are empty. Both requests use the
        // kakinAndCardList mode and share the same callback.
        if (mailAddress.isNotEmpty() || encryptPassword.isNotEmpty()) {
            RequestManager.getInstance(context)
                .startDlAccountLogin(
                    mailAddress, encryptPassword, CardSelectMode.kakinAndCardList,
                    resultVerifyPurchase
                )
            return
        }
        RequestManager.getInstance(context)
            .startLogin(
                cardId, passWord, hash, CardSelectMode.kakinAndCardList,
                resultVerifyPurchase
            )
    }

    /**
     * リストア確認
     */
    private fun requestRestoreVerification() {
        // Uses the same credential choice and login requests as requestPurchaseVerification.
        // Success reports a finished restore instead of a finished purchase, and failures take the
        // same login or error-dialog paths.
        val accountStore: AppPrefs = AppPrefs.getInstance(context)

        val loginedCardId: String = accountStore.cardLoginedId
        val cardId =
            if (loginedCardId.isNotEmpty()) accountStore.cardLoginedId else accountStore.cardIdInputed
        val passWord = accountStore.password
        val hash = accountStore.hash
        val mailAddress = accountStore.mailAddress
        val encryptPassword = accountStore.encryptPasswordSafe

        val restoreCallback: RequestManager.ResultCallback = object : RequestManager.ResultCallback() {
            override fun run() {
                super.run()
                val status = (data as Record).style
                val msgCode: String = (data as Record).code ?: ""
                when (status) {
                    NotifyStatus.failed -> {
                        // 失敗.
                        if (SupportCodeMapper.isBatchSupportCode(msgCode)) {
                            // ログイン画面へ.
                            (this@PurchaseManager.context as BaseActivity).navigateToLogin(false, accountStore.mailAddress, msgCode)
                            return
                        }

                        onBillingErrorOccurred(msgCode)
                    }

                    NotifyStatus.successed -> {
                        // 成功.
                        setCurrentSku("")
                        setBillingType("")
                        this@PurchaseManager.listener?.purchaseManagerDidFinishRestore()
                    }

                    else -> return  // 解析失敗.
                }
            }

        }

        if (mailAddress.isNotEmpty() || encryptPassword.isNotEmpty()) {

            RequestManager.getInstance(context)
                .startDlAccountLogin(
                    mailAddress, encryptPassword!!, CardSelectMode.kakinAndCardList,
                    restoreCallback
                )
            return
        }
        RequestManager.getInstance(context)
            .startLogin(
                cardId, passWord, hash, CardSelectMode.kakinAndCardList,
                restoreCallback
            )
    }

    private fun queryProductDetails(
        itemType: String,
        skuList: List<String>,
        listener: ProductDetailsResponseListener
    ) {
        // Builds one product entry per id, all with the same product type.
        val productList = ArrayList<QueryProductDetailsParams.Product>()
        for (product in skuList) {
            productList.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(product)
                    .setProductType(itemType)
                    .build()
            )
        }

        val params = QueryProductDetailsParams.newBuilder().setProductList(productList)

        // The lambda forwards to the listener parameter, which shadows the listener field. When
        // billingClient is null no query runs and this listener is never called.
        billingClient?.queryProductDetailsAsync(
            params.build()
        ) { responseCode, productDetailsList ->
            listener.onProductDetailsResponse(responseCode, productDetailsList)
        }
    }

    /**
     * Billingに接続し、結果に応じて保持しているRunnableを実行する
     */
    private fun connectBillingClient(onConnected: Runnable?, onConnectFailed: Runnable?) {
        // The callbacks are stored in fields because they are run later from the setup listener,
        // not from this call.
        this.onConnected = onConnected
        this.onConnectFailed = onConnectFailed

        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // An OK setup runs the stored onConnected before telling the PurchaseListener that
                // initialization finished. Any other code runs onConnectFailed and reports a
                // failed initialization.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    this@PurchaseManager.onConnected?.run()
                    listener?.purchaseManagerDidFinishInitialize()
                } else {
                    this@PurchaseManager.onConnectFailed?.run()
                    listener?.purchaseManagerDidFailedInitialize()
                }

                lastResponseCode = billingResult.responseCode
                this@PurchaseManager.onConnected = null
                this@PurchaseManager.onConnectFailed = null
            }

            // A disconnect is not handled here. The client then stops reporting isReady, so the
            // next runWhenConnected call starts a new connection.
            override fun onBillingServiceDisconnected() {}
        })
    }

    /**
     * ダウングレード購入のレシートを送信する
     *
     * @param purchase  Purchase
     * @param onSuccess Runnable on success
     * @param onFailure Runnable on failure
     */
    private fun handleDowngradePurchase(
        purchase: Purchase,
        onSuccess: Runnable? = null,
        onFailure: Runnable? = null
    ) {
        // The server reply goes to SuccessRunCallback, which on success stores this purchase's
        // token as the downgrade token and runs onSuccess.
        val callback: RequestManager.ResultCallback =
            SuccessRunCallback(purchase, onSuccess, onFailure)

        val downGradePurchaseToken =
            DLUISharedPreference.downGradePurchaseToken
        val tmpDownGradePurchaseToken =
            DLUISharedPreference.tmpDownGradePurchaseToken
        // There are three cases. If the token differs from the stored downgrade token, the receipt
        // is sent. If it equals both the stored and the temporary token, the receipt is sent again
        // and the temporary token is removed. Otherwise the receipt was already accepted, so only
        // onSuccess runs.
        if (purchase.purchaseToken != downGradePurchaseToken.get()) {
            RequestManager.getInstance(context)
                .sendAndroidReceipt(
                    purchase.originalJson, callback
                )
        } else if (purchase.purchaseToken ==
            tmpDownGradePurchaseToken.get()
        ) {
            RequestManager.getInstance(context)
                .sendAndroidReceipt(
                    purchase.originalJson, callback
                )
            // The temporary token is removed as soon as the request is issued, before its reply
            // arrives.
            tmpDownGradePurchaseToken.remove()
        } else {
            onSuccess?.run()
        }
    }

    /**
     * BillingClientに確認するPurchaseObjectのキャッシュを更新する
     *
     * @param resultBilling  BillingResult
     * @param purchases      PurchaseObjectのリスト
     */
    private fun cachePurchases(resultBilling: BillingResult, purchases: List<Purchase>?) {
        // Only an OK result with a non-null client refreshes the cache. An error or empty result
        // leaves the previous entries in place.
        if (billingClient != null && resultBilling.responseCode == BillingClient.BillingResponseCode.OK) {
            if (purchases != null && purchases.isNotEmpty()) {
                purchasesBySku = HashMap()
                for (purchase in purchases) {
                    // Entries are keyed by the first product id only, so a later purchase of the
                    // same id overwrites an earlier one.
                    val sku = purchase.products[0]
                    purchasesBySku[sku] = listOf(purchase.originalJson, purchase.signature)
                }
            }
        }
    }

    /**
     * Purchaseが処理されている場合
     *
     * @param purchases PurchaseObjectのリスト
     */
    private fun handlePurchaseUpdate(purchases: List<Purchase>?) {
        // Only the first purchase is read. A non-empty list is required, because indexing an empty
        // list or reaching the assertions below with null values throws.
        val originalJson = purchases?.get(0)?.originalJson
        val sku = purchases?.get(0)?.products?.get(0)

        // replacingSubscription is set only when a monthly replacement flow was built. In that
        // case the new token is saved as the temporary downgrade token, downgrade handling runs,
        // and the app logs in again directly, skipping server receipt verification.
        if (replacingSubscription) {
            if (purchases != null && purchases.isNotEmpty()) {
                DLUISharedPreference.tmpDownGradePurchaseToken.set(
                    purchases[0].purchaseToken
                )
            }

            purchases?.get(0)?.let { handleSingleSubscriptionPurchase(it) }
            requestPurchaseVerification()
        } else {
            // Normal purchases send the receipt to the server after the maintenance check passes.
            verifyPurchaseReceipt(sku!!, originalJson!!)
        }
    }

    /**
     * リストア対象の購入を処理する
     *
     * @param resultBilling BillingResult
     * @param purchases     PurchaseObjectのリスト
     */
    private fun handleQueriedSubscriptions(resultBilling: BillingResult, purchases: List<Purchase>?) {
        // A non-OK result, an empty list and a null list all lead to the no-purchase dialog.
        if (billingClient != null && resultBilling.responseCode == BillingClient.BillingResponseCode.OK) {
            if (purchases != null && !purchases.isEmpty()) {
                handleRestoredPurchases(purchases)
            } else {
                showNoPurchaseDialog()
            }
        } else {
            showNoPurchaseDialog()
        }
    }

    /**
     * レシート検証をサーバーで行う
     */
    private fun verifyPurchaseReceipt(sku: String, originalJson: String) {
        // The receipt is sent only after the purchase maintenance request succeeds.
        // ReceiptVerifyCallback then continues with runPurchaseVerification, so a successful
        // purchase makes three server calls in that order.
        runWithSession { RequestManager.getInstance(context).verifyAndroidReceipt(sku, originalJson, ReceiptVerifyCallback(this)) }

    }

    /**
     * サブスクリプションに対応していることを確認後にリストア実行する
     *
     */
    private fun startRestorePurchases() {
        // The listener is told the restore started before the subscription support check runs.
        listener?.purchaseManagerDidStartedRestore()
        if (isSubscriptionSupported()) {
            billingClient?.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            ) { result, purchases ->
                handleQueriedSubscriptions(result, purchases)
            }
        }
    }

    private fun handleRestoredPurchases(purchases: List<Purchase>) {
        // 重複を排除してSKUをキーに持つMapを作成
        val skuArray = HashMap<String, String>()

        // Keeps the first purchase seen for each first product id.
        for (purchase in purchases) {
            if (!skuArray.containsKey(purchase.products[0])) {
                skuArray[purchase.products[0]] = purchase.originalJson
            }
        }

        val accountData = ApiRepository(context).accountData

        // premium_monthly is checked first. If the account plan is neither paid nor premium, every
        // collected SKU's receipt is verified after the maintenance check, and each success runs
        // restore verification through SkuVerifyCallback. Otherwise the no-purchase dialog
        // appears, even if premium_plus is also owned. Example: plan paid with premium_monthly and
        // premium_plus owned shows the dialog.
        if (skuArray.containsKey("premium_monthly")) {
            // 有料プランが設定されていないなら
            if (!(accountData.game == PlanType.paid || accountData.game == PlanType.premium)) {
                runWithSession {
                    for ((key, value) in skuArray.entries) {
                        RequestManager.getInstance(context).verifyAndroidReceipt(key, value, SkuVerifyCallback(this, key))
                    }
                }
                return
            }
            showNoPurchaseDialog()
            return
        }
        // This condition is true whenever the plan is not premium, so premium_plus is verified for
        // any other plan.
        if (skuArray.containsKey("premium_plus")) {
            // 優良会員が設定されていないなら
            if (!(accountData.game == PlanType.premium ||
                        (accountData.game == PlanType.premium &&
                                accountData.result !== PaymentService.googlePlay))
            ) {
                runWithSession {
                    for ((key, value) in skuArray.entries) {
                        RequestManager.getInstance(context).verifyAndroidReceipt(key, value, SkuVerifyCallback(this, key))
                    }
                }
                return
            }
        }

        // Reached when neither known SKU is owned, or when premium_plus is owned by an account
        // already on premium.
        showNoPurchaseDialog()
    }



    /**
     * Decides from the first subscription's first product id and the stored member status.
     * premium_plus with a free, trial or paid status, or premium_monthly with a free or trial
     * status, shows the restore offer instead of running runnow. An empty or null list runs runnow
     * directly.
     */
    private fun checkUpgradeEligibility(runnow: Runnable) {
        billingClient?.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        ) { result, purchases ->
            if (purchases != null && !purchases.isEmpty()) {
                val plan = AppPrefs.getInstance(context).memberStatus
                if (purchases[0].products[0] == "premium_plus") {
                    // Here a null status matches none of the listed plans and so runs runnow,
                    // whereas handlePurchaseResults does nothing for null.
                    if (plan == PlanType.free || plan == PlanType.trial || plan == PlanType.paid) {
                        showRestoreOfferDialog()
                    } else {
                        runnow.run()
                    }
                } else if (purchases[0].products[0] == "premium_monthly") {
                    if (plan == PlanType.free || plan == PlanType.trial) {
                        showRestoreOfferDialog()
                    } else {
                        runnow.run()
                    }
                }
            } else {
                runnow.run()
            }
        }
    }

    /**
     * onError is attached to both the OK button and dismissal, so it runs whichever way the dialog
     * closes.
     */
    private fun showProductDetailsError(onError: Runnable) {
        val title = context.getString(R.string.M3015_title_Android)
        val message = context.getString(R.string.M3015_body_Android)
        val positiveButtonText = context.getString(R.string.ok)
        DialogHelper(context).showAlertDialog(
            title, message, positiveButtonText,
            DialogInterface.OnClickListener { _, _ -> onError.run() }, "", null,
            DialogInterface.OnDismissListener { onError.run() }
        )
    }

    /**
     * A null token is sent as an empty string. Failure opens the billing error dialog through
     * VerifyRunCallback, and onSuccess runs only on success.
     */
    private fun verifyPurchaseToken(token: String?, onSuccess: Runnable?) {
        RequestManager.getInstance(context)
            .checkAndroidReceipt(
                token ?: "",
                VerifyRunCallback(onSuccess, this)
            )
    }

    /**
     * Entry point used by ReceiptVerifyCallback once the server accepts the receipt.
     */
    internal fun runPurchaseVerification() {
        requestPurchaseVerification()
    }

    /**
     * Sends the purchase maintenance request and runs onSuccess only when it succeeds. A failure
     * opens the billing error dialog instead.
     */
    private fun runWithSession(onSuccess: Runnable?) {
        RequestManager.getInstance(context).purchaseMaintenance(VerifyRunCallback(onSuccess, this))
    }

    /**
     * Entry point used by SkuVerifyCallback after a restored SKU's receipt is accepted.
     */
    internal fun runRestoreVerification() {
        requestRestoreVerification()
    }


    /**
     * 優良会員の場合にダウングレード購入を処理する
     *
     * @param purchase Purchase
     */
    private fun handleSingleSubscriptionPurchase(purchase: Purchase) {
        // Only premium members take the downgrade path. A premium_monthly purchase always goes
        // through it. Any other product goes through it only when its token equals the temporary
        // downgrade token, which handlePurchaseUpdate has just set from purchases[0], so from
        // there the first purchase matches.
        val planType = AppPrefs.getInstance(context).memberStatus

        if (planType == PlanType.premium) {
            if ("premium_monthly" == purchase.products[0]) {
                handleDowngradePurchase(purchase)
            } else {
                val downGradePurchaseToken =
                    DLUISharedPreference.tmpDownGradePurchaseToken
                if (downGradePurchaseToken.get() == purchase.purchaseToken) {
                    handleDowngradePurchase(purchase)
                }
            }
        }
    }



    private fun showBillingErrorDialog(msgCode: String) {
        // The button listener and the dismiss listener both report a failed purchase with code 0.
        val purchaseFailedListener = DialogInterface.OnClickListener { di, i -> onPurchaseFailedDismissedClick(di, i) }
        val purchaseFailedDismissedListener = DialogInterface.OnDismissListener { dialog -> onPurchaseFailedDismissed(dialog) }
        val purchaseFailedDismissedWithNavListener = DialogInterface.OnDismissListener { dialog -> onPurchaseFailedDismissedWithNav(dialog) }

        val messageCode: String? = SupportCodeMapper.toMessageCode(true, msgCode)

        // Two raw server codes are matched before mapping. The later branches compare the mapped
        // message code, and the last two fall back to the raw code.
        if ("E9036" == msgCode
            || "E9037" == msgCode
        ) {
            val title = context.getString(R.string.M5011_title)
            val message = context.getString(R.string.M5011_body)
            DialogHelper(context).showAlertDialog(
                title, message, "OK",
                purchaseFailedListener, "", null,
                purchaseFailedDismissedListener
            )
        } else if (messageCode == MessageCode.M1012.messageCode) {
            val title = context.getString(R.string.M5003_title)
            val message = context.getString(R.string.M5003_body)
            DialogHelper(context).showAlertDialog(
                title, message, context.getString(R.string.ok),
                purchaseFailedListener, "", null,
                purchaseFailedDismissedListener
            )
        } else if (messageCode == MessageCode.M1017.messageCode) {
            val title = context.getString(R.string.Update_app)
            val message = context.getString(R.string.Not_now)
            val updateListener = DialogInterface.OnClickListener { dialog, id -> onUpdateOk(dialog, id) }
            val cancelListener = DialogInterface.OnClickListener { dialog, id -> onUpdateCancel(dialog, id) }
            // The update prompt requires the context to be an Activity. Both of its choices report
            // a failed initialization rather than a failed purchase.
            DialogHelper(context, context as Activity).showDialogWithClick(true,
                msgCode, title, updateListener, message, cancelListener)
        } else if (messageCode == MessageCode.M1011.messageCode) {
            val title = context.getString(R.string.M5004_title)
            val message = context.getString(R.string.M5004_body)
            DialogHelper(context).showAlertDialog(
                title, message, context.getString(R.string.ok),
                purchaseFailedListener, "", null,
                purchaseFailedDismissedListener
            )
        } else if (messageCode == MessageCode.M5016.messageCode) {
            val title = context.getString(R.string.M5016_title)
            val message = context.getString(R.string.M5016_body)
            DialogHelper(context).showAlertDialog(
                title, message, context.getString(R.string.ok),
                purchaseFailedListener, "", null,
                purchaseFailedDismissedListener
            )
        } else if (msgCode == "E9042") {
            // NOTE: E9042のときは特殊な対応が必要
            currentSku = ""
            currentBillingType = ""
            DialogHelper(context).showErrorCodeDialog(
                true, msgCode, context.getString(R.string.ok),
                purchaseFailedListener, "", null,
                purchaseFailedDismissedWithNavListener
            )
        } else {
            currentSku = ""
            currentBillingType = ""
            DialogHelper(context).showErrorCodeDialog(
                true, msgCode, context.getString(R.string.ok),
                purchaseFailedListener, "", null,
                purchaseFailedDismissedListener
            )
        }
    }

    private fun onPurchaseFailedDismissedClick(dialog: DialogInterface, i: Int) {
        listener?.purchaseManagerDidFailedPurchase(0) // 課金に失敗しました.
    }

    private fun onPurchaseFailedDismissed(dialog: DialogInterface) {
        listener?.purchaseManagerDidFailedPurchase(0) // 課金に失敗しました.
    }

    private fun onPurchaseFailedDismissedWithNav(dialog: DialogInterface) {
        // The failure is reported before navigation starts, with an empty message code.
        listener?.purchaseManagerDidFailedPurchase(0)

        val accountStore = AppPrefs.getInstance(context)
        (context as BaseActivity).navigateToLogin(false, accountStore.mailAddress, "")
    }

    private fun onUpdateOk(dialog: DialogInterface, id: Int) {
        // Opens the store and then reports a failed initialization, so the caller ends its wait
        // either way.
        WebLinkLauncher(context as Activity).openStore() // ストア開く
        listener?.purchaseManagerDidFailedInitialize()
    }

    private fun onUpdateCancel(dialog: DialogInterface, id: Int) {
        listener?.purchaseManagerDidFailedInitialize()
    }

    private fun showPaidMemberError() {
        val title = context.getString(R.string.M5004_title)
        val message = context.getString(R.string.M5004_body)

        val okListener = DialogInterface.OnClickListener { dialog, id -> onPaidMemberOk(dialog, id) }
        val dismissListener = DialogInterface.OnDismissListener { dialog -> onPaidMemberDismissed(dialog) }

        // The dialog is shown only inside RegisterPaidMemberActivity. Any other screen gets the
        // failure callback immediately, with no dialog.
        if (context is RegisterPaidMemberActivity) {
            DialogHelper(context).showAlertDialog(
                title, message, context.getString(R.string.ok),
                okListener, "", null,
                dismissListener
            )
        } else {
            listener?.purchaseManagerDidFailedPurchase(0)
        }
    }

    private fun onPaidMemberOk(dialog: DialogInterface, id: Int) {
        listener?.purchaseManagerDidFailedPurchase(0)
    }

    private fun onPaidMemberDismissed(dialog: DialogInterface) {
        listener?.purchaseManagerDidFailedPurchase(0)
    }

    private fun setBillingType(h: String) {
        this.currentBillingType = h
    }


    /**
     * Internal so that SkuVerifyCallback can set the SKU being restored.
     */
    internal fun setCurrentSku(g: String) {
        this.currentSku = g
    }

    /**
     * Internal entry point through which the result callbacks show the billing error dialog.
     */
    internal fun onBillingErrorOccurred(msgCode: String) {
        showBillingErrorDialog(msgCode)
    }

    /**
     * 課金可能かどうかを見る
     *
     * @return bool can use billing (true) or not (false)
     */
    private fun isSubscriptionSupported(): Boolean {
        val billingResult =
            billingClient?.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
        // A null client gives a null result, which is not OK, so the method returns false.
        return billingResult?.responseCode == BillingClient.BillingResponseCode.OK
    }

    /**
     * 課金なしエラーダイアログ表示
     */
    private fun showNoPurchaseDialog() {
        val title = context.getString(R.string.M5015_title)
        val message = context.getString(R.string.M5015_body)

        val handler = Handler(Looper.getMainLooper())

        // Posted to the main looper so the dialog can be requested from billing query callbacks.
        handler.post {
            DialogHelper(context).showAlertDialog(
                title,
                message,
                context.getString(R.string.ok),
                ::onNoPurchaseOk,
                "",
                null,
                ::onNoPurchaseDismissed
            )
        }
    }

    private fun onNoPurchaseOk(dialog: DialogInterface, i: Int) {
        // Both the button and dismissal report a failed restore with code 0;
        // showRestoreFailedDialog reuses these handlers.
        listener?.purchaseManagerDidFailedRestore(0)
    }

    private fun onNoPurchaseDismissed(dialog: DialogInterface) {
        listener?.purchaseManagerDidFailedRestore(0)
    }

    private fun startPurchaseFlow(sku: String, billingType: String) {
        // Requires sku to be cached in purchasesBySku, and the assertion throws otherwise. Both
        // callers check containsKey first.
        val originalJson = purchasesBySku[sku]!![0]

        setCurrentSku(sku)
        this.currentBillingType = billingType
        // Resets handledSkus so the next onPurchasesUpdated for this SKU is processed.
        this.handledSkus = ArrayList()


        listener?.purchaseManagerDidStartedPurchase()

        // Sends the cached receipt for server verification without launching a billing flow.
        verifyPurchaseReceipt(sku, originalJson)
    }

    fun purchaseItem(sku: String, billingType: String) {
        val purchaseSku = Runnable { restoreSku(sku, billingType) }

        // The purchase runs once a connection is ready. A failed connection shows the
        // purchase-failed dialog.
        runWhenConnected({ purchaseSku.run() }, { showPurchaseFailedDialog() })
    }

    private fun restoreSku(sku: String, billingType: String) {
        // An owned SKU offers a restore instead of a new purchase.
        if (purchasesBySku.containsKey(sku)) {
            val title = context.getString(R.string.M5017_title)
            val message = context.getString(R.string.M5017_body)
            val positiveButtonText = context.getString(R.string.Restore)

            // The confirmed flag ensures the flow starts only once, since pressing the button may
            // also dismiss the dialog. Both pressing the button and plain dismissal start it.
            var confirmed = false

            val positiveListener = DialogInterface.OnClickListener { dialog, which ->
                confirmed = true
                startPurchaseFlow(sku, billingType)
            }

            val dismissListener = DialogInterface.OnDismissListener { dialog ->
                if (!confirmed) {
                    startPurchaseFlow(sku, billingType)
                }
            }

            DialogHelper(context).showAlertDialog(
                title, message, positiveButtonText,
                positiveListener, "", null, dismissListener
            )
            return
        } else {
            // Otherwise owned subscriptions are queried first, so that a new purchase can replace
            // one of them.
            billingClient?.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            ) {
                    result, purchases ->
                if (purchases != null) {
                    // Each iteration overwrites pendingPurchase, leaving the last listed purchase.
                    // Example: purchases [A, B] leave B. An empty or null list keeps the earlier
                    // value.
                    for (pr in purchases) {
                        val p: Purchase = pr
                        pendingPurchase = p
                    }
                }
                // The pending purchase's original JSON is checked with the server, and only on
                // success does startPurchase begin the billing flow.
                verifyPurchaseToken(pendingPurchase?.originalJson, object : Runnable {
                    override fun run() {
                        startPurchase(sku, billingType)
                    }
                })
            }
        }
    }

    private fun showRestoreOfferDialog() {
        val handler = Handler(Looper.getMainLooper())

        // Posted to the main looper because the callers run it from billing query callbacks.
        handler.post {
            showRestoreOffer()
        }
    }

    private fun showRestoreOffer() {
        // As in restoreSku, the flag makes button and dismissal lead to exactly one
        // checkBeforeDownload.
        var confirmed = false

        val positiveListener = DialogInterface.OnClickListener { dialog, i ->
            confirmed = true
            checkBeforeDownload()
        }

        val dismissListener = DialogInterface.OnDismissListener { dialog ->
            if (!confirmed) {
                checkBeforeDownload()
            }
        }


        DialogHelper(context).showKeyBlockingDialog(
            context.getString(R.string.M5017_title), context.getString(R.string.M5017_body),
            context.getString(R.string.Restore),
            positiveListener, dismissListener
        )
    }

    private fun showPurchaseFailedDialog() {
        val title = context.getString(R.string.M3015_title_Android)
        val message = context.getString(R.string.M3015_body_Android)
        val positiveButtonText = context.getString(R.string.ok)
        DialogHelper(context).showAlertDialog(
            title,
            message,
            positiveButtonText,
            ::onPurchaseFailedOk,
            "",
            null,
            ::onPurchaseFailedDismissedAgain
        )
    }

    /**
     * Both the button and dismissal report a failed purchase with code 0.
     */
    private fun onPurchaseFailedOk(dialog: DialogInterface, i: Int) {
        listener?.purchaseManagerDidFailedPurchase(0)
    }

    private fun onPurchaseFailedDismissedAgain(dialog: DialogInterface) {
        listener?.purchaseManagerDidFailedPurchase(0)
    }

    private fun showRestoreFailedDialog() {
        val title = context.getString(R.string.M3015_title_Android)
        val message = context.getString(R.string.M3015_body_Android)
        val positiveButtonText = context.getString(R.string.ok)
        // Reuses the no-purchase handlers, so closing this dialog reports a failed restore.
        DialogHelper(context).showAlertDialog(
            title,
            message,
            positiveButtonText,
            ::onNoPurchaseOk,
            "",
            null,
            ::onNoPurchaseDismissed
        )
    }

    private fun queryProductForRestore(sku: String, billingType: String) {
        // Follows the same cached-restore path as restoreSku, so a cached SKU never reaches the
        // product details query.
        if (purchasesBySku.containsKey(sku)) {
            val title = context.getString(R.string.M5017_title)
            val message = context.getString(R.string.M5017_body)
            val positiveButtonText = context.getString(R.string.Restore)

            var confirmed = false

            val positiveListener = DialogInterface.OnClickListener { dialog, which ->
                confirmed = true
                startPurchaseFlow(sku, billingType)
            }

            val dismissListener = DialogInterface.OnDismissListener { dialog ->
                if (!confirmed) {
                    startPurchaseFlow(sku, billingType)
                }
            }

            DialogHelper(context).showAlertDialog(
                title, message, positiveButtonText,
                positiveListener, "", null, dismissListener
            )
            return
        }

        // Requests details for this single subscription id. The callback does not check the result
        // code and relies on the returned list alone.
        val productList = listOf(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(sku)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        )
        val params = QueryProductDetailsParams.newBuilder().setProductList(productList)

        billingClient?.queryProductDetailsAsync(
            params.build()
        ) { result, queryResult ->
            onProductDetailsForPurchase(sku, result, queryResult)
        }
    }

    private fun onProductDetailsForPurchase(sku: String, result: BillingResult, queryResult: QueryProductDetailsResult) {
        // Replaces the stored details with this query's list.
        productDetailsList = queryResult.productDetailsList

        var flowParams: BillingFlowParams? = null
        if (pendingPurchase != null) {
            val details = this@PurchaseManager.productDetailsList.firstOrNull { it.productId == sku }
            // Uses the first offer of the matching product. If the product or its offer token is
            // missing, flowParams stays null and no flow is launched.
            val offerToken = details?.subscriptionOfferDetails?.get(0)?.offerToken

            if (details != null && offerToken != null) {
                val productDetailsParamsList = listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(details)
                        .setOfferToken(offerToken)
                        .build()
                )
                // Reads pendingPurchase into a local variable so it can be smart-cast to non-null.
                val oldPurchase = pendingPurchase
                if (oldPurchase != null) {
                    // premium_plus replaces the old subscription with CHARGE_PRORATED_PRICE, which
                    // switches immediately and charges the prorated difference.
                    if ("premium_plus" == sku) {
                        flowParams = BillingFlowParams.newBuilder()
                            .setSubscriptionUpdateParams(
                                BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                    .setOldPurchaseToken(oldPurchase.purchaseToken)
                                    .setSubscriptionReplacementMode(
                                        BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.CHARGE_PRORATED_PRICE
                                    )
                                    .build()
                            )
                            .setProductDetailsParamsList(productDetailsParamsList)
                            .build()
                    } else if ("premium_monthly" == sku) {
                        // premium_monthly uses DEFERRED, so the change takes effect when the
                        // current period ends.
                        flowParams = BillingFlowParams.newBuilder()
                            .setSubscriptionUpdateParams(
                                BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                    .setOldPurchaseToken(oldPurchase.purchaseToken)
                                    .setSubscriptionReplacementMode(
                                        BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.DEFERRED
                                    )
                                    .build()
                            )
                            .setProductDetailsParamsList(productDetailsParamsList)
                            .build()
                        // Marks the replacement so handlePurchaseUpdate takes the downgrade path
                        // when the result arrives.
                        replacingSubscription = true
                    } else {
                        // Any other id ignores the old purchase and builds a plain purchase.
                        flowParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(productDetailsParamsList)
                            .build()
                    }
                }
            }
        } else {
            val details = this@PurchaseManager.productDetailsList.firstOrNull { it.productId == sku }
            val offerToken = details?.subscriptionOfferDetails?.get(0)?.offerToken

            if (details != null && offerToken != null) {
                val productDetailsParamsList = listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(details)
                        .setOfferToken(offerToken)
                        .build()
                )
                flowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .build()
            }
        }

        // The flow is launched on the main thread, and the context must be an Activity.
        Handler(Looper.getMainLooper()).post {
            // launch purchase
            flowParams?.let {
                billingClient?.launchBillingFlow(context as Activity, it)
            }
        }
    }

    /**
     * Assumes the client is already connected. Without subscription support, onSuccess runs
     * directly.
     */
    fun checkAndRunSubscription(onSuccess: Runnable) {
        if (isSubscriptionSupported()) {
            checkUpgradeEligibility(onSuccess)
        } else {
            onSuccess.run()
        }
    }

    private fun showPurchaseErrorDialog() {
        val title = context.getString(R.string.M3015_title_Android)
        val message = context.getString(R.string.M3015_body_Android)
        val positiveButtonText = context.getString(R.string.ok)
        // Both handlers report a failed purchase with code 0.
        DialogHelper(context).showAlertDialog(
            title, message, positiveButtonText
            , ::onPurchaseFailedOkAgain, "", null
            , ::onPurchaseFailedDismissedAgain
        )
    }

    private fun runWhenConnected(onConnected: Runnable, onConnectFailed: Runnable) {
        // Copied into a local value so the null and readiness checks hold for the call that
        // follows.
        val billingClient = billingClient

        if (billingClient != null && billingClient.isReady) {
            // When the client is ready, onConnected runs synchronously in this call; otherwise it
            // runs later from the setup listener.
            onConnected.run()
        } else {
            connectBillingClient(onConnected, onConnectFailed)
        }
    }

    private fun onPurchaseFailedOkAgain(dialog: DialogInterface, i: Int) {
        listener?.purchaseManagerDidFailedPurchase(0)
    }

    /**
     * 課金復帰
     */
    fun restorePurchases() {
        // A failed connection shows the restore-failed dialog, which reports a failed restore.
        runWhenConnected({ ->
            startRestorePurchases()
        }, { ->
            showRestoreFailedDialog()
        })
    }

    fun runAfterSubscriptionCheck(onSuccess: Runnable) {
        // Runs the same decision as checkAndRunSubscription, connecting first if needed.
        // handlePurchaseResults receives the purchases without a check of the result code.
        if (billingClient?.isReady == true) {
            if (isSubscriptionSupported()) {
                billingClient?.let { client ->
                    val params = QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()

                    client.queryPurchasesAsync(params) { result, purchases ->
                        handlePurchaseResults(purchases, onSuccess)
                    }
                }
            } else {
                onSuccess.run()
            }
        } else {
            connectBillingClient({
                if (isSubscriptionSupported()) {
                    billingClient?.queryPurchasesAsync(
                        QueryPurchasesParams.newBuilder()
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build()
                    ) { result, purchases ->
                        handlePurchaseResults(purchases, onSuccess)
                    }
                } else {
                    onSuccess.run()
                }
            }, onSuccess)
        }
    }

    fun reconnectAndRestore() {
        // Starts a new connection even if the client is already ready. The restore then runs
        // through runWhenConnected, which finds the client ready.
        connectBillingClient({
            restoreBillingPurchases()
        }, null)

        // Cleared right away, without waiting for the connection result.
        replacingSubscription = false // 再接続なのでfalse
    }

    fun restoreBillingPurchases() {
        runWhenConnected({
            if (isSubscriptionSupported()) {
                billingClient?.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
                ) { result, purchases ->
                    for (purchase in purchases) {
                        // Each owned subscription's token is passed to the preferences before the
                        // purchase cache is refreshed.
                        AppPrefs(context).setPurchaseToken(purchase.purchaseToken)
                    }
                    cachePurchases(result, purchases)
                }
            }
        }, {})
    }

    fun queryProductDetailsAsync(
        itemType: String, skuList: List<String>,
        listener: ProductDetailsResponseListener, onError: Runnable
    ) {
        // Queries at once when the client is ready. Otherwise it connects first, and a failed
        // connection shows an error dialog whose closing runs onError.
        if (billingClient?.isReady == true) {
            queryProductDetails(itemType, skuList, listener)
        } else {
            connectBillingClient(
                { queryProductDetails(itemType, skuList, listener) },
                { showProductDetailsError(onError) }
            )
        }
    }

    /**
     * アカウントの状態を確認し、成功したらリストアを実行する
     */
    fun checkBeforeDownload() {
        val accountStore = AppPrefs.getInstance(context)

        // On success, a purchase maintenance request follows, and its RestoreStateCallback
        // restarts restorePurchases. On failure, a batch support code goes to login, E9010 offers
        // an app update, and any other code shows an error dialog. Any other status does nothing.
        val premiumStatusCallback = object : RequestManager.ResultCallback() {
            override fun run() {
                super.run()
                val status = (data as Record).style
                val msgCode = (data as Record).code ?: ""

                when (status) {
                    NotifyStatus.successed -> {
                        // 成功
                        val success = RestoreStateCallback(this@PurchaseManager, accountStore)
                        RequestManager.getInstance(this@PurchaseManager.context)
                            .purchaseMaintenance(success)
                    }
                    NotifyStatus.failed -> {
                        // 失敗
                        if (SupportCodeMapper.isBatchSupportCode(msgCode)) {
                            (context as BaseActivity).navigateToLogin(false, accountStore.mailAddress, msgCode) // ログイン画面へ
                            return
                        } else if ("E9010" == msgCode) {
                            val messageUpdate = this@PurchaseManager.context.getString(R.string.Update_app)
                            val messageCancel = this@PurchaseManager.context.getString(R.string.Not_now)
                            DialogHelper(
                                this@PurchaseManager.context, this@PurchaseManager.context as Activity
                            ).showDialogWithClick(
                                true, msgCode, messageUpdate, ApiResultHandler.createUpdateListener(
                                    this@PurchaseManager.context
                                ), messageCancel, ApiResultHandler.createCancelListener()
                            )
                            return
                        } else {
                            DialogHelper(this@PurchaseManager.context).showErrorDialog(true, msgCode)
                            return
                        }
                    }
                    else -> {
                        // 解析失敗
                    }
                }

            }

        }

        // Auto login runs first so that the maintenance request and restore use a fresh session.
        RequestManager.getInstance(context)
            .autoLogin(premiumStatusCallback)
    }

    /**
     * Decides from the first subscription's first product id and the stored member status.
     * Example: status paid and product premium_plus show the restore offer, while status paid and
     * premium_monthly run onSuccess.
     */
    fun handlePurchaseResults(purchases: List<Purchase>, onSuccess: Runnable) {
        val account: AppPrefs = AppPrefs.getInstance(context)
        val plan = account.memberStatus

        if (purchases.isEmpty()) {
            onSuccess.run()
        } else if (purchases[0].products[0] == "premium_plus") {
            when (plan) {
                PlanType.free, PlanType.trial, PlanType.paid -> showRestoreOfferDialog()
                PlanType.premium -> onSuccess.run()
                // A null member status runs nothing.
                null -> {}
            }
        } else if (purchases[0].products[0] == "premium_monthly") {
            when (plan) {
                PlanType.free, PlanType.trial -> showRestoreOfferDialog()
                PlanType.paid, PlanType.premium -> onSuccess.run()
                null -> {}
            }
        } else {
            // An unrecognised product id runs onSuccess without a check.
            onSuccess.run()
        }
    }

    override fun onPurchasesUpdated(resultBilling: BillingResult, purchases: List<Purchase>?) {
        // Updates are processed only when currentSku is non-null and not yet handled. Example:
        // after startPurchase sets premium_plus and clears the list, the first update is processed
        // and any repeat for premium_plus is ignored.
        if (!handledSkus.contains(currentSku)) {
            if (currentSku != null) {
                handledSkus.add(currentSku!!)
                when {
                    BillingClient.BillingResponseCode.OK == resultBilling.responseCode -> {
                        //　課金成功
                        this@PurchaseManager.handlePurchaseUpdate(purchases?.toList())
                    }
                    BillingClient.BillingResponseCode.USER_CANCELED == resultBilling.responseCode -> {
                        // ユーザーによる課金キャンセル
                        setCurrentSku("")
                        setBillingType("")
                        // A cancel passes the billing response code itself, not 0.
                        listener?.purchaseManagerDidFailedPurchase(resultBilling.responseCode) // 課金キャンセル

                    }
                    else -> {
                        // Any other error shows the paid-member error, logs the code and debug
                        // message, and clears the SKU and type.
                        showPaidMemberError()
                        UminekoLogger.logWithCounts(LogCategory.log, EventKind.subscription,
                            "onPurchasesUpdated : responseCode: ${resultBilling.responseCode} ${resultBilling.debugMessage}"
                            , 0, 0)
                        setCurrentSku("")
                        setBillingType("")

                    }
                }
            }
        }
    }

    fun startPurchase(sku: String, billingType: String) {
        // The product query is wrapped so it can run either immediately or after connection setup.
        val startFlowRunnable = Runnable { queryProductForRestore(sku, billingType) }

        setCurrentSku(sku)
        this.currentBillingType = billingType
        // A fresh handledSkus list lets onPurchasesUpdated process the result for this SKU.
        this.handledSkus = ArrayList()

        listener?.purchaseManagerDidStartedPurchase()

        // Once connected, the details query in queryProductForRestore leads to launchBillingFlow.
        // A failed connection shows the purchase error dialog.
        runWhenConnected({ -> startFlowRunnable.run() }, { -> showPurchaseErrorDialog() })
    }

    /**
     * 優良会員等を契約している場合にグーグル側でのサブスクリプションを確認します。
     *
     * @param onSuccess 確認後に実行する処理
     */
    fun runWithConnection(onSuccess: Runnable) {
        // Not ready means connecting first. If that connection fails, the null failure callback
        // means onSuccess never runs.
        if (billingClient?.isReady == true) {
            if (isSubscriptionSupported()) {
                checkUpgradeEligibility(onSuccess)
            } else {
                onSuccess.run()
            }
        } else {
            connectBillingClient({ -> checkAndRunSubscription(onSuccess) }, null)
        }
    }

    /**
     * Disconnects the billing connection.
     */
    fun endConnection() {
        // The connection ends only while the client is ready. Afterwards billingClient is null, so
        // every later billingClient call does nothing and connectBillingClient never invokes its
        // callbacks; no method here rebuilds the client.
        billingClient?.let { client ->
            if (client.isReady) {
                billingClient?.endConnection()
                billingClient = null
            }
        }
    }
}
