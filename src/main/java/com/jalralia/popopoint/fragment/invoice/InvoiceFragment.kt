/*
 * Shows the invoices for one ROC-calendar period, lets the user step between periods, and checks
 * that period's lottery result. init wires the views and click handlers and sets datePeriod from
 * today's date; initRequest then loads invoices for that period. Every later request (period
 * arrows, refresh menu, redeem) goes through invoiceViewModel with datePeriod.toString().
 * initObserve handles the two LiveData results: invoice responses refresh the summary, the shared
 * invoices list and the adapter, and lottery responses open either a win or a lose dialog.
 * Navigation starts ContentActivity when opened from the wallet, and otherwise adds a fragment
 * over this one.
 */
package com.jalralia.popopoint.fragment.invoice

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.jalralia.popopoint.DatePeriod
import com.jalralia.popopoint.R
import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.activity.ContentActivity
import com.jalralia.popopoint.adapter.InvoiceAdapter
import com.jalralia.popopoint.adapter.LotteryAdapter
import com.jalralia.popopoint.fragment.BaseFragment
import com.jalralia.popopoint.model.Invoice
import com.jalralia.popopoint.model.InvoicesResponse
import com.jalralia.popopoint.model.Lottery
import com.jalralia.popopoint.model.LotteryInvoice
import com.jalralia.popopoint.trace.TraceTool.Event
import com.jalralia.popopoint.trace.TraceTool.EventContent
import com.jalralia.popopoint.utils.OnClickListenerWrapper
import com.jalralia.popopoint.utils.Util
import com.jalralia.popopoint.viewModel.InvoiceViewModel

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject

class InvoiceFragment : BaseFragment() {

    private lateinit var toolbar: Toolbar
    private lateinit var emptyInvoicePrompt: TextView

    /**
     * Left arrow; it is hidden when the period reaches "11002" and shown again by the forward
     * handler once the period differs from it.
     */
    internal lateinit var previousDate: ImageView
    /**
     * Right arrow; it is hidden once the period equals the one derived from today's date.
     */
    internal lateinit var subsequentDate: ImageView

    private lateinit var dateYear: TextView
    private lateinit var dateMonth: TextView
    private lateinit var invoiceCount: TextView

    private lateinit var redeem: FloatingActionButton
    private lateinit var invoiceRV: RecyclerView

    internal val invoiceViewModel: InvoiceViewModel by inject()
    private lateinit var adapter: InvoiceAdapter
    private lateinit var lotteryAdapter: LotteryAdapter

    /**
     * Assigned at the end of init; every request and navigation reads it, so nothing may use it
     * before init runs.
     */
    internal lateinit var datePeriod: DatePeriod
    /**
     * Set only by the refresh menu item; it tells the next successful invoice response to show the
     * alert dialog, which then clears it.
     */
    private var isRefresh: Boolean = false
    /**
     * Holds the last loaded invoices in response order; the win dialog and the win check match
     * winners against it, so it must reflect the period on screen.
     */
    internal val invoices = mutableListOf<Invoice>()
    private var isFromWallet: Boolean = false

    companion object {
        /**
         * Stores the flag on the field and also in arguments; init reads it back from arguments,
         * so the value survives the system recreating the fragment from its arguments bundle.
         */
        fun newInstance(isFromWallet: Boolean = false): InvoiceFragment {
            val fragment = InvoiceFragment()
            fragment.isFromWallet = isFromWallet
            fragment.arguments = Bundle().apply { putBoolean(ARG_FROM_WALLET, isFromWallet) }
            return fragment
        }

        private const val ARG_FROM_WALLET = "isFromWallet"
    }

    override fun getLayoutResource(): Int = R.layout.fragment_invoice

    private fun initView() {
        toolbar = rootView.findViewById(R.id.toolbar)
        invoiceRV = rootView.findViewById(R.id.invoiceRV)
        previousDate = rootView.findViewById(R.id.previousDate)
        subsequentDate = rootView.findViewById(R.id.subsequentDate)
        redeem = rootView.findViewById(R.id.redeem)
        dateYear = rootView.findViewById(R.id.dateYear)
        dateMonth = rootView.findViewById(R.id.dateMonth)
        invoiceCount = rootView.findViewById(R.id.invoiceCount)
        emptyInvoicePrompt = rootView.findViewById(R.id.emptyInvoicePrompt)
    }

