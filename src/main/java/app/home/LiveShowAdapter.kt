/*
 * Paginated RecyclerView adapter for live shows, where each row either plays a live or linear-TV
 * show or lists when a scheduled show airs. The adapter keeps its own item list, filled through
 * updateItems, and hands one Calendar set to America/Chicago to every view holder it creates. For
 * a scheduled show the holder parses the day and time text as Central time, copies it onto that
 * shared calendar and formats the same instant in the device's time zone.
 */
package app.home

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.item.IdRes
import app.item.MiscRes
import app.ui2.bindImage
import app.ui2.updateItems
import com.zensavel.android.core.coremodel.model.BaseDataModel
import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coremodel.model.show.live.LiveShowAttributes
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import resourceid.StringIds
import ui.pagination.PaginatedAdapter
import view.inflate2

/**
 * Displays a live channel's streaming info and schedule info.
 */
internal class LiveShowAdapter(
    scrollListener: PaginatedAdapter.OnEndReachedListener,
    private val itemClicked: (data: ItemData<*, *>?) -> Unit,
) : PaginatedAdapter(
    scrollListener,
) {
    /**
     * Declared read-only but built mutable; updateItems casts it back so the shared helper can
     * change it in place.
     */
    private val items: List<ItemData<*, *>> = mutableListOf()

    fun updateItems(newItems: List<ItemData<*, *>>) {
        updateItems(
            items as MutableList<BaseDataModel>,
            newItems,
        )
    }

    private val texasCalendar = Calendar.getInstance()

    init {
        texasCalendar.timeZone = TimeZone.getTimeZone("America/Chicago")
    }

    override fun getItemCount(): Int {
        return this.items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        (holder as LiveShowViewHolder).bind(this.items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveShowViewHolder {
        return LiveShowViewHolder(
            parent = parent,
            itemClicked = this.itemClicked,
            texasCalendar = texasCalendar,
        )
    }

    class LiveShowViewHolder(
        parent: ViewGroup,
        private val itemClicked: (data: ItemData<*, *>?) -> Unit,
        private val texasCalendar: Calendar,
    ) : RecyclerView.ViewHolder(
        parent.inflate2(MiscRes.live_show_item),
    ) {
        private val image = itemView.findViewById<ImageView>(IdRes.live_show_image)

        private val showPlay = itemView.findViewById<ImageView>(IdRes.live_show_play)

        private val showLive = itemView.findViewById<TextView>(IdRes.live_show_live)

        private val dayLabel = itemView.findViewById<TextView>(IdRes.live_show_day)

        private val timeLabel = itemView.findViewById<TextView>(IdRes.live_show_time)

        fun bind(data: ItemData<*, *>) {
            data.included.bindImage(
                context = itemView.context,
                imageView = image,
                primaryImageType = "poster",
                withLarge = true,
            )

            val attributes = data.attributes as LiveShowAttributes
            image.contentDescription = attributes.title

            // A show counts as scheduled unless isLive or linearTV is true; null values count as
            // false.
            val isShowingSchedule = !(attributes.isLive == true || attributes.linearTV == true)
            if (isShowingSchedule) {
                var dayLabelText = attributes.displayDay
                var timeLabelText = attributes.displayTime

                if (dayLabelText != null && timeLabelText != null) {
                    // A plural day such as Mondays loses its s so it parses as a weekday, and the
                    // s is added back to the output.
                    val isPlural = dayLabelText.endsWith("s")
                    if (isPlural) {
                        dayLabelText = dayLabelText.removeSuffix("s")
                    }

                    // With Locale.US, "Monday 8:00PM CT" parses to a Date in the device zone whose
                    // weekday and clock read Monday 20:00, and the CT text is matched as a
                    // literal. When either text is null, both are shown unchanged.
                    val date = SimpleDateFormat("EEEE h:mma 'CT'", Locale.US)
                        .parse("$dayLabelText $timeLabelText")

                    // Date.getDay counts Sunday as 0 and Calendar.DAY_OF_WEEK counts it as 1,
                    // hence the +1: Monday gives 1, which sets MONDAY (2). Only weekday, hour and
                    // minute change, and every holder shares this calendar.
                    date?.let {
                        // Copy the parsed day and time onto the Texas calendar
                        texasCalendar.set(Calendar.DAY_OF_WEEK, it.day + 1)
                        texasCalendar.set(Calendar.HOUR_OF_DAY, it.hours)
                        texasCalendar.set(Calendar.MINUTE, it.minutes)
                        texasCalendar.set(Calendar.HOUR_OF_DAY, it.hours)

                        // The same instant seen in the device's default zone: on a device set to
                        // New York, 20:00 Chicago reads as 21:00.
                        val localCalendar = Calendar.getInstance().apply {
                            timeInMillis = texasCalendar.timeInMillis
                        }

                        val time = localCalendar.time

                        // A non-zero DST offset picks the daylight name, and style 0 is
                        // TimeZone.SHORT, giving names such as CST or EDT.
                        val useDaylight = localCalendar.get(Calendar.DST_OFFSET) != 0
                        var timezone = localCalendar.timeZone.getDisplayName(useDaylight, 0)

                        // If timezone shows up as GMT, just don't show timezone
                        if (timezone.contains("GMT")) timezone = ""

                        // The time uses the device locale's short style; the day name uses the
                        // default locale and gets its s back if the input was plural.
                        val date = DateFormat.getTimeInstance(DateFormat.SHORT).format(time)

                        timeLabelText = "$date $timezone"
                        dayLabelText = SimpleDateFormat("EEEE").format(time) + if (isPlural) "s" else ""
                    }
                }

                showLive.isGone = true
                showPlay.isGone = true

                dayLabel.text = dayLabelText
                timeLabel.text = timeLabelText

                // Scheduled rows report a click with null, while live rows pass their item.
                itemView.setOnClickListener {
                    itemClicked(null)
                }
            } else {
                showLive.isVisible = attributes.isLive == true
                showPlay.isVisible = true

                dayLabel.setText(StringIds.retryLabel)
                timeLabel.text = attributes.title

                itemView.setOnClickListener {
                    itemClicked(data)
                }
            }
        }

        companion object
    }
}
