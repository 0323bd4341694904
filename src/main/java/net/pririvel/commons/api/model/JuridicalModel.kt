/*
 * Legal-document node that can pass through Android Parcels, for example between screens. The
 * Parcel constructor and writeToParcel must agree on field order, and CREATOR is what the platform
 * calls to rebuild an instance.
 */
package net.pririvel.commons.api.model

import android.os.Parcel
import android.os.Parcelable

class JuridicalModel() : Parcelable {
    var id: String? = null
    var title: String? = null
    var url: String? = null
    var item :ArrayList<JuridicalModel>?= java.util.ArrayList()


    /**
     * Reads id, title and url in the order writeToParcel writes them; changing one order and not
     * the other moves values into the wrong fields.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        title = parcel.readString()
        url = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(url)
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<JuridicalModel> {
        override fun createFromParcel(parcel: Parcel): JuridicalModel {
            return JuridicalModel(parcel)
        }

        /**
         * Gives an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<JuridicalModel?> {
            return arrayOfNulls(size)
        }
    }

}
