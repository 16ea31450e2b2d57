/*
 * Backs up the app's local database to Google Drive and restores it from there, once a Google
 * sign-in has built a Drive client. One shared instance from getInstance holds the signed-in
 * account, the Drive helper, a progress counter and the callbacks that startBackup and
 * startRestore store, and every later step reads that shared state. Backup runs as a chain of
 * main-looper posts: a server app-control check, export of the database to cache, deletion of the
 * Drive files, and upload under a name that carries the schema version. Restore first saves the
 * current database to cache, then finds, downloads and copies in the Drive backup and makes two
 * server calls, rolling back to the saved copy when they fail and recording each stage in
 * AppPrefs. The sign-in result has to be forwarded through onActivityResult before any Drive step,
 * because driveHelper stays null until then.
 */
package app.storage

import analytics.UminekoLogger
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.fragment.app.Fragment
import app.database.DbMigrations
import app.database.UminekoDatabase
import app.model.EventKind
import app.model.LogCategory
import app.model.NotifyStatus
import app.support.MessageCode
import app.support.SupportCodeMapper
import app.ui.ApiResultHandler
import app.ui.DialogHelper
import app.ui.TextUtilsHolder
import extensions.isAtLeast
import com.sysatix.dlapp.R
import com.sysatix.dlapp.common.DLUISharedPreference
import com.sysatix.dlapp.common.DriveServiceHelper
import com.sysatix.dlapp.common.RequestManager
import com.sysatix.tsubame.common.DeviceIdProvider
import com.sysatix.tsubame.connection.ApiHosts
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope
import com.google.android.gms.tasks.Task
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.http.ByteArrayContent
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.File
import com.google.api.services.drive.model.FileList
import app.model2.Record
import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.util.Collections

/**
 * Google Drive DB バックアップクラス
 *
 */

class  DriveBackupManager (context: Context) {

    /**
     * Assigned from UminekoDatabase.getOrCreate at the start of both startBackup and startRestore;
     * the restore callbacks below rely on that assignment having happened first.
     */
    lateinit var databaseManager: UminekoDatabase
    /**
     * Set only by a successful sign-in result; signOut reads it to decide whether to sign out
     * before it shows the account picker again.
     */
    private var account: GoogleSignInAccount? = null
    /**
     * Created by signIn. While it is null, signOut returns without doing anything, so signIn has
     * to run once before signOut can work.
     */
    private var signInClient: GoogleSignInClient? = null

    /**
     * The UI reads this through getProgress after each progress callback. Backup adds 25 four
     * times (0→100), and a successful restore adds 20 five times (0→100).
     */
    private var progress = 0


    /**
     * The fragment launches the sign-in intent, and its activity is passed to ApiResultHandler.
     * With no fragment, signIn shows nothing, and the app-control step of backup never calls
     * either of its callbacks.
     */
    fun setFragment(fragment: Fragment) {
        this.fragment = fragment
    }

    /**
     * Lets the caller overwrite the counter; startBackup and startRestore reset it to 0
     * themselves.
     */
    fun setProgress(progress: Int) {
        this.progress = progress
    }

    fun getProgress():Int{
        return progress
    }

    fun getAccount():GoogleSignInAccount?{
        return account
    }

    /**
     * restoreError carries over between restore runs and changes only through the restore steps or
     * setRestoreError, so a caller can clear it here before a new attempt.
     */
    fun getRestoreError(): DbErrorType {
        return restoreError
    }

    fun setRestoreError(p:DbErrorType){
        restoreError = p
    }

    /**
     * Stored by startBackup and run by showErrorDialog before any backup error dialog is posted.
     */
    private var onStartCallback: Runnable? = null
    private var onProgressCallback : Runnable? = null
    /**
     * Stored by startRestore and run when the restore error alert is closed, either through its OK
     * button or by dismissal.
     */
    private var onDismissCallback : Runnable? = null
    /**
     * Stored by startRestore and run after each 20-point step that progress takes during a
     * restore.
     */
    private var onRestoreProgressCallback : Runnable? = null

    /**
     * Replaced on every getInstance call, so the context from the most recent caller is the one
     * used. Many steps dereference it with !! and throw if it is null.
     */
    private var context: Context? = null

    private val tag = "DLBackupManager"
    /**
     * Stays null until a sign-in succeeds. Each Drive operation checks it first: queries then do
     * nothing, while upload and deletion take their skip or error path.
     */
    private var driveHelper: DriveServiceHelper? = null

    /**
     * The downloaded backup is written to this name in the cache directory, and copyDownloadedDb
     * restores the database from it.
     */
    private val outputDbFileName = "Umineko_output.db"
    /**
     * A copy of the current database made at the start of a restore. It is used to roll back when
     * the server steps fail, and it is deleted after success and again at the start of the next
     * restore.
     */
    private val saveDbFileName = "Umineko_save.db"

    private var fragment: Fragment? = null

