/*
 * Wraps an EmptyGroupBasic as a Parcelable. writeToParcel writes nothing, and the Parcel
 * constructor ignores its source and creates a new EmptyGroupBasic. Equality, hashing and toString
 * all delegate to the private wrapped value, so two wrappers compare equal exactly when their
 * EmptyGroupBasic values do.
 */
package app.group.parcel

import android.os.Parcel
import android.os.Parcelable
import app.model3.EmptyGroupBasic

class GroupLatestActivityParcelable(
    private val groupLatestActivity: EmptyGroupBasic
) : Parcelable {

    /**
     * Reads nothing from source, matching the empty writeToParcel.
     */
    constructor(source: Parcel): this(
        groupLatestActivity = EmptyGroupBasic()
    )

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupLatestActivityParcelable) return false

        if (groupLatestActivity != other.groupLatestActivity) return false

        return true
    }

    override fun hashCode(): Int {
        return groupLatestActivity.hashCode()
    }

    override fun toString(): String {
        return "GroupLatestActivityParceable(groupLatestActivity=$groupLatestActivity)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {}

    companion object {

        const val parcelSize = 8

        @JvmField
        val CREATOR: Parcelable.Creator<GroupLatestActivityParcelable> =
            object : Parcelable.Creator<GroupLatestActivityParcelable> {
                override fun createFromParcel(source: Parcel): GroupLatestActivityParcelable {
                    return GroupLatestActivityParcelable(source)
                }

                override fun newArray(size: Int): Array<GroupLatestActivityParcelable?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
