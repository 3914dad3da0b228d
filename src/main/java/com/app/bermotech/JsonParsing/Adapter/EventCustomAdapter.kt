/*
 * Backs a ListView of event cards built from parsed events, optionally narrowed by a name query
 * given to the constructor. Each row shows name, start and end dates, time and price, loads the
 * event image with Picasso and, when its link view is tapped, opens the event's permalink through
 * web_page_open. Filtering works on a private copy, so the activity can build a fresh adapter from
 * the full list for each query.
 */
package com.app.bermotech.JsonParsing.Adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.app.bermotech.JsonParsing.Model.Event
import com.app.bermotech.R
import com.google.gson.JsonArray
import com.squareup.picasso.Picasso
import java.util.Locale

class EventCustomAdapter(private val context: Context, list: List<Event>, private val children: JsonArray, private val filter: String) : BaseAdapter() {

    private val mInflator: LayoutInflater = LayoutInflater.from(context)
    /**
     * A copy, so filtering in place leaves the caller's list whole.
     */
    private val events: MutableList<Event> = list.toMutableList()
    var filtered = mutableListOf<Event>()

    /**
     * Runs before the list view first asks for the count.
     */
    init {
        // Filters once, before the list view reads the count, when there is more than one event.
        if (filter != "null" && events.size > 1) {
            filter(filter)
        }
    }

    override fun getCount(): Int {
        return events.size
    }

    override fun getItem(position: Int): Any {
        return events[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        val view: View?
        val listRowHolder: ListRowHolderEvent
        if (convertView == null) {
            view = this.mInflator.inflate(R.layout.event_card, parent, false)
            listRowHolder = ListRowHolderEvent(view!!)
            view.tag = listRowHolder
        } else {
            view = convertView
            // The holder was stored in the tag when this row was first inflated.
            listRowHolder = convertView.tag as ListRowHolderEvent
        }
        if (events.size > 0) {
            listRowHolder.eventName!!.text = events[position].name
            listRowHolder.startDate!!.text = events[position].startDate
            listRowHolder.endDate!!.text = events[position].endDate
            listRowHolder.time!!.text = events[position].time
            listRowHolder.price!!.text = events[position].price
            val image = events[position].image
            if (image != null) {
                // Every image loads into the same view, so a later request replaces an earlier
                // one.
                for (item in image) {
                    Picasso.with(context).load(item.asJsonObject["src"].asString).placeholder(R.drawable.bermotech)
                            .into(listRowHolder.eventImage)
                }
            }
            // Set on every bind so a recycled row opens the link of its current position.
            listRowHolder.link!!.setOnClickListener {
                // Each event needs a permalink, or the tap throws.
                web_page_open(events[position].permalink!!, context)
            }
        }
        return view
    }

    private fun filter(query: String) {
        filtered.clear()
        // Lowercasing both sides in the default locale makes the match case-blind: "java" matches
        // "Java Basics".
        val lowerCaseQuery = query.toLowerCase(Locale.getDefault())
        for (item in events) {
            if (item.name!!.toLowerCase(Locale.getDefault()).contains(lowerCaseQuery)) {
                filtered.add(item)
            }
        }
        this.events.clear()
        this.events.addAll(filtered)
        // Tells the list view to read the count and rows again.
        notifyDataSetChanged()
    }
}

/**
 * Opens url with ACTION_VIEW and adds a "new_window" boolean extra.
 */
fun web_page_open(url: String, context: Context) {
    // No handler is checked for; startActivity throws ActivityNotFoundException when no app can
    // view the URI.
    val uri = Uri.parse(url)
    val intent = Intent(Intent.ACTION_VIEW, uri)
    val extras = Bundle()
    extras.putBoolean("new_window", true)
    intent.putExtras(extras)
    context.startActivity(intent)
}
