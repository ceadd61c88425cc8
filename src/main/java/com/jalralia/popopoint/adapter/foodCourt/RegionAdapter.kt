/*
 * Shows a list of Region images in a RecyclerView, loading each image from its imgUrl with Glide.
 * The host replaces the whole list through update and registers one callback with
 * setOnRegionClickListener. Tapping an image passes that row's Region to the callback.
 */
package com.jalralia.popopoint.adapter.foodCourt

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jalralia.popopoint.R
import com.jalralia.popopoint.model.foodCourt.Region

class RegionAdapter : RecyclerView.Adapter<RegionAdapter.ViewHolder> () {
    private var list = listOf<Region>()
    private var clickAction: ((region: Region) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.rv_region,parent,false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun getItemCount() = list.size

    /**
     * Swaps in the given list as it is and redraws every row, so positions refer to the new list
     * at once.
     */
    fun update(list: List<Region>) {
        this.list = list
        this.notifyDataSetChanged()
    }

    fun setOnRegionClickListener(action: (region: Region) -> Unit) {
        clickAction = action
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val image: ImageView = itemView.findViewById(R.id.region)

        fun bind(region: Region) {
            Glide.with(itemView).load(region.imgUrl).into(image)
            // The listener is read at tap time, so a callback set after binding still fires. With
            // none set, taps do nothing.
            image.setOnClickListener { clickAction?.invoke(region) }
        }
    }
}
