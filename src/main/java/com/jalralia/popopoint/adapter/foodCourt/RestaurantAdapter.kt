/*
 * Shows Restaurant cards in a RecyclerView. update sorts the incoming list by the chosen order and
 * redraws; onCreateViewHolder sizes each card from the current layout style; bind fills in the
 * title, reward ratio, description, optional badge and a rounded image. The style is read only
 * when a holder is created, so setItemLayoutStyle must be called before cards are first created
 * for it to take effect. Card taps go to the single OnRestaurantClickListener, which is looked up
 * at tap time.
 */
package com.jalralia.popopoint.adapter.foodCourt

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import com.jalralia.popopoint.R
import com.jalralia.popopoint.model.foodCourt.Restaurant
import com.jalralia.popopoint.utils.LocationUtil
import com.jalralia.popopoint.utils.Util

class RestaurantAdapter : RecyclerView.Adapter<RestaurantAdapter.ViewHolder> () {
    companion object {
        /**
         * These are the values for setItemLayoutStyle: DEFAULT fills the parent's width, and
         * PEEK_ITEM is narrower than the parent.
         */
        const val DEFAULT = 0
        const val PEEK_ITEM = 1
    }

    private var list = listOf<Restaurant>()
    private var layoutStyle = DEFAULT
    private var onRestaurantClickListenerImp: OnRestaurantClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val ctx = parent.context
        val itemView = LayoutInflater.from(ctx).inflate(R.layout.banner_large_section_food_court,parent,false)
        // In PEEK_ITEM the card width is the parent's current width minus Util.dip(ctx,40), with
        // smaller side margins. DEFAULT uses MATCH_PARENT with wider side margins.
        itemView.layoutParams = FrameLayout.LayoutParams(
            if (layoutStyle == PEEK_ITEM) parent.width - Util.dip(ctx,40) else FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT).apply {
            if (layoutStyle == PEEK_ITEM) {
                setMargins(Util.dip(ctx,8),Util.dip(ctx,12),Util.dip(ctx,8),0)
            } else {
                setMargins(Util.dip(ctx,16),Util.dip(ctx,12),Util.dip(ctx,16),8)
            }
        }
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun getItemCount() = list.size

    /**
     * 更新 Restaurant List
     *
     * @param list 最新的 Restaurant List
     * @param orderType 顯示順序，0：最近，1：人氣，2：回饋比例
     */
    fun update(list: List<Restaurant>, orderType: Int = 0) {
        this.list = when(orderType) {
            // Each restaurant is measured from the LocationUtil coordinates as they are at sort
            // time. A null lat or lng counts as 0.0, so a restaurant with both null sorts as if it
            // were at (0,0).
            0 -> list.sortedBy { SphericalUtil.computeDistanceBetween(
                LatLng(LocationUtil.latitude, LocationUtil.longitude),
                LatLng(it.lat?:0.0, it.lng?:0.0)) }
            // Every order sorts ascending, so the smallest popularity or pointRatio comes first.
            // An unknown orderType keeps the caller's order.
            1 -> list.sortedBy { it.popularity }
            2 -> list.sortedBy { it.pointRatio }
            else -> list
        }

        this.notifyDataSetChanged()
    }

    fun setItemLayoutStyle(style: Int) {
        layoutStyle = style
    }

    fun setOnRestaurantClickListener(onRestaurantClickListener: OnRestaurantClickListener) {
        onRestaurantClickListenerImp = onRestaurantClickListener
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val image: ImageView = itemView.findViewById(R.id.largeSectionFoodImage)
        private val title: TextView = itemView.findViewById(R.id.tvFoodTitle)
        private val tags: TextView = itemView.findViewById(R.id.tvRestaurantTags)
        private val reward: TextView = itemView.findViewById(R.id.rewardPoint)
        private val badge: TextView = itemView.findViewById(R.id.badge)
        private val ratioLinearLayout: LinearLayout = itemView.findViewById(R.id.linearLayout)
        private val card: CardView = itemView.findViewById(R.id.cardRestaurant)

        fun bind(restaurant: Restaurant) {
            title.text = restaurant.title
            reward.text = "${restaurant.pointRatio.toLong()}% ${restaurant.pointName}"
            // Both the text and the visibility use the truncated value. If pointRatio holds a
            // fraction, 0.5 counts as 0 and hides the ratio layout, and 2.9 shows as "2%".
            ratioLinearLayout.visibility = if(restaurant.pointRatio.toLong()==0L) View.GONE else View.VISIBLE

            tags.text = restaurant.description

            // This reset comes before the null check because holders are recycled. Without it, a
            // badge from an earlier restaurant would stay visible on one that has none.
            badge.visibility = View.GONE
            restaurant.badge?.let {
                badge.text = it
                badge.visibility = View.VISIBLE
            }

            Glide.with(itemView)
                .load(restaurant.image)
                .centerCrop()
                .apply(RequestOptions.bitmapTransform(MultiTransformation(CenterCrop(), RoundedCorners(10))))
                .into(image)

            card.setOnClickListener {
                onRestaurantClickListenerImp?.onClick(restaurant)
            }
        }
    }

    interface OnRestaurantClickListener {
        fun onClick(restaurant: Restaurant)
    }
}
