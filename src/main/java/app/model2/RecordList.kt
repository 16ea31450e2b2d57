/*
 * Parcels a list of PlayerRecord objects. It writes them with writeTypedList and rebuilds them
 * through PlayerRecord.CREATOR, so each element goes through PlayerRecord's own field order.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable

open class RecordList() : Parcelable {

    var records : List<PlayerRecord>? = null

    //NOTE: Parcelableを実装
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest : Parcel, flags : Int) {
        // A null records list is written as a null marker, and createTypedArrayList then gives
        // null back instead of an empty list.
        dest.writeTypedList(records)
    }

    protected constructor(parcel : Parcel) : this() {
        records = parcel.createTypedArrayList(PlayerRecord.CREATOR)
    }

    companion object CREATOR : Parcelable.Creator<RecordList> {
        override fun createFromParcel(parcel : Parcel) : RecordList {
            return RecordList(parcel)
        }

        override fun newArray(size : Int) : Array<RecordList?> {
            return arrayOfNulls(size)
        }
    }
}
