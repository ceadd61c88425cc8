/*
 * Runs the sign-up screen, which checks the phone number and password, asks AuthViewModel whether
 * the account already exists and, if it does not, requests an OTP before opening AuthCodeFragment.
 * A click on register saves the trimmed phone and password in the pending fields and starts the
 * existence check. The accountExistence observer then either shows an alert or calls getOTP. The
 * OTPResult observer builds a SignUp from the pending values and swaps in the auth-code screen.
 * Loading is shown before each request and hidden by every observer callback.
 */
package com.jalralia.popopoint.fragment.auth

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import com.jalralia.popopoint.R
import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.activity.ContentActivity
import com.jalralia.popopoint.fragment.BaseFragment
import com.jalralia.popopoint.model.SignUp
import com.jalralia.popopoint.trace.TraceTool
import com.jalralia.popopoint.utils.OnClickListenerWrapper
import com.jalralia.popopoint.utils.Util
import com.jalralia.popopoint.viewModel.AuthViewModel
import org.koin.android.ext.android.inject

class RegisterFragment : BaseFragment() {

    private lateinit var toolbar: Toolbar
    private lateinit var btnRegister: AppCompatButton
    private lateinit var btnLogin: AppCompatButton
    private lateinit var tvContactUs: TextView
    private lateinit var tvPrivacy: TextView

    /**
     * These fields are set only by initView, so clearPhoneNumberAndPassword and the click handlers
     * throw UninitializedPropertyAccessException if they run before init.
     */
    lateinit var etPhoneNumber: EditText
    lateinit var etPassword: EditText
    lateinit var etVerifyPassword: TextView

    /**
     * These keep the values captured at click time for the OTP request and SignUp. Clearing the
     * text fields in onResume does not reset them.
     */
    private var pendingPhoneNumber = ""
    private var pendingPassword = ""

    /**
     * Koin resolves this lazily on first access, so the same AuthViewModel backs both the requests
     * and the observers.
     */
    private val viewModel: AuthViewModel by inject()

    companion object {
        fun newInstance() = RegisterFragment()
    }

    override fun getLayoutResource() = R.layout.fragment_register

    override fun initRequest() {
    }

    /**
     * Empties the inputs each time the screen resumes, including when the user comes back from the
     * auth-code screen through the back stack.
     */
    override fun onResume() {
        super.onResume()
        clearPhoneNumberAndPassword()
    }

    private fun initView() {
        toolbar = rootView.findViewById(R.id.toolbar)

        btnRegister = rootView.findViewById(R.id.btnRegister)
        etPhoneNumber = rootView.findViewById(R.id.etPhoneNumber)
        etPassword = rootView.findViewById(R.id.etPassword)
        btnLogin = rootView.findViewById(R.id.btnLogin)
        tvContactUs = rootView.findViewById(R.id.tvContactUs)
        tvPrivacy = rootView.findViewById(R.id.tvPrivacy)
        etVerifyPassword = rootView.findViewById(R.id.etVerifyPassword)
    }

