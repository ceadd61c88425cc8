/*
 * Shows a list of point transactions in a RecyclerView, one row per Transaction, inflated from
 * layout_point_history. Callers fill it through update, which appends to the held list, and empty
 * it with clear; both redraw every row, and isListEmpty reports whether anything is held.
 * ViewHolder.bind turns each transaction into its description, a formatted date, a type label and
 * a signed, colour-coded point amount.
 */
package com.jalralia.popopoint.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalralia.popopoint.R
import com.jalralia.popopoint.model.Transaction
import com.jalralia.popopoint.utils.Util

class PointTransactionAdapter : RecyclerView.Adapter<PointTransactionAdapter.ViewHolder>() {
    /**
     * Backing data in display order; the position given to onBindViewHolder indexes straight into
     * it.
     */
    private val list = mutableListOf<Transaction>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_point_history, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.bind(item)
    }

    override fun getItemCount() = list.size

    /**
     * Appends rather than replaces, so repeated calls grow the list; call clear first to start
     * over. notifyDataSetChanged rebinds every visible row.
     */
    fun update(list: List<Transaction>) {
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    fun clear() {
        list.clear()
        notifyDataSetChanged()
    }

    fun isListEmpty() = list.isEmpty()

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val pointType = itemView.findViewById<TextView>(R.id.tvPointType)
        private val itemName = itemView.findViewById<TextView>(R.id.itemName)
        private val shopTime = itemView.findViewById<TextView>(R.id.shopTime)
        private val point = itemView.findViewById<TextView>(R.id.point)


        @SuppressLint("SetTextI18n", "UseCompatLoadingForColorStateLists")
        fun bind(transaction: Transaction) {
            itemName.text = transaction.description
            shopTime.text = with(Util) { transaction.transaction_date.toDateString() }
            // Only invoice rewards and used rewards get a label; every other type leaves the text
            // empty.
            pointType.text = when (transaction.reference_type) {
                Transaction.TransactionType.INVOICE_REWARD -> itemView.context.getString(R.string.transaction_gain_point_from_invoice)
                Transaction.TransactionType.REWARD_USED -> itemView.context.getString(R.string.transaction_point_used)
                else -> ""
            }

            // The first-offer types hide the label with GONE so it takes no space; every other
            // type stays VISIBLE, even when its text is empty.
            val needHideType = listOf(
                Transaction.TransactionType.FIRST_OFFER,
                Transaction.TransactionType.CARRIER_FIRST_OFFER
            )
            pointType.visibility = if (needHideType.contains(transaction.reference_type)) View.GONE else View.VISIBLE

            // Strictly positive amounts get a leading plus and the primary dark colour, e.g. 5
            // becomes "+" followed by formatFloat(5f); zero and negative amounts are shown as
            // formatted, in grey, with no sign added here.
            if (transaction.point.toFloat() > 0F) {
                point.text = "+" + Util.formatFloat(transaction.point.toFloat())
                point.setTextColor(itemView.context.getColor(R.color.colorPrimaryDark))
            } else {
                point.text = Util.formatFloat(transaction.point.toFloat()).toString()
                point.setTextColor(itemView.context.getColor(R.color.grey600))
            }

        }
    }
}
