// Stand-in for Firebase Auth (a sign-in service, not rebuilt): keeps the emails that have accounts
// in memory, and refuses a second account for one of them.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseAuth private constructor() {
    private val emails = HashSet<String>()

    fun createUserWithEmailAndPassword(email: String, password: String): Task<AuthResult> =
        if (emails.add(email.lowercase())) Tasks.forResult(object : AuthResult {})
        else Tasks.forException(Exception("An account for $email already exists"))

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance() = instance
    }
}

interface AuthResult