    // ===== リクエストコード =====
    enum class RequestCode(val rawValue: Int) {
        /**
         * onActivityResult compares the incoming request code against this value, 1, to recognise
         * the sign-in result.
         */
        REQUEST_CODE_SIGN_IN(1),
        REQUEST_CODE_OPEN_ITEM(2),
    }

    /**
     * Each step of backup, restore and the backup error dialog is posted to the main looper with
     * this 100 ms delay; a full backup passes through five such posts.
     */
    private val delayMillis = 100

    private var errorCode: ErrorType = ErrorType.ERROR_NONE
    /**
     * The restore error kind that is shown when no support code applies. startRestore does not
     * reset it, so repeated failures build on the value left by earlier runs.
     */
    private var restoreError: DbErrorType = DbErrorType.ERROR_NONE


    /**
     * Adapts a RequestManager result for downloadDbFromDrive. NotifyStatus.successed runs
     * onSuccess, NotifyStatus.failed passes the Record's message on as the support code, and any
     * other style runs neither.
     */
    inner class ResultCallback(
        private val onSuccess: Runnable?,
        private val onError: (supportCode: String?) -> Unit
    ) : RequestManager.ResultCallback() {

        override fun run() {
            super.run()

            // The cast throws ClassCastException if RequestManager delivers data that is not a
            // Record.
            when ((this.data as Record).style) {
                NotifyStatus.successed -> {
                    // ✅ 成功時
                    onSuccess?.run()
                }

                NotifyStatus.failed -> {
                    // ✅ エラー時
                    onError((this.data as Record).message)
                }

                else -> Unit
            }
        }
    }

    /**
     * getInstance overwrites this value on every call, so it matters only until the next lookup.
     */
    init {
        this.context = context
    }

    // ===== シングルトン実装 =====
    companion object {
        private var instance: DriveBackupManager? = null

        /**
         * The first call needs a non-null context, because the !! throws otherwise. Later calls
         * return the existing instance but still replace its context, even with null.
         */
        fun getInstance(context: Context?): DriveBackupManager {
            if (instance == null) {
                instance = DriveBackupManager(context!!)
            }
            // ✅ appContext を強制更新
            instance!!.context = context
            return instance!!
        }
    }

    // ===========================================================
    // ログイン処理
    // ===========================================================
    /** サインイン・サインアウト完了時に実行するコールバック */
    private var signInCallback: Runnable? = null
    private var signOutCallback: Runnable? = null

    /**
     * Every outcome of a sign-in request ends here. Whichever callbacks are pending run once and
     * are then cleared, so a later result does not run them again.
     */
    private fun runSignInCallbacks() {
        signInCallback?.run()
        signInCallback = null
        signOutCallback?.run()
        signOutCallback = null
    }

    /**
     * Builds the options from DEFAULT_SIGN_IN plus four Drive scopes and the email address; it
     * returns null while no context is set.
     */
    private fun createSignInClient(): GoogleSignInClient? {
        if (context == null) {
            return null
        }
        val builder = GoogleSignInOptions.Builder(
            GoogleSignInOptions.DEFAULT_SIGN_IN)
        builder.requestScopes(Scope("https://www.googleapis.com/auth/drive"))
        builder.requestScopes(Scope("https://www.googleapis.com/auth/drive.file"))
        builder.requestScopes(Scope("https://www.googleapis.com/auth/drive.metadata"))
        builder.requestScopes(Scope("https://www.googleapis.com/auth/drive.appdata"))
        val signInOptions = builder.requestEmail().build()
        return GoogleSignIn.getClient(context!!, signInOptions)
    }

    /**
     * The callback is stored after the intent is launched and runs only when onActivityResult
     * receives the result. Without a fragment, nothing is launched and the callback never runs.
     */
    fun signIn(_signInCallback: Runnable?) {
        if (context == null) {
            return
        }
        signInClient = createSignInClient()
        val signInIntent = signInClient?.signInIntent
        fragment?.startActivityForResult(signInIntent, RequestCode.REQUEST_CODE_SIGN_IN.rawValue)

        signInCallback = _signInCallback
    }

