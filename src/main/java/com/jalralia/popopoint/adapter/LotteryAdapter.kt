/*
 * Lists winning lottery invoices. update receives the winning entries together with the full
 * invoice list; bind reads both, formatting each invoice number with a dash after its first two
 * characters, coloring its trailing matched digits, showing the prize and source, and looking up
 * the matching Invoice by number to decide whether the source label is activated.
 */
package com.jalralia.popopoint.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalralia.popopoint.R
import com.jalralia.popopoint.model.Invoice
import com.jalralia.popopoint.model.LotteryInvoice
import com.jalralia.popopoint.model.Status
import com.jalralia.popopoint.utils.Util

class LotteryAdapter : RecyclerView.Adapter<LotteryAdapter.ViewHolder>() {

    private var list = listOf<LotteryInvoice>()
    /**
     * Filled by copying the given invoices, so later changes to the caller's list do not reach the
     * rows.
     */
    private val lotteryInvoiceNumbers = mutableListOf<Invoice>()

    private var onItemClickListenerImp: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onClick(invoiceNumber: String)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewLayout =
            LayoutInflater.from(parent.context).inflate(
                R.layout.layout_win_lottery_invoice,
                parent,
                false
            )
        return ViewHolder(viewLayout)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list[position])
    }

    fun update(list: List<LotteryInvoice>, invoices: List<Invoice>) {
        this.list = list
        lotteryInvoiceNumbers.clear()
        lotteryInvoiceNumbers.addAll(invoices)
        notifyDataSetChanged()
    }

    fun onClick(onItemClickListener: OnItemClickListener) {
        this.onItemClickListenerImp = onItemClickListener
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvInvoiceNumber: TextView = itemView.findViewById(R.id.tvInvoiceNumber)
        private val source: TextView = itemView.findViewById(R.id.tvInvoiceSource)
        private val price: TextView = itemView.findViewById(R.id.tvLotteryPrice)

        fun bind(invoice: LotteryInvoice) {
            // Requires an invoice number of at least two characters; for example AB12345678
            // becomes AB-12345678.
            val invoiceNumber = invoice.invoice_number.substring(0, 2) + "-" + invoice.invoice_number.substring(2)
            val winNumbers = invoice.win_numbers
            val temp = SpannableString(invoiceNumber)
            // win_numbers must be non-null and no larger than the formatted number's length; it
            // counts characters from the end, so with AB-12345678 and 3 the span covers 678.
            temp.setSpan(
                ForegroundColorSpan(
                    itemView.context.resources.getColor(
                        R.color.colorPrimaryDark, null
                    )
                ), //span 的颜色
                invoiceNumber.length - winNumbers!!, //起始位置
                invoiceNumber.length, //结束位置
                Spannable.SPAN_INCLUSIVE_INCLUSIVE //什么类型的 span, 这里前后都包含
            )
            tvInvoiceNumber.text = temp

            // If converting the price throws, the prize text is empty rather than failing the
            // bind.
            price.text = try {
                val priceTemp = invoice.price
                "$" + Util.formatLong(priceTemp.toLong())
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }

            // The first invoice with the same number is used; with no match the source label is
            // not activated.
            val invoiceDetail = lotteryInvoiceNumbers.find { it.invoice_number==invoice.invoice_number }
            source.isActivated=invoiceDetail?.points?.isNotEmpty() == true && invoiceDetail?.status == Status.CONFIRM

            source.text=if(invoice.is_carrier) itemView.context.getString(R.string.invoice_from_carrier) else itemView.context.getString(R.string.invoice_from_scan)
        }
    }
}
