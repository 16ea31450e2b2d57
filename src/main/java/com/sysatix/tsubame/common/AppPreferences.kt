/*
 * Holds a set of named request values in one map keyed by RequestParam, and exposes each as a
 * typed property. Each getter casts the stored entry back to its type, and each setter writes it.
 * All properties share that single map, so each key holds at most one value and a later assignment
 * replaces an earlier one. A non-null property must be assigned before it is read, because its
 * getter casts whatever the map returns, including null for an absent key. Nullable properties
 * differ only in their setters, which store a non-null value and otherwise leave the map
 * unchanged.
 */
package com.sysatix.tsubame.common

import app.model.CardSelectMode
import app.model.CountType
import app.model.DartPart
import app.model.EditAction
import app.model.FavoriteEditAction
import app.model.GraphCategory
import app.model.GraphDataType
import app.model.ImageKind
import app.model.RequestParam
import app.model.UnitLimit
import app.model.VenueType
import app.model3.OpenInfoSetting
import app.model3.OpenInfo
import app.sort.GroupRankingPeriod
import app.sort.JoinAccess
import app.sort.MemberRole
import app.sort.Presence
import app.sort.StatsMode
import java.io.InputStream
import java.util.Date

/**
 * A new instance starts with an empty map and has no defaults or validation, so reading any
 * non-null property right after construction throws from the cast.
 */
class AppPreferences {

    /**
     * Values are stored as Any and get their types only through the accessors below. Each
     * RequestParam key is written and read by exactly one property, so the cast in a getter
     * matches the type its setter put in.
     */
    private val values = HashMap<RequestParam, Any>()

    /**
     * Every non-null property follows this pattern: reading before any assignment casts null to a
     * non-null type and throws, while a later set simply overwrites the entry.
     */
    var groupSortType: JoinAccess
        get() = (values[RequestParam.groupSortType] as JoinAccess)
        set(value) { values[RequestParam.groupSortType] = value }

    /**
     * The Boolean is kept boxed in the map and the cast unboxes it, so an absent entry throws
     * instead of reading as false.
     */
    var total: Boolean
        get() = (values[RequestParam.total] as Boolean)
        set(value) { values[RequestParam.total] = value }

    /**
     * The value is stored as a boxed Long and the cast converts no numbers, so the key must always
     * receive a Long; the setter's parameter type ensures that.
     */
    var targetCardId: Long
        get() = (values[RequestParam.targetCardId] as Long)
        set(value) { values[RequestParam.targetCardId] = value }

    var sqid: Int
        get() = (values[RequestParam.sqid] as Int)
        set(value) { values[RequestParam.sqid] = value }

    var shopId: Long
        get() = (values[RequestParam.shopId] as Long)
        set(value) { values[RequestParam.shopId] = value }

    var shopGenre: VenueType
        get() = (values[RequestParam.shopGenre] as VenueType)
        set(value) { values[RequestParam.shopGenre] = value }

    var purchaseToken: String
        get() = (values[RequestParam.purchaseToken] as String)
        set(value) { values[RequestParam.purchaseToken] = value }

    var passhash: String
        get() = (values[RequestParam.passhash] as String)
        set(value) { values[RequestParam.passhash] = value }

    var openInfoType: Presence
        get() = (values[RequestParam.openInfoType] as Presence)
        set(value) { values[RequestParam.openInfoType] = value }

    /**
     * The four corner coordinates are separate entries with no check between them. Nothing here
     * requires the northeast values to exceed the southwest ones or keeps them within latitude and
     * longitude ranges.
     */
    var northeastLongitude: Double
        get() = (values[RequestParam.northeastLongitude] as Double)
        set(value) { values[RequestParam.northeastLongitude] = value }

    var northeastLatitude: Double
        get() = (values[RequestParam.northeastLatitude] as Double)
        set(value) { values[RequestParam.northeastLatitude] = value }

    var southwestLongitude: Double
        get() = (values[RequestParam.southwestLongitude] as Double)
        set(value) { values[RequestParam.southwestLongitude] = value }

    var southwestLatitude: Double
        get() = (values[RequestParam.southwestLatitude] as Double)
        set(value) { values[RequestParam.southwestLatitude] = value }

    var niceCount: Int
        get() = (values[RequestParam.niceCount] as Int)
        set(value) { values[RequestParam.niceCount] = value }

