/*
 * Lists the line items of one invoice, each row showing the description, a whole-number quantity
 * after an asterisk, and the item amount; update replaces the list as given, without sorting, and
 * redraws every row.
 */
package com.jalralia.popopoint.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalralia.popopoint.R
import com.jalralia.popopoint.model.Detail
import com.jalralia.popopoint.utils.Util

class InvoiceDetailAdapter : RecyclerView.Adapter<InvoiceDetailAdapter.ViewHolder>() {
    private var list = listOf<Detail>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_invoice_detail, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list[position])
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val name: TextView = itemView.findViewById(R.id.itemName)
        private val amount: TextView = itemView.findViewById(R.id.amount)

        fun bind(detail: Detail) {
            detail.apply {
                // The quantity goes through Float and is truncated toward zero, so 2.7 shows as 2;
                // if parsing throws, 0 is shown.
                val quantityTemp = try {
                    quantity.toFloat().toInt()
                } catch (e: Exception) {
                    e.printStackTrace()
                    0
                }
                name.text = "${description}  *${quantityTemp}"
                // Qualified with this@ViewHolder because inside apply a bare amount would resolve
                // to Detail's own amount; a null amount shows as zero.
                this@ViewHolder.amount.text = try {
                    val temp=detail.amount?.toLong()?:0
                   "$"+ Util.formatLong(temp)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
            }
        }
    }

    fun update(list: List<Detail>) {
        this.list = list
        notifyDataSetChanged()
    }
}
