/*
 * Shows a searchable list of categories parsed from the JSON array stored in Children.children.
 * onCreate inflates this screen into the base frame, parses the array with Gson and gives both the
 * parsed list and the raw array to CategoryCustomAdapter. Each query change builds a new adapter
 * over the same full list, so one query never narrows the next. Clearing the search stores the
 * array again and restarts this screen.
 */
package com.app.bermotech.Category

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.widget.FrameLayout
import android.widget.ListView
import com.app.bermotech.BaseActivity
import com.app.bermotech.JsonParsing.Adapter.CategoryCustomAdapter
import com.app.bermotech.JsonParsing.Model.Category
import com.app.bermotech.JsonParsing.Model.Children
import com.app.bermotech.R
import com.arlib.floatingsearchview.FloatingSearchView
import com.google.gson.Gson
import com.google.gson.GsonBuilder

class CategoryActivity : BaseActivity() {

    private var gson: Gson? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        gson = GsonBuilder().create()
        findViewById<FrameLayout>(R.id.frameLayout).inflate(R.layout.activity_category, true)
        findViewById<Toolbar>(R.id.toolbar).setTitle("Courses")
        // Read once here; the category adapter's click handler writes this value before starting
        // the screen.
        val children = Children.children
        // With nothing stored, the screen keeps its empty list and gets no search listeners.
        if (children == null) {
            return
        }
        val category = gson!!.fromJson(children, Array<Category>::class.java).toList()
        // The string "null" tells the adapter to apply no filter and show every item.
        findViewById<ListView>(R.id.categoryList).adapter = CategoryCustomAdapter(this, category, children, "null")
        findViewById<FloatingSearchView>(R.id.floating_search_view).setOnQueryChangeListener{_, newQuery ->
            findViewById<ListView>(R.id.categoryList).adapter = CategoryCustomAdapter(this, category, children, newQuery)
        }
        findViewById<FloatingSearchView>(R.id.floating_search_view).setOnClearSearchActionListener {
            // Stored again before the restart because the new instance reads it in onCreate and a
            // list click may have replaced it.
            Children.children = children
            startActivity(Intent(this, CategoryActivity::class.java))
        }
    }
}
