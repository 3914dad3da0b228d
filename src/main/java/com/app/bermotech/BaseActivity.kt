/*
 * Shared base for the app's screens: it builds a navigation drawer with a toolbar toggle, opens
 * other activities from the drawer menu, and gives subclasses an inflate helper. A subclass calls
 * super.onCreate first, which sets the activity_main layout, and then inflates its own layout into
 * the frameLayout container. The drawer_layout, toolbar and nav_view ids must therefore exist in
 * activity_main. A back press closes an open drawer before it leaves the screen.
 */
package com.app.bermotech

import android.content.Intent
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.design.widget.NavigationView
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

open class BaseActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        setContentView(R.layout.activity_main)

        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        // The toggle links the drawer to the toolbar's navigation button, and syncState makes the
        // icon match whether the drawer is open or closed.
        val toggle = ActionBarDrawerToggle(
            this, drawer, findViewById<Toolbar>(R.id.toolbar), R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        drawer.addDrawerListener(toggle)
        toggle.syncState()

        findViewById<NavigationView>(R.id.nav_view).setNavigationItemSelectedListener(this)
    }

    /**
     * Inflates a layout with this group as its parent. With attachToRoot true the new view is
     * added to the group, which is how the subclasses fill frameLayout.
     */
    protected fun ViewGroup.inflate(@LayoutRes layoutRes: Int, attachToRoot: Boolean = false): View {
        return LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)
    }

    override fun onBackPressed() {
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * An id not listed here starts nothing, but the drawer still closes and the method returns
     * true, which marks the item as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.nav_contact_us -> startActivity(Intent(this, ContactActivity::class.java))
            R.id.nav_courses -> startActivity(Intent(this, MainActivity::class.java))
            R.id.nav_find_us -> startActivity(Intent(this, MapsActivity::class.java))
            R.id.nav_notification -> startActivity(Intent(this, NotificationActivity::class.java))
        }

        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.closeDrawer(GravityCompat.START)
        return true
    }

}
