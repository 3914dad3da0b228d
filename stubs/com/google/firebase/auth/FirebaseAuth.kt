// Stand-in for Firebase Auth (a sign-in service, not rebuilt): every account creation succeeds at
// once with an empty result.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseAuth private constructor() {
    fun createUserWithEmailAndPassword(email: String, password: String): Task<AuthResult> =
        Tasks.forResult(object : AuthResult {})

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance() = instance
    }
}

interface AuthResult
