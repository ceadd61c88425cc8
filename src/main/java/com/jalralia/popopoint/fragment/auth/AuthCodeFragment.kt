/*
 * Collects a four-digit SMS verification code for a pending sign-up, sends it with the stored
 * SignUp details through AuthViewModel, and on success saves the returned token, user id and
 * birthday, records registration events and opens MainActivity. init takes the SignUp back from
 * the arguments, binds the views, wires the digit fields so focus steps forward on input and back
 * on deletion, and starts a 60-second countdown that gates the resend link. initObserve handles
 * the sign-up response. A loading indicator is shown when a code is sent and hidden on every
 * response emission.
 */
package com.jalralia.popopoint.fragment.auth

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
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
import com.jalralia.popopoint.activity.BaseActivity
import com.jalralia.popopoint.activity.MainActivity
import com.jalralia.popopoint.fragment.BaseFragment
import com.jalralia.popopoint.fragment.main.MainFragment
import com.jalralia.popopoint.model.ErrorMsg
import com.jalralia.popopoint.model.SignUp
import com.jalralia.popopoint.trace.TraceTool
import com.jalralia.popopoint.utils.OnClickListenerWrapper
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import com.jalralia.popopoint.utils.Util
import com.jalralia.popopoint.viewModel.AuthViewModel

import org.koin.android.ext.android.inject

import java.text.SimpleDateFormat

import kotlin.math.floor

class AuthCodeFragment : BaseFragment() {

    /**
     * Injected through Koin. Its authResponse is observed in initObserve, and its signUp and
     * getOTP calls are made from the click handlers set up in init.
     */
    internal val viewModel: AuthViewModel by inject()
    private lateinit var phoneNumber: TextView
    private lateinit var first: EditText
    private lateinit var second: EditText
    private lateinit var third: EditText
    private lateinit var forth: EditText
    private lateinit var toolbar: Toolbar
    private lateinit var confirmAuthCode: AppCompatButton
    private lateinit var restTime: TextView
    internal lateinit var resendAuthCode: TextView
    /**
     * Each resendAuthCodeEnableCountDown call assigns a new timer here, so onDestroy cancels only
     * the one this field holds last.
     */
    lateinit var countDownTimer: CountDownTimer
    /**
     * The digit fields in entry order. This order decides both how the code string is built and
     * where focus moves.
     */
    internal lateinit var list: List<@JvmSuppressWildcards EditText>
    /**
     * Must hold a value before init runs, because init reads mobile from it right after binding
     * the views.
     */
    lateinit var signUp: SignUp

    private fun initView() {
        phoneNumber = rootView.findViewById(R.id.phoneNumber)
        first = rootView.findViewById(R.id.first)
        second = rootView.findViewById(R.id.second)
        third = rootView.findViewById(R.id.third)
        forth = rootView.findViewById(R.id.forth)
        toolbar = rootView.findViewById(R.id.toolbar)
        confirmAuthCode = rootView.findViewById(R.id.confirmAuthCode)
        resendAuthCode = rootView.findViewById(R.id.resendAuthCode)
        restTime = rootView.findViewById(R.id.restTime)
    }

    /**
     * Empties the code every time the fragment resumes. list is lateinit, so init must have run
     * before this.
     */
    override fun onResume() {
        super.onResume()
        clearAuthCode(list)
    }

