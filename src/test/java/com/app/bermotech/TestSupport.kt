package com.app.bermotech

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import coursesserver.CoursesServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

val coursesUrl: String by lazy { CoursesServer.start() }

/** Starts the app's launcher screen against the given courses URL. */
fun launch(url: String = coursesUrl): MainActivity {
    System.setProperty("courses.url", url)
    return Robolectric.buildActivity(MainActivity::class.java).setup().get()
}

/** Runs the main looper, where Volley and AsyncTask deliver, until done() holds or ten seconds pass. */
fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** The cards that the list shows, each as the texts of the given views. */
fun cards(list: ListView, vararg ids: Int): List<List<String>> = cardViews(list).map { card(it, *ids) }

fun cardViews(list: ListView): List<View> {
    shadowOf(Looper.getMainLooper()).idle()
    return (0 until list.childCount).map { list.getChildAt(it) }
}

fun card(card: View, vararg ids: Int) = ids.map { card.findViewById<TextView>(it).text.toString() }

/** Starts the screen that the intent names, as Android would. */
fun start(intent: Intent): Activity {
    @Suppress("UNCHECKED_CAST")
    val screen = Class.forName(intent.component!!.className) as Class<Activity>
    return Robolectric.buildActivity(screen, intent).setup().get()
}

/** Starts the screen that the activity started last. */
fun next(activity: Activity) = start(shadowOf(activity).nextStartedActivity)
