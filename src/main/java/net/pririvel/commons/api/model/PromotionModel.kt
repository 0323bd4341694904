/*
 * Carries one promotion's code, title, description, amount, validity dates and status. It plugs
 * into Android's Parcelable mechanism through CREATOR.
 */
package net.pririvel.commons.api.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField
import net.pririvel.commons.base.response.model.BaseModel

class PromotionModel() : BaseModel(), Parcelable {
    var code: String? = null

    var title: String? = null

    var description: String? = null

    var money: String? = null

    var from_date: String? = null

    var to_date: String? = null

    var status: String? = null

    constructor(source: Parcel) : this()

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
        val CREATOR: Parcelable.Creator<PromotionModel> = object : Parcelable.Creator<PromotionModel> {
            override fun createFromParcel(source: Parcel): PromotionModel {
                return PromotionModel(source)
            }

            // Returns an array of the requested size filled with nulls, ready to be filled in.
            override fun newArray(size: Int): Array<PromotionModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
