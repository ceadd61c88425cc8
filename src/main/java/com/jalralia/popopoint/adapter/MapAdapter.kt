/*
 * Shows brands as square island cards, with a trailing "coming soon" placeholder. `update` appends
 * a null to the caller's own list and keeps that list, so the last row always binds as the
 * placeholder. Each real brand's click goes to onIslandClickListenerImp.
 */
package com.jalralia.popopoint.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalralia.popopoint.R
import com.jalralia.popopoint.model.Brand
import com.jalralia.popopoint.utils.OnClickListenerWrapper

class MapAdapter : RecyclerView.Adapter<MapAdapter.ViewHolder>() {

    private var list = listOf<Brand?>()


    var onIslandClickListenerImp: OnIslandClickListener? = null



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_map, parent, false)
        val islandCard = view.findViewById<CardView>(R.id.islandCard)
        val layoutParams = islandCard.getLayoutParams()
        // The card side is 0.41 of the grandparent's width, so 1000 pixels gives a 410 by 410
        // card. The cast assumes the RecyclerView's parent is a ViewGroup.
        layoutParams.width = ((parent.parent as ViewGroup).width * 0.41).toInt()
        layoutParams.height = ((parent.parent as ViewGroup).width * 0.41).toInt()
        islandCard.setLayoutParams(layoutParams)
        return ViewHolder(
            view
        )
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list[position])
    }

    /**
     * The null is added to the caller's list itself, not to a copy.
     */
    fun update(list: MutableList<Brand?>) {
        list.add(null)
        this.list = list
        notifyDataSetChanged()
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val name = view.findViewById<TextView>(R.id.brandName)
        private val reward = view.findViewById<TextView>(R.id.brandReward)
        private val islandCard = view.findViewById<CardView>(R.id.islandCard)
        private val island = view.findViewById<ImageView>(R.id.island)
        fun bind(brand: Brand?) {

            // A null brand is the placeholder: it shows the coming-soon image, clears any click
            // listener left from a recycled brand, and returns.
            if(brand == null){
                islandCard.setOnClickListener(null)
                Glide.with(itemView).load(R.drawable.ic_coming_soon).into(island)
                name.text = "敬請期待"
                reward.text = "?%"
                return
            }

            name.text = brand.name
            // Strips ".00" wherever it occurs, so "12.00" shows as "12".
            reward.text = brand.reward.replace(".00", "")
            Glide.with(itemView).load(
                itemView.resources.getIdentifier(
                    "map_${brand.id}",
                    "drawable",
                    itemView.context.packageName
                )
            ).into(island)
            // Replaced on every bind, so a recycled card always reports its current brand.
            islandCard.setOnClickListener(object : OnClickListenerWrapper(itemView.context) {
                override fun onClick(v: View) {
                    super.onClick(v)
                    onIslandClickListenerImp?.onClick(brand)
                }

            })
        }
    }

    fun setOnIslandClickListener(onIslandClickListener: OnIslandClickListener) {
        this.onIslandClickListenerImp = onIslandClickListener
    }

    interface OnIslandClickListener{
        fun onClick(brand: Brand)
    }

}
