/*
 * Feeds a banner widget with large restaurant cards, each inflated from a layout and bound from
 * one Restaurant. bind fills in the title, the description tags, an optional badge and a
 * point-reward line. It then loads the image through Glide with cropping and rounded corners.
 */
package com.jalralia.popopoint.adapter.foodCourt

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.jalralia.popopoint.R
import com.jalralia.popopoint.model.foodCourt.Restaurant
import com.youth.banner.adapter.BannerAdapter

class FoodCourtLargeSectionAdapter(val list: List<Restaurant>) :
    BannerAdapter<Restaurant, FoodCourtLargeSectionAdapter.ViewHolder>(list) {
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent?.context)
                .inflate(R.layout.banner_large_section_food_court, parent, false)
        return ViewHolder(view)
    }

    override fun onBindView(
        holder: ViewHolder?,
        data: Restaurant?,
        position: Int,
        size: Int
    ) {
        holder?.let {
            // Binding takes the item from the constructor list by position and ignores the data
            // argument.
            holder.bind(list[position])
        }
    }


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val image: ImageView = view.findViewById(R.id.largeSectionFoodImage)
        private val title: TextView = view.findViewById(R.id.tvFoodTitle)
        private val tags: TextView = view.findViewById(R.id.tvRestaurantTags)
        private val rewardPoint: TextView = view.findViewById(R.id.rewardPoint)
        private val badge: TextView = view.findViewById(R.id.badge)
        private val ratioLinearLayout: LinearLayout = view.findViewById(R.id.linearLayout)

        fun bind(restaurant: Restaurant) {
            title.text = restaurant.title
            // The ratio is truncated to a whole number: 2.7 shows as "2% " followed by pointName.
            rewardPoint.text = "${restaurant.pointRatio.toLong()}% ${restaurant.pointName}"
            // The test uses the truncated value, so any ratio below 1, such as 0.5, hides the
            // whole reward row.
            if (restaurant.pointRatio.toLong() == 0L){
                ratioLinearLayout.visibility = View.GONE
            } else {
                ratioLinearLayout.visibility = View.VISIBLE
            }
            tags.text = restaurant.description
            // A null badge hides the view, while an empty string still shows an empty badge.
            restaurant.badge?.let {
                badge.text = it
                badge.visibility = View.VISIBLE
            } ?: run {
                badge.visibility = View.GONE
            }
            // Center-crop runs before rounding, so the 10-pixel corners are cut on the already
            // cropped image.
            Glide.with(itemView).load(restaurant.image)
                .apply(
                    RequestOptions().transform(
                        CenterCrop(), RoundedCorners(10)
                    )
                ).into(image)
        }
    }

}
