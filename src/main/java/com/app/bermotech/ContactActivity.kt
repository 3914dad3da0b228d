/*
 * Contact screen: inside the shared drawer layout it shows a message box, and its send button
 * hands the typed text to an installed email app through a chooser.
 */
package com.app.bermotech

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.text.Editable
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout

class ContactActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<FrameLayout>(R.id.frameLayout).inflate(R.layout.activity_contact, true)
        findViewById<Toolbar>(R.id.toolbar).title = "Contact Us"

        findViewById<Button>(R.id.sendMessage).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val body : Editable = findViewById<EditText>(R.id.customMessage).text
                // ACTION_SEND with type message/rfc822 limits the chooser to apps that handle
                // email. EXTRA_EMAIL takes the recipients as a String array, and the text goes in
                // as the Editable itself, which is a CharSequence.
                val i = Intent(Intent.ACTION_SEND)
                i.putExtra(Intent.EXTRA_EMAIL, arrayOf("contact@mail.example"))
                i.putExtra(Intent.EXTRA_SUBJECT, "Examplecorp Information")
                i.putExtra(Intent.EXTRA_TEXT, body)
                i.type = "message/rfc822"
                startActivity(Intent.createChooser(i,"Send Email using:"))
            }
        })
    }
}