    var myDartsSettingCategory: DartPart
        get() = (values[RequestParam.myDartsSettingCategory] as DartPart)
        set(value) { values[RequestParam.myDartsSettingCategory] = value }

    var myDartsSetting: String
        get() = (values[RequestParam.myDartsSetting] as String)
        set(value) { values[RequestParam.myDartsSetting] = value }

    var memo: String
        get() = (values[RequestParam.memo] as String)
        set(value) { values[RequestParam.memo] = value }

    var mailAddress: String
        get() = (values[RequestParam.mailAddress] as String)
        set(value) { values[RequestParam.mailAddress] = value }

    var machineId: Long
        get() = (values[RequestParam.machineId] as Long)
        set(value) { values[RequestParam.machineId] = value }

    var machine: UnitLimit
        get() = (values[RequestParam.machine] as UnitLimit)
        set(value) { values[RequestParam.machine] = value }

    var loginCheck: CardSelectMode
        get() = (values[RequestParam.loginCheck] as CardSelectMode)
        set(value) { values[RequestParam.loginCheck] = value }

    /**
     * The let block skips a null assignment, so it neither stores null nor removes an earlier
     * entry. For example, setting "abc" and then null still reads back "abc". Reading before any
     * non-null assignment returns null.
     */
    var qrAuthKey: String?
        get() = (values[RequestParam.qrAuthKey] as String?)
        set(value) { value?.let{values[RequestParam.qrAuthKey] = it} }
    
    var limit: Int
        get() = (values[RequestParam.limit] as Int)
        set(value) { values[RequestParam.limit] = value }

    var imageType: ImageKind
        get() = (values[RequestParam.imageType] as ImageKind)
        set(value) { values[RequestParam.imageType] = value }

    var direction: CountType
        get() = (values[RequestParam.direction] as CountType)
        set(value) { values[RequestParam.direction] = value }

    var cardId: Long
        get() = (values[RequestParam.cardId] as Long)
        set(value) { values[RequestParam.cardId] = value }

    var groupId: Int
        get() = (values[RequestParam.groupId] as Int)
        set(value) { values[RequestParam.groupId] = value }

    /**
     * Generic type arguments are erased at runtime, so this cast checks only that the entry is a
     * List. A wrong element or map type would surface later, when the maps' keys or values are
     * used.
     */
    var groupImageInfos: List<Map<Int, ImageKind>>
        get() = (values[RequestParam.groupImageInfos] as List<Map<Int, ImageKind>>)
        set(value) { values[RequestParam.groupImageInfos] = value }

    var groupRoll: MemberRole
        get() = (values[RequestParam.groupRoll] as MemberRole)
        set(value) { values[RequestParam.groupRoll] = value }

    var groupMemberSortType: StatsMode
        get() = (values[RequestParam.groupMemberSortType] as StatsMode)
        set(value) { values[RequestParam.groupMemberSortType] = value }

    var groupName: String
        get() = (values[RequestParam.groupName] as String)
        set(value) { values[RequestParam.groupName] = value }

    var groupOpenSettings: List<OpenInfo>
        get() = (values[RequestParam.groupOpenSettings] as List<OpenInfo>)
        set(value) { values[RequestParam.groupOpenSettings] = value }

    /**
     * The getter checks only that the entry is a Map. The Long keys and Boolean values are trusted
     * to match what the setter stored.
     */
    var notificationFromFriendSettings: Map<Long, Boolean>
        get() = (values[RequestParam.notificationFromFriendSettings] as Map<Long, Boolean>)
        set(value) { values[RequestParam.notificationFromFriendSettings] = value }

    var profileImageInfos: List<Map<Long, ImageKind>>
        get() = (values[RequestParam.profileImageInfos] as List<Map<Long, ImageKind>>)
        set(value) { values[RequestParam.profileImageInfos] = value }

    var groupRankingPeriod: GroupRankingPeriod
        get() = (values[RequestParam.groupRankingPeriod] as GroupRankingPeriod)
        set(value) { values[RequestParam.groupRankingPeriod] = value }

    /**
     * The map keeps the Date reference it is given. Changing that Date object after assignment
     * changes what this getter returns.
     */
    var date: Date
        get() = (values[RequestParam.date] as Date)
        set(value) { values[RequestParam.date] = value }

    var comment: String
        get() = (values[RequestParam.comment] as String)
        set(value) { values[RequestParam.comment] = value }

