/*
 * Supplies the image pages of a banner widget. Each page is a full-size ImageView built in code,
 * and Glide fills it from a RestaurantBanner's imageUrl.
 */
package com.jalralia.popopoint.adapter.foodCourt

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalralia.popopoint.model.foodCourt.RestaurantBanner
import com.youth.banner.adapter.BannerAdapter

class FoodCourtBannerAdapter(val list: List<RestaurantBanner>): BannerAdapter<RestaurantBanner, FoodCourtBannerAdapter.ViewHolder>(list) {

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val view = ImageView(parent?.context)
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        view.scaleType = ImageView.ScaleType.CENTER_INSIDE
        // The adapter's hash code serves as the view id so the ViewHolder can find the ImageView
        // again; findViewById also matches the view it is called on.
        view.id = this.hashCode()
        return ViewHolder(view)
    }

    override fun onBindView(holder: ViewHolder?, data: RestaurantBanner?, position: Int, size: Int) {
        holder?.let {
            // The item comes from the constructor list by position; the data argument is not used.
            holder.bind(list[position])
        }
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val image: ImageView = view.findViewById(this@FoodCourtBannerAdapter.hashCode())

        fun bind(restaurantBanner: RestaurantBanner) {
            // Glide's centerCrop transforms the loaded bitmap before it is shown.
            Glide.with(itemView).load(restaurantBanner.imageUrl).centerCrop().into(image)
        }
    }
}
