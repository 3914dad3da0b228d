/*
 * Courses screen: onCreate shows a progress dialog and queues a Volley GET. When the request
 * succeeds, the listener parses the categories JSON with Gson, fills mainList through
 * CategoryCustomAdapter and closes the dialog. When it fails, the error listener only closes the
 * dialog. gson and dialog are set in onCreate before the request is queued, so both listeners find
 * them ready.
 */
package com.app.bermotech

import android.app.ProgressDialog
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.widget.FrameLayout
import android.widget.ListView
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.app.bermotech.JsonParsing.Adapter.CategoryCustomAdapter
import com.app.bermotech.JsonParsing.Model.Category
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser

class MainActivity : BaseActivity() {
    private var gson: Gson? = null
    private var dialog: ProgressDialog? = null



    /**
     * Expects a JSON object whose categories array maps onto Category. The adapter gets both the
     * parsed list and the raw array.
     */
    private val onPostsLoaded = Response.Listener<String> { s ->
        val obj = JsonParser().parse(s).asJsonObject

        val array = obj.getAsJsonArray("categories")
        var categories : List<Category> = gson!!.fromJson(array, Array<Category>::class.java).toList()
        findViewById<ListView>(R.id.mainList).adapter = CategoryCustomAdapter(this@MainActivity,categories,array,"null")
        dialog!!.dismiss()
    }

    private val onPostsError = Response.ErrorListener {
        dialog?.dismiss()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<FrameLayout>(R.id.frameLayout).inflate(R.layout.content_main, true)
        findViewById<Toolbar>(R.id.toolbar).title = "Courses"
        gson = GsonBuilder().create()
        dialog = ProgressDialog(this)
        dialog!!.setMessage("Please wait")
        dialog!!.setTitle("Loading")
        // Because the dialog cannot be cancelled, only one of the two listeners can close it.
        dialog!!.setCancelable(false)
        dialog!!.isIndeterminate = true
        dialog!!.show()
        jsonParsing()
    }
    private fun jsonParsing(){

        val requestQueue = Volley.newRequestQueue(this)
        // Uses the courses.url system property when it is set, otherwise the default given here.
        val request = StringRequest(Request.Method.GET,System.getProperty("courses.url", "https://courses-app.example/courses"),onPostsLoaded,onPostsError)
        requestQueue.add(request)
    }
}
