/*
 * Lists restaurants in a RecyclerView as medium cards, each showing an image, name, description
 * and point-reward line. The caller replaces the whole list through update. It also registers one
 * click handler, which receives the tapped Restaurant.
 */
package com.jalralia.popopoint.adapter.foodCourt

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.jalralia.popopoint.R
import com.jalralia.popopoint.model.foodCourt.Restaurant

class FoodCourtMediumSectionAdapter: RecyclerView.Adapter<FoodCourtMediumSectionAdapter.ViewHolder>() {
    /**
     * Stays null until setOnClickListener is called, and taps before then do nothing.
     */
    private var clickEvent: ((Restaurant) -> Unit)? = null

    private var list = listOf<Restaurant>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.rv_medium_section_food_court, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun getItemCount(): Int = list.size

    fun update(list: List<Restaurant>) {
        this.list = list
        // Every row is rebound on update, with no diff between the old and new lists.
        notifyDataSetChanged()
    }

    fun setOnClickListener(clickEvent: (Restaurant) -> Unit){
        this.clickEvent = clickEvent
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val card: CardView = view.findViewById(R.id.mediumCard)
        private val image: ImageView = view.findViewById(R.id.mediumSectionFoodImage)
        private val name: TextView = view.findViewById(R.id.tvRestaurantName)
        private val description: TextView = view.findViewById(R.id.tvRestaurantDetail)
        private val reward: TextView = view.findViewById(R.id.rewardPoint)
        private val ratioLinearLayout: LinearLayout = view.findViewById(R.id.linearLayout)

        fun bind(restaurant: Restaurant) {
            Glide.with(itemView).load(restaurant.image)
                .apply(
                    RequestOptions().transform(
                        CenterCrop(), RoundedCorners(10)
                    )
                ).into(image)
            name.text = restaurant.title
            description.text = restaurant.description
            // The ratio is truncated here too: a ratio of 3.9 reads "3% " followed by pointName.
            reward.text = "${restaurant.pointRatio.toLong()}% ${restaurant.pointName}"
            if (restaurant.pointRatio.toLong() == 0L){
                // INVISIBLE keeps the row's space in the layout, unlike GONE. Ratios below 1
                // truncate to 0 and end up here.
                ratioLinearLayout.visibility = View.INVISIBLE
            } else {
                ratioLinearLayout.visibility = View.VISIBLE
            }
            // The handler is looked up at tap time, so one registered after binding still receives
            // clicks.
            card.setOnClickListener{ clickEvent?.let { it(restaurant) } }
        }
    }

}
