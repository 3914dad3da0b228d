/*
 * Backs a ListView of category cards and sends each click to the next screen. The constructor
 * copies the parsed list and, for a query other than "null", narrows that copy by name. getCount,
 * getItem and getView all read the narrowed copy. The raw JSON array is kept unfiltered so a click
 * can find the tapped category by name, store its children in Children.children and pick
 * CategoryActivity or CourseActivity from the first child's type.
 */
package com.app.bermotech.JsonParsing.Adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.app.bermotech.Category.CategoryActivity
import com.app.bermotech.Event.CourseActivity
import com.app.bermotech.JsonParsing.Model.Category
import com.app.bermotech.JsonParsing.Model.Children
import com.app.bermotech.R
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.squareup.picasso.Picasso
import java.util.Locale

/**
 * categories is the array the list was parsed from; filtering never touches it, so a click can
 * search all of it.
 */
class CategoryCustomAdapter(private val context: Context, list: List<Category>,
 private val categories: JsonArray, private val filter: String) : BaseAdapter() {

    private val mInflator: LayoutInflater = LayoutInflater.from(context)
    /**
     * A copy of the caller's list, so filtering leaves the caller's list whole for later queries.
     */
    var category: MutableList<Category> = list.toMutableList()
    /**
     * Holds the matches of the last filter call and is cleared at the start of each call.
     */
    var filtered = mutableListOf<Category>()

    init {
        // Filters once, before the list view reads the count, when there is more than one item.
        if (filter != "null" && category.size > 1) {
            filter(filter)
        }
    }

    override fun getCount(): Int {
        return category.size
    }

    override fun getItem(position: Int): Any {
        return category[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        val view: View?
        val listRowHolder: ListRowHolderCategory
        // New rows store their holder in the tag so recycled rows skip the view lookups.
        if (convertView == null) {
            view = this.mInflator.inflate(R.layout.category_card, parent, false)
            listRowHolder = ListRowHolderCategory(view!!)
            view.tag = listRowHolder
        } else {
            view = convertView
            listRowHolder = view.tag as ListRowHolderCategory
        }
        if (category.size > 0) {
            listRowHolder.categoryName.text = category[position].name
            listRowHolder.categoryType.text = category[position].type
            val imageJson = category[position].image
            // Each category needs an image object with a "src" string for its card to bind.
            val image = imageJson!!["src"].asString
            Picasso.with(context).load(image).placeholder(R.drawable.bermotech).into(listRowHolder.categoryImage)
            val parser = JsonParser()
            // Finds the clicked category, stores its children and opens the screen matching their first type
            view!!.setOnClickListener {
                var token = ""
                // This is the last index; for an empty array the range 0..-1 runs no passes.
                val size :Int = (categories.size() - 1)
                for (k in 0..size) {
                    val subChild = parser.parse(categories[k].toString()).asJsonObject
                    // Matches on the name shown in the card, not on the position.
                    if (subChild["name"].asString == view.findViewById<TextView>(R.id.category_name).text){
                        val children = subChild.getAsJsonArray("children")
                        val size :Int = (children.size() - 1)
                        for (i in 0..size) {
                            val child = children[i].asJsonObject
                            Children.children = children
                            // Only the first child's type sets the token: children typed event
                            // then category give "event".
                            if (child["type"].asString == "category") {
                                if (token == "") {
                                    token = "category"
                                }
                            } else if (token == "") {
                                    token = "event"
                            }
                        }
                    }
                }
                // With no matching name or no children the token stays empty, so CourseActivity
                // opens.
                if (token == "category") {
                    context.startActivity(Intent(context, CategoryActivity::class.java))
                } else {
                    context.startActivity(Intent(context, CourseActivity::class.java))
                }
            }
        }
        return view
    }
    private fun filter(query: String) {
        filtered.clear()
        // Both sides are lowercased in the default locale, so the query "WEB" matches the name
        // "Web Design".
        val lowerCaseQuery = query.toLowerCase(Locale.getDefault())
        for (item in category) {
            if (item.name!!.toLowerCase(Locale.getDefault()).contains(lowerCaseQuery)) {
                filtered.add(item)
            }
        }
        // Replaces the copy's contents in place; the caller's list is left as it was.
        this.category.clear()
        this.category.addAll(filtered)
        notifyDataSetChanged()
    }
}
