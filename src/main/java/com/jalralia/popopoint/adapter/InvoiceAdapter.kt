/*
 * Shows invoices as rows, newest issue date first. update sorts and replaces the whole list and
 * clear empties it, each followed by a full redraw. ViewHolder.binding fills a row with the date,
 * seller, amount, source label and point status, plus a prize label from generateLotteryPrice when
 * winning numbers are present. A tapped row hands its Invoice to the listener from
 * setOnItemClickListener, which is read at click time, so it may be set before or after rows are
 * bound.
 */
package com.jalralia.popopoint.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.jalralia.popopoint.R
import com.jalralia.popopoint.model.Invoice
import com.jalralia.popopoint.model.Status
import com.jalralia.popopoint.utils.BrandRewardService
import com.jalralia.popopoint.utils.OnClickListenerWrapper
import com.jalralia.popopoint.utils.Util
import java.text.SimpleDateFormat
import java.util.Calendar

class InvoiceAdapter : RecyclerView.Adapter<InvoiceAdapter.ViewHolder>() {

    private var list = listOf<Invoice>()
    private var itemClickListenerImp: ItemClickListener? = null

    interface ItemClickListener {
        fun onClick(invoice: Invoice)
    }

    fun setOnItemClickListener(itemClickListener: ItemClickListener) {
        itemClickListenerImp = itemClickListener
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(
            R.layout.layout_invoice,
            parent,
            false
        )
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding(list[position])
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val invoiceDate: TextView = itemView.findViewById(R.id.invoiceDate)
        private val title: TextView = itemView.findViewById(R.id.invoiceTitle)
        private val pointDetail: TextView = itemView.findViewById(R.id.invoicePointDetail)
        private val invoiceAmount: TextView = itemView.findViewById(R.id.invoiceAmount)
        private val detail: ImageView = itemView.findViewById(R.id.detailArrow)
        private val holder: ConstraintLayout = itemView.findViewById(R.id.holder)
        private val source: TextView = itemView.findViewById(R.id.invoiceSource)
        private val lotteryPrice:TextView=itemView.findViewById(R.id.tvPrice)

        fun binding(invoice: Invoice) {
            invoice.apply {
                // Visibility is set in both branches because holders are recycled; without the
                // GONE branch a row could keep an earlier invoice's prize label.
                if(invoice.win_numbers!=null){
                    lotteryPrice.visibility=View.VISIBLE
                    lotteryPrice.text= generateLotteryPrice(invoice)
                }else{
                    lotteryPrice.visibility=View.GONE
                }
                // Activated only for a confirmed invoice that has points; any other case clears
                // state left by a recycled row.
                source.isActivated = points.isNotEmpty() && status == Status.CONFIRM
                source.text = if (is_carrier) itemView.context.getString(R.string.invoice_from_carrier) else itemView.context.getString(R.string.invoice_from_scan)

                // Other statuses get an empty string so no stale text survives recycling.
                pointDetail.text = when (status) {
                    Status.CONFIRM -> BrandRewardService.getRewardPointsString(points)
                    Status.NOTCONFIRM -> itemView.context.getString(R.string.invoice_not_confirm)
                    else -> ""
                }
                initInvoiceDate(invoice)
                initInvoiceDetailInfo(invoice)

                // A new listener is attached on every bind, replacing the previous one, so a tap
                // reports the invoice currently shown.
                holder.setOnClickListener(object :
                    OnClickListenerWrapper(itemView.context) {
                    override fun onClick(v: View) {
                        super.onClick(v)
                        itemClickListenerImp?.onClick(invoice)
                    }
                })
            }
        }

        private fun initInvoiceDetailInfo(invoice: Invoice) {
            title.text = invoice.seller_name
            // A null amount shows as zero; if conversion throws, the text is left empty instead of
            // failing the bind.
            invoiceAmount.text = try {
                val amount = invoice.amount?.toLong()?:0
                "$" + Util.formatLong(amount)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }

        private fun initInvoiceDate(invoice: Invoice) {
            // The Calendar only carries the issue date through; the MM/dd pattern drops the year,
            // so invoices from different years can show the same date.
            Calendar.getInstance().also {
                it.time = invoice.issue_date
                invoiceDate.text = SimpleDateFormat("MM/dd").format(it.time)
            }
        }
    }

    fun update(list: List<Invoice>) {
        // sortedByDescending builds a new list, so the caller's list keeps its order, and equal
        // dates keep their relative order.
        this.list = list.sortedByDescending {
            it.issue_date
        }
        notifyDataSetChanged()
    }

    fun clear() {
        list = emptyList()
        notifyDataSetChanged()
    }

    /**
     * Returns a prize label followed by "$" and the Util.formatLong text; only the eight listed
     * values produce a label, and any other value, null included, yields an empty string.
     */
    private fun generateLotteryPrice(invoice: Invoice): String {
        val price=Util.formatLong((invoice.price ?: 0).toLong())
        return when(invoice.price){
            200->"六獎 $$price"
            1000->"五獎 $$price"
            4000->"四獎 $$price"
            10000->"三獎 $$price"
            40000->"二獎 $$price"
            200000->"頭獎 $$price"
            2000000->"特獎 $$price"
            10000000->"特別獎 $$price"
            else->""
        }
    }
}
