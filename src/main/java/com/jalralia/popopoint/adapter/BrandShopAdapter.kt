/*
 * Shows tickets as a row of square image tiles: update swaps in a new list and redraws everything,
 * each tile loads its ticket's image_url with Glide, and a tap passes that ticket to the listener
 * set by setOnClickItemListener.
 */
package com.jalralia.popopoint.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalralia.popopoint.R
import com.jalralia.popopoint.model.Ticket
import com.jalralia.popopoint.utils.OnClickListenerWrapper
import com.jalralia.popopoint.utils.Util

class BrandShopAdapter : RecyclerView.Adapter<BrandShopAdapter.ViewHolder>() {
    private var list = listOf<Ticket>()
    private var onItemClickListenerImp: OnItemClickListener? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.rv_img_shop, parent, false)

        // The inflated layout's own size is overridden; both sides come from Util.dip(context,
        // 150), so every tile has the same square size.
        view.layoutParams.also {
            it.width = Util.dip(view.context, 150)
            it.height = Util.dip(view.context, 150)
            view.layoutParams = it
        }
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun update(list: List<Ticket>) {
        // The list passed in is held as given and indexed by position, so changes to it should go
        // through another update call.
        this.list = list
        notifyDataSetChanged()
    }

    fun setOnClickItemListener(onItemClickListener: OnItemClickListener) {
        this@BrandShopAdapter.onItemClickListenerImp = onItemClickListener
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val image: ImageView = view.findViewById(R.id.imgShopView)
        fun bind(ticket: Ticket) {
            Glide.with(itemView)
                .load(ticket.image_url)
                .into(image)

            // A fresh listener is set on each bind so it carries the ticket now shown, and a
            // recycled view never keeps an earlier ticket's click.
            image.setOnClickListener(object : OnClickListenerWrapper(itemView.context) {
                override fun onClick(view: View) {
                    super.onClick(view)
                    onItemClickListenerImp?.click(ticket)
                }
            })
        }
    }

    interface OnItemClickListener {
        fun click(ticket: Ticket)
    }
}