    override fun init() {
        // Reads the flag from arguments when they are present, which covers the recreated case
        // where newInstance's direct field assignment is lost.
        arguments?.let { isFromWallet = it.getBoolean(ARG_FROM_WALLET) }
        initView()
        if (isFromWallet) {
            toolbar.visibility = View.GONE
        }
        // The menu is inflated even when the toolbar is gone in wallet mode.
        toolbar.inflateMenu(R.menu.invoice_menu)
        toolbar.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.menuReplay -> {
                    // Refresh reloads the same period; the response observer sees isRefresh and
                    // shows the alert dialog.
                    showLoading()
                    isRefresh = true
                    invoiceViewModel.getInvoices(period = datePeriod.toString())
                }
            }
            true
        }
        toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        adapter = InvoiceAdapter()
        lotteryAdapter = LotteryAdapter()
        invoiceRV.adapter = adapter
        invoiceRV.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        adapter.setOnItemClickListener(object : InvoiceAdapter.ItemClickListener {
            override fun onClick(invoice: Invoice) {
                traceEvent(Event.INVOICE_BROWSEDETAIL, EventContent.None)
                navInvoiceDetailFragment(invoice)
            }
        })

        previousDate.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                // Steps with -1 here and with 1 in the forward handler; the same new period drives
                // the request, the year and month labels and the arrow visibility checks below.
                datePeriod = datePeriod.subMonths(-1)
                showLoading()
                invoiceViewModel.getInvoices(period = datePeriod.toString())
                setDate(datePeriod)
                // "11002" is the lower bound this handler enforces: once it is reached, the back
                // arrow itself is hidden, so no further backward clicks are possible.
                if (datePeriod.toString() == "11002") {
                    v?.visibility = View.INVISIBLE
                }
                // Re-shows the forward arrow whenever the new period differs from today's.
                if (datePeriod.toString() != transferToROC(Calendar.getInstance().time)) {
                    subsequentDate.visibility = View.VISIBLE
                }
            }
        })

        subsequentDate.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                datePeriod = datePeriod.subMonths(1)
                showLoading()
                invoiceViewModel.getInvoices(period = datePeriod.toString())
                setDate(datePeriod)
                // Compared with transferToROC of today, e.g. "11004" during March 2021, so the
                // forward arrow disappears once that period is shown.
                if (datePeriod.toString() == transferToROC(Calendar.getInstance().time)) {
                    v?.visibility = View.INVISIBLE
                }
                if (datePeriod.toString() != "11002") {
                    previousDate.visibility = View.VISIBLE
                }
            }
        })

        redeem.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                showLoading()
                // The lottery response opens the win or lose dialog in initObserve.
                invoiceViewModel.getLotteryResult(period = datePeriod.toString())
            }
        })


        // The initial period comes from today; e.g. 15 March 2021 gives "11004", which setDate
        // then turns into the year and month labels.
        val date = Calendar.getInstance().time
        val rocDatePeriodInString = transferToROC(date)
        datePeriod = DatePeriod(rocDatePeriodInString)
        setDate(datePeriod)
        traceEvent(Event.INVOICE_BROWSELIST, EventContent.None)
    }

    override fun initObserve() {
        invoiceViewModel.invoicesResponse.observe(viewLifecycleOwner) { event ->
            hideLoading()
            val response = event.getContentIfNotHandled() ?: return@observe
            when (response) {
                is Resource.Success -> {
                    val invoiceResponse = response.value
                    showEmptyViewOrRV(invoiceResponse)
                    showInvoiceSummary(invoiceResponse)
                    // The field is replaced in response order, while the adapter below gets a copy
                    // sorted with the newest issue_date first.
                    invoices.clear()
                    invoices.addAll(invoiceResponse.invoices)
                    if (isRefresh) {
                        val view = View.inflate(requireContext(), R.layout.dialog_alert, null)
                        val btnConfirm = view.findViewById<View>(R.id.btnConfirm)
                        showDialog(view, btnConfirm)
                        isRefresh = false
                    }
                    val sortedInvoices =
                        invoiceResponse.invoices.sortedByDescending { it.issue_date }
                    adapter.update(sortedInvoices)
                }
                is Resource.Failure -> {
                    errorHandler(response)
                }
            }
        }
        invoiceViewModel.lotteryResult.observe(viewLifecycleOwner) { event ->
            hideLoading()
            val response = event.getContentIfNotHandled() ?: return@observe
            when (response) {
                is Resource.Success -> {
                    val lotteryResult = response.value
                    // Sums the won prices for tracing; a price that does not parse as Int counts
                    // as 0, e.g. "200" and "abc" give 200.
                    if (lotteryResult.invoices.isNotEmpty()) {
                        lifecycleScope.launch {
                            var amount = 0
                            lotteryResult.invoices.map { amount += it.price.toIntOrNull() ?: 0 }
                            traceEvent(Event.LOTTERY_WON, EventContent.LotteryWon(amount))
                        }
                    }
                    // An empty win list means a lose dialog, whose image and text depend on
                    // whether is_lottery_started is true.
                    if (lotteryResult.invoices.isEmpty()) {
                        val isLotteryPeriod = lotteryResult.is_lottery_started
                        inflateLotteryLose(isLotteryPeriod)
                    } else {
                        inflateLotteryWin(lotteryResult)
                    }
                }
                is Resource.Failure -> {
                    errorHandler(response)
                }
            }
        }
    }

    /**
     * Reads datePeriod, so it depends on init having assigned it; otherwise the lateinit access
     * throws.
     */
    override fun initRequest() {
        showLoading()
        invoiceViewModel.getInvoices(period = datePeriod.toString())
    }

    private fun inflateLotteryWin(lotteryResult: Lottery) {
        val view = View.inflate(requireContext(), R.layout.layout_win_lottery, null)
        // The period label is built from the two labels set by setDate, so it matches the period
        // shown on screen.
        view.findViewById<TextView>(R.id.tvWinInvoicePeriod).text =
            dateYear.text.toString() + dateMonth.text.toString()

        val dialog = AlertDialog.Builder(requireContext()).setView(view).show()
        // The dialog can only be closed by its buttons, not by touching outside it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        val lotteryInvoices = view.findViewById<RecyclerView>(R.id.rvLotteryInvoice)
        lotteryInvoices.adapter = lotteryAdapter
        // The adapter receives both the winning entries and the loaded invoices list for this
        // period.
        lotteryAdapter.update(lotteryResult.invoices, invoices)

        view.findViewById<TextView>(R.id.btnWinClose).setOnClickListener(object :
            OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                dialog.dismiss()
            }
        })

        view.findViewById<AppCompatButton>(R.id.btnCheck).setOnClickListener(object :
            OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                dialog.dismiss()
                // The right-hand invoices is the field, since the local of the same name does not
                // exist yet. Each loaded invoice is paired with the winner that has the same
                // invoice_number, and invoices with no winner keep null win_numbers and are
                // dropped by the filter. E.g. three loaded invoices with one winner pass a single
                // invoice to navigation.
                val invoices = invoices.map {
                    val lotteryInvoice =
                        lotteryResult.invoices.find { winInvoice -> winInvoice.invoice_number == it.invoice_number }
                    val price = getLotteryPriceAsInt(lotteryInvoice)
                    it.copy(win_numbers = lotteryInvoice?.win_numbers, price = price)
                }.filter {
                    it.win_numbers != null
                }
                navWinLotteryInvoicesFragment(invoices)
            }
        })
    }

    private fun getLotteryPriceAsInt(lotteryInvoice: LotteryInvoice?): Int? {
        return try {
            // Strips thousands separators before parsing, e.g. "1,000" gives 1000; a null invoice
            // or price yields null, and text that still fails to parse yields 0 after the stack
            // trace.
            lotteryInvoice?.price?.replace(",", "")?.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }

    }



    private fun inflateLotteryLose(isLotteryPeriod: Boolean) {
        traceEvent(Event.LOTTERY_CLICKED, EventContent.LotteryClicked(isLotteryPeriod))

        val view = View.inflate(requireContext(), R.layout.layout_lose_lottery, null)

        // is_lottery_started chooses both the picture and the message: started with no win, versus
        // the drawing not yet started.
        val popo = if (isLotteryPeriod) {
            R.drawable.popo_depression
        } else {
            R.drawable.popo_embarrassed
        }

        val message = if (isLotteryPeriod) {
            getString(R.string.invoice_lottery_lose)
        } else {
            getString(R.string.invoice_lottery_not_started)
        }
        view.findViewById<TextView>(R.id.tvLotteryHeader).text = message
        view.findViewById<TextView>(R.id.tvInvoicePeriod).text =
            dateYear.text.toString() + dateMonth.text.toString() + getString(R.string.invoice)


        Glide.with(requireContext()).load(popo).into(view.findViewById<ImageView>(R.id.imgPopo))
        val btnClose = view.findViewById<View>(R.id.btnClose)
        showDialog(view, btnClose)
    }

    // Converts a date to an ROC-year period string, rounding odd months up to the next even month
    internal fun transferToROC(date: Date): String {
        // Year and month are cut from the yyyyMMdd text; the year minus 1911 gives the ROC year,
        // e.g. 2021 gives 110.
        val formatter = SimpleDateFormat("yyyyMMdd")
        val year = formatter.format(date).subSequence(0, 4).toString()
        val rocYear = year.toInt() - 1911
        val month = formatter.format(date).subSequence(4, 6).toString()
        var rocMonth = month
        // An odd month moves to the following even month, e.g. 11 becomes 12 and 03 becomes 4;
        // December stays 12, so the year never rolls over.
        if (month.toInt() % 2 != 0) {
            rocMonth = (month.toInt() + 1).toString()
        }
        // Pads single-digit months with "0", so March 2021 gives "11004" and November 2021 gives
        // "11012"; the result is always the ROC year followed by two month digits.
        return if (rocMonth.toInt().toString().length == 2) {
            rocYear.toString() + rocMonth.toInt().toString()
        } else {
            rocYear.toString() + "0" + rocMonth.toInt().toString()
        }
    }

    internal fun setDate(dataPeriod: DatePeriod) {
        dateYear.text = dataPeriod.toYear()
        dateMonth.text = dataPeriod.toMonth()
    }

    private fun getDatePeriodString(string: String): String {
        val year = string.substring(0, 3)
        val nextMonth = string.substring(4).toInt() - 1
        val month = string.substring(4)
        return "$year" + "年" + "$nextMonth" + "-" + "$month" + "月"
    }

    private fun showInvoiceSummary(invoiceResponse: InvoicesResponse) {
        // count comes straight from the response, not from the size of its invoices list.
        val invoicesSize = invoiceResponse.count
        val invoicesSum =
            try {
                Util.formatLong(invoiceResponse.sum.toLong())
            } catch (e: Exception) {
                e.printStackTrace()
                Util.formatFloatToInteger(invoiceResponse.sum.toFloatOrNull() ?: 0.0f)
            }

        invoiceCount.text =
            String.format(getString(R.string.invoice_count), invoicesSize, invoicesSum)
    }

    private fun showEmptyViewOrRV(invoiceResponse: InvoicesResponse) {
        if (invoiceResponse.invoices.isEmpty()) {
            invoiceRV.visibility = View.GONE
            emptyInvoicePrompt.visibility = View.VISIBLE
        } else {
            invoiceRV.visibility = View.VISIBLE
            emptyInvoicePrompt.visibility = View.GONE
        }
    }

    private fun navInvoiceDetailFragment(invoice: Invoice) {
        // Wallet mode hands the invoice and period to ContentActivity through Intent extras, with
        // the "type" extra naming the page. Otherwise the detail fragment is added to
        // settingContainer and this fragment is hidden, not removed, so its loaded state stays in
        // memory.
        if (isFromWallet) {
            val intent = Intent(requireContext(), ContentActivity::class.java)
            intent.putExtra("datePeriod", datePeriod.toString())
            intent.putExtra("type", "PAGE_INVOICE_DETAIL")
            intent.putExtra("invoice", invoice)
            startActivity(intent)
        } else {
            val invoiceDetailFragment =
                InvoiceDetailFragment.newInstance(invoice, false, datePeriod.toString())
            parentFragmentManager.beginTransaction()
                .add(
                    R.id.settingContainer,
                    invoiceDetailFragment,
                    invoiceDetailFragment::class.java.name
                )
                .hide(this).show(invoiceDetailFragment).commit()
        }
    }

    /**
     * Receives only the invoices that won, carrying win_numbers and the parsed price; routing
     * follows the same wallet versus in-place split as the detail page.
     */
    internal fun navWinLotteryInvoicesFragment(invoices: List<Invoice>) {
        if (isFromWallet) {
            val intent = Intent(requireContext(), ContentActivity::class.java)
            intent.putExtra("type", "PAGE_LOTTERY_LIST")
            intent.putExtra("datePeriod", datePeriod.toString())
            intent.putParcelableArrayListExtra("invoice", ArrayList(invoices))
            startActivity(intent)
        } else {
            val winLotteryInvoicesFragment =
                WinLotteryInvoicesFragment.newInstance(invoices, datePeriod.toString())
            parentFragmentManager.beginTransaction()
                .add(
                    R.id.settingContainer,
                    winLotteryInvoicesFragment,
                    winLotteryInvoicesFragment::class.java.name
                )
                .hide(this).show(winLotteryInvoicesFragment).commit()
        }
    }
}
