/*
 * Wraps the account, login and configuration API calls. Every suspend method runs a single api
 * call inside safeApiCall and wraps the result in a SingleEvent. firebaseUser is a separate
 * LiveData channel. It only starts receiving values once getFirebaseUser has registered a Firebase
 * auth state listener.
 */
package com.jalralia.popopoint.repo

import androidx.lifecycle.MutableLiveData

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.model.AccountExistenceResponse
import com.jalralia.popopoint.model.AuthResponse
import com.jalralia.popopoint.model.ConfigResponse
import com.jalralia.popopoint.model.ExtensionsConfig
import com.jalralia.popopoint.model.ScannerConfig
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import com.jalralia.popopoint.utils.SingleEvent

import org.koin.core.component.KoinComponent
import retrofit2.HttpException

class AuthRepoImp : BaseRepo(), AuthRepo, KoinComponent {
    /**
     * Holds no value until getFirebaseUser runs. After sign-out it is set to null, because
     * currentUser is null then.
     */
    override val firebaseUser = MutableLiveData<FirebaseUser>();
    override suspend fun getOTP(carrier: String) = SingleEvent(safeApiCall {
        // execute() runs the request synchronously on the calling thread. It does not throw for a
        // non-2xx response, so that one is thrown here as the suspend calls' HttpException.
        api.getOTP("mobile", carrier).execute().run { if (isSuccessful) body() else throw HttpException(this) }
    })

    override suspend fun signUp(
        mobile: String,
        password: String,
        code: String,
        mgm: String
    ) = SingleEvent(safeApiCall {
        api.signUp(
            mobile,
            password,
            code,
            mgm
        )
    })


    /**
     * pushToken is forwarded as is, so a null token reaches api.login unchanged.
     */
    override suspend fun login(username: String, password: String, pushToken: String?) =
        SingleEvent(safeApiCall {
            api.login(username, password, pushToken)
        })

    /**
     * Firebase invokes the listener once on registration with the current state, and again on
     * every sign-in or sign-out. Each call to this method adds another listener, and none is
     * removed here.
     */
    override fun getFirebaseUser() {
        FirebaseAuth.getInstance().addAuthStateListener {
            firebaseUser.setValue(
                it.currentUser
            )
        }
    }

    override suspend fun getConfig() = SingleEvent(safeApiCall {
        api.getConfig()
    })



    override suspend fun getExtensionsConfig() = SingleEvent(safeApiCall {
        api.getExtensionsConfig()
    })

    override suspend fun getScannerConfig() = SingleEvent(safeApiCall {
        api.getScannerConfig()
    })

    override suspend fun accountExistence(username: String) = SingleEvent(safeApiCall {
        api.accountExistence(
            username
        )
    })

    /**
     * The bearer token is read from SharedPreferenceUtils when this runs, so it must still be
     * stored at that point.
     */
    override suspend fun logout() = SingleEvent(safeApiCall { api.logout(SharedPreferenceUtils.bearerToken) })

    override suspend fun resetPassword(
        phone: String,
        birthday: String,
        gender: String
    ) = SingleEvent(safeApiCall { api.resetPassword(phone,birthday,gender) })

}
