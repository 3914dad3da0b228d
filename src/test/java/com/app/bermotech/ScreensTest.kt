/*
 * Robolectric tests of the screens outside the catalogue: the navigation drawer, the contact
 * email, the map and the notification signup. Drawer moves are played forward with settle(), and
 * signup results are read from toasts with subscribe(). The signup checks share the in-memory
 * account and list state of this process, so an email that was accepted once is refused on a later
 * attempt.
 */
package com.app.bermotech

import android.content.Intent
import android.os.Looper
import android.support.design.widget.NavigationView
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.Toolbar
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.Spinner
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    /** Plays the drawer's slide to its end, as frames would. */
    private fun settle(drawer: DrawerLayout) = repeat(100) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        drawer.computeScroll()
    }

    @Test
    fun drawerOpensFromTheToggleStartsEachScreenAndClosesBeforeBackLeaves() {
        val activity = Robolectric.buildActivity(ContactActivity::class.java).setup().get()
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        settle(drawer)
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))

        val menu = activity.findViewById<NavigationView>(R.id.nav_view).menu
        for ((item, screen) in listOf(R.id.nav_courses to MainActivity::class.java, R.id.nav_find_us to MapsActivity::class.java,
                R.id.nav_notification to NotificationActivity::class.java, R.id.nav_contact_us to ContactActivity::class.java)) {
            // The drawer opens without animation so that every menu item starts from an open
            // drawer.
            drawer.openDrawer(GravityCompat.START, false)
            menu.performIdentifierAction(item, 0)
            // Each item starts its screen, even nav_contact_us, which starts ContactActivity from
            // ContactActivity itself. The drawer then closes.
            assertEquals(screen.name, shadowOf(activity).nextStartedActivity.component!!.className)
            settle(drawer)
            assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        }

        drawer.openDrawer(GravityCompat.START, false)
        // With the drawer open, the first back press closes it and the activity keeps running.
        // Only the second back press finishes the activity.
        activity.onBackPressed()
        settle(drawer)
        assertFalse(drawer.isDrawerOpen(GravityCompat.START) || activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun contactSendsTheTypedMessageThroughAnEmailChooser() {
        val activity = Robolectric.buildActivity(ContactActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.customMessage).setText("When does the next course start?")
        activity.findViewById<Button>(R.id.sendMessage).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals("Send Email using:", chooser.getStringExtra(Intent.EXTRA_TITLE))
        @Suppress("DEPRECATION")
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals("contact@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        assertEquals("Examplecorp Information", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("When does the next course start?", mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString())
        assertEquals("message/rfc822", mail.type)
    }

    @Test
    fun findUsMarksTheCompanyAndMovesTheCameraThere() {
        val activity = Robolectric.buildActivity(MapsActivity::class.java).setup().get()
        var map: GoogleMap? = null
        (activity.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { map = it }
        val place = LatLng(51.546616, -0.179043)
        // single() also checks that exactly one marker was added.
        val marker = map!!.markers.single()
        assertEquals(place to "Examplecorp Company", marker.position to marker.title)
        // The camera moved to the marker's point at zoom 15.
        assertEquals(place to 15f, map!!.camera!!.target to map!!.camera!!.zoom)
    }

    private fun subscribe(activity: NotificationActivity, email: String, password: String): String? {
        // Counting toasts before the click lets the wait below end on a new toast rather than on
        // one from an earlier call. If no new toast arrives within ten seconds, the latest older
        // text is returned.
        val toasts = ShadowToast.shownToastCount()
        activity.findViewById<EditText>(R.id.notification_email_signup).setText(email)
        activity.findViewById<EditText>(R.id.notification_password_signup).setText(password)
        activity.findViewById<Button>(R.id.subscribe_to_notifications).performClick()
        idleUntil { ShadowToast.shownToastCount() > toasts }
        // The progress dialog must be closed again once the result is known.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun notificationsRefuseAMissingEmailOrAShortPassword() {
        val activity = Robolectric.buildActivity(NotificationActivity::class.java).setup().get()
        // The email is checked before the password. "12345" has 5 characters, one under the
        // minimum of 6.
        assertEquals("Enter email address!", subscribe(activity, "", "secret1"))
        assertEquals("Enter password!", subscribe(activity, "ann@mail.example", ""))
        assertEquals("Password too short, enter minimum 6 characters!", subscribe(activity, "ann@mail.example", "12345"))
    }

    @Test
    fun notificationsSubscribeTheEmailToTheChosenList() {
        val activity = Robolectric.buildActivity(NotificationActivity::class.java).setup().get()
        val spinner = activity.findViewById<Spinner>(R.id.notification_subscription_list)
        // The spinner offers three lists in this order. Position 1 is "Adults".
        assertEquals(listOf("Kids", "Adults", "Educational"), (0 until spinner.count).map { spinner.getItemAtPosition(it) })
        spinner.setSelection(1)
        assertEquals("Great! An email was sent to you!", subscribe(activity, "bob@mail.example", "secret1"))
        spinner.setSelection(0)
        // The second attempt fails at account creation, because the in-memory FirebaseAuth already
        // holds this email from the first attempt, whatever list is chosen.
        assertEquals("Authentication failed: An account for bob@mail.example already exists",
            subscribe(activity, "bob@mail.example", "secret1"))
        // "carol@mail" has no dot after the @, and the expected result is the general error text.
        assertEquals("Ops! An error was occured. Please, retry with another account",
            subscribe(activity, "carol@mail", "secret1"))
    }
}
