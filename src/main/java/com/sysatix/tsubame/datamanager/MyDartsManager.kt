/*
 * Reads and writes a card's dart settings. getNewSetting parses JSON held in shared preferences
 * under a per-card key. The other methods go through MyDartsRepository, keyed by card id and date.
 * Both save methods first read that day's setting, then update it if one exists and insert it
 * otherwise. As a result, a repeat save for the same card and date becomes an update.
 */
package com.sysatix.tsubame.datamanager

import android.content.Context
import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.common.DLSharedPreference
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import app.db.MyDartsRepository
import app.model.DartPart
import app.model2.Article

class MyDartsManager(private val context: Context) {
    fun getNewSetting(dlParam: AppPreferences): Article {
        // For example, card id 42 gives the key "myDarts_42".
        val myDartsKey = String.format("%s_%d", "myDarts", dlParam.cardId)

        val mydarts_sharedPreference =
            DLSharedPreference.myDarts.get(myDartsKey)

        // Pretty printing affects only serialization, and this Gson instance is used only to
        // parse.
        val gsonBuilder = GsonBuilder().let {
            it.setPrettyPrinting()
            it.create()
        }
        // With no stored JSON, an empty Article is returned rather than null.
        var registeredArticle = Article()
        if (mydarts_sharedPreference != null) {
            registeredArticle = gsonBuilder.fromJson<Article>(
                mydarts_sharedPreference,
                object : TypeToken<Article>() {}.type
            )
        }

        return registeredArticle
    }

    fun getMyDarts(dlParam: AppPreferences): Article? {
        val repo = MyDartsRepository(context)
        return repo.getMyDartsSetting(dlParam.cardId, dlParam.date)
    }

    fun hasMyDarts(dlParam: AppPreferences): Boolean {
        val repo = MyDartsRepository(context)
        return repo.hasNewSettingOfDay(dlParam.cardId, dlParam.date)
    }

    @Throws(DLException::class)
    fun saveMyDarts(dlParam: AppPreferences, newestMyDarts: Article) {

        //データベースに保存
        val repo = MyDartsRepository(context)
        val dbMyDarts = repo.getMyDartsSetting(dlParam.cardId, dlParam.date)
        if (dbMyDarts != null) {
            repo.updateAllMyDartsSetting(dlParam.cardId, newestMyDarts, dlParam.date)
        } else {
            repo.insertAllMyDartsSetting(dlParam.cardId, newestMyDarts, dlParam.date)
        }
    }

    @Throws(DLException::class)
    fun saveMyDartsImage(dlParam: AppPreferences) {
        val repo = MyDartsRepository(context)

        var myDartsSetting = dlParam.myDartsSetting
        // For the image category, a value starting with "0" is stored as an empty string; other
        // categories keep the value as given.
        if(dlParam.myDartsSettingCategory == DartPart.image && myDartsSetting.startsWith("0")) {
            myDartsSetting = ""
        }

        val dbMyDarts = repo.getMyDartsSetting(dlParam.cardId, dlParam.date)
        if (dbMyDarts != null) {
            // Writes only the given category, unlike saveMyDarts, which writes the whole Article.
            repo.updateMyDartsSetting(dlParam.cardId, dlParam.myDartsSettingCategory, myDartsSetting, dlParam.date)
        } else {
            repo.insertMyDartsSetting(dlParam.cardId, dlParam.myDartsSettingCategory, myDartsSetting, dlParam.date)
        }
    }
}
