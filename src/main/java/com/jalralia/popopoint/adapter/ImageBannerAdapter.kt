/*
 * Feeds a Banner with Int values that Glide loads as drawable resource ids. Each holder is a
 * full-size ImageView built in code. onBindView loads the id and sets a click handler that passes
 * the same id to OnBannerClickListener. The listener is looked up at click time, so it may be
 * registered after binding.
 */
package com.jalralia.popopoint.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalralia.popopoint.utils.OnClickListenerWrapper
import com.youth.banner.adapter.BannerAdapter

class ImageBannerAdapter(list: List<Int>) : BannerAdapter<Int, ImageBannerAdapter.ViewHolder>(list) {

    class ViewHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    interface OnBannerClickListener {
        fun onClick(data: Int?)
    }
    
    private var onBannerClickListenerImp: OnBannerClickListener? = null

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val image = ImageView(parent?.context)
        image.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // FIT_CENTER with adjustViewBounds scales the whole image to fit the page without cropping
        // it.
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        image.adjustViewBounds = true
        return ViewHolder(image)
    }

    /**
     * holder and data are nullable: a null holder skips binding entirely, and the data value is
     * handed to the listener exactly as received.
     */
    override fun onBindView(holder: ViewHolder?, data: Int?, position: Int, size: Int) {
        holder?.let {
            Glide.with(it.itemView.context)
                .load(data)
                .into(it.image)
            it.image.setOnClickListener(object : OnClickListenerWrapper(it.itemView.context) {
                override fun onClick(v: View) {
                    super.onClick(v)
                    onBannerClickListenerImp?.onClick(data)
                }
            })
        }
    }

    fun setOnClickBannerListener(onBannerClickListener: OnBannerClickListener) {
        onBannerClickListenerImp = onBannerClickListener
    }
}
