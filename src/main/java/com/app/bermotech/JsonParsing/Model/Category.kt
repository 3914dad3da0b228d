package com.app.bermotech.JsonParsing.Model

import com.google.gson.JsonObject

/**
 * One entry of a "categories" or "children" array. image holds a "src" url.
 */
class Category(val name: String? = null, val type: String? = null, val image: JsonObject? = null)
