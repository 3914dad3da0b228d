/*
 * Shows a searchable list of events parsed from the JSON array in Children.children, which the
 * category adapter stores before opening this screen. Gson turns the array into Event objects, and
 * EventCustomAdapter gets both the list and the raw array. Every query change replaces the adapter
 * with one built over the full list, and clearing the search stores the array again and restarts
 * the screen.
 */
package com.app.bermotech.Event

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.widget.FrameLayout
import android.widget.ListView
import com.app.bermotech.BaseActivity
import com.app.bermotech.JsonParsing.Adapter.EventCustomAdapter
import com.app.bermotech.JsonParsing.Model.Children
import com.app.bermotech.JsonParsing.Model.Event
import com.app.bermotech.R
import com.arlib.floatingsearchview.FloatingSearchView
import com.google.gson.Gson
import com.google.gson.GsonBuilder

class CourseActivity : BaseActivity() {

    private var gson: Gson? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        gson = GsonBuilder().create()
        findViewById<FrameLayout>(R.id.frameLayout).inflate(R.layout.activity_course, true)
        findViewById<Toolbar>(R.id.toolbar).setTitle("Event")
        val children = Children.children
        // With nothing stored, the list stays empty and no search listeners are set.
        if (children == null) {
            return
        }
        val event = gson!!.fromJson(children, Array<Event>::class.java).toList()
        // The string "null" means no filter, so every event shows.
        findViewById<ListView>(R.id.eventList).adapter = EventCustomAdapter(this, event, children, "null")
        findViewById<FloatingSearchView>(R.id.floating_search_view_event).setOnQueryChangeListener{_, newQuery ->
            findViewById<ListView>(R.id.eventList).adapter = EventCustomAdapter(this, event, children, newQuery)
        }
        findViewById<FloatingSearchView>(R.id.floating_search_view_event).setOnClearSearchActionListener {
            // The relaunched instance reads this in onCreate, so it is set before starting it.
            Children.children = children
            startActivity(Intent(this, CourseActivity::class.java))
        }
    }
}
