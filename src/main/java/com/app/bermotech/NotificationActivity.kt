/*
 * Notification sign-up screen: the user enters an email and a password and picks a list in the
 * spinner. The button checks the fields and creates a Firebase account from them. Once the account
 * exists, a background AsyncTask subscribes the email to the chosen MailChimp list, and a toast
 * shows the result. One progress dialog, built in onCreate, covers the checks and account creation
 * and is closed on each of their exit paths. The subscription step runs without it.
 */
package com.app.bermotech

import android.app.ProgressDialog
import android.os.AsyncTask
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Spinner
import android.widget.Toast
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import rsg.mailchimp.api.MailChimpApiException
import rsg.mailchimp.api.lists.ListMethods
import java.util.HashMap

class NotificationActivity : BaseActivity() {
    var firebaseAuth = FirebaseAuth.getInstance()
    /**
     * API key passed to ListMethods for each subscription.
     */
    private var key: String = "YOUR_MAILCHIMP_API_KEY"
    private var dialog : ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built here but shown only when the subscribe button is pressed. Being non-cancelable, it
        // is closed only by the code.
        dialog = ProgressDialog(this)
        dialog!!.setMessage("Please wait")
        dialog!!.setTitle("Loading")
        dialog!!.setCancelable(false)
        dialog!!.isIndeterminate = true
        findViewById<FrameLayout>(R.id.frameLayout).inflate(R.layout.activity_notification, true)
        findViewById<Toolbar>(R.id.toolbar).title = "Notifications"
        // The spinner is filled before any click can read its selected item.
        populateSpinner()



        findViewById<Button>(R.id.subscribe_to_notifications).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dialog!!.show()
                val email = findViewById<EditText>(R.id.notification_email_signup).text.toString()
                val password = findViewById<EditText>(R.id.notification_password_signup).text.toString()

                // Checks run in order: email empty, password empty, password length. The first one
                // that fails closes the dialog, shows a toast and returns before any network call.
                // Example: a five-character password passes the empty check and stops at the
                // length check.
                if(TextUtils.isEmpty(email)){
                    dialog!!.dismiss()
                    Toast.makeText(applicationContext,"Enter email address!",Toast.LENGTH_SHORT).show()
                    return
                }
                if(TextUtils.isEmpty(password)){
                    dialog!!.dismiss()
                    Toast.makeText(applicationContext,"Enter password!",Toast.LENGTH_SHORT).show()
                    return
                }
                if(password.length < 6){
                    dialog!!.dismiss()
                    Toast.makeText(applicationContext,"Password too short, enter minimum 6 characters!",Toast.LENGTH_SHORT).show()
                    return
                }

                // Account creation is asynchronous. Its completion listener closes the dialog, then
                // subscribes the email only if the account was created.
                firebaseAuth.createUserWithEmailAndPassword(email, password)
                    .addOnCompleteListener(object : OnCompleteListener<AuthResult> {
                            override fun onComplete(task: Task<AuthResult>) {
                                dialog!!.dismiss()

                                if (task.isSuccessful) {
                                    registerToMailChimp(email)
                                } else {
                                    Toast.makeText(applicationContext,"Authentication failed: " + task.exception?.message,Toast.LENGTH_SHORT).show()
                                }
                            }
                        })
            }
        })
    }

    /**
     * Maps the list names shown in the spinner to list ids. registerToMailChimp looks up the
     * spinner's text here, so the names in the notification_lists resource must match these keys
     * exactly.
     */
    private fun getAvailableLists() : HashMap<String, String> {
        val availableLists = HashMap<String,String>()
        availableLists.put("Kids","YOUR_KIDS_LIST_ID")
        availableLists.put("Adults","YOUR_ADULTS_LIST_ID")
        availableLists.put("Educational","YOUR_EDUCATIONAL_LIST_ID")

        return availableLists
    }

    /**
     * Subscribes the email to the MailChimp list selected in the spinner,
     * using a background task.
     * @param email the email provided by the user for subscription
     */
    internal fun registerToMailChimp(email: String){
        val listName = findViewById<Spinner>(R.id.notification_subscription_list).selectedItem.toString()
        val listIds = getAvailableLists()
        // The list id goes first and the email second, the order in which doInBackground reads
        // params.
        MailChimpTask().execute(listIds[listName], email)
    }

    /**
     * An inner class, so it can use the activity's key field and applicationContext.
     */
    private inner class MailChimpTask : AsyncTask<String, Void, String>() {
        /**
         * Runs off the main thread. A MailChimpApiException becomes a failure message instead of
         * propagating, and either message is returned for display.
         */
        override fun doInBackground(vararg params: String): String? {
            val listId: String = params[0]
            val email: String = params[1]

            try {
                ListMethods(key).listSubscribe(listId, email)
            } catch (e: MailChimpApiException) {
                return "Ops! An error was occured. Please, retry with another account"
            }

            return "Great! An email was sent to you!"
        }

        /**
         * Runs on the main thread with the message from doInBackground, so the toast can be shown
         * here.
         */
        override fun onPostExecute(result: String) {
            Toast.makeText(applicationContext, result, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Fills the subscription spinner with the lists
     * from the notification_lists resource
    */
    fun populateSpinner(){
        val mySpinner = findViewById<Spinner>(R.id.notification_subscription_list)
        val adapter = ArrayAdapter.createFromResource(this,
            R.array.notification_lists, android.R.layout.simple_spinner_item)
        // The open drop-down list uses this layout, while simple_spinner_item draws the closed
        // spinner.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        mySpinner.adapter = adapter
    }
}
