package com.app.bermotech.JsonParsing.Model

import com.google.gson.JsonArray

/**
 * One event of a "children" array. image is an array of objects, each with a "src" url.
 */
class Event(val name: String? = null, val startDate: String? = null, val endDate: String? = null,
            val time: String? = null, val price: String? = null, val image: JsonArray? = null,
            val permalink: String? = null)
