/*
 * Groups a list of DataModel stations under one region name, plus the isClickMore flag. Parcelable
 * support comes through CREATOR and the Parcel constructor.
 */
package net.pririvel.commons.api.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField
import net.pririvel.commons.base.response.model.BaseModel

/**
 * @param name description
 * tên trạm
 * @param stations description
 * danh sách trạm con
 * @param isClickMore description
 * click xem thêm
 */

class RegionModel() : BaseModel(), Parcelable {
    var name: String? = null

    /**
     * Starts false for every new instance until it is set.
     */
    var isClickMore: Boolean = false

    var stations: List<DataModel> = arrayListOf()

    constructor(source: Parcel) : this(
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RegionModel> = object : Parcelable.Creator<RegionModel> {
            override fun createFromParcel(source: Parcel): RegionModel {
                return RegionModel(source)
            }

            // Gives a null-filled array of the requested size.
            override fun newArray(size: Int): Array<RegionModel?> {
                return arrayOfNulls(size)
            }
        }
    }

}
