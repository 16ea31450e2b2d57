/*
 * Carries a terms type, a score and a name between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the three fields in the same order, or the
 * values read back will be wrong.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import app.model.TermsType

open class PlayerRecord() : Parcelable {

    var details: TermsType? = null

    var score: Long? = null

    var name: String? = null

    //NOTE: Parcelableを実装
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(details)
        // writeValue keeps a null score distinct, and readValue returns it as null rather than
        // zero.
        dest.writeValue(score)
        dest.writeString(name)
    }

    protected constructor(parcel: Parcel) : this() {
        // The as? casts turn a value of an unexpected type into null instead of throwing.
        details = parcel.readSerializable() as? TermsType
        score = parcel.readValue(Long::class.java.classLoader) as? Long
        name = parcel.readString()
    }

    companion object CREATOR : Parcelable.Creator<PlayerRecord> {
        override fun createFromParcel(parcel: Parcel): PlayerRecord {
            return PlayerRecord(parcel)
        }

        override fun newArray(size: Int): Array<PlayerRecord?> {
            return arrayOfNulls(size)
        }
    }
}
