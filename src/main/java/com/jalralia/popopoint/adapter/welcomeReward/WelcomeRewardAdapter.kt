/*
 * Shows welcome-reward tickets as image tiles, loading each tile's picture from a fixed remote
 * path built from the ticket id. The host supplies the list through update and a tap callback
 * through setOnItemClickListener. Each bind wires the image click to pass the whole ticket back.
 */
package com.jalralia.popopoint.adapter.welcomeReward

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jalralia.popopoint.R
import com.jalralia.popopoint.model.Ticket

class WelcomeRewardAdapter : RecyclerView.Adapter<WelcomeRewardAdapter.ViewHolder>() {
    private var onItemClick: ((data: Ticket) -> Unit)? = null
    private var list = emptyList<Ticket>()

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val img: ImageView = view.findViewById(R.id.imgShopView)
        fun bind(ticket: Ticket) {

            // The URL depends only on ticket.id, so no other ticket field changes what the tile
            // shows.
            Glide.with(itemView)
                .load("https://cdn.example/food_court/welcome_reward/${ticket.id}.png")
                .into(img)

            // The listener sits on the image rather than the whole item, and is replaced on each
            // bind so it carries the currently bound ticket.
            img.setOnClickListener {
                onItemClick?.invoke(ticket)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.rv_img_shop, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun setOnItemClickListener(action: (data: Ticket) -> Unit) {
        onItemClick = action
    }

    /**
     * Swaps in the new list and redraws all tiles.
     */
    fun update(list: List<Ticket>) {
        this.list = list
        notifyDataSetChanged()
    }

}
