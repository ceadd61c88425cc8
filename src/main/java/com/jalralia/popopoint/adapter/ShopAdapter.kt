/*
 * Lists shop items as images in a RecyclerView, built from a MainConfig and filtered against the
 * tickets held in SharedPreferenceUtils. update keeps the config and appends each data_list entry
 * whose ref_id matches an online ticket. Binding loads the image with Glide, shows an empty-stock
 * label, and sends image taps to the listener set through setOnClickItemListener. getData returns
 * the last config given to update.
 */
package com.jalralia.popopoint.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalralia.popopoint.R
import com.jalralia.popopoint.model.Data
import com.jalralia.popopoint.model.MainConfig
import com.jalralia.popopoint.model.StockStatus
import com.jalralia.popopoint.utils.OnClickListenerWrapper
import com.jalralia.popopoint.utils.SharedPreferenceUtils

class ShopAdapter : RecyclerView.Adapter<ShopAdapter.ViewHolder>() {
    internal var mainConfig: MainConfig? = null
    private val ticketList = SharedPreferenceUtils.tickets
    private val dataList = mutableListOf<Data?>()

    var onItemClickListenerImp: OnItemClickListener? = null

    interface OnItemClickListener {
        fun click(data: Data?)
    }

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val image = itemView.findViewById<ImageView>(R.id.imgShopView)
        private val tvEmpty = itemView.findViewById<TextView>(R.id.tvShopEmpty)

        @SuppressLint("ClickableViewAccessibility")
        fun bind(data: Data?) {
            Glide.with(itemView).load(data?.img_url).into(image)

            // Only StockStatus.EMPTY shows the label; a null item or any other status hides it
            // with GONE.
            tvEmpty.visibility = if (data?.stock_status == StockStatus.EMPTY) View.VISIBLE else View.GONE
            // A new listener is set on every bind so that a recycled view reports the data of its
            // current row; OnClickListenerWrapper's own onClick runs before the callback.
            image.setOnClickListener(object : OnClickListenerWrapper(itemView.context) {
                override fun onClick(v: View) {
                    super.onClick(v)
                    onItemClickListenerImp?.click(data)
                }
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.rv_img_shop, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(dataList[position])
    }

    override fun getItemCount() = dataList.size

    fun update(mainConfig: MainConfig?) {
        this.mainConfig = mainConfig
        // A null config or a null data_list adds nothing, but the adapter is still redrawn.
        this.mainConfig?.data_list?.let { list ->
            list.forEach { data -> // check each data_list
                ticketList.forEach { tickets -> // check each tickets
                    val ticket = tickets.tickets.find { it.id == data.ref_id }
                    // Each ticket group is searched on its own. An entry is added once for every
                    // group where its ref_id matches a ticket whose is_online is true; a missing
                    // or offline ticket adds nothing.
                    if (ticket?.is_online == true) { dataList.add(data) }
                }
            }
        }
        notifyDataSetChanged()
    }

    fun setOnClickItemListener(onItemClickListener: OnItemClickListener) {
        onItemClickListenerImp = onItemClickListener
    }

    fun getData() = mainConfig
}
