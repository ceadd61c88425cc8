/*
 * Shows the details of one invoice: status label, hyphenated number, date, store, amount, point
 * text, line items, and a prize and claim window when the invoice won the lottery. newInstance
 * puts the invoice, the win flag and the period into both fields and arguments. init reads the
 * arguments back, binds the views through initView, then fills each view from invoice, using the
 * generate helpers for the text that needs formatting. Back navigation removes this fragment and
 * shows a list fragment found by tag in parentFragmentManager, or else hands control to the
 * activity.
 */
package com.jalralia.popopoint.fragment.invoice

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalralia.popopoint.DatePeriod
import com.jalralia.popopoint.R
import com.jalralia.popopoint.adapter.InvoiceDetailAdapter
import com.jalralia.popopoint.fragment.BaseFragment
import com.jalralia.popopoint.model.Invoice
import com.jalralia.popopoint.model.Status
import com.jalralia.popopoint.trace.TraceTool
import com.jalralia.popopoint.utils.BrandRewardService
import com.jalralia.popopoint.utils.OnClickListenerWrapper
import com.jalralia.popopoint.utils.Util

class InvoiceDetailFragment : BaseFragment() {
    private lateinit var invoiceNumber: TextView
    private lateinit var itemRV: RecyclerView
    private lateinit var invoiceStatus: TextView
    private lateinit var invoiceTime: TextView
    private lateinit var invoiceStore: TextView
    private lateinit var amount: TextView
    private lateinit var estimateGainPoint: TextView
    private lateinit var contactUs: TextView
    private lateinit var toolbar: Toolbar
    private lateinit var invoice: Invoice
    private lateinit var adapter: InvoiceDetailAdapter
    /**
     * Drives both the highlighting in generateInvoiceNumber and whether the prize block is shown;
     * it stays false when the argument is missing, because getBoolean defaults to false.
     */
    private var isWinLottery = false
    /**
     * Read only by generateLotteryPeriod, which runs only when isWinLottery is true, so it must be
     * set by then. Its first three characters are treated as the year and the rest as the month
     * suffix.
     */
    private lateinit var datePeriod:String
    private lateinit var tvWinLottery : LinearLayout
    private lateinit var tvInvoicePrice : TextView
    private lateinit var tvInvoiceLotteryPeriod : TextView
    private lateinit var  tvSource : TextView

    override fun getLayoutResource(): Int = R.layout.fragment_invoice_detail

    /**
     * Must run before any view field is touched; init calls it after reading arguments and before
     * setting listeners or text.
     */
    private fun initView() {
        contactUs = rootView.findViewById(R.id.contactUs)
        toolbar = rootView.findViewById(R.id.toolbar)
        itemRV = rootView.findViewById(R.id.itemRV)
        invoiceStatus = rootView.findViewById(R.id.invoiceStatus)
        invoiceNumber = rootView.findViewById(R.id.invoiceNumber)
        invoiceTime = rootView.findViewById(R.id.invoiceTime)
        invoiceStore = rootView.findViewById(R.id.invoiceStore)
        amount = rootView.findViewById(R.id.amount)
        estimateGainPoint = rootView.findViewById(R.id.estimateGainPoint)
        tvWinLottery = rootView.findViewById(R.id.tvWinLottery)
        tvInvoicePrice = rootView.findViewById(R.id.tvInvoicePrice)
        tvInvoiceLotteryPeriod = rootView.findViewById(R.id.tvInvoiceLotteryPeriod)
        tvSource = rootView.findViewById(R.id.tvSource)
    }

    override fun initObserve() {
    }

    override fun initRequest() {
    }

