/*
 * Decides which functional-limit settings apply to one action and fires them. Unless given, the
 * constructor reads the special parameters, user id and country id from DLSharedPreference. It
 * keeps the settings whose entries contain the action and filters the specials by platform,
 * country and card. It then pairs the two lists by key and value into matchedActions. Callers can
 * check hasActions and then call notifyActions, which passes the action id to each matched
 * setting's apply.
 */
package com.sysatix.tsubame.common

import app.filter.Setting
import app.model.ActionId2
import app.model.PlatformType
import com.sysatix.tsubame.data.SpecialParameter

/**
 * 機能制限のアクションを選択、生成する
 */
class ActionGate(private val actionId: ActionId2
                 ,
                 specials : List<SpecialParameter>? = DLSharedPreference.specialParameter.getSpecialParameter()
                 ,
                 functionalLimitList: List<Setting> = defaultActions
                 ,
                 cardId: Long? = DLSharedPreference.userId.getLong()
                 ,
                 countryId: Int? = DLSharedPreference.countryId.getInt()
                 ){




    private var matchedActions : List<Setting> = emptyList()

    init {

        // For login, logout or null specials, matchedActions stays empty, so hasActions returns
        // false and notifyActions does nothing.
        if (specials != null && actionId != ActionId2.login && actionId != ActionId2.logout) {
            val prefiltered = functionalLimitList.filter{ it.getEntries().contains(actionId) }
            val filteredSpecials = filterByPlatform(specials,cardId, countryId)

            val filtered = mergeSpecials(prefiltered, filteredSpecials)
            matchedActions = filtered
        }
    }


    /**
     * フィルタリング済みのspecialsと機能制限アクションをキーと値で合致させる。
     * 同じキーのアクションは一度だけ追加する。
     */
    private fun mergeSpecials(
        actions: List<Setting>,
        specials: List<SpecialParameter> ):List<Setting>{

        val retList = mutableListOf<Setting>()

        // The outer loop over specials sets the result order, and only the first matching action
        // for each key is kept. For example, two specials that both match GROUP_OPEN/true still
        // add GroupOpenSpecial once.
        for(special in specials ){

            for (action in actions ){

                if(action.key==special.key && action.value==special.value){

                    // listに無ければ追加
                    val duplicated = mutableListOf<Boolean>()
                    retList.forEach{

                        if(it.key==action.key){
                            duplicated.add(true)
                        }else{
                            duplicated.add(false)
                        }
                    }

                    if (duplicated.contains(true))
                        continue
                    retList.add(action)

                }
            }
        }
        return retList

    }


    /**
     * アクションを進める
     */
    fun notifyActions(){
        matchedActions.forEach {
            it.apply(actionId)
        }

    }

    /**
     * プラットフォーム、国、カードによるフィルタリング
     */
    fun filterByPlatform(
        specials: List<SpecialParameter>,
        cardId: Long?,
        countryId: Int?
    ): List<SpecialParameter> {
        // A zero in the special's os, countryId or cardId matches anything, and so does a null
        // caller country or card. For example, a special with countryId 81 is kept only when the
        // caller's country is null or 81.
        fun matches(x: SpecialParameter): Boolean {
            val osOk = (x.os == 0) ||
                    (x.os == PlatformType.android.value)
            val ctryOk = (x.countryId == 0) ||
                    (countryId == null || x.countryId == countryId)
            val cardOk = (x.cardId == 0L) ||
                    (cardId == null || x.cardId == cardId)
            return osOk && ctryOk && cardOk
        }
        return specials.filter(::matches)


    }

    fun hasActions(): Boolean {
        return matchedActions.size > 0
    }

    companion object{
        /**
         * 機能制限アクションの既定リスト。今はグループオープンのみ。
         */
        private val defaultActions:List<Setting> = listOf(GroupOpenSpecial())
    }



}
