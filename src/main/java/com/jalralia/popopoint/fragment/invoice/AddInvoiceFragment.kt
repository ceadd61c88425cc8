/*
 * Implements a screen for manually adding an invoice: the user picks a date from a dialog, types a
 * prefix, a number and a random code, then submits. init binds the views, then wires the back
 * arrow, the date dialog, the submit button and the field watchers. Submitting shows loading,
 * joins prefix and number, converts the date with Util.transUTC8To0 and calls
 * mainViewModel.addInvoice, then logs analytics events. The result arrives later through
 * addInvoiceResponse, which initObserve watches; it hides loading and shows a dialog, an error
 * toast or a success toast depending on the result.
 */
package com.jalralia.popopoint.fragment.invoice

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import com.jalralia.popopoint.R
import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.enum_.AddInvoiceResult
import com.jalralia.popopoint.fragment.BaseFragment
import com.jalralia.popopoint.trace.TraceTool
import com.jalralia.popopoint.utils.OnClickListenerWrapper
import com.jalralia.popopoint.utils.Util
import com.jalralia.popopoint.viewModel.MainViewModel
import org.koin.android.ext.android.inject

class AddInvoiceFragment : BaseFragment() {
    companion object {
        fun newInstance(): AddInvoiceFragment {
            return AddInvoiceFragment()
        }
    }


    /**
     * Injected lazily by Koin; addInvoice is called on it here and its addInvoiceResponse is
     * observed in initObserve.
     */
    private val mainViewModel: MainViewModel by inject()

    private lateinit var toolbar: Toolbar
    lateinit var datePicker: EditText
    lateinit var addInvoice: AppCompatButton
    lateinit var invoiceEnglish: EditText
    lateinit var invoiceNumber: EditText
    lateinit var invoiceRandomCode: EditText

    override fun getLayoutResource(): Int {
        return R.layout.fragment_add_invoice
    }

    /**
     * Must run before any listener is set up, because the lateinit fields throw if read before
     * assignment.
     */
    private fun initView() {
        toolbar = rootView.findViewById(R.id.toolbar)
        datePicker = rootView.findViewById(R.id.datePicker)
        addInvoice = rootView.findViewById(R.id.addInvoice)

        invoiceEnglish = rootView.findViewById(R.id.invoiceEnglish)
        invoiceNumber = rootView.findViewById(R.id.invoiceNumber)
        invoiceRandomCode = rootView.findViewById(R.id.invoiceRandomCode)
    }

    override fun init() {
        initView()

        toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        datePicker.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)

                // A new DatePicker is made on every click, so the dialog opens at the picker's
                // default date, not the one chosen before.
                val viewGroup = DatePicker(requireContext())
                // On confirm the text becomes year/month/day, with month shifted by one because
                // DatePicker months start at 0, and with no zero padding.
                AlertDialog.Builder(requireContext())
                    .setView(viewGroup)
                    .setPositiveButton(resources.getString(R.string.confirm)) { dialog, which ->
                        val date = "${viewGroup.year}/${viewGroup.month + 1}/${viewGroup.dayOfMonth}"
                        datePicker.setText(date)
                    }
                    .show()
            }
        })

        addInvoice.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                showLoading()

                // The submitted number is the prefix text followed by the digits, e.g. "AB" and
                // "12345678" give "AB12345678".
                val invoiceNum = StringBuilder()
                    .append(invoiceEnglish.text)
                    .append(invoiceNumber.text)
                    .toString()

                // This call returns nothing here; loading stays visible until the observer in
                // initObserve receives the response.
                mainViewModel.addInvoice(
                    invoiceNumber = invoiceNum,
                    randomNumber = invoiceRandomCode.text.toString(),
                    date = Util.transUTC8To0(datePicker.text.toString())
                )

                logEvent("invoice", Bundle().apply {
                    putString("id", invoiceNum)
                    putString("type", "manual")
                })

                traceEvent(TraceTool.Event.POINT_MANUAL, TraceTool.EventContent.None)

                appEventsLogger.logEvent("invoice")

            }
        })

        // This only attaches watchers, so the button's state is not updated until the first edit
        // of one of the four fields.
        checkButtonState()
    }

    override fun initRequest() {

    }

    override fun initObserve() {

        mainViewModel.addInvoiceResponse.observe(viewLifecycleOwner) {
            // Loading is hidden before the handled check, so a re-delivered event that was already
            // consumed still clears it.
            hideLoading()
            val response = it.getContentIfNotHandled() ?: return@observe

            when (response) {
                is Resource.Success -> {
                    val body = response.value
                    when (body.result) {
                        // These three results open the already-used dialog, ERROR shows the
                        // backend's message, and the successes show the success toast.
                        AddInvoiceResult.FAIL_LOSE,
                        AddInvoiceResult.FAIL_NOT_YET,
                        AddInvoiceResult.FAIL_WIN -> {
                            // 重複使用彈窗
                            val view =
                                View.inflate(requireContext(), R.layout.layout_invoice_added_dialog, null)
                            val confirm = view.findViewById<View>(R.id.btnClose)
                            showDialog(view, confirm)

                            traceEvent(
                                TraceTool.Event.INVOICE_MANUALLY_INPUTTED_ERROR,
                                TraceTool.EventContent.InvoiceManuallyInputtedError(body.result.value)
                            )
                        }
                        // Shows the message text sent in the response body rather than a local
                        // string.
                        AddInvoiceResult.ERROR -> Toast.makeText(requireContext(), body.add_invoice_error_message, Toast.LENGTH_SHORT).show()
                        else -> {
                            showToastForAddSuccess()
                            traceEvent(
                                TraceTool.Event.INVOICE_MANUALLY_INPUTTED,
                                TraceTool.EventContent.InvoiceManuallyInputted()
                            )
                        }
                    }
                }
                is Resource.Failure -> {
                    // Network or request failures go to the shared handler from BaseFragment.
                    errorHandler(response)
                }
            }
        }
    }

    /**
     * Each field gets its own watcher, but every watcher re-checks all four fields, so an edit to
     * any one of them updates the button.
     */
    private fun checkButtonState() {
        val fields = listOf(
            datePicker,
            invoiceEnglish,
            invoiceNumber,
            invoiceRandomCode
        )
        fields.forEach {
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    var isAllInputFilled = true
                    for(v in fields) {
                        // The loop stops at the first empty field; text made only of spaces counts
                        // as filled.
                        if(!isAllInputFilled || v.text.isEmpty()) {
                            isAllInputFilled = false
                            break
                        }
                    }

                    addInvoice.isEnabled = isAllInputFilled
                }
            })
        }
    }

    private fun showToastForAddSuccess() {
        val view = View.inflate(requireContext(), R.layout.layout_toast_add_invoice_manual, null)

        // Receives the toolbar's on-screen x and y in pixels.
        val location = intArrayOf(0, 0)
        toolbar.getLocationOnScreen(location)
        val toast = Toast(requireContext()).apply {
            // Places the toast just under the toolbar: a toolbar top of 60 and height of 150 give
            // a y offset of 210.
            setGravity(Gravity.TOP, 0, location[1] + toolbar.height)
            duration = Toast.LENGTH_SHORT
            setView(view)
        }
        toast.show()
    }
}
