/*
 * Looks up each view of an event row once, when the holder is built, so an adapter can refill a
 * reused row from these fields. A field is null when the row's layout has no view with that id.
 */
package com.app.bermotech.JsonParsing.Adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.app.bermotech.R

/**
 * Holds an event card's views so recycled rows skip lookups.
 */
internal class ListRowHolderEvent(row: View) {
    val eventName: TextView? = row.findViewById(R.id.event_name)
    val startDate: TextView? = row.findViewById(R.id.event_start_date)
    val endDate: TextView? = row.findViewById(R.id.event_end_date)
    val time: TextView? = row.findViewById(R.id.event_time)
    val price: TextView? = row.findViewById(R.id.event_price)
    val eventImage: ImageView? = row.findViewById(R.id.event_image)
    val link: View? = row.findViewById(R.id.event_link)
}