    /**
     * Stops further ticks from writing into restTime once the fragment is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer.cancel()
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_auth_code
    }

    override fun initRequest() {
    }

    /**
     * A missing or non-SignUp argument makes the safe cast yield null, which leaves signUp as
     * newInstance set it.
     */
    override fun init() {
        (arguments?.getSerializable(ARG_SIGN_UP) as? SignUp)?.let { signUp = it }
        initView()
        phoneNumber.text = signUp.mobile
        list = listOf(first, second, third, forth)
        // This runs before the watchers are attached, so clearing the fields here triggers no
        // focus moves.
        clearAuthCode(list)

        authCodeAutoFocusChange(list)
        resendAuthCodeEnableCountDown()
        toolbar.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                requireActivity().onBackPressed()
            }
        })
        confirmAuthCode.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                // Joins the fields in list order. For example, "1", "2", "" and "4" give "124",
                // whose length is 3, so the dialog below is shown.
                val smsCode = list.fold("") { acc, editText -> acc + editText.text }
                when {
                    smsCode.length != 4 -> {
                        ErrorMsg("請填寫完整驗證碼").apply {
                            Util.showDialog(requireContext(), this.title, this.content)
                            // Leaves onClick, so no request is sent and no loading indicator is
                            // shown for an incomplete code.
                            return
                        }
                    }
                }
                viewModel.signUp(signUp.mobile, signUp.password, smsCode, signUp.mgm)
                // The phone is saved when the request goes out, before any response has arrived.
                SharedPreferenceUtils.phone = signUp.mobile
                (requireActivity() as BaseActivity).showLoading()
            }
        })
        resendAuthCode.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                viewModel.getOTP(signUp.mobile)
                // The link stays disabled until the new countdown's onFinish enables it again.
                resendAuthCode.isEnabled = false
                resendAuthCodeEnableCountDown()
            }
        })
    }

    override fun initObserve() {
        // Bound to viewLifecycleOwner. The loading indicator is hidden even when
        // getContentIfNotHandled then returns null and nothing else happens.
        viewModel.authResponse.observe(viewLifecycleOwner, Observer {
            (requireActivity() as BaseActivity).hideLoading()
            it.getContentIfNotHandled()?.let { data ->
                when (data) {
                    is Resource.Success -> {
                        data.value.let {
                            if (!it.birthday.isNullOrEmpty()) {
                                // Converts the API birthday to a compact date. For example,
                                // "1990-05-17 08:00:00" becomes "19900517". A string that does not
                                // match the API pattern makes parse throw ParseException, which is
                                // not caught here.
                                val simpleDateFormat = SimpleDateFormat(
                                    "yyyyMMdd",
                                )
                                val apiDateFormat = SimpleDateFormat(
                                    "yyyy-MM-dd hh:mm:ss",
                                )

                                val outputBirthDay = simpleDateFormat.format(
                                    apiDateFormat.parse(it.birthday)
                                )
                                SharedPreferenceUtils.birthDay = outputBirthDay
                            }
                            SharedPreferenceUtils.token = it.api_token
                            SharedPreferenceUtils.userID = it.id
                            // Reads the id back from preferences, so it must be written on the
                            // line above first.
                            setUserID(SharedPreferenceUtils.userID)
                            logEvent("register", Bundle())

                            traceRegisterUserID(it.id)

                            traceEvent(TraceTool.Event.PROFILE_REGISTERED,
                                TraceTool.EventContent.ProfileRegistered(
                                    userID = it.id,
                                    phone = it.name
                                ))
                            appEventsLogger.logEvent("register")
                            startActivity(Intent(requireContext(), MainActivity::class.java))
                            // Finishing this activity keeps back navigation from MainActivity from
                            // returning to the code screen.
                            requireActivity().finish()
                        }
                    }
                    is Resource.Failure -> errorHandler(data)
                }
            }
        })
    }

    private fun FragmentTransaction.replaceAsMain() {
        val mainFragment =
            MainFragment::class.java.name.let { fragmentName ->
                parentFragmentManager.findFragmentByTag(fragmentName)
                    ?: MainFragment.newInstance()
            }
        replace(
            R.id.login_frame,
            mainFragment,
            MainFragment::class.java.name
        )
            .addToBackStack(this@AuthCodeFragment::class.java.name).commit()
    }

    /**
     * Counts down 60000 ms in 1000 ms steps. On a tick with 9500 ms left, floor gives 9, shown as
     * "0：09". On a tick with 59800 ms left, it shows "0：59". The fixed "0：" prefix fits only
     * because the total is under one minute.
     */
    fun resendAuthCodeEnableCountDown() {
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onFinish() {
                resendAuthCode.isEnabled = true
                restTime.text = getString(R.string.rest_time) + "\n0：00"
            }

            override fun onTick(millisUntilFinished: Long) {
                var time = floor(millisUntilFinished / 1000.0).toInt()
                restTime.text = getString(R.string.rest_time) + "\n0：" +
                        if (time < 10) "0$time" else "$time"
            }
        }
        countDownTimer.start()
    }

    /**
     * map is used only for its side effect. When the watchers are attached, each setText("")
     * counts as a deletion and moves focus backward, so the final requestFocus places focus on the
     * first field no matter where those moves end.
     */
    private fun clearAuthCode(list: List<@JvmSuppressWildcards EditText>) {
        list.map { it.setText("") }
        first.requestFocus()
    }

    /**
     * Adds one watcher per field. A field left empty moves focus to the previous field, except at
     * index 0. A field left non-empty moves focus to the next field, except at the last index. For
     * example, typing into third (index 2) moves focus to forth, and clearing forth moves it back
     * to third.
     */
    private fun authCodeAutoFocusChange(list: List<@JvmSuppressWildcards EditText>) {
        list.forEachIndexed { index, editText ->
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
                ) {
                }

                override fun onTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
                ) {
                }

                override fun afterTextChanged(editable: Editable) {
                    if (editable.isDeleteAction()) {
                        if (index != 0) {
                            editText.clearFocus()
                            list[index.dec()].requestFocus()
                        }
                    } else {
                        if (index != list.size.dec()) {
                            editText.clearFocus()
                            list[index.inc()].requestFocus()
                        }
                    }
                }
            })
        }
    }



    /**
     * Any change that leaves the field empty counts as a deletion. Replacing one digit with
     * another counts as input.
     */
    private fun Editable.isDeleteAction(): Boolean {
        return this.toString().isEmpty()
    }

    companion object {
        /**
         * The key under which the SignUp is serialized in the fragment arguments.
         */
        private const val ARG_SIGN_UP = "signUp"

        /**
         * init reads signUp.mobile, so signUp must be set through this factory before the view is
         * built. It is kept in the arguments for init to take back when the system has recreated
         * the fragment.
         */
        fun newInstance(signUp: SignUp): Fragment = AuthCodeFragment().also {
            it.signUp = signUp
            it.arguments = Bundle().apply { putSerializable(ARG_SIGN_UP, signUp) }
        }
    }
}
