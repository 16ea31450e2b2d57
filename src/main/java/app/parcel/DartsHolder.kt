/*
 * Wraps an optional Article in a Parcelable and exposes five of its fields under dart-part names
 * through read-only getters. Each getter returns null while no Article is held. The Article can be
 * set only by the secondary constructor, because the setter is private. CREATOR is the factory
 * Android uses to build single instances and arrays of them.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable
import app.model2.Article
import java.util.Date

/**
 * ## ＜概 要＞
 * Article を保持するためのParcel
 */
class DartsHolder() : Parcelable {

    /**
     * 実際に保持する Article
     */
    var myDarts : Article? = null
        /**
         * Being private, the setter means code outside the class can never replace the held
         * Article after construction.
         */
        private set

    /**
     * 標準コンストラクタ
     */
    /** 画像の日付と、各パーツの設定 */
    val date: Date? get() = myDarts?.publishedAt
    /**
     * These getters read myDarts afresh on every call rather than copying values at construction.
     */
    val flight: String? get() = myDarts?.subject
    val shaft: String? get() = myDarts?.body
    val barrel: String? get() = myDarts?.author
    val tip: String? get() = myDarts?.slug

    constructor(parcel: Parcel): this() {
    }

    /**
     * Article を保持するコンストラクタ
     *
     * @param myDarts 保持させたい Article
     */
    constructor(myDarts : Article): this() {
        this.myDarts = myDarts
    }

    /**
     * @suppress detekt その他
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * @suppress detekt その他
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    /**
     * @suppress detekt コンパニオンオブジェクト適正化
     */
    companion object CREATOR: Parcelable.Creator<DartsHolder> {
        override fun createFromParcel(parcel: Parcel): DartsHolder {
            return DartsHolder(parcel)
        }
        override fun newArray(size: Int): Array<DartsHolder?> {
            // arrayOfNulls gives an array of the requested size with every slot null.
            return arrayOfNulls(size)
        }
    }
}
