/*
 * Carries a reason id and text plus user and driver latitude and longitude, mapped to snake_case
 * keys for Gson and passed between Android components as a Parcelable. The Parcel constructor
 * reads back exactly what writeToParcel writes, in the same order: an int, a string, then four
 * boxed values. Adding or reordering a field means changing both.
 */
package net.pririvel.commons.api.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class ExtraRequestModel() : Parcelable {

    constructor(parcel: Parcel) : this() {
        reasonId = parcel.readInt()
        reasonText = parcel.readString()
        // writeValue keeps null, so a null coordinate returns as null; as? also yields null if the
        // value read is not a Double.
        latUser = parcel.readValue(Double::class.java.classLoader) as? Double
        longUser = parcel.readValue(Double::class.java.classLoader) as? Double
        latDriver = parcel.readValue(Double::class.java.classLoader) as? Double
        longDriver = parcel.readValue(Double::class.java.classLoader) as? Double
    }

    @SerializedName("reason_id")
    var reasonId: Int? = null
    @SerializedName("reason_text")
    var reasonText: String? = ""
    @SerializedName("lat_user")
    var latUser: Double? = 0.0
    @SerializedName("long_user")
    var longUser: Double? = 0.0
    @SerializedName("lat_driver")
    var latDriver: Double? = 0.0
    @SerializedName("long_driver")
    var longDriver: Double? = 0.0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null reasonId is written as 0, so it comes back as 0 rather than null after a round
        // trip.
        parcel.writeInt(reasonId ?: 0)
        parcel.writeString(reasonText)
        parcel.writeValue(latUser)
        parcel.writeValue(longUser)
        parcel.writeValue(latDriver)
        parcel.writeValue(longDriver)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<ExtraRequestModel> {
        override fun createFromParcel(parcel: Parcel): ExtraRequestModel {
            return ExtraRequestModel(parcel)
        }

        override fun newArray(size: Int): Array<ExtraRequestModel?> {
            return arrayOfNulls(size)
        }
    }
}
