/*
 * Parcelable base model whose parcel carries no data: writeToParcel writes nothing and the Parcel
 * constructor reads nothing, so type comes back null.
 */
package net.pririvel.commons.base.response.model

import android.os.Parcel
import android.os.Parcelable

open class BaseModel() : Parcelable {
    var type: String? = null

    /**
     * Subclasses may override this; the base always reports false.
     */
    open fun isNull(): Boolean = false

    constructor(source: Parcel) : this()

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = Unit

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseModel> = object : Parcelable.Creator<BaseModel> {
            override fun createFromParcel(source: Parcel): BaseModel = BaseModel(source)
            override fun newArray(size: Int): Array<BaseModel?> = arrayOfNulls(size)
        }
    }
}
