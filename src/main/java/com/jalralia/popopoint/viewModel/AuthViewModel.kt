/*
 * Connects the authentication, profile, config and local-rule repositories to the UI. Each action
 * launches a coroutine in viewModelScope, waits for one repository call and stores the result in a
 * private MutableLiveData that is exposed read-only. viewModelScope runs on the main dispatcher,
 * so observers get values on the main thread, and unfinished calls are cancelled when the
 * ViewModel is cleared. No action checks for an earlier call that is still running, so whichever
 * result arrives last wins.
 */
package com.jalralia.popopoint.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.firebase.auth.FirebaseUser
import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.model.AccountExistenceResponse
import com.jalralia.popopoint.model.AuthResponse
import com.jalralia.popopoint.model.ConfigResponse
import com.jalralia.popopoint.model.ExtensionsConfig
import com.jalralia.popopoint.model.Me
import com.jalralia.popopoint.model.ScannerConfig
import com.jalralia.popopoint.repo.AuthRepo
import com.jalralia.popopoint.repo.DatabaseRepo
import com.jalralia.popopoint.repo.MeRepo
import com.jalralia.popopoint.utils.SingleEvent

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AuthViewModel(
    val authRepo: AuthRepo,
    private val databaseRepo: DatabaseRepo,
    private val meRepo: MeRepo
) : ViewModel() {


    /**
     * Fire-and-forget, like getPoPoRuleAndInsert: the outcome goes to no LiveData, so callers
     * cannot observe success or failure.
     */
    fun getBrandRulesAndInsert() {
        viewModelScope.launch {
            databaseRepo.getBrandRulesAndInsert()
        }
    }

    fun getPoPoRuleAndInsert() {
        viewModelScope.launch {
            databaseRepo.getPopoRuleAndInsert()
        }
    }



    fun fetchFirebaseUser() {
       authRepo.getFirebaseUser()
    }


    private val _OTPResult = MutableLiveData<SingleEvent<Resource<Void?>>>()
    val OTPResult: LiveData<SingleEvent<Resource<Void?>>> = _OTPResult

    fun getOTP(carrier: String) = viewModelScope.launch {
        _OTPResult.value = authRepo.getOTP(carrier)
    }

    /**
     * Shared by signUp and login, so an observer sees whichever call finished last and cannot tell
     * which one produced it.
     */
    private val _authResponse = MutableLiveData<SingleEvent<Resource<AuthResponse>>>()
    val authResponse: LiveData<SingleEvent<Resource<AuthResponse>>> = _authResponse

    /**
     * mgm defaults to an empty string when the caller has none and is passed to authRepo.signUp
     * unchanged.
     */
    fun signUp(mobile: String, password: String, code: String, mgm: String = "") =
        viewModelScope.launch {
            _authResponse.value = authRepo.signUp(mobile, password, code, mgm)
        }


    fun login(username: String, password: String, pushToken: String?) = viewModelScope.launch {
        _authResponse.value = authRepo.login(username, password, pushToken)
    }

    /**
     * Writes to _me, which is declared further down. This works because all property initializers
     * run during construction, before any method can be called.
     */
    fun getProfile() = viewModelScope.launch {
        _me.value = meRepo.getMe()
    }

    private val _config = MutableLiveData<SingleEvent<Resource<ConfigResponse>>>()
    val config: LiveData<SingleEvent<Resource<ConfigResponse>>> = _config

    fun fetchConfig() = viewModelScope.launch {
        _config.value = authRepo.getConfig()
    }

    val _extensionsConfig = MutableLiveData<SingleEvent<Resource<ExtensionsConfig>>>()
    val extensionsConfig: LiveData<SingleEvent<Resource<ExtensionsConfig>>> = _extensionsConfig

    fun fetchExtensionsConfig() = viewModelScope.launch {
        _extensionsConfig.value = authRepo.getExtensionsConfig()
    }

    private val _scannerConfig = MutableLiveData<SingleEvent<Resource<ScannerConfig>>>()
    val scannerConfig: LiveData<SingleEvent<Resource<ScannerConfig>>> = _scannerConfig
    fun fetchScannerConfig() = viewModelScope.launch {
        _scannerConfig.value = authRepo.getScannerConfig()
    }

    private val _accountExistence =
        MutableLiveData<SingleEvent<Resource<AccountExistenceResponse>>>()
    val accountExistence: LiveData<SingleEvent<Resource<AccountExistenceResponse>>> =
        _accountExistence

    /**
     * Shares its name with the accountExistence property; a call resolves to this function and a
     * plain reference resolves to the LiveData.
     */
    fun accountExistence(username: String) = viewModelScope.launch {
        _accountExistence.value = authRepo.accountExistence(username)
    }


    private val _logout = MutableLiveData<SingleEvent<Resource<Unit>>>()
    val logout: LiveData<SingleEvent<Resource<Unit>>> = _logout

    fun logout() = viewModelScope.launch {
        _logout.value = authRepo.logout()
    }

    private val _resetPassword = MutableLiveData<SingleEvent<Resource<Unit>>>()
    val resetPassword: LiveData<SingleEvent<Resource<Unit>>> = _resetPassword

    fun resetPassword(phone: String, birthday: String, gender: String) = viewModelScope.launch {
        _resetPassword.value = authRepo.resetPassword(phone, birthday, gender)
    }

    private val _me = MutableLiveData<SingleEvent<Resource<Me>>>()
    val me: LiveData<SingleEvent<Resource<Me>>> = _me

    /**
     * map with an identity lambda gives a new LiveData that subscribes to authRepo.firebaseUser
     * only while it has an active observer.
     */
    val firebaseUser: LiveData<FirebaseUser?> = authRepo.firebaseUser.map {
        it
    }


}
