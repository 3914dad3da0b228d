/*
 * Robolectric tests of the main screen's first load: a "Loading" dialog stays up while the course
 * list is fetched. Cards appear when the fetch succeeds, and only the dialog closes when it fails.
 */
package com.app.bermotech

import android.app.AlertDialog
import android.widget.ListView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CatalogueTest {
    @Test
    fun loadsTheCategoriesIntoCardsAndClosesTheDialog() {
        val activity = launch()
        val dialog = shadowOf(ShadowDialog.getLatestDialog() as AlertDialog)
        // The dialog closes only after the response is handled on the main looper, so the cards
        // are checked after this wait.
        idleUntil { dialog.hasBeenDismissed() }
        assertEquals("Loading", dialog.title)
        assertEquals(listOf(listOf("Programming", "category"), listOf("Workshops", "category")),
            cards(activity.findViewById(R.id.mainList), R.id.category_name, R.id.category_type))
    }

    @Test
    fun unreachableServerOnlyClosesTheDialog() {
        // Nothing listens on port 1 of localhost, so the request fails. The dialog still closes,
        // and the list never gets an adapter.
        val activity = launch("http://localhost:1/courses")
        val dialog = shadowOf(ShadowDialog.getLatestDialog())
        idleUntil { dialog.hasBeenDismissed() }
        assertTrue(dialog.hasBeenDismissed())
        assertNull(activity.findViewById<ListView>(R.id.mainList).adapter)
    }
}
