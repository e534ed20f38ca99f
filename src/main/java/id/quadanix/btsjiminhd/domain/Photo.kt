/*
 * A photo record passed between screens as a Parcelable, flattened and rebuilt by hand one field
 * at a time.
 */
package id.quadanix.btsjiminhd.domain

import android.os.Parcel
import android.os.Parcelable

data class Photo(
    val photoId: String,
    val path: String,
    val thumbnail: String,
    val album: String,
    val created: String,
    val isFromNotif: Boolean
) : Parcelable {

    /**
     * Fields go out in declaration order, and createFromParcel must read them back in that order;
     * the boolean travels as an int, 1 for true.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(photoId)
        parcel.writeString(path)
        parcel.writeString(thumbnail)
        parcel.writeString(album)
        parcel.writeString(created)
        parcel.writeInt(if (isFromNotif) 1 else 0)
    }

    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so that Kotlin emits the static CREATOR field Android reads when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<Photo> {
        override fun createFromParcel(parcel: Parcel): Photo = Photo(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() == 1
        )

        override fun newArray(size: Int): Array<Photo?> = arrayOfNulls(size)
    }
}
