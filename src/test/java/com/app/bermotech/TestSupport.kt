package com.app.bermotech

import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import org.robolectric.Shadows.shadowOf

/** Runs the main looper, where Volley and AsyncTask deliver, until done() holds or ten seconds pass. */
fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** The cards that the list shows, each as the texts of the given views. */
fun cards(list: ListView, vararg ids: Int): List<List<String>> {
    shadowOf(Looper.getMainLooper()).idle()
    return (0 until list.childCount).map { card(list.getChildAt(it), *ids) }
}

fun card(card: View, vararg ids: Int) = ids.map { card.findViewById<TextView>(it).text.toString() }
