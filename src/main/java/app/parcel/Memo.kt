package app.parcel

import android.os.Parcel
import android.os.Parcelable

/**
 * メモ（日別データ・ショップ）。count is the number of characters, and a memo is valid up to
 * MAX_LENGTH of them.
 */
open class Memo(protected var value: String? = null) : Parcelable {

    val text: String?
        get() = value

    val count: Int
        get() = value?.length ?: 0

    val isValid: Boolean
        get() = count <= MAX_LENGTH

    fun hasContent(): Boolean = !value.isNullOrEmpty()

    /**
     * A null memo counts as an empty one, so an empty text is no change from it.
     */
    fun isChangedFrom(other: Memo?): Boolean = value.orEmpty() != other?.text.orEmpty()

    /**
     * 入力中のメモ。setText で内容を差し替える。
     */
    class Builder : Memo() {
        fun setText(text: String?) {
            value = text
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(value)
    }

    companion object {
        const val MAX_LENGTH = 200

        @JvmField
        val CREATOR: Parcelable.Creator<Memo> = object : Parcelable.Creator<Memo> {
            override fun createFromParcel(source: Parcel): Memo = Memo(source.readString())
            override fun newArray(size: Int): Array<Memo?> = arrayOfNulls(size)
        }
    }
}
