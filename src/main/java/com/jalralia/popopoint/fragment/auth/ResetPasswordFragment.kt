/*
 * A password-reset screen collects a phone number, a birth date and a gender, sends them through
 * AuthViewModel.resetPassword, and reports the result in alert dialogs. init must run initView
 * first, because every listener it attaches reads the lateinit view fields. The reset button
 * checks its inputs, shows loading and starts the request. The observer in initObserve hides
 * loading, takes each result only once, shows a confirm dialog that leaves the screen on success,
 * and sends failures to errorHandler.
 */
package com.jalralia.popopoint.fragment.auth

import android.app.DatePickerDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import com.jalralia.popopoint.R
import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.fragment.BaseFragment
import com.jalralia.popopoint.utils.OnClickListenerWrapper
import com.jalralia.popopoint.viewModel.AuthViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import org.koin.androidx.viewmodel.ext.android.viewModel

class ResetPasswordFragment : BaseFragment() {
    companion object {
        /**
         * Builds a plain instance with no arguments bundle, so the screen needs no input from its
         * caller.
         */
        fun newInstance(): ResetPasswordFragment {
            return ResetPasswordFragment()
        }
    }

    private lateinit var toolbar: Toolbar
    /**
     * These are set only in initView, and reading them before that throws. Being internal, other
     * code in the same module can also reach them.
     */
    internal lateinit var resetPWDPhone: EditText
    internal lateinit var resetPWDBirth: EditText
    internal lateinit var resetPWDGender: Spinner
    private lateinit var btnReset: AppCompatButton

    private fun initView() {
        toolbar = rootView.findViewById(R.id.toolbar)
        btnReset = rootView.findViewById(R.id.btnReset)
        resetPWDPhone = rootView.findViewById(R.id.resetPWDPhone)
        resetPWDBirth = rootView.findViewById(R.id.resetPWDBirth)
        resetPWDGender = rootView.findViewById(R.id.resetPWDGender)
    }

    override fun init() {
        initView()
        // The toolbar's navigation icon acts the same as the system back action.
        toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }

        resetPWDBirth.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                // The calendar starts at the current time, so the picker opens on today. The
                // callback then overwrites this same instance with the picked date.
                val calendar = Calendar.getInstance()
                DatePickerDialog(requireContext(), { _, year, month, day ->
                    val format = SimpleDateFormat("yyyy-MM-dd")
                    calendar.set(Calendar.YEAR, year)
                    calendar.set(Calendar.MONTH, month)
                    calendar.set(Calendar.DAY_OF_MONTH, day)
                    resetPWDBirth.setText(format.format(calendar.time))
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).apply {
                    // Capping the picker at the current moment rules out future birth dates.
                    datePicker.maxDate = System.currentTimeMillis()
                }.show()
            }
        })

        btnReset.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                // Phone and birth date are both required before requesting a reset
                if (resetPWDPhone.text.isNotEmpty() && resetPWDBirth.text.isNotEmpty()) {
                    showLoading()
                    // Position 0 maps to "male" and any other position to "female", so the
                    // spinner's item order must keep male first.
                    val gender = if (resetPWDGender.selectedItemPosition == 0) "male" else "female"
                    authViewModel.resetPassword(
                        resetPWDPhone.text.toString(),
                        resetPWDBirth.text.toString(),
                        gender
                    )
                    // Returning here skips the failure dialog below, which is reached only when
                    // the phone or birth field is empty.
                    return
                }
                // This dialog uses the same header and body text as the 400 case in errorHandler.
                val dialogView = View.inflate(requireContext(), R.layout.dialog_alert, null)
                dialogView.findViewById<TextView>(R.id.tvHeader).text = "驗證失敗"
                dialogView.findViewById<TextView>(R.id.tvBody).text = "你的個人資訊有誤，\n若有疑問請聯繫客服。"
                dialogView.findViewById<TextView>(R.id.btnConfirm).text = "確認"
                showDialog(dialogView, dialogView.findViewById(R.id.btnConfirm))
            }
        })
    }

    /**
     * The Koin delegate is lazy, so the view model is created on first use in the observer or the
     * click handler.
     */
    private val authViewModel by viewModel<AuthViewModel>()

    /**
     * Nothing is requested when the screen opens, because a reset starts only from the button.
     */
    override fun initRequest() {}

    override fun initObserve() {
        authViewModel.resetPassword.observe(viewLifecycleOwner) {
            // Loading is hidden before the consumed-event check, so an event that was already
            // handled still clears the indicator.
            hideLoading()
            // An event that was already handled yields null and is skipped, so the same result
            // never shows its dialog twice.
            val resReset = it.getContentIfNotHandled() ?: return@observe
            when (resReset) {
                is Resource.Success -> {
                    val dialogView = View.inflate(requireContext(), R.layout.dialog_alert, null)
                    dialogView.findViewById<TextView>(R.id.tvHeader).text = "驗證成功"
                    dialogView.findViewById<TextView>(R.id.tvBody).text = "請到簡訊查收你的\n新密碼。"
                    dialogView.findViewById<AppCompatButton>(R.id.btnConfirm).text = "確認"
                    val dialog = AlertDialog
                        .Builder(requireContext())
                        .setView(dialogView)
                        .show()
                    // A transparent window lets the inflated layout draw the dialog's visible
                    // background.
                    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                    dialogView.findViewById<AppCompatButton>(R.id.btnConfirm).setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
                        override fun onClick(v: View) {
                            super.onClick(v)
                            dialog.dismiss()
                            // After the dialog closes, this leaves the reset screen through the
                            // activity's back action.
                            requireActivity().onBackPressed()
                        }
                    })
                }
                is Resource.Failure -> errorHandler(resReset)

            }
        }
    }

    /**
     * toastForInvoice is passed only to the base handler, and the 400 branch ignores it.
     */
    override fun errorHandler(resource: Resource.Failure, toastForInvoice: (() -> Unit)?) {
        // Only 400 shows a dialog here; any other error goes to the base handling.
        when(resource.errorCode) {
            400 -> {
                val dialogView = View.inflate(requireContext(), R.layout.dialog_alert, null)
                dialogView.findViewById<TextView>(R.id.tvHeader).text = "驗證失敗"
                dialogView.findViewById<TextView>(R.id.tvBody).text = "你的個人資訊有誤，\n若有疑問請聯繫客服。"
                dialogView.findViewById<TextView>(R.id.btnConfirm).text = "確認"
                showDialog(dialogView, dialogView.findViewById(R.id.btnConfirm))
            }
            else -> super.errorHandler(resource, toastForInvoice)
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_reset_password
    }
}
