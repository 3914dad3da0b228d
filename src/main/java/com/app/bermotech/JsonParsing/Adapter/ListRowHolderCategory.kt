/*
 * Holds the name, type and image views of one category card, looked up once so getView can reuse
 * them from the row's tag.
 */
package com.app.bermotech.JsonParsing.Adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.app.bermotech.R

internal class ListRowHolderCategory(row: View?) {
    val categoryName: TextView
    val categoryType: TextView
    val categoryImage: ImageView

    init {
        // The row must come from category_card; a null row throws here.
        this.categoryName = row!!.findViewById(R.id.category_name)
        this.categoryType = row.findViewById(R.id.category_type)
        this.categoryImage = row.findViewById(R.id.category_image)
    }
}