    override fun init() {
        // Runs first so that invoice is set before the trace event and the generate helpers read
        // it; a missing parcelable or string leaves the field as newInstance set it.
        arguments?.run {
            getParcelable<Invoice>(ARG_INVOICE)?.let { invoice = it }
            isWinLottery = getBoolean(ARG_WIN_LOTTERY)
            getString(ARG_DATE_PERIOD)?.let { datePeriod = it }
        }
        initView()
        contactUs.setOnClickListener(object :OnClickListenerWrapper(requireContext()){
            override fun onClick(v: View) {
                super.onClick(v)
                Util.mailTo(requireContext(),getString(R.string.mail_contact_us))
            }
        })
        toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        adapter = InvoiceDetailAdapter()
        itemRV.adapter = adapter
        itemRV.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        traceEvent(TraceTool.Event.INVOICE_STATUS_VIEWED, TraceTool.EventContent.InvoiceStatusViewed(invoice.status.value))

        // NOTCONFIRM and ERROR both show the label, and isActivated tells their styling apart.
        // Every other status uses INVISIBLE rather than GONE, so the label keeps its space in the
        // layout.
        when (invoice.status) {
            Status.NOTCONFIRM -> {
                invoiceStatus.visibility = View.VISIBLE
                invoiceStatus.text = getString(R.string.invoice_detail_not_confirm)
                invoiceStatus.isActivated = true
            }
            Status.ERROR -> {
                invoiceStatus.visibility = View.VISIBLE
                invoiceStatus.text = getString(R.string.invoice_detail_confirm_fail)
                invoiceStatus.isActivated = false
            }
            else -> {
                invoiceStatus.visibility = View.INVISIBLE
            }
        }
        invoiceNumber.text = generateInvoiceNumber()
        invoiceTime.text = with(Util) { invoice.issue_date.toDateString() }
        invoiceStore.text = invoice.seller_name
        amount.text = generateAmountString()
        estimateGainPoint.text = generateGrainPoints(invoice)
        // Only a confirmed invoice gets the darker tint on its point text.
        if (invoice.status == Status.CONFIRM) {
            estimateGainPoint.setTextColor(resources.getColor(R.color.colorPrimaryDark,null))
        }
        adapter.update(invoice.details)
        if (isWinLottery){
            tvWinLottery.visibility = View.VISIBLE
            tvInvoicePrice.text = generateLotteryPrice(invoice)
            tvInvoiceLotteryPeriod.text = generateLotteryPeriod()
        }else{
            tvWinLottery.visibility = View.GONE
        }
        // Activated only when the invoice has points and is confirmed; the text itself depends
        // only on is_carrier.
        tvSource.isActivated = invoice.points.isNotEmpty() && invoice.status == Status.CONFIRM
        tvSource.text = if (invoice.is_carrier) getString(R.string.invoice_from_carrier) else getString(R.string.invoice_from_scan)
    }

    // Choose the previous page
    override fun onBackPressed(activityBackPressed: () -> Unit) {
        val parent:Fragment? = parentFragmentManager.findFragmentByTag(InvoiceFragment::class.java.name)
        val winLotteryFragment = parentFragmentManager.findFragmentByTag(WinLotteryInvoicesFragment::class.java.name)
        // When both tags are present, WinLotteryInvoicesFragment wins over InvoiceFragment; when
        // neither is found, the activity's own back handling runs.
        if (winLotteryFragment != null) {
            parentFragmentManager.beginTransaction().remove(this).show(winLotteryFragment).commit()
        } else {
            if (parent is InvoiceFragment) {
                parentFragmentManager.beginTransaction()
                    .remove(this)
                    .show(parent)
                    .commit()
            } else {
                activityBackPressed()
            }
        }
    }

    /**
     * An empty points list gives an empty string whatever the status. Otherwise the prefix depends
     * on status: estimated for NOTCONFIRM, gained for CONFIRM, none for anything else. The reward
     * string is still appended when there is no prefix.
     */
    private fun generateGrainPoints(invoice: Invoice): String {
        if (invoice.points.isEmpty()) {
            return ""
        }
        var output = ""
        output = when (invoice.status) {
            Status.NOTCONFIRM -> getString(R.string.invoice_detail_estimate_gain_point)
            Status.CONFIRM -> getString(R.string.invoice_detail_gain_points)
            else -> ""
        }
        return output + BrandRewardService.getRewardPointsString(invoice.points)
    }

