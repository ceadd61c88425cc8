/*
 * Feeds tickets to a banner widget. Each page is a full-size ImageView into which Glide loads the
 * ticket's image_url, and a tap passes that ticket to the listener set through
 * setOnClickBannerListener. The list given at construction is kept by the BannerAdapter base class
 * and read back by getBannerList.
 */
package com.jalralia.popopoint.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalralia.popopoint.model.Ticket
import com.jalralia.popopoint.utils.OnClickListenerWrapper
import com.youth.banner.adapter.BannerAdapter

class BrandBannerAdapter(list: List<Ticket>) :
    BannerAdapter<Ticket, BrandBannerAdapter.ViewHolder>(list) {
    private var onBannerClickListenerImp: OnBannerClickListener? = null
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val imageView = ImageView(parent?.context)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        // FIT_CENTER together with adjustViewBounds keeps the whole image visible at its own
        // aspect ratio.
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        imageView.adjustViewBounds = true
        return ViewHolder(imageView)
    }

    override fun onBindView(holder: ViewHolder?, data: Ticket?, position: Int, size: Int) {
        if (holder == null) return

        Glide.with(holder.itemView.context)
            .load(data?.image_url)
            .into(holder.image)

        // The listener field is read when the tap happens, so a listener set after binding still
        // applies; with none set, a tap runs only the wrapper's own onClick.
        holder.image.setOnClickListener(object :
            OnClickListenerWrapper(holder.itemView.context) {
            override fun onClick(view: View) {
                super.onClick(view)
                if (onBannerClickListenerImp != null) {
                    onBannerClickListenerImp!!.onClick(data)
                }
            }
        })
    }

    class ViewHolder(val image: ImageView) : RecyclerView.ViewHolder(image)
    interface OnBannerClickListener {
        fun onClick(ticket: Ticket?)
    }

    fun setOnClickBannerListener(onBannerClickListener: OnBannerClickListener) {
        this@BrandBannerAdapter.onBannerClickListenerImp = onBannerClickListener
    }

    fun getBannerList(): List<Ticket> {
        return mDatas
    }
}
