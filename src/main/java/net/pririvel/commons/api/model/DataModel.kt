package net.pririvel.commons.api.model

import android.os.Parcel
import android.os.Parcelable

import net.pririvel.commons.base.response.model.BaseModel

/**
 * id and name are not parcelled, so a copy passed through a Parcel comes back with id 0 and name
 * null.
 */
class DataModel : BaseModel, Parcelable {
    var id: Int? = 0
    var name: String? = null

    constructor() {}
    constructor(id: Int?, name: String?) {
        this.id = id
        this.name = name
    }

    // Nothing is written to the parcel, so nothing is read back
    constructor(source: Parcel) : this()

    override fun describeContents() = 0
    /**
     * Writes nothing; this must stay in step with the Parcel constructor, which reads nothing.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    }

    companion object {
        @kotlin.jvm.JvmField
        val CREATOR: Parcelable.Creator<DataModel> = object : Parcelable.Creator<DataModel> {
            override fun createFromParcel(source: Parcel): DataModel = DataModel(source)
            override fun newArray(size: Int): Array<DataModel?> = arrayOfNulls(size)
        }
    }
}