    var accountId: Long
        get() = (values[RequestParam.accountId] as Long)
        set(value) { values[RequestParam.accountId] = value }

    var encryptpassword: String?
        get() = (values[RequestParam.encryptpassword] as String?)
        set(value) { value?.let{values[RequestParam.encryptpassword] = it} }
    
    var supportCode: String?
        get() = (values[RequestParam.supportCode] as String?)
        set(value) { value?.let{values[RequestParam.supportCode] = it} }
    
    var encryptShopId: String
        get() = (values[RequestParam.encryptShopId] as String)
        set(value) { values[RequestParam.encryptShopId] = value }

    /**
     * This has the same null-ignoring setter as qrAuthKey, so a stored card id cannot be cleared
     * through this property. A Long stored here comes back boxed through the nullable cast.
     */
    var dlAccountCardId: Long?
        get() = (values[RequestParam.dlAccountCardId] as Long?)
        set(value) { value?.let{values[RequestParam.dlAccountCardId] = it} }
    
    var index: Int
        get() = (values[RequestParam.index] as Int)
        set(value) { values[RequestParam.index] = value }

    var fileName: String
        get() = (values[RequestParam.fileName] as String)
        set(value) { values[RequestParam.fileName] = value }

    /**
     * Only the stream reference is kept, and nothing here reads, resets or closes it. Every read
     * of this property returns the same stream object and its current position.
     */
    var uploadData: InputStream
        get() = (values[RequestParam.uploadData] as InputStream)
        set(value) { values[RequestParam.uploadData] = value }

    var graphCategory: GraphCategory
        get() = (values[RequestParam.graphCategory] as GraphCategory)
        set(value) { values[RequestParam.graphCategory] = value }

    var graphDataType: GraphDataType
        get() = (values[RequestParam.graphDataType] as GraphDataType)
        set(value) { values[RequestParam.graphDataType] = value }

    var isDL3: Boolean
        get() = (values[RequestParam.isDL3] as Boolean)
        set(value) { values[RequestParam.isDL3] = value }
    
    var canGetNotification: Boolean
        get() = (values[RequestParam.canGetNotification] as Boolean)
        set(value) { values[RequestParam.canGetNotification] = value }
    
    var deviceToken: String?
        get() = (values[RequestParam.deviceToken] as String?)
        set(value) { value?.let{values[RequestParam.deviceToken] = it} }
    
    var cardOpenSetting: OpenInfoSetting
        get() = (values[RequestParam.cardOpenSetting] as OpenInfoSetting)
        set(value) { values[RequestParam.cardOpenSetting] = value }

    /**
     * Unlike total and isDL3, a missing entry reads as null instead of throwing. Assigning null
     * keeps any earlier true or false.
     */
    var limitFlag: Boolean?
        get() = (values[RequestParam.limitFlag] as Boolean?)
        set(value) { value?.let{values[RequestParam.limitFlag] = it} }

    /**
     * termsVersionList and termsKindList are independent entries. Nothing here keeps their lengths
     * equal or pairs their elements.
     */
    var termsVersionList: List<Long>
        get() = (values[RequestParam.termsVersionList] as List<Long>)
        set(value) { values[RequestParam.termsVersionList] = value }

    var termsKindList: List<Long>
        get() = (values[RequestParam.termsKindList] as List<Long>)
        set(value) { values[RequestParam.termsKindList] = value }

    var anniversaryId: Int
        get() = (values[RequestParam.anniversaryId] as Int)
        set(value) { values[RequestParam.anniversaryId] = value }

    var androidReceipt: String
        get() = (values[RequestParam.androidReceipt] as String)
        set(value) { values[RequestParam.androidReceipt] = value }

    var blockStatus: EditAction
        get() = (values[RequestParam.blockStatus] as EditAction)
        set(value) { values[RequestParam.blockStatus] = value }

    var favoriteStatus: FavoriteEditAction
        get() = (values[RequestParam.favoriteStatus] as FavoriteEditAction)
        set(value) { values[RequestParam.favoriteStatus] = value }

    var cardIdList: List<Long>
        get() = (values[RequestParam.cardIdList] as List<Long>)
        set(value) { values[RequestParam.cardIdList] = value }

    /**
     * In this class a nullable type means an absent key reads as null. It never means that null
     * can be stored, since the setter drops null.
     */
    var pass: String?
        get() = (values[RequestParam.pass] as String?)
        set(value) { value?.let{values[RequestParam.pass] = it} }

}