    /**
     * amount is parsed as a whole number first. For example, "120" formats as a long, while "12.5"
     * makes toLong throw and falls through to the float branch. A null amount becomes 0 in either
     * branch, and text that is not a number becomes 0f in the fallback.
     */
    private  fun generateAmountString():String {
        return try {
            "$" + Util.formatLong(invoice.amount?.toLong()?:0)
        }catch (e:Exception) {
            e.printStackTrace()
            "$" + Util.formatFloat(invoice.amount?.toFloatOrNull()?:0f)
        }
    }

    private fun generateInvoiceNumber():SpannableString {
        // Needs at least two characters, or substring throws. For example, "AB12345678" becomes
        // "AB-12345678", which is 11 characters long.
        val number = invoice.invoice_number.substring(0,2) + "-" + invoice.invoice_number.substring(2)
        val spannable = SpannableString(number)
        if (!isWinLottery) return spannable
        // Highlight the trailing digits that matched the winning number
        val winNumberCount = invoice.win_numbers?.toInt()?: number.length
        spannable.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.colorPrimaryDark,null)),
                number.length - winNumberCount,
                number.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        return spannable
    }
    /**
     * Only an exact match on one of these prize amounts produces a label, with the amount
     * formatted by formatLong. Any other value, including null, gives an empty string.
     */
    private fun generateLotteryPrice(invoice: Invoice):String {
        val amountString = Util.formatLong(invoice.price?.toLong()?:0)
        return when (invoice.price) {
            200 -> "中了六獎 $" + amountString + "！"
            1_000 -> "中了五獎 $" + amountString + "！"
            4_000 -> "中了四獎 $" + amountString + "！"
            10_000 -> "中了三獎 $" + amountString + "！"
            40_000 -> "中了二獎 $" + amountString + "！"
            200_000 -> "中了頭獎 $" + amountString + "！"
            2_000_000 -> "中了特獎 $" + amountString + "！"
            10_000_000 -> "中了特別獎 $" + amountString + "！"
            else -> ""
        }
    }

    private fun generateLotteryPeriod():String {
        // Converts the ROC year to the Gregorian year
        val year:Int = try {
            val yearString = DatePeriod(datePeriod).toYear()
            // If toYear() begins with "110", the year is 110 + 1911 = 2021. A parse failure or a
            // short string falls back to 1900.
            yearString.substring(0,3).toInt() + 1911
        }catch (e:Exception) {
            e.printStackTrace()
            1900
        }
        // The two characters after the year pick the claim window. For example, "11008" gives
        // 2021/10/06 to 2022/01/05. The 08 and 10 windows end in the next year, the 12 window lies
        // entirely in the next year, and any other suffix gives an empty string.
        return when (datePeriod.substring(3)) {
            "02" -> {
                "領獎期間 : ${year}/04/06-${year}/07/05"
            }
            "04" -> {
                "領獎期間 : ${year}/06/06-${year}/09/05"
            }
            "06" -> {
                "領獎期間 : ${year}/08/06-${year}/11/05"
            }
            "08" ->  {
                "領獎期間 : ${year}/10/06-${year + 1}/01/05"
            }
            "10" -> {
                "領獎期間 : ${year}/12/06-${year + 1}/03/05"
            }
            "12" -> {
                "領獎期間 : ${year + 1}/02/06-${year + 1}/05/05"
            }
            else -> ""
        }
    }
    companion object {
        /**
         * Fields are set here and kept in the arguments, from which init takes them back when the
         * system has recreated the fragment. init reads invoice and datePeriod.
         */
        fun newInstance(invoice: Invoice, isWinLottery:Boolean, datePeriod: String
        ) = InvoiceDetailFragment().apply {
            this.invoice = invoice
            this.isWinLottery = isWinLottery
            this.datePeriod = datePeriod
            arguments = Bundle().apply {
                putParcelable(ARG_INVOICE, invoice)
                putBoolean(ARG_WIN_LOTTERY, isWinLottery)
                putString(ARG_DATE_PERIOD, datePeriod)
            }
        }

        /**
         * These keys are shared by the Bundle written in newInstance and the reads in init, so
         * both sides always use the same names.
         */
        private const val ARG_INVOICE = "invoice"
        private const val ARG_WIN_LOTTERY = "isWinLottery"
        private const val ARG_DATE_PERIOD = "datePeriod"
    }
}