    override fun init() {
        initView()

        toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        // Checks run in order and only the first failing one shows its alert, so a bad phone
        // number hides any password problems.
        btnRegister.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                when {
                    !Util.isMobile(etPhoneNumber.text.toString()) -> {
                        val customView =
                            View.inflate(requireContext(), R.layout.dialog_alert, null)
                        customView.findViewById<TextView>(R.id.tvHeader).text = "註冊失敗"
                        customView.findViewById<TextView>(R.id.tvBody).text = "你的手機號碼格式不正確，請修改後重新送出。"
                        customView.findViewById<AppCompatButton>(R.id.btnConfirm).text = "確認"
                        showDialog(customView, customView.findViewById<AppCompatButton>(R.id.btnConfirm))
                    }
                    // Minimum of 6 characters, counted on the trimmed text that is sent.
                    etPassword.text.toString().trim().length < 6 -> {
                        val customView =
                            View.inflate(requireContext(), R.layout.dialog_alert, null)
                        customView.findViewById<TextView>(R.id.tvHeader).text = "註冊失敗"
                        customView.findViewById<TextView>(R.id.tvBody).text = "密碼長度至少要是 6，請修改後重新送出"
                        customView.findViewById<AppCompatButton>(R.id.btnConfirm).text = "確認"
                        showDialog(customView, customView.findViewById<AppCompatButton>(R.id.btnConfirm))
                    }
                    // This compares the untrimmed texts, so "abc123 " and "abc123" count as
                    // different even though the trimmed length check passed.
                    etPassword.text.toString() != etVerifyPassword.text.toString() -> {
                        val customView =
                            View.inflate(requireContext(), R.layout.dialog_alert, null)
                        customView.findViewById<TextView>(R.id.tvHeader).text = "註冊失敗"
                        customView.findViewById<TextView>(R.id.tvBody).text = "你的密碼輸入不一致，請修改後重新送出"
                        customView.findViewById<AppCompatButton>(R.id.btnConfirm).text = "確認"
                        showDialog(customView, customView.findViewById<AppCompatButton>(R.id.btnConfirm))
                    }
                    else -> {
                        pendingPhoneNumber = etPhoneNumber.text.toString().trim()
                        pendingPassword = etPassword.text.toString().trim()
                        // The existence check gets the raw field text, while getOTP later receives
                        // the trimmed pendingPhoneNumber.
                        viewModel.accountExistence(etPhoneNumber.text.toString())
                        // Loading is shown after the request is started and is hidden by the
                        // accountExistence observer.
                        showLoading()
                    }
                }
            }
        })

        btnLogin.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                requireActivity().onBackPressed()
            }
        })

        tvContactUs.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                Util.mailTo(requireContext(), getString(R.string.mail_contact_us))
            }
        })

        tvPrivacy.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                navPrivacy()
            }
        })

        // Starts the form empty, which depends on initView above having assigned the fields.
        clearPhoneNumberAndPassword()
    }

    override fun initObserve() {
        viewModel.accountExistence.observe(viewLifecycleOwner, Observer {
            hideLoading()
            // hideLoading runs even when this yields null, so the spinner clears for an
            // already-consumed result too, and the observer then stops.
            val result = it.getContentIfNotHandled() ?: return@Observer
            when (result) {
                is Resource.Success -> {
                    // An existing account ends the flow with an alert, and no OTP is requested.
                    if (result.value.is_exist) {
                        val customView =
                            View.inflate(requireContext(), R.layout.dialog_alert, null)
                        customView.findViewById<TextView>(R.id.tvHeader).text = "註冊失敗"
                        customView.findViewById<TextView>(R.id.tvBody).text = "你的手機已經驗證過，請嘗試重新登入，或聯絡客服。"
                        customView.findViewById<AppCompatButton>(R.id.btnConfirm).text = "確認"
                        showDialog(customView, customView.findViewById<AppCompatButton>(R.id.btnConfirm))
                        return@Observer
                    }
                    // The registration trace event fires only when the account does not exist,
                    // before the OTP request.
                    traceEvent(TraceTool.Event.ACCOUNT_REGISTER, TraceTool.EventContent.None)
                    // Uses the trimmed phone saved at click time, not the field, which may have
                    // been cleared by then.
                    viewModel.getOTP(pendingPhoneNumber)
                    showLoading()
                }
                is Resource.Failure -> {
                    errorHandler(result)
                }
            }
        })

        viewModel.OTPResult.observe(viewLifecycleOwner, Observer {
            hideLoading()
            val result = it.getContentIfNotHandled() ?: return@Observer
            when (result) {
                is Resource.Success -> {
                    // Phone and password were captured at click time, so clearing the fields
                    // while the OTP request is pending does not affect them.
                    val phoneNumber = pendingPhoneNumber
                    val password = pendingPassword
                    val signup = SignUp(phoneNumber, password)
                    // The transaction is created here and committed inside replaceAsAuthCode.
                    val fragmentTransaction = parentFragmentManager.beginTransaction()
                    replaceAsAuthCode(fragmentTransaction, signup)
                }
                is Resource.Failure -> {
                    errorHandler(result)
                }
            }
        })
    }

    /**
     * Looks up AuthCodeFragment by its class-name tag. A fragment already found under that tag is
     * reused as it is and does not receive the new signup. Only a newly created one is built from
     * it.
     */
    private fun replaceAsAuthCode(
        fragmentTransaction: FragmentTransaction,
        signup: SignUp
    ) {
        val fragmentIfExisting =
            parentFragmentManager.findFragmentByTag(AuthCodeFragment::class.java.name)
        val authCodeFragment = if (fragmentIfExisting == null) {
            AuthCodeFragment.newInstance(signup)
        } else {
            fragmentIfExisting as Fragment
        }
        // Replacing the container and adding to the back stack under this class's name lets back
        // navigation return to this screen.
        fragmentTransaction.replace(
            R.id.login_frame, authCodeFragment, AuthCodeFragment::class.java.name
        ).addToBackStack(javaClass.name).commit()
    }

    /**
     * Opens ContentActivity in web-page mode. The "type" and "url" extras tell it to load the
     * privacy policy page.
     */
    private fun navPrivacy() {
        val intent = Intent(requireContext(), ContentActivity::class.java)
        intent.putExtra("type", "PAGE_WEB")
        intent.putExtra("url", "https://www.app.example/policy")
        startActivity(intent)
    }

    /**
     * Resets all three inputs but leaves the pending fields untouched.
     */
    private fun clearPhoneNumberAndPassword() {
        etPhoneNumber.setText("")
        etPassword.setText("")
        etVerifyPassword.setText("")
    }
}
