// Stand-in for Firebase Authentication (not served here): a plain sign-in stand-in. Nobody is
// ever signed in and every sign-in attempt fails, as offline.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

open class AuthCredential(val provider: String)

interface AuthResult {
    val user: FirebaseUser?
}

abstract class FirebaseUser {
    abstract val uid: String
}

object FacebookAuthProvider {
    @JvmStatic
    fun getCredential(accessToken: String): AuthCredential = AuthCredential("facebook.com")
}

object GoogleAuthProvider {
    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential = AuthCredential("google.com")
}

class FirebaseAuth private constructor() {
    fun interface AuthStateListener {
        fun onAuthStateChanged(auth: FirebaseAuth)
    }

    /**
     * Always null in this stub, unlike Firebase, which gives the signed-in user.
     */
    val currentUser: FirebaseUser? = null

    fun addAuthStateListener(listener: AuthStateListener) = listener.onAuthStateChanged(this)

    /**
     * Always fails here, whereas Firebase attempts the sign-in.
     */
    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> =
        Tasks.forException(IllegalStateException("sign-in with ${credential.provider} is not available"))

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance() = instance
    }
}