    /**
     * The hosting fragment or activity has to forward its results here; only REQUEST_CODE_SIGN_IN
     * results are acted on.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (requestCode == RequestCode.REQUEST_CODE_SIGN_IN.rawValue) {
            Log.d(tag, "+++ onActivityResult REQUEST_CODE_SIGN_IN")
            if (resultCode == Activity.RESULT_OK) {
                try {
                    Log.d(tag, "+++ onActivityResult RESULT_OK")
                    // The account arrives through the returned Task: success builds the Drive
                    // client and failure goes to the failure listener. Both paths then run the
                    // pending callbacks.
                    val accountTask: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
                    accountTask.addOnSuccessListener { googleSignInAccount: GoogleSignInAccount ->
                        account = googleSignInAccount

                        // Drive calls are authorised with the drive.file scope only, which is
                        // narrower than the four scopes requested at sign-in.
                        val credential = GoogleAccountCredential.usingOAuth2(
                            context,
                            Collections.singleton("https://www.googleapis.com/auth/drive.file")
                        )
                        credential.selectedAccount = googleSignInAccount.account
                        // With no address for Drive (no host setting), it stays unreached, as offline.
                        val root = ApiHosts.resolve(Drive.DEFAULT_ROOT_URL) ?: return@addOnSuccessListener runSignInCallbacks()
                        // The Drive client uses the resolved root URL in place of the default one,
                        // and the package name as its application name.
                        val googleDriveService = Drive.Builder(
                            NetHttpTransport(),
                            GsonFactory(),
                            credential
                        )
                            .setRootUrl(root)
                            .setApplicationName(context?.packageName)
                            .build()

                        // DriveServiceHelperをインスタンス化
                        driveHelper = DriveServiceHelper(googleDriveService)
                        Log.d(tag, "+++ サインイン成功 ")
                        // Runs only after driveHelper has been assigned, so the callbacks can
                        // start Drive operations at once.
                        runSignInCallbacks()
                    }
                        .addOnFailureListener { e: Exception ->
                            Log.d(tag, "+++ サインイン失敗 ")
                            e.printStackTrace()
                            // The callbacks run even on failure, and driveHelper keeps whatever
                            // value it had before; callers have to check the state, for example
                            // through getAccount.
                            runSignInCallbacks()
                        }
                } catch (e: ApiException) {
                    Log.e(tag, "--- signInResult: failed code=" + e.statusCode)
                    runSignInCallbacks()
                }
            }else{
                Log.d(tag, "+++ onActivityResult REQUEST_CODE_SIGN_IN Error " + " resultCode: " + resultCode)
                runSignInCallbacks()
            }

        } else if (requestCode == RequestCode.REQUEST_CODE_OPEN_ITEM.rawValue) {

        }
    }

    /**
     * When an account is signed in, this signs out first and then reopens the account picker. The
     * stored sign-out callback runs when that new sign-in result reaches runSignInCallbacks.
     */
    fun signOut(_signOutCallback: Runnable?, error :Runnable?) {
        if(context == null || signInClient == null){
            return
        }
        if (account != null) {
            val signOutTask = signInClient?.signOut()

            signOutTask?.addOnSuccessListener {
                fragment?.startActivityForResult(signInClient?.signInIntent, RequestCode.REQUEST_CODE_SIGN_IN.rawValue)
            }
            ?.addOnFailureListener { e ->
                Log.e(tag, "+++ revoke access error : $e")
                error?.run()
                // On failure only the error runnable runs, and the pending sign-out callback is
                // dropped so that a later sign-in does not fire it.
                signOutCallback = null
            }

        } else {
            // No account yet: the picker opens directly, without a sign-out.
            fragment?.startActivityForResult(signInClient?.signInIntent, RequestCode.REQUEST_CODE_SIGN_IN.rawValue)
        }

        signOutCallback = _signOutCallback
    }

    // ===========================================================
    // バックアップ
    // ===========================================================

    fun checkBackupExists(callback: (exists: Boolean) -> Unit) {
        // The version is the second "_"-separated part of the name before ".db". For example,
        // "Umineko_12.db" becomes "Umineko_12", which gives "12". The name has to follow the
        // uploadFile pattern, because a name without "_" makes get(1) throw. Without a Drive
        // helper, findBackupFile never answers, so the callback does not run.
        findBackupFile { file ->
            val file_name = file?.name?.substringBefore(".db")
            val db_ver = file_name?.split("_")?.get(1)

            val current_ver = DbMigrations.version
            // If no backup is found, this reports true. Otherwise it reports whether the installed
            // database schema version is at least the version in the file name.
            if (db_ver != null) {
                callback(current_ver.isAtLeast(db_ver))
            } else {
                callback(true)
            }
        }
    }

    /** プログレスバーの更新共通処理
     * @param addCount 進捗のカウント数
     */
    private fun updateCallbackProgress(addCount: Int){
        // Adds the step to the shared counter and then notifies the progress callback, so the UI
        // reads the new total.
        progress += addCount
        onProgressCallback?.run()
    }

