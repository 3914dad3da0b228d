/*
 * Robolectric tests that walk the catalogue served on this machine. Each test starts from
 * launch(), clicks category cards through open(), and checks which screen opens, what its cards
 * show, the event link's intent and search filtering. Screens pass data through the process-wide
 * Children.children array: opening a category stores its children there, and the next screen reads
 * them. The order inside open() matters: it waits for rows, clicks a card, then starts whatever
 * intent the clicked screen recorded.
 */
package com.app.bermotech

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.View.MeasureSpec
import android.widget.ListView
import com.app.bermotech.Category.CategoryActivity
import com.app.bermotech.Event.CourseActivity
import com.app.bermotech.JsonParsing.Model.Children
import com.arlib.floatingsearchview.FloatingSearchView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BrowsingTest {
    /**
     * Picks the list by screen type: MainActivity uses mainList, CourseActivity uses eventList,
     * and any other screen, such as CategoryActivity, uses categoryList.
     */
    private fun listView(activity: Activity): ListView = activity.findViewById(when (activity) {
        is MainActivity -> R.id.mainList
        is CourseActivity -> R.id.eventList
        else -> R.id.categoryList
    })

    /** Clicks the category card with that name and returns the screen it opens. */
    private fun open(activity: Activity, name: String): Activity {
        val list = listView(activity)
        // Rows appear only after the load delivers on the main looper. Without this wait, first()
        // would find no card and throw.
        idleUntil { list.childCount > 0 }
        cardViews(list).first { card(it, R.id.category_name)[0] == name }.performClick()
        // Starts the intent the click recorded. If the click started nothing, this fails.
        return next(activity)
    }

    /**
     * Event cards label their name with event_name and category cards with category_name. Either
     * way the result is the first text of each card.
     */
    private fun names(activity: Activity) =
        cards(listView(activity), if (activity is CourseActivity) R.id.event_name else R.id.category_name).map { it[0] }

    private fun search(activity: Activity, id: Int, query: String) {
        val search = activity.findViewById<FloatingSearchView>(id)
        search.setSearchFocused(true)
        search.setSearchText(query)
        // Measures the list as a wrap_content parent would, reading the count before any row.
        listView(activity).measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(2000, MeasureSpec.AT_MOST))
    }

    @Test
    fun theFirstChildsTypeDecidesTheScreen() {
        // Programming's first child is a category, so it opens CategoryActivity. Workshops opens
        // CourseActivity.
        val programming = open(launch(), "Programming")
        assertTrue(programming is CategoryActivity)
        assertEquals("Android Development", Children.children!![0].asJsonObject["name"].asString)
        assertTrue(open(launch(), "Workshops") is CourseActivity)
    }

    @Test
    fun subCategoriesShowAsCardsThatOpenDeeper() {
        val programming = open(launch(), "Programming")
        assertEquals(listOf(listOf("Android Development", "category"), listOf("Web Development", "category")),
            cards(listView(programming), R.id.category_name, R.id.category_type))
        assertEquals(listOf("Android Basics", "Kotlin for Android"), names(open(programming, "Android Development")))
    }

    @Test
    fun screensStayEmptyWithNothingStored() {
        // Children.children is cleared first because earlier tests in this process may have left
        // an array there. With nothing stored, neither screen sets an adapter.
        Children.children = null
        for (screen in arrayOf(CategoryActivity::class.java, CourseActivity::class.java)) {
            assertNull(listView(Robolectric.buildActivity(screen).setup().get()).adapter)
        }
    }

    @Test
    fun eventsShowTheirDetailsAndOpenTheirLink() {
        val workshops = open(launch(), "Workshops")
        // Index 1 is the second event card, "Git in a Day".
        val card = cardViews(listView(workshops))[1]
        assertEquals(listOf("Git in a Day", "2027-03-13", "2027-03-13", "10:00 - 17:00", "£90"), card(card,
            R.id.event_name, R.id.event_start_date, R.id.event_end_date, R.id.event_time, R.id.event_price))
        card.findViewById<View>(R.id.event_link).performClick()
        val intent = shadowOf(workshops).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("https://courses-app.example/events/git-in-a-day"), intent.data)
        // The click also marks the view intent with a true new_window extra.
        assertTrue(intent.getBooleanExtra("new_window", false))
    }

    @Test
    fun searchKeepsMatchingNamesAndClearingReopensTheWholeList() {
        val workshops = open(launch(), "Workshops")
        search(workshops, R.id.floating_search_view_event, "PYTHON FOR")
        // Matching ignores case: "PYTHON FOR" keeps only "Python for Data", while "PYTHON" keeps
        // both Python events.
        assertEquals(listOf("Python for Data"), names(workshops))
        search(workshops, R.id.floating_search_view_event, "PYTHON")
        assertEquals(listOf("Intro to Python", "Python for Data"), names(workshops))
        workshops.findViewById<View>(com.arlib.floatingsearchview.R.id.clear_btn).performClick()
        // Clearing the event search starts a fresh screen, read through next(), and that screen
        // shows all three events.
        assertEquals(3, names(next(workshops)).size)

        val programming = open(launch(), "Programming")
        search(programming, R.id.floating_search_view, "web")
        assertEquals(listOf("Web Development"), names(programming))
        // On the category screen an empty query restores both cards in place, with no new screen.
        search(programming, R.id.floating_search_view, "")
        assertEquals(2, names(programming).size)
    }
}
