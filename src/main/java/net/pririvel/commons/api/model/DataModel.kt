package net.pririvel.commons.api.model

import android.os.Parcel
import android.os.Parcelable

import net.pririvel.commons.base.response.model.BaseModel

class DataModel : BaseModel, Parcelable {
    var id: Int? = 0
    var name: String? = null

    constructor() {}
    constructor(id: Int?, name: String?) {
        this.id = id
        this.name = name
    }

    // Reads back what writeToParcel wrote, in the same order
    constructor(source: Parcel) : this(source.readValue(Int::class.java.classLoader) as Int?, source.readString())

    override fun describeContents() = 0
    /**
     * Writes id, then name; this must stay in step with the Parcel constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeValue(id)
        writeString(name)
    }

    companion object {
        @kotlin.jvm.JvmField
        val CREATOR: Parcelable.Creator<DataModel> = object : Parcelable.Creator<DataModel> {
            override fun createFromParcel(source: Parcel): DataModel = DataModel(source)
            override fun newArray(size: Int): Array<DataModel?> = arrayOfNulls(size)
        }
    }
}