    /**
     * Each stage runs only after the previous one succeeds, with a delayed post in between. Any
     * failure shows a backup error dialog and ends the chain without calling onFinish.
     */
    fun startBackup(
        onStart: Runnable?,
        onProgress: Runnable?,
        onFinish : (file: File?) -> Unit
    ){
        Log.d(tag, "++++ バックアップ開始")

        onStartCallback = onStart
        onProgressCallback = onProgress
        progress = 0

        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            // The first stage is the server app-control request; backup continues only when
            // ApiResultHandler reports success, and a failure passes the server message on as the
            // support code.
            restoreFromDrive(
                {
                    updateCallbackProgress(25) // プログレスバー更新

                    handler.postDelayed({

                        databaseManager = UminekoDatabase.getOrCreate(context!!)
                        // The database is opened and closed once, so this manager holds no open
                        // connection while the file is copied.
                        var engine = databaseManager.getWritableDatabase()
                        engine.close()

                        // Exports to the cache under "Umineko.db", which is the exact path that
                        // uploadFile reads later; the two names have to match.
                        databaseManager.exportDatabase("Umineko.db" ,
                                //**現在のDBデータをcacheにコピー
                                {
                                    Log.d(tag, "++ DBファイル書き出し完了")
                                    updateCallbackProgress(25) // プログレスバー更新

                                    handler.postDelayed({
                                        // This version string becomes part of the uploaded file
                                        // name, which checkBackupExists later parses back out.
                                        val dbVersion =
                                             DbMigrations.version
                                        Log.d(tag, "++ dbVersion: " + dbVersion)

                                        // Google Driveのdb削除
                                        checkBackupFileAndDelete({

                                            Log.d(tag, "++ Drive内のDBファイルを削除")
                                            updateCallbackProgress(25) // プログレスバー更新

                                            handler.postDelayed({
                                                uploadFile(
                                                    dbVersion,

                                                    //**Google Driveへの新DB書き込み失敗
                                                    {
                                                        Log.d(tag, "++ アップロード失敗")

                                                        when (errorCode) {
                                                            ErrorType.ERROR_NETWORK -> {
                                                                errorCode = ErrorType.ERROR_NETWORK
                                                            }
                                                            ErrorType.ERROR_GOOGLE_ACCOUNT -> {
                                                                errorCode = ErrorType.ERROR_GOOGLE_ACCOUNT
                                                            }
                                                            else -> {
                                                        }
                                                    }
                                                    showErrorDialog(errorCode, "")
                                            },

                                                    //**Google Driveへの新DB書き込み完了
                                                    { file->
                                                        Log.d(tag, "++ DriveにDBファイルをアップロード完了")

                                                        // The fourth 25-point step brings progress to 100
                                                        // before onFinish receives the created Drive file.
                                                        updateCallbackProgress(25) // プログレスバー更新
                                                        handler.postDelayed({
                                                            onFinish(file)
                                                        }, delayMillis.toLong())

                                                    }) // uploadFile()

                                            }, delayMillis.toLong())
                                        }) // checkBackupFileAndDelete()
                                    }, delayMillis.toLong())
                                },

                                //**現在のDBデータをcacheにコピー失敗
                                    {
                                        // An export failure is reported as the device-size error.
                                        showErrorDialog(ErrorType.ERROR_OVER_DEVICE_SIZE, "")
                                    } // cacheにコピー保存
                                )
                        }, delayMillis.toLong())
                    },
                { error_code ->
                    showErrorDialog(ErrorType.ERROR_OTHER, error_code ?: "")
                })
        }, delayMillis.toLong())
    }

    /**
     * Skips deletion when there is no helper or no stored backup file id. Otherwise it deletes
     * every file the query returns, not only .db files. The deletions are started without waiting
     * for them to finish before next runs. A failed query shows an error dialog, and the chain
     * stops there.
     */
    private fun checkBackupFileAndDelete(next: Runnable?) {
        if (driveHelper == null || DLUISharedPreference.backupFileId.get().isNullOrEmpty()) {
            next?.run()
            return
        }
        queryBackupFiles { files ->
            if (files == null) {
                showErrorDialog(ErrorType.ERROR_OTHER, "")
                return@queryBackupFiles
            }
            //**Google Driveのバックアップファイル削除
            for (file in files) {
                driveHelper?.deleteFile(file.id)
                    ?.addOnSuccessListener {
                    }
                    ?.addOnFailureListener { }
            }
            next?.run()
        }
    }


    /**
     * Fetches app-control info and lets ApiResultHandler decide between success and error, using
     * the context and the fragment's activity. If the context, the style, the fragment or its
     * activity is null, neither callback runs, and the chain stops with no dialog.
     */
    private fun restoreFromDrive(
        onSuccess: Runnable,
        onError : (supportCode: String?) -> Unit) {

        val callb = object : RequestManager.ResultCallback() {
            override fun run() {
                super.run()
                val appCtx = context
                if (appCtx != null) {
                    val style = (this.data as Record).style
                    val activityNullable = fragment

                    if (style != null && activityNullable != null) {
                        val activity = activityNullable.activity
                        if (activity != null) {
                            ApiResultHandler.handleApiResultSimple(
                                appCtx ,
                                activity,
                                style,
                                (this.data as Record).message,
                                null,
                                { // On success
                                    onSuccess.run()
                                },

                                { // On error
                                    onError((this.data as Record).message)
                                }
                            )
                        }
                    }
                }
            }
        } // end object

        RequestManager.getInstance(context).getAppControlInfo(callb)
    }

    /**
     * Sends updateAppControlInfo through ResultCallback, so a successed result runs onSuccess and
     * a failed result passes its message as the support code.
     */
    private fun downloadDbFromDrive(
        onSuccess: Runnable?,
        onError: (supportCode: String?) -> Unit
    ) {
        val resultCallback = ResultCallback(onSuccess, onError)
        RequestManager.getInstance(context).updateAppControlInfo(resultCallback)
    }

    //DBバックアップ復元

    private fun createRestoreCallback(
        handler: Handler,
        onSuccess: Runnable?
    ): RequestManager.ResultCallback {

        // Handles the result of restoreDatabaseFromUpgrade. On success it adds 20 and records
        // DB_UPDATE_END, then sends updateAppControlInfo, whose success finishes the restore.
        // Failures roll the database back from the saved copy before or alongside the error
        // dialog.
        return object : RequestManager.ResultCallback() {

            override fun run() {
                super.run()

                val prefs = AppPrefs.getInstance(context)
                val recordData = data as Record
                when (recordData.style) {
                    NotifyStatus.successed -> {
                        progress += 20 // プログレスバー更新
                        onRestoreProgressCallback?.run()

                        prefs.setBackupRestoreStatus(ProgressStep.DB_UPDATE_END.rawValue)
                        handler.postDelayed({
                            downloadDbFromDrive(
                                {
                                    downloadDbFromDriveStep(
                                        handler,
                                        prefs,
                                        onSuccess
                                    )
                                },
                                { code ->
                                    var supportCode = ""
                                    val receivedCode = code ?: ""
                                    // Only the support code "E9038" triggers the rollback and
                                    // ERROR_BREAK_BACKUP_FILE, shown without a support code. Any
                                    // other code, including a missing one turned into "", gives
                                    // ERROR_DATA_RETRY with that code passed on.
                                    if (receivedCode == "E9038") {
                                        databaseManager.restoreFromBackup(
                                            saveDbFileName,
                                            {

                                            },
                                            {
                                                showDbError(DbErrorType.ERROR_DATA_RETRY, "")
                                            })
                                        prefs.setBackupRestoreStatus(ProgressStep.RESTORE_END.rawValue)
                                        restoreError = DbErrorType.ERROR_BREAK_BACKUP_FILE
                                    } else {
                                        restoreError = DbErrorType.ERROR_DATA_RETRY
                                        supportCode = receivedCode
                                    }
                                    showDbError(restoreError, supportCode)
                                }
                            )
                        } , delayMillis.toLong())
                    }

                    // The server message is passed as the support code, so the dialog text comes
                    // from the message mapping; the !! throws if the Record has no message.
                    NotifyStatus.failed -> {
                        showDbError(restoreError , recordData.message!!)

                        prefs.setBackupRestoreStatus(ProgressStep.RESTORE_END.rawValue)

                        databaseManager.restoreFromBackup(
                            saveDbFileName,
                        {

                        },
                            {

                                showDbError(DbErrorType.ERROR_DATA_RETRY,"")

                            })
                    }

                    else -> Unit
                }
            }
        }
    }

    /**
     * The last restore step brings progress from 80 to 100. After the delay, onSuccess runs first,
     * and only then is the saved pre-restore copy deleted and RESTORE_END recorded.
     */
    private fun downloadDbFromDriveStep(
        handler: Handler,
        prefs: AppPrefs,
        onSuccess: Runnable?
    ) {
        progress += 20 // プログレスバー更新
        onRestoreProgressCallback?.run()

        prefs.setBackupRestoreStatus(ProgressStep.DLDATA_UPDATE_END.rawValue)

        handler.postDelayed({

            onSuccess?.run()

            val cacheDir = context?.cacheDir
            val dbFile = java.io.File(cacheDir, saveDbFileName)
            if (dbFile.exists()) {
                dbFile.delete()
            }

            prefs.setBackupRestoreStatus(ProgressStep.RESTORE_END.rawValue)
        }, delayMillis.toLong())
    }


    /**
     * Downloads the Drive file whose id is stored in DLUISharedPreference.backupFileId into
     * cacheDir/Umineko_output.db. Success runs onSuccess and a read failure runs onError.
     */
    private fun startDownload(
        onSuccess: Runnable?,
        onError: Runnable?,
        onFinish: Runnable?
    ){
        if(driveHelper == null){
            onError?.run()
        }
        Log.d(tag, "downloadFileToDrive start")

        val cacheDir = context?.cacheDir
        val fullPath = cacheDir?.absolutePath + "/" + outputDbFileName
        driveHelper?.readFile(DLUISharedPreference.backupFileId.get(), fullPath)
            ?.addOnSuccessListener {
                onSuccess?.run()
            }
            ?.addOnFailureListener {
                onError?.run()
            }
    }

    // エラーダイアログ表示
    private fun showErrorDialog(aError: ErrorType, supportCode: String) {

        // The start callback given to startBackup runs on error, before the dialog is posted after
        // the usual delay.
        onStartCallback?.run()
        Handler(Looper.getMainLooper()).postDelayed({
            var errorTitleId: String? = ""
            var errorBodyId: String? = ""
            // With no support code, the text is chosen by error type, and ERROR_NONE and
            // ERROR_MAINTENANCE leave both texts empty. Otherwise the code is mapped through
            // SupportCodeMapper: M1012 and M1011 get dedicated texts, and every other message code
            // is looked up through TextUtilsHolder.
            if (supportCode.isEmpty()) {
                when (aError) {
                    ErrorType.ERROR_NETWORK -> {
                        errorTitleId = context!!.getString(R.string.M5107_title)
                        errorBodyId = context!!.getString(R.string.M5107_body)
                    }
                    ErrorType.ERROR_GOOGLE_ACCOUNT -> {
                        errorTitleId = context!!.getString(R.string.M5108_title)
                        errorBodyId = context!!.getString(R.string.M5108_body)
                    }
                    ErrorType.ERROR_OTHER -> {
                        errorTitleId = context!!.getString(R.string.M5110_title)
                        errorBodyId = context!!.getString(R.string.M5110_body)
                    }
                    ErrorType.ERROR_OVER_DEVICE_SIZE -> {
                        errorTitleId = context!!.getString(R.string.M5121_title)
                        errorBodyId = context!!.getString(R.string.M5121_body)
                    }
                    else -> {
                    }
                }
            } else {
                val messageCode = SupportCodeMapper.toMessageCode(true,supportCode)
                if (messageCode == MessageCode.M1012.messageCode) {
                    errorTitleId = context!!.getString(R.string.M5117_title)
                    errorBodyId = context!!.getString(R.string.M5117_body)
                } else if (messageCode == MessageCode.M1011.messageCode) {
                    errorTitleId = context!!.getString(R.string.M5107_title)
                    errorBodyId = context!!.getString(R.string.M5107_body)
                } else {
                    errorTitleId =
                        context!!.getString(TextUtilsHolder.getMessageTitleResId(messageCode))
                    errorBodyId =  context!!.getString(TextUtilsHolder.getMessageBodyResId(messageCode))
                }
            }

            // The dialog is shown with the title and body chosen above; an empty string is passed
            // through unchanged.
            val dialogHelper = DialogHelper(context)
            dialogHelper.showMessage(
                errorTitleId,
                errorBodyId
            )
        }, delayMillis.toLong())
    }


    // エラーダイアログ表示 (リストア用)
    private fun showDbError(aError: DbErrorType, supportCode: String) {
        // Each restore error is logged with its type and support code before the dialog is built,
        // and the dialog is shown at once rather than posted.
        UminekoLogger.logWithCounts(
            LogCategory.log,
            EventKind.info,
            "errorType:" + aError.name + " supportCode:" + supportCode,
            0,
            0
        )
        var errorTitleId: String? = ""
        var errorBodyId: String? = ""
        // Same selection rules as showErrorDialog, but with the restore texts.
        // ERROR_BREAK_BACKUP_FILE and ERROR_DATA_RETRY have their own texts, and ERROR_NONE and
        // ERROR_MAINTENANCE leave both texts empty.
        if (supportCode.isEmpty()) {
            when (aError) {
                DbErrorType.ERROR_NETWORK -> {
                    errorTitleId = context!!.getString(R.string.M5111_title)
                    errorBodyId =  context!!.getString(R.string.M5111_body)
                }
                DbErrorType.ERROR_GOOGLE_ACCOUNT -> {
                    errorTitleId = context!!.getString(R.string.M5112_title)
                    errorBodyId  = context!!.getString(R.string.M5112_body)
                }
                DbErrorType.ERROR_DATA_RETRY -> {
                    errorTitleId =  context!!.getString(R.string.M5113_title)
                    errorBodyId  = context!!.getString(R.string.M5113_body)
                }
                DbErrorType.ERROR_OTHER -> {
                    errorTitleId =  context!!.getString(R.string.M5114_title)
                    errorBodyId = context!!.getString(R.string.M5114_body)
                }
                DbErrorType.ERROR_OVER_DEVICE_SIZE -> {
                    errorTitleId = context!!.getString(R.string.M5120_title)
                    errorBodyId = context!!.getString(R.string.M5120_body)
                }
                DbErrorType.ERROR_BREAK_BACKUP_FILE -> {
                    errorTitleId = context!!.getString(R.string.M5119_title)
                    errorBodyId = context!!.getString(R.string.M5119_body)
                }
                else -> {
                }
            }
        } else {
            val messageCode = SupportCodeMapper.toMessageCode(true, supportCode)
            if (messageCode == MessageCode.M1012.messageCode) {
                errorTitleId = context!!.getString(R.string.M5118_title)
                errorBodyId  = context!!.getString(R.string.M5118_body)
            } else if (messageCode == MessageCode.M1011.messageCode) {
                errorTitleId = context!!.getString(R.string.M5111_title)
                errorBodyId  =  context!!.getString(R.string.M5111_body)
            } else {
                errorTitleId =  context!!.getString(TextUtilsHolder.getMessageTitleResId(messageCode))
                errorBodyId =
                    context!!.getString(TextUtilsHolder.getMessageBodyResId(messageCode))
            }
        }
        val dialogHelper = DialogHelper(context)
        // A single OK button; the empty second label with a null listener leaves only one action.
        // OK and dismissal both run onDismissCallback.
        dialogHelper.showAlertDialog(
            errorTitleId,
            errorBodyId,
            context?.getString(R.string.ok),
            { dialogInterface, i -> onDismissCallback?.run() },
            "",
            null,
            { dialogInterface -> onDismissCallback?.run() })
    }


    // ===========================================================
    // ファイルアップロード / ダウンロード / 取得
    // ===========================================================
    // アップロード処理
    private fun uploadFile(
        appversion: String,
        onError: Runnable?,
        onFinish: (com.google.api.services.drive.model.File?)->Unit
    ){

        // Reads the whole exported cache file into memory in 1024-byte chunks and uploads it as
        // "Umineko_<version>.db". For example, version "12" gives "Umineko_12.db". No helper, a
        // missing file, a read exception or a Drive failure each runs onError.
        if(driveHelper == null){
            onError?.run()
            return
        }

        val path = context!!.cacheDir.absolutePath + "/" + "Umineko.db"
        val file = java.io.File(path)

        if(file.exists()){

            FileInputStream(path).use { fileInputStream ->
                ByteArrayOutputStream().use { byteArrayOutputStream ->
                    try {
                        val buffer = ByteArray(1024)
                        var bytesRead: Int
                        // read returns -1 at the end of the stream; also captures the count so
                        // that only the bytes actually read are written.
                        while (fileInputStream.read(buffer).also { bytesRead = it } != -1) {
                            byteArrayOutputStream.write(buffer, 0, bytesRead)
                        }

                        // アップロードするファイルの設定
                        val content = ByteArrayContent("text/plain", byteArrayOutputStream.toByteArray())

                        // Google Driveにファイルをアップロード
                        val fileName = "Umineko" + "_" + appversion + ".db"

                        // On success, onFinish receives the Drive metadata of the file that was
                        // created.
                        driveHelper?.createFile(fileName,content)?.addOnSuccessListener { task ->
                            onFinish(task)
                        }
                        ?.addOnFailureListener { e ->
                            e.printStackTrace()
                            onError?.run()
                        }
                    } catch (ex: Exception) {
                        onError?.run()
                    }
                }
            }
        }else{
            onError?.run()
        }
    }


    // ===========================================================
    // Google Drive ファイルリスト取得
    // ===========================================================
    fun queryBackupFiles(callback: (list: List<File>?) -> Unit) {
        // Without a Drive helper, no query is made and the callback is never invoked. A failed
        // query reports null, and a successful one passes the returned file list.
        if (driveHelper != null) {
            Log.d(tag, "Querying for files.")
            val fileList: Task<FileList> = driveHelper!!.queryFiles()

            fileList.addOnSuccessListener { result->
                callback(result.files)
            }
            .addOnFailureListener{ exception->
                // Handle error
                callback(null)
            }
        }
    }

    /**
     * Walks the returned list and keeps the last file whose name contains ".db", so with "a.txt",
     * "Umineko_11.db" and "Umineko_12.db" in that order, the last one is chosen. It reports null
     * when no name matches or the query fails, and it does not answer at all without a helper.
     */
    fun findBackupFile(callback: (file: File?) -> Unit) {
        if (driveHelper != null) {
            Log.d(tag, "Querying for files.")
            val fileList: Task<FileList> = driveHelper!!.queryFiles()
            fileList.addOnSuccessListener { file_list ->
                var f: File? = null
                for (file in file_list.getFiles()) {
                    Log.d(
                        tag,
                        "file name " + file.name + " " + file.originalFilename + " " +
                                file.size + " id: " + file.id + " datetime " + file.createdTime
                    )
                    // A plain substring match, so ".db" anywhere in the name counts.
                    if (file.name.contains(".db")) {
                        Log.d(
                            tag,
                            "++++ metadata file name " + file.name + " size: " + file.getSize()
                                    + " id: " + file.id + " createdTime: " + file.createdTime
                        )
                        f = file
                    }
                }
                callback(f)
            }
            .addOnFailureListener { e ->
                callback(null)
            }
        }
    }


    // ===========================================================
    // リストア
    // ===========================================================


    fun startRestore(
        onSuccess: Runnable?,
        onDismiss: Runnable?,
        onProgress: Runnable?
    ){
        Log.d(tag, "++++ 復元開始")

        // These callbacks stay stored after the restore ends and are replaced only by the next
        // startRestore.
        onDismissCallback = onDismiss
        onRestoreProgressCallback = onProgress

        val prefs = AppPrefs.getInstance(context)
        // The stored stage moves through ProgressStep values in order during the restore, and
        // RESTORE_END is written on both the success and the rollback paths.
        prefs.setBackupRestoreStatus(ProgressStep.RESTORE_START.rawValue)

        progress = 0
        val handler = Handler(Looper.getMainLooper())

        // A leftover save copy from an earlier run is deleted before a new one is exported.
        handler.postDelayed({
            val cacheDir = context?.cacheDir
            val dbFile = java.io.File(cacheDir, saveDbFileName)
            if (dbFile.exists()) {
                dbFile.delete()
            }

            databaseManager = UminekoDatabase.getOrCreate(context!!)

            // The current database is saved before anything overwrites it, and the server-failure
            // paths restore from this copy. If the export fails, the restore stops with the
            // device-size error.
            databaseManager.exportDatabase(saveDbFileName,
                {
                    Log.d(tag, "++ 元のDBファイルを一時保存")

                    findBackupFile {
                        // Each consecutive failure to find a backup advances restoreError one
                        // step, from ERROR_NONE to ERROR_NETWORK to ERROR_GOOGLE_ACCOUNT and then
                        // ERROR_DATA_RETRY, where it stays. For example, a first failure shows the
                        // network text and a second shows the account text.
                        if (it == null) {
                            when (restoreError) {
                                DbErrorType.ERROR_NONE -> {
                                    restoreError = DbErrorType.ERROR_NETWORK
                                }
                                DbErrorType.ERROR_NETWORK -> {
                                    restoreError = DbErrorType.ERROR_GOOGLE_ACCOUNT
                                }
                                DbErrorType.ERROR_GOOGLE_ACCOUNT -> {
                                    restoreError = DbErrorType.ERROR_DATA_RETRY
                                }
                                else -> {
                                }
                            }
                            showDbError(restoreError, "")
                            return@findBackupFile
                        }
                        Log.d(tag, "++ バックアップファイルの情報を取得")
                        progress += 20
                        onRestoreProgressCallback?.run()
                        handler.postDelayed({
                            startDownload(
                                {
                                    Log.d(tag, "++ バックアップファイルのDL完了")
                                    progress += 20
                                    onRestoreProgressCallback?.run()
                                    prefs.setBackupRestoreStatus(ProgressStep.DB_DOWNLOAD_END.rawValue)
                                    handler.postDelayed({
                                        copyDownloadedDb(handler, onSuccess)
                                    }, delayMillis.toLong())
                                },
                                { showDbError(DbErrorType.ERROR_GOOGLE_ACCOUNT, "") },
                                { showDbError(DbErrorType.ERROR_OVER_DEVICE_SIZE, "") }
                            )
                        }, delayMillis.toLong())
                    }
                },
                {
                    showDbError(DbErrorType.ERROR_OVER_DEVICE_SIZE, "")
                })

        }, delayMillis.toLong())

    }

    /**
     * Closes the database, replaces it with the downloaded file, and opens and closes it once
     * more. It then asks the server to restore through restoreDatabaseFromUpgrade, whose result
     * goes to createRestoreCallback.
     */
    private fun copyDownloadedDb(
        handler: Handler,
        onSuccess: Runnable?
    ) {
        databaseManager.close()

        databaseManager.restoreFromBackup(outputDbFileName,
            {
                Log.d(tag, "++ バックアップファイルをDBデータにコピー完了")
                progress += 20
                onRestoreProgressCallback?.run()
                val engine = databaseManager.getWritableDatabase()
                engine.close()

                val appCtx = context
                if (appCtx != null) {
                    RequestManager.getInstance(appCtx).restoreDatabaseFromUpgrade(createRestoreCallback(handler, onSuccess))
                }
            },
            {
                // An earlier error kind is kept; only when none is set does a copy failure become
                // ERROR_DATA_RETRY.
                if (restoreError == DbErrorType.ERROR_NONE) {
                    restoreError = DbErrorType.ERROR_DATA_RETRY
                }
                showDbError(restoreError, "")
            })
    }


    /**
     * Raw values from 1 to 5 are stored with setBackupRestoreStatus in this order as a restore
     * advances, so the stored value records the last stage that was reached.
     */
    enum class ProgressStep(val rawValue: Int) {
        RESTORE_START(1),
        DB_DOWNLOAD_END(2),
        DB_UPDATE_END(3),
        DLDATA_UPDATE_END(4),
        RESTORE_END(5)
    }

    // エラータイプ
    enum class ErrorType(val rawValue: Int) {
        /**
         * Backup-side error kinds. showErrorDialog has texts for all of them except ERROR_NONE and
         * ERROR_MAINTENANCE.
         */
        ERROR_NONE(0), // エラーなし
        ERROR_NETWORK(1), // ネットワークエラー
        ERROR_GOOGLE_ACCOUNT(2), // Google認証エラー
        ERROR_OTHER(3), // 上記以外エラー
        ERROR_MAINTENANCE(4), // メンテナンスエラー
        /**
         * Used when exporting the database to the cache fails during backup.
         */
        ERROR_OVER_DEVICE_SIZE(5)
    }


    /**
     * Restore-side error kinds, kept in restoreError across runs. showDbError has texts for all of
     * them except ERROR_NONE and ERROR_MAINTENANCE.
     */
    enum class DbErrorType(val rawValue: Int) {
        ERROR_NONE(0), // エラーなし
        ERROR_NETWORK(1), // ネットワークエラー
        ERROR_GOOGLE_ACCOUNT(2), // Google認証エラー
        ERROR_DATA_RETRY(3), // データーエラーリトライ
        ERROR_OTHER(4), // 上記以外エラー
        ERROR_MAINTENANCE(5), // メンテナンスエラー
        /**
         * Used when saving the current database fails at the start of a restore, and by the third
         * runnable given to startDownload.
         */
        ERROR_OVER_DEVICE_SIZE(6),
        ERROR_BREAK_BACKUP_FILE(7) // バックアップファイルが壊れている
    }

}
