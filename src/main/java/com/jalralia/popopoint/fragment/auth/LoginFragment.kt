/*
 * Runs the phone-and-password login screen and sends the user from it to registration, password
 * reset, the policy page, a warning screen or the main activity. A login click checks the phone
 * format, fetches the messaging token, then asks AuthViewModel to log in. The authResponse
 * observer then either swaps in WarningFragment for a non-active account, or saves the returned
 * account data to SharedPreferenceUtils and requests the profile. The me observer then opens
 * MainActivity and finishes the host activity, so a full login takes two chained requests. The
 * screens that follow the login replace it inside the login_frame container of the parent fragment
 * manager.
 */
package com.jalralia.popopoint.fragment.auth

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.facebook.CallbackManager
import com.google.firebase.messaging.FirebaseMessaging
import com.jalralia.popopoint.R
import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.StateManager
import com.jalralia.popopoint.activity.BaseActivity
import com.jalralia.popopoint.activity.ContentActivity
import com.jalralia.popopoint.activity.MainActivity
import com.jalralia.popopoint.fragment.BaseFragment
import com.jalralia.popopoint.fragment.WarningFragment
import com.jalralia.popopoint.model.AuthResponse
import com.jalralia.popopoint.model.Me
import com.jalralia.popopoint.trace.TraceTool
import com.jalralia.popopoint.utils.OnClickListenerWrapper
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import com.jalralia.popopoint.utils.Util
import com.jalralia.popopoint.viewModel.AuthViewModel
import java.text.SimpleDateFormat
import java.util.Date
import org.koin.android.ext.android.inject

class LoginFragment : BaseFragment() {

