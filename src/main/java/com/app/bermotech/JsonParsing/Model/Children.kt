package com.app.bermotech.JsonParsing.Model

import com.google.gson.JsonArray

/**
 * The children array of the last opened category, read by the next screen.
 */
object Children {
    var children: JsonArray? = null
}
