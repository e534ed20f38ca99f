/*
 * Groupie list item that binds one photo into the row layout and reports taps back through the
 * callback given in its constructor. For photos flagged as coming from a notification, bind parses
 * the creation time and shows the "new" label only if less than a full day has passed. Otherwise
 * the label is hidden. It then loads the thumbnail with Glide and attaches a click listener that
 * wraps this item.
 */
package app.ui.photo.row

import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import id.quadanix.btsjiminhd.R
import id.quadanix.btsjiminhd.domain.Photo
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class PhotoRowItem(val photo : Photo, val onPhotoClick: (photo : Photo) -> Unit) : Item() {

    override fun getLayout(): Int = R.layout.item_row_photo

    override fun bind(holder: GroupieViewHolder, position: Int) {
        if (photo.isFromNotif) {
            val strDate = photo.created

            val c: Calendar = Calendar.getInstance()
            // The pattern must match the format of the created string, or parsing fails and the
            // fallback below applies.
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd hh:mm", Locale.getDefault())
            val startDate = (Date(System.currentTimeMillis()))

            // an unparsable date falls back to the current time
            var endDate: Date = startDate
            try {
                val parsed: Date? = simpleDateFormat.parse(strDate)
                if(parsed!=null) endDate = parsed
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            val now = c.time

            // Storing the time in milliseconds
            val startTime = now.time
            val endTime = endDate.time

            // Calculating the difference of the dates
            val difference = startTime - endTime

            // The conversion truncates, so 23 hours gives 0 days and shows the label, while 30
            // hours gives 1 and hides it. A created time in the future gives a negative value,
            // which also shows it.
            val days = TimeUnit.DAYS.convert(difference,
                TimeUnit.MILLISECONDS)
            if(days<1)
                holder.itemView.findViewById<AppCompatTextView>(R.id.labelNew).show()
            else
                holder.itemView.findViewById<AppCompatTextView>(R.id.labelNew).hide()
        } else holder.itemView.findViewById<AppCompatTextView>(R.id.labelNew).hide()

        val photoView = holder.itemView.findViewById<AppCompatImageView>(R.id.photo)
        val thumbnail = photo.thumbnail
        // With an empty thumbnail no Glide request is made, so the view is left as it was.
        if(!thumbnail.isEmpty())
            Glide.with(photoView.context)
                .load(thumbnail)
                .placeholder(R.drawable.placeholder_image)
                .into(photoView)

        holder.itemView.setOnClickListener(PhotoRowClickListener(this))
    }

}
