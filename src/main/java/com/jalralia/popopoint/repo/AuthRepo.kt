/*
 * Contract for the account actions: login, sign-up, existence check, one-time code, password reset
 * and logout. It also declares the calls that fetch the general, extensions and scanner
 * configuration. Implementations decide how each call reaches the server.
 */
package com.jalralia.popopoint.repo

import androidx.lifecycle.LiveData
import com.google.firebase.auth.FirebaseUser
import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.model.AccountExistenceResponse
import com.jalralia.popopoint.model.AuthResponse
import com.jalralia.popopoint.model.ConfigResponse
import com.jalralia.popopoint.model.ExtensionsConfig
import com.jalralia.popopoint.model.ScannerConfig
import com.jalralia.popopoint.utils.SingleEvent

/**
 * Each suspend call returns a Resource wrapped in SingleEvent. getFirebaseUser is the only
 * non-suspending function, and firebaseUser is exposed as LiveData.
 */
interface AuthRepo {

    /**
     * pushToken is nullable, so a caller may log in without one.
     */
    suspend fun login(username: String, password: String, pushToken: String?): SingleEvent<Resource<AuthResponse>>
    suspend fun signUp(mobile: String, password: String, code: String, mgm: String): SingleEvent<Resource<AuthResponse>>
    suspend fun accountExistence(username: String): SingleEvent<Resource<AccountExistenceResponse>>
    /**
     * Void? can only hold null, so a success carries no data. Callers can act only on whether the
     * call succeeded.
     */
    suspend fun getOTP(carrier: String): SingleEvent<Resource<Void?>>
    suspend fun resetPassword(phone: String, birthday: String, gender: String): SingleEvent<Resource<Unit>>
    suspend fun logout(): SingleEvent<Resource<Unit>>
    fun getFirebaseUser()
    suspend fun getConfig(): SingleEvent<Resource<ConfigResponse>>
    suspend fun getExtensionsConfig(): SingleEvent<Resource<ExtensionsConfig>>
    suspend fun getScannerConfig(): SingleEvent<Resource<ScannerConfig>>
    /**
     * LiveData lets observers receive the current user value and any later changes.
     */
    val firebaseUser: LiveData<FirebaseUser>
}
