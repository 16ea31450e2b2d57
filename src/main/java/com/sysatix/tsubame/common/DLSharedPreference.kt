/*
 * Each entry's name is a key in one private SharedPreferences file, and the entry's methods read
 * or write that key. setContext stores a process-wide Context that every read and write needs.
 * Writes go through commit, and most getters return null when the key is absent. Dates, lists and
 * other objects are stored as Gson JSON strings and parsed back with type tokens. Some methods
 * serve one entry: the account, AWS credential and login notification readers look up records
 * inside the JSON list or object stored under the key of the entry they are called on.
 */
package com.sysatix.tsubame.common

import android.content.Context
import android.content.SharedPreferences
import app.credentials.CognitoCredentials
import app.credentials.LoginCredentials
import app.credentials.StsCredentials
import app.model.DLStorageRegion
import app.model.LogCategory
import com.sysatix.tsubame.data.AccountData
import com.sysatix.tsubame.data.SpecialParameter
import com.sysatix.tsubame.model.Group.DLAccount
import com.sysatix.tsubame.model.Group.DLAccountDeserializer
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Date

/**
 *  SharedPreference 共通クラス
 *
 *  ## 使い方 ##
 *  1. DLSharedPreference にデータ設定キーを定義 ( sysatixDate )
 *  2. 呼び出し、登録
 *      値あり(値,日付,他)
 *          > 取得     : DLSharedPreference.(設定キー).getLong()
 *          > セット   : DLSharedPreference.(設定キー).set(1234L)
 *          > 削除     : DLSharedPreference.(設定キー).remove()
 */

enum class DLSharedPreference {
    sysatixDate,
    sysatixEndTime,
     activityNBadgeDate,
    activityNBadgeStatus,
    appVersion,
    userId,
    countryId,
    specialParameter,
    awsInfo,
    awsStsInfo,
    dlAccounts,
    sendNiceInfoLimit,    // "いいね" 送信制限
     accountData,
    accountId,
    loginCardId,
    dataListCount,
    isResetSystemCardManager,
    loginNotification,
    newLoginNotification,
    loginTime,    // ログインした時間
     accountCountryId,
    myDarts, // マイダーツ
    dailyGet100DataCardList,
    monthlyGet100DataCardList,
    beforeAccountId,
    shopBasicDataCreateDateMillis,
     downloadedShopBasicDataFileName,
    lastShopBasicDataFileName,
    shopKeySecret,
    shopKeyIv,
    authKey;

