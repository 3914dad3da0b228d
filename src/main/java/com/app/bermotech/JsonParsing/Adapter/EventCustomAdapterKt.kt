package com.app.bermotech.JsonParsing.Adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

/**
 * Opens urls with ACTION_VIEW and adds a "new_window" boolean extra.
 */
fun web_page_open(urls: String, mContext: Context) {
    val uris = Uri.parse(urls)
    val intents = Intent(android.content.Intent.ACTION_VIEW, uris)
    val b = Bundle()
    b.putBoolean("new_window", true)
    intents.putExtras(b)
    mContext.startActivity(intents)
}