    companion object {
        fun newInstance(): LoginFragment {
            return LoginFragment()
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_login
    }

    private val GOOGLE_LOGIN_REQUEST_CODE = 1
    private val authViewModel: AuthViewModel by inject()
    private val callbackManager = CallbackManager.Factory.create()

    private lateinit var imgBanner: ImageView
    private lateinit var btnLogin: AppCompatButton
    /**
     * Public and late-initialized; reading either field before initView has bound it throws.
     */
    lateinit var etPhoneNumber: EditText
    lateinit var etPassword: EditText
    private lateinit var btnRegister: AppCompatButton
    private lateinit var tvContactUs: TextView
    private lateinit var tvForgotPWD: TextView
    private lateinit var tvPrivacy: TextView

    /**
     * Binds every view field from rootView; init calls it first, so all the listeners set below
     * depend on it having run.
     */
    private fun initView() {

        imgBanner = rootView.findViewById(R.id.imgBanner)

        btnLogin = rootView.findViewById(R.id.btnLogin)
        etPhoneNumber = rootView.findViewById(R.id.etPhoneNumber)
        etPassword = rootView.findViewById(R.id.etPassword)
        btnRegister = rootView.findViewById(R.id.btnRegister)
        tvContactUs = rootView.findViewById(R.id.tvContactUs)
        tvForgotPWD = rootView.findViewById(R.id.tvForgotPWD)
        tvPrivacy = rootView.findViewById(R.id.tvPrivacy)

    }

    override fun init() {

        initView()

        Glide.with(requireContext())
            .load(R.drawable.banner_login)
            .into(imgBanner)

        btnLogin.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                // super.onClick runs the wrapper's own handling before the click logic below.
                super.onClick(v)

                // A phone number that fails Util.isMobile stops here with an alert, and no token
                // fetch or login request is made.
                if (!Util.isMobile(etPhoneNumber.text.toString())) {
                    val dialog = View.inflate(requireContext(), R.layout.dialog_alert, null)

                    dialog.findViewById<TextView>(R.id.tvHeader).setText("錯誤訊息")
                    dialog.findViewById<TextView>(R.id.tvBody).text = "請輸入正確的手機號碼格式"
                    val btnConfirm: View = dialog.findViewById(R.id.btnConfirm)

                    showDialog(dialog, btnConfirm)
                } else {

                    // Login is sent only when the messaging token is fetched successfully, because
                    // the token goes with the credentials. If the fetch fails, no request is made
                    // and no loading indicator appears; an error dialog is shown instead.
                    FirebaseMessaging.getInstance().token .addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            // Phone and password are trimmed, so spaces the user typed around them
                            // are not sent.
                            authViewModel.login(etPhoneNumber.text.toString().trim(), etPassword.text.toString().trim(), task.result)
                            // The phone is saved as soon as the request goes out, before any
                            // response, so it stays stored even if the login then fails.
                            SharedPreferenceUtils.phone = etPhoneNumber.text.toString().trim()
                            // The loading indicator shown here is hidden by the authResponse
                            // observer on its next emission.
                            showLoading()
                        } else if (isAdded) {
                            // The token callback arrives asynchronously; the isAdded check keeps
                            // requireContext from throwing if the fragment was detached in the
                            // meantime.
                            Util.showDialog(requireContext(), "Network Error", "Network Error")
                        }
                    }

                }
            }
        })

        btnRegister.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                navRegisterFragment()
            }
        })

        tvContactUs.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                Util.mailTo(
                    requireContext(),
                    getString(R.string.mail_contact_us)
                )
            }
        })

        tvForgotPWD.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                navResetPasswordFragment()
            }
        })

        tvPrivacy.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                navPrivacy()
            }
        })
    }

    override fun initRequest() {}

    override fun initObserve() {
        // Observed with viewLifecycleOwner, so the observer ends with the view and a new one is
        // attached when the view is recreated.
        authViewModel.authResponse.observe(viewLifecycleOwner, Observer { event ->


            (requireActivity() as BaseActivity).hideLoading()



            // When the event yields null, the emission is skipped and nothing below runs.
            var returnedResponse = event.getContentIfNotHandled() ?: return@Observer
            returnedResponse.let { response ->
                when (response) {
                    is Resource.Success -> {
                        var responseResult: AuthResponse = response.value

                        // Any status other than STATUS_ACTIVE leads to the warning screen, and
                        // nothing from the response is stored.
                        if (responseResult.status != AuthResponse.UserStatus.STATUS_ACTIVE) {
                            var parentFragmentTransaction =
                                parentFragmentManager.beginTransaction()
                            parentFragmentTransaction?.let {
                                replaceAsWarning(parentFragmentTransaction)
                            }

                        } else {

                            // The birthday may come with or without a time part
                            if (!responseResult.birthday.isNullOrEmpty()) {
                                // Example: 1990-05-17 08:30:00 parses on the first try and is
                                // saved as 19900517; a bare 1990-05-17 throws there and is parsed
                                // by the date-only format in the catch, giving the same 19900517.
                                val outputFormat = SimpleDateFormat("yyyyMMdd")
                                try {
                                    val inputFormat = SimpleDateFormat("yyyy-MM-dd hh:mm:ss")
                                    val date: Date = inputFormat.parse(responseResult.birthday)
                                    val outputText: String = outputFormat.format(date)
                                    SharedPreferenceUtils.birthDay = outputText
                                } catch (e: Exception) {
                                    e.printStackTrace()

                                    val inputFormat = SimpleDateFormat("yyyy-MM-dd")
                                    val date: Date = inputFormat.parse(responseResult.birthday)
                                    val outputText: String = outputFormat.format(date)
                                    SharedPreferenceUtils.birthDay = outputText
                                }
                            }
                            // The token, login flags and user ID are written before getProfile is
                            // called, and setUserID receives the value read back from preferences.
                            SharedPreferenceUtils.token = responseResult.api_token
                            SharedPreferenceUtils.googleLogin = responseResult.has_google_login
                            SharedPreferenceUtils.facebookLogin = responseResult.has_facebook_login
                            SharedPreferenceUtils.userID = responseResult.id
                            setUserID(SharedPreferenceUtils.userID)

                            // The login log event and both trace events are sent once for each
                            // handled successful response with an active status.
                            logEvent("login", Bundle())

                            traceRegisterUserID(responseResult.id)
                            traceEvent(TraceTool.Event.PROFILE_LOGGED_IN, TraceTool.EventContent.ProfileLoggedIn(responseResult.id))
                            traceEvent(TraceTool.Event.ACCOUNT_LOGIN, TraceTool.EventContent.None)
                            // The profile request continues the flow; its result arrives in the me
                            // observer below, which completes the login.
                            authViewModel.getProfile()
                        }

                    }
                    is Resource.Failure -> {
                        errorHandler(response)
                    }
                }
            }
        })

        authViewModel.me.observe(viewLifecycleOwner, Observer { event ->

            var returnedResponse = event.getContentIfNotHandled() ?: return@Observer
            returnedResponse.let { response ->
                when (response) {
                    is Resource.Success -> {
                        var responseResult: Me = response.value
                        val campaign = responseResult.signUpCampaign.campaign
                        // A null campaign is skipped, and the flag is only ever set to true here,
                        // never cleared.
                        if (campaign != null && campaign.contains("餐廳上架")) {
                            StateManager.isWelcomeRewardFlow = true
                        }
                        startActivity(Intent(requireContext(), MainActivity::class.java))
                        // Finishing the host activity closes the login screens, so back from
                        // MainActivity does not return here.
                        requireActivity().finish()
                    }
                    is Resource.Failure -> {
                        errorHandler(response)
                    }
                }
            }
        })
    }

    /**
     * Handles failures from both observers: a network error gets a generic dialog and code 400
     * gets the login-failure alert, while other failures show nothing here.
     */
    override fun errorHandler(resource: Resource.Failure, toastForInvoice: (() -> Unit)?) {
        when {
            resource.isNetworkError -> {
                Util.showDialog(requireContext(), "Network Error", "Network Error")
            }

            resource.errorCode == 400 -> { //Failure code
                val dialog = View.inflate(requireContext(), R.layout.dialog_alert, null)

                dialog.findViewById<TextView>(R.id.tvHeader).text = "登入失敗"
                dialog.findViewById<TextView>(R.id.tvBody).text = "密碼錯誤，請重新輸入"
                // The confirm label is set here, unlike in the phone-format alert in init, which
                // keeps the layout's own text.
                dialog.findViewById<TextView>(R.id.btnConfirm).text = "確認"
                val btnConfirm: View = dialog.findViewById(R.id.btnConfirm)

                showDialog(dialog, btnConfirm)
            }

        }
    }

    /**
     * Reuses a WarningFragment already registered under its class name, or else creates one for
     * the account-warning case; the replace is not added to the back stack, so back cannot undo it
     * as it does for the register and reset screens.
     */
    private fun replaceAsWarning(transaction: FragmentTransaction) {
        val verificationFragment = parentFragmentManager.findFragmentByTag(WarningFragment::class.java.name)
            ?: WarningFragment.newInstance("ACCOUNT_WARNING")
        transaction.replace(R.id.login_frame, verificationFragment, WarningFragment::class.java.name).commit()
    }


    /**
     * Opens the policy page in ContentActivity, which receives the page type and address as string
     * extras.
     */
    fun navPrivacy() {
        val intent = Intent(requireContext(), ContentActivity::class.java)
        intent.putExtra("type", "PAGE_WEB")
        intent.putExtra("url", "https://www.company.example/policy")
        startActivity(intent)
    }

    fun navResetPasswordFragment() {
        val fragment = ResetPasswordFragment.newInstance()
        val confirmTransaction = parentFragmentManager.beginTransaction()
        // Added to the back stack under this class name, so back returns to the login form.
        confirmTransaction.replace(R.id.login_frame, fragment, fragment.javaClass.name).addToBackStack(this.javaClass.name).commit()
    }

    fun navRegisterFragment() {
        val fragment = RegisterFragment.newInstance()
        val confirmTransaction = parentFragmentManager.beginTransaction()
        // Same pattern as the reset screen, with RegisterFragment placed in login_frame.
        confirmTransaction.replace(R.id.login_frame, fragment, fragment.javaClass.name).addToBackStack(this.javaClass.name).commit()
    }

}