    /**
     * Each entry's name is its key in the one private "sysatix" file. setContext must run before
     * any access, or the !! throws NullPointerException.
     */
    private val preference: SharedPreferences get() {
          // The file is looked up again on every access rather than cached in a field.
          return _context!!.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE)
      }

      companion object {

          private const val PREFERENCE = "sysatix"
          /**
           * Shared by every entry and null until setContext runs; a later call replaces it.
           */
          private var _context: Context? = null

          fun setContext(context: Context) {
              _context = context
          }
      }

      // Date [1] 年月日 時分秒
      // 保存
      fun set(value: Date) {
          val edit = preference.edit()
          val gson = Gson()
          // A Date is saved as a Gson JSON string, not as epoch millis, so it must be read back
          // with getDate and not getLong.
          edit.putString(name, gson.toJson(value))
          edit.commit()
      }

      // 取得
      fun getDate(): Date? {
          return if (preference.contains(name)) {
              // Parses the JSON written by set(Date); pretty printing changes only Gson output,
              // not parsing.
              val date: Date = GsonBuilder().setPrettyPrinting().create().fromJson(preference.getString(name, ""), object :
                  TypeToken<Date>() {}.type)
              date
          } else {
              null
          }
      }

      // Long [2] Intの範囲外の大きい数値 long型
      // 保存
      fun set(value: Long) {
          val edit = preference.edit()
          // commit writes to disk before returning, unlike apply; the returned success flag is not
          // checked.
          edit.putLong(name, value)
          edit.commit()
      }

      // 取得
      fun getLong(): Long? {
          return if (preference.contains(name)) {
              // The 0 default is never returned because contains was checked first, so an absent
              // key gives null rather than 0.
              preference.getLong(name, 0)
          } else {
              null
          }
      }

      // String [3] 文字列
      // 保存
      operator fun set(key: String, value: String) {
          // Uses the given key, not the entry name, so any entry can reach any key: userId["x"] =
          // "y" writes key "x".
          val edit = preference.edit()
          edit.putString(key, value)
          edit.commit()
      }

      // 取得
      operator fun get(key: String): String? {
          // Absent, empty and whitespace-only values all read as null, so a saved "  " reads back
          // as null.
          val stringValue = preference.getString(key, "")
          return if (stringValue != null && !stringValue.isBlank()) {
              stringValue
          } else {
              null
          }
      }

      // 保存
      fun set(value: String) {
          val edit = preference.edit()
          edit.putString(name, value)
          edit.commit()
      }

      // 取得
      fun get(): String? {
          // Follows the same blank-to-null rule as get(key), but for this entry's own key.
          val stringValue = preference.getString(name, "")
          return if (stringValue != null && !stringValue.isBlank()) {
              stringValue
          } else {
              null
          }
      }

    // Int [4] 整数
    // 保存
    fun set(value: Int) {
        val edit = preference.edit()
        edit.putInt(name, value)
        edit.commit()
    }

    // 取得
    fun getInt(): Int? {
        return if (preference.contains(name)) {
            // Null when the key is absent; a key stored with a different type makes
            // SharedPreferences throw ClassCastException.
            preference.getInt(name, 0)
        } else {
            null
        }
    }

    // Object   [5] Objectをjson形式として保存し取得

    fun remove() {
        val edit = preference.edit()
        // Deletes only this entry's key and leaves the rest of the file as it is.
        edit.remove(name)
        edit.commit()
    }

    // 保存
      fun set(value: Any) {
          // Overloads are chosen by static type, so Date, Long, Int and String go to their own
          // setters. A value typed Any is stored as JSON here even when it holds a Long, and
          // getLong would then fail on that string.
          val edit = preference.edit()
          val gson = Gson()
          edit.putString(name, gson.toJson(value))
          edit.commit()
      }


    /**
     * Works as an upsert by id: any stored account with the same id is dropped and the new one is
     * appended last. For example, ids [1, 2, 3] with id 2 saved become [1, 3, 2].
     */
    fun setDlAccount(value: DLAccount) {
        var tempDlAccounts: MutableList<DLAccount> = mutableListOf()
        val edit = preference.edit()
        val gson = GsonBuilder().create()
        if (preference.contains(name)) {
            // Reading needs DLAccountDeserializer, while writing uses plain Gson. The !! throws if
            // the stored string parses to null.
            val  accounts: List<DLAccount> = GsonBuilder().registerTypeAdapter(DLAccount::class.java, DLAccountDeserializer()).setPrettyPrinting().create().fromJson<List<DLAccount>>(preference.getString(name, ""), object : TypeToken<List<DLAccount>>() {}.type)!!
            val filteredAccounts = accounts.filterNot { it.id == value.id }
            if (filteredAccounts.isNotEmpty()) {
                for (i in filteredAccounts.indices) {
                    tempDlAccounts.add(filteredAccounts[i])
                }
            }
        }
        tempDlAccounts.add(value)
        // Removes the dlAccounts key in its own commit before this editor, made earlier, writes
        // the new list under this entry's name.
        dlAccounts.remove()
        edit.putString(name, gson.toJson(tempDlAccounts))
        edit.commit()
    }

      // 取得
    fun account(sysatixId: Long): DLAccount {
        // Returns the first stored account with the id. If none exists, it creates
        // DLAccount(sysatixId) and saves it, so a lookup can persist a new default account.
        return if (preference.contains(name)) {
            val accounts = GsonBuilder().registerTypeAdapter(DLAccount::class.java, DLAccountDeserializer()).setPrettyPrinting().create().fromJson<List<DLAccount>>(preference.getString(name, ""), object : TypeToken<List<DLAccount>>() {}.type)!!
            val matchesDLAId = accounts.filter { it.id == sysatixId }
            if (matchesDLAId.isNotEmpty()) {
                matchesDLAId.first()
            } else {
                val dlAccount = DLAccount(sysatixId)
                setDlAccount(dlAccount)
                dlAccount
            }
        } else {
            val dlAccount = DLAccount(sysatixId)
            setDlAccount(dlAccount)
            dlAccount
        }
    }

    /**
     * Picks the first stored credential whose cognitoTokenKind equals type.value. It returns null
     * for an absent key or no match, and parse errors are not caught here.
     */
    fun awsInfo(type: DLStorageRegion): CognitoCredentials? {
        return if (preference.contains(name)) {
            val awsInfos: List<CognitoCredentials> = GsonBuilder().setPrettyPrinting().create().fromJson<List<CognitoCredentials>>(preference.getString(name, ""), object : TypeToken<List<CognitoCredentials>>() {}.type)
            val matching = awsInfos.filter { it.cognitoTokenKind == type.value }
            if (matching.isNotEmpty()) {
                matching.first()
            } else {
                null
            }
        } else {
            null
        }
    }

    fun awsStsInfo(type: DLStorageRegion): StsCredentials? {
        return if (preference.contains(name)) {
            // Any parse or lookup exception is logged with its class, message and stack trace, and
            // null is returned. The stored value is left in place.
            try {
                val awsInfos: List<StsCredentials> = GsonBuilder().setPrettyPrinting().create().fromJson<List<StsCredentials>>(preference.getString(name, ""), object : TypeToken<List<StsCredentials>>() {}.type)
                val matching = awsInfos.filter { it.stsTokenKind == type.value }
                if (matching.isNotEmpty()) {
                    matching.first()
                } else {
                    null
                }
            } catch (e: Exception) {
                DlLogger.instance.debug(
                    LogCategory.log,
                    "UMINEKO-5483: awsStsInfo " + e.javaClass.name + " : message: " + e.message)
                // Prints the stack trace into a StringWriter so the whole trace fits in one debug
                // log line.
                val sw = StringWriter()
                val pw = PrintWriter(sw)
                e.printStackTrace(pw)
                val sStackTrace: String = sw.toString() // stack trace as a string

                DlLogger.instance.debug(
                    LogCategory.log,
                    "UMINEKO-5483: awsStsInfo stacktrace $sStackTrace"
                )
                null
            }
        } else {
            null
        }
    }

    fun awsStsInfoList(): ArrayList<StsCredentials>? {
        return if (preference.contains(name)) {
            try {
                // The ArrayList type token makes the caller receive a mutable list.
                val awsInfos: ArrayList<StsCredentials> = GsonBuilder().setPrettyPrinting().create().fromJson<ArrayList<StsCredentials>>(preference.getString(name, ""), object : TypeToken<ArrayList<StsCredentials>>() {}.type)
                awsInfos
            } catch (e: Exception) {
                DlLogger.instance.debug(
                    LogCategory.log,
                    "UMINEKO-5483: awsStsInfoList " + e.javaClass.name + " : message: " + e.message)
                val sw = StringWriter()
                val pw = PrintWriter(sw)
                e.printStackTrace(pw)
                val sStackTrace: String = sw.toString() // stack trace as a string

                DlLogger.instance.debug(
                    LogCategory.log,
                    "UMINEKO-5483: awsStsInfoList stacktrace $sStackTrace"
                )
                null
            }
        } else {
            null
        }
    }



    fun getNewLoginNotification(): LoginCredentials? {
        return if (preference.contains(name)) {
            val gson = GsonBuilder().setPrettyPrinting().create()
            // Unlike awsStsInfo, a value that fails to parse is removed, so later reads return
            // null without parsing again.
            try {
                val loginNotification: LoginCredentials = gson.fromJson<LoginCredentials>(preference.getString(name, ""), object : TypeToken<LoginCredentials>() {}.type)
                loginNotification
            } catch (e: Exception) {
                e.printStackTrace()
                this.remove()
                null
            }
        } else {
            null
        }
    }


    // LoginNotification
      fun getLoginNotification(): LoginCredentials? {
          return if (preference.contains(name)) {
              // There is no try here, so malformed JSON throws to the caller instead of returning
              // null.
              val loginNotification: LoginCredentials = GsonBuilder().setPrettyPrinting().create().fromJson<LoginCredentials>(preference.getString(name, ""), object : TypeToken<LoginCredentials>() {}.type)
              loginNotification
          } else {
              null
          }
      }

      // 複数オブジェクト配列取得
      fun getAccountData(): List<AccountData>? {
          return if (preference.contains(name)) {
              val list: List<AccountData> = GsonBuilder().setPrettyPrinting().create().fromJson<List<AccountData>>(preference.getString(name, ""), object : TypeToken<List<AccountData>>() {}.type)
              // An empty stored list reads as null, the same as an absent key; the inner return
              // exits the whole function with the list.
              if (list.isNotEmpty()) {
                  return list
              }
              null
          } else {
              null
          }
      }

      // 複数オブジェクト配列取得
      fun getSpecialParameter(): List<SpecialParameter>? {
          return if (preference.contains(name)) {
              // Typed nullable because fromJson on empty input yields null, which is checked
              // before the emptiness test.
              val list: List<SpecialParameter>? = GsonBuilder().setPrettyPrinting().create().fromJson<List<SpecialParameter>>(preference.getString(name, ""), object : TypeToken<List<SpecialParameter>>() {}.type)
              if (list != null && list.isNotEmpty()) {
                  return list
              }
              null
          } else {
              null
          }
      }

      // 取得
      fun getLongDataList(): List<Long>? {
          return if (preference.contains(name)) {
              // An absent key, a null parse result and an empty list each give null; only a
              // non-empty list is returned.
              val list: List<Long>? = GsonBuilder().setPrettyPrinting().create().fromJson<List<Long>>(preference.getString(name, ""), object : TypeToken<List<Long>>() {}.type)
              if (list != null) {
                  if (list.isNotEmpty()) {
                      return list
                  } else null
              } else null
          } else {
              null
          }
      }
}
