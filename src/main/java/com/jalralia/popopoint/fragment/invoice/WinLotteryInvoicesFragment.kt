/*
 * Lists a given set of invoices in a RecyclerView and lets the user open any of them in a detail
 * fragment or read a help dialog. newInstance puts the invoices and the period string both in
 * fields and in the arguments Bundle, and init takes them back from the Bundle before building the
 * adapter. Opening an invoice hides this fragment and adds the detail fragment in the same
 * container. Back navigation removes this fragment and re-shows a tagged InvoiceFragment if one
 * exists.
 */
package com.jalralia.popopoint.fragment.invoice

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import com.jalralia.popopoint.R
import com.jalralia.popopoint.adapter.InvoiceAdapter
import com.jalralia.popopoint.fragment.BaseFragment
import com.jalralia.popopoint.model.Invoice
import com.jalralia.popopoint.utils.OnClickListenerWrapper

class WinLotteryInvoicesFragment : BaseFragment() {

    /**
     * Filled either by newInstance or, in init, from the arguments; the adapter is given this same
     * list.
     */
    private val invoices = mutableListOf<Invoice>()
    private lateinit var rvWinLotteryInvoices: RecyclerView
    private lateinit var toolbar: Toolbar
    private lateinit var lotteryHelper: LinearLayout
    private var adapter: InvoiceAdapter? = null
    /**
     * This is set by newInstance, which also keeps it and the invoices in the arguments for init to
     * take back when the system has recreated the fragment. It is read when an invoice is opened.
     */
    private lateinit var datePeriod: String

    companion object {
        /**
         * The Bundle gets its own ArrayList copy of the list, so it can be parcelled apart from
         * the field.
         */
        fun newInstance(invoices: List<Invoice>, datePeriod: String) =
            WinLotteryInvoicesFragment().also {
                it.invoices.addAll(invoices)
                it.datePeriod = datePeriod
                it.arguments = Bundle().apply {
                    putParcelableArrayList(ARG_INVOICES, ArrayList(invoices))
                    putString(ARG_DATE_PERIOD, datePeriod)
                }
            }

        private const val ARG_INVOICES = "invoices"
        private const val ARG_DATE_PERIOD = "datePeriod"
    }

    private fun initView() {
        rvWinLotteryInvoices = rootView.findViewById(R.id.rvWinLotteryInvoices)
        toolbar = rootView.findViewById(R.id.toolbar)
        lotteryHelper = rootView.findViewById(R.id.lotteryHelper)
    }

    override fun init() {
        arguments?.run {
            // The emptiness check keeps a list that newInstance already filled from being added a
            // second time out of the arguments.
            if (invoices.isEmpty()) getParcelableArrayList<Invoice>(ARG_INVOICES)?.let { invoices.addAll(it) }
            getString(ARG_DATE_PERIOD)?.let { datePeriod = it }
        }
        initView()
        // The adapter is attached to the RecyclerView first and then given the invoices; item taps
        // go to navInvoiceDetailFragment.
        adapter = InvoiceAdapter().also {
            rvWinLotteryInvoices.adapter = it
            it.update(invoices)
            it.setOnItemClickListener(object : InvoiceAdapter.ItemClickListener {
                override fun onClick(invoice: Invoice) = navInvoiceDetailFragment(invoice)
            })
        }
        toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }

        lotteryHelper.setOnClickListener(object : OnClickListenerWrapper(requireContext()){
            override fun onClick(v: View) {
                super.onClick(v)
                val view = View.inflate(requireContext(), R.layout.dialog_lottery_helper, null)
                val lotteryHelperDialog = AlertDialog.Builder(requireContext())
                    .setView(view)
                    .setCancelable(false)
                    .show()
                // A ColorDrawable of colour 0 is fully transparent, so only the inflated layout's
                // own background shows.
                lotteryHelperDialog.window?.setBackgroundDrawable(ColorDrawable(0))

                val tvLotteryHelperInvoiceTitle = view.findViewById<TextView>(R.id.tvLotteryHelperInvoiceTitle)
                tvLotteryHelperInvoiceTitle.isActivated = true

                val btnClose = view.findViewById<AppCompatButton>(R.id.btnClose)
                btnClose.setOnClickListener(object : OnClickListenerWrapper(requireContext()){
                    override fun onClick(v: View) {
                        super.onClick(v)
                        lotteryHelperDialog.dismiss()
                    }
                })
            }
        })
    }

    override fun initObserve() = Unit

    override fun initRequest() = Unit

    override fun onBackPressed(activityBackPressed: () -> Unit) {
        // The lookup uses the class name as tag, so it finds an InvoiceFragment only if that
        // fragment was added with that exact tag.
        val lastFragment = parentFragmentManager.findFragmentByTag(InvoiceFragment::class.java.name)
        if (lastFragment is InvoiceFragment) {
            // Removing this fragment and showing the earlier one happen in one transaction, so
            // there is no frame with neither visible.
            parentFragmentManager.beginTransaction()
                .remove(this)
                .show(lastFragment)
                .commit()
        } else {
            // With no such InvoiceFragment present, the back press is handed to the activity's own
            // handling.
            activityBackPressed()
        }
    }

    override fun getLayoutResource(): Int = R.layout.fragment_win_lottery_invoices

    private fun navInvoiceDetailFragment(invoice: Invoice) {
        // datePeriod is lateinit here, so it must have been set by newInstance or by the arguments
        // in init before an invoice is tapped.
        val fragment = InvoiceDetailFragment.newInstance(invoice, true, datePeriod)
        // Hiding rather than replacing keeps this fragment and its list in the manager, so the
        // back path above can show it again.
        parentFragmentManager.beginTransaction()
            .add(R.id.settingContainer, fragment, fragment.javaClass.name)
            .hide(this@WinLotteryInvoicesFragment)
            .show(fragment)
            .commit()
    }

}
