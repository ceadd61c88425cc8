/*
 * Starts Firebase, then signs users in to Firebase Auth with credentials built from a Facebook
 * access token or a Google sign-in account, and builds the Google sign-in client that produces
 * such accounts. init belongs to the UtilInit instance, while the sign-in helpers sit in the
 * companion object so callers need no instance. The default Firebase app must be set up by init
 * before either auth helper runs. Neither helper returns a result; completion is handled inside
 * listeners that only log a failure.
 */
package com.jalralia.popopoint.utils

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.jalralia.popopoint.R
import timber.log.Timber

class FirebaseUtilService : UtilInit {
    /**
     * FirebaseAuth.getInstance and Firebase.auth both depend on the default app created here.
     */
    override fun init(context: Context) {
        FirebaseApp.initializeApp(context)
    }
    companion object{
        fun firebaseAuthWithFacebook(token: String){
            val credential = FacebookAuthProvider.getCredential(token)
            Firebase.auth.signInWithCredential(credential)
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        FirebaseAuth.getInstance().currentUser
                    } else {
                        Timber.d("firebase facebook login error")
                    }
                }
        }
        fun firebaseAuthWithGoogle(account: GoogleSignInAccount?) {
            // A null account gives a null ID token to getCredential; the access-token argument is
            // always null here.
            val credential = GoogleAuthProvider.getCredential(account?.idToken, null)
            FirebaseAuth.getInstance().signInWithCredential(credential)
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        FirebaseAuth.getInstance().currentUser
                    } else {
                        Timber.d("firebase google login error")
                    }
                }
        }
        /**
         * Asks for both an ID token and a server auth code using the same client id string
         * resource.
         */
        fun getGoogleSignInClient(context: Context): GoogleSignInClient {
            // Configure sign-in to request the user's ID, email address, and basic
            // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
            val gso: GoogleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(context.getString(R.string.google_client_id))
                .requestServerAuthCode(context.getString(R.string.google_client_id))
                .requestEmail()
                .build()

            // Build a GoogleSignInClient with the options specified by gso.
            return GoogleSignIn.getClient(context, gso)
        }

    }
}
