/*
 * Collects a nickname, gender and birth date for a reward request and, when the request succeeds,
 * moves on to RewardBindingCarrierFragment. init binds the form and wires a date picker that
 * writes the birth field as yyyy-MM-dd. It also wires a submit button that checks the form and
 * calls mainViewModel.reward, and initObserve handles the reply. On success the birth text is read
 * back and stored in compact form through SharedPreferenceUtils, and the next screen replaces this
 * one in settingContainer with a back-stack entry. Nothing is requested when the screen opens;
 * only the submit button sends a request.
 */
package com.jalralia.popopoint.fragment

import android.app.DatePickerDialog
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import com.jalralia.popopoint.R
import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.fragment.tutorial.RewardBindingCarrierFragment
import com.jalralia.popopoint.trace.TraceTool
import com.jalralia.popopoint.utils.OnClickListenerWrapper
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import com.jalralia.popopoint.viewModel.MainViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import org.koin.android.ext.android.inject

class RewardFragment : BaseFragment() {

    /**
     * This uses Koin's plain inject, not the viewModel delegate, so which instance is shared
     * depends on how MainViewModel is declared in Koin.
     */
    private val mainViewModel by inject<MainViewModel>()
    private lateinit var getReward: AppCompatButton
    internal lateinit var nickname: EditText
    internal lateinit var birth: TextView
    internal lateinit var gender: Spinner

    companion object {
        fun newInstance(): RewardFragment {
            return RewardFragment()
        }
    }

    private fun initView() {
        birth = rootView.findViewById(R.id.birth)
        getReward = rootView.findViewById(R.id.getReward)
        gender = rootView.findViewById(R.id.gender)
        nickname = rootView.findViewById(R.id.nickname)
    }

    override fun init() {
        initView()
        // Keeps the soft keyboard hidden when the screen opens, even though nickname is an
        // editable field.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        birth.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                // c starts at the current date, so the picker opens on today and the listener
                // reuses the same Calendar to build the chosen date.
                val c = Calendar.getInstance()
                val dialog = DatePickerDialog(
                    requireContext(),
                    { _, y, m, d ->
                        val format = SimpleDateFormat("yyyy-MM-dd")
                        c[Calendar.YEAR] = y
                        // DatePicker months are 0-based like Calendar.MONTH, so m goes in
                        // unchanged: picking 7 March 1990 gives m = 2 and the text 1990-03-07.
                        c[Calendar.MONTH] = m
                        c[Calendar.DAY_OF_MONTH] = d
                        birth.text = format.format(c.time)
                    }, c[Calendar.YEAR], c[Calendar.MONTH], c[Calendar.DAY_OF_MONTH]
                )
                // Caps the choice at today, so no future birth date can be picked.
                dialog.datePicker.maxDate = System.currentTimeMillis()
                dialog.show()
            }
        })

        getReward.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                val sex =
                    if (gender.selectedItemPosition == 0) "male" else "female"
                // If either field is empty, a toast is shown and the handler returns before
                // tracing, loading or any request.
                if (nickname.text.isNullOrEmpty() || birth.text.isNullOrEmpty()) {
                    Toast.makeText(requireContext(), "請填寫相關訊息", Toast.LENGTH_SHORT).show()
                    return
                }
                // Tracing happens only once the form passes the check above.
                traceEvent(TraceTool.Event.ACCOUNT_PROFILE, TraceTool.EventContent.None)
                showLoading()
                mainViewModel.reward(
                    nickname.text.toString(),
                    sex,
                    birth.text.toString()
                )
            }
        })
    }

    override fun initObserve() {
        mainViewModel.reward.observe(viewLifecycleOwner) {
            // Hidden on every emission, before the consumed-event check.
            hideLoading()
            val reward = it.getContentIfNotHandled() ?: return@observe
            when (reward) {
                is Resource.Success -> {
                    val format = SimpleDateFormat("yyyyMMdd")
                    val parseFormat = SimpleDateFormat("yyyy-MM-dd")
                    // The new local birth is not in scope inside its own initializer, so
                    // birth.text reads the field, and 1990-03-07 becomes 19900307. Parsing depends
                    // on the field holding the picker's yyyy-MM-dd text.
                    val birth = format.format(parseFormat.parse(birth.text.toString()))
                    SharedPreferenceUtils.birthDay = birth
                    // replace drops this form from settingContainer, and the back-stack entry
                    // named after this class lets back return to it.
                    RewardBindingCarrierFragment.newInstance().also { fragment ->
                        parentFragmentManager.beginTransaction()
                            .replace(R.id.settingContainer, fragment, fragment::class.java.name)
                            .addToBackStack(javaClass.name)
                            .commit()
                    }
                }
                is Resource.Failure -> errorHandler(reward)
            }
        }
    }

    override fun getLayoutResource(): Int = R.layout.fragment_reward

    /**
     * Nothing is fetched when the screen opens.
     */
    override fun initRequest() {
    }

    /**
     * Back presses that reach this fragment do nothing here, and activityBackPressed is not
     * invoked.
     */
    override fun onBackPressed(activityBackPressed: () -> Unit) {}
}
