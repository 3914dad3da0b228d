package com.app.bermotech

import android.support.v7.widget.Toolbar
import android.widget.ListView
import coursesserver.CoursesServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The README's start, not one of the tests: serves stubs/courses.json on this machine, points
 * MainActivity at it, launches the manifest's launcher activity under Robolectric and prints what
 * its screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        System.setProperty("courses.url", CoursesServer.start())
        val app = RuntimeEnvironment.getApplication()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = start(launcher)
        val list = activity.findViewById<ListView>(R.id.mainList)
        idleUntil { list.adapter != null }
        println("Screen: ${activity.javaClass.simpleName}, toolbar: ${activity.findViewById<Toolbar>(R.id.toolbar).title}")
        cards(list, R.id.category_name, R.id.category_type).forEach { println("Card: ${it[0]} (${it[1]})") }
    }
}
