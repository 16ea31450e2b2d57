/*
 * Wraps a GroupInfo as a Parcelable. writeToParcel writes nothing, and the Parcel constructor
 * ignores its source and builds a new default GroupInfo. As a result, an instance read back from a
 * Parcel holds a fresh GroupInfo, not the one that was wrapped.
 */
package app.group.parcel

import android.os.Parcel
import android.os.Parcelable
import app.model3.GroupInfo

class GroupBasicParcelable(
    val groupBasic: GroupInfo
) : Parcelable {

    // Disclaimer: This doesn't actually parcel this object out.
    // It's merely a placeholder
    constructor(source: Parcel): this(
        groupBasic = GroupInfo()
    )

    override fun describeContents(): Int = 0

    /**
     * Two wrappers are equal exactly when their GroupInfo values are equal, which keeps this
     * consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupBasicParcelable) return false

        if (groupBasic != other.groupBasic) return false

        return true
    }

    override fun hashCode(): Int {
        return groupBasic.hashCode()
    }

    override fun toString(): String {
        return "GroupBasicParceable(groupBasic=$groupBasic)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {}

    companion object {

        const val parcelSize = 8

        @JvmField
        val CREATOR: Parcelable.Creator<GroupBasicParcelable> =
            object : Parcelable.Creator<GroupBasicParcelable> {
                override fun createFromParcel(source: Parcel): GroupBasicParcelable {
                    return GroupBasicParcelable(source)
                }

                // Array slots start as null, and the caller fills them.
                override fun newArray(size: Int): Array<GroupBasicParcelable?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
