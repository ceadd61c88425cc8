/*
 * Feeds Banner items to a carousel built on the com.youth.banner library. Each banner's image is
 * shown in an ImageView created in code, and taps are passed to the OnBannerClickListener set
 * through setOnClickBannerListener.
 */
package com.jalralia.popopoint.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalralia.popopoint.model.Banner
import com.jalralia.popopoint.utils.OnClickListenerWrapper
import com.youth.banner.adapter.BannerAdapter

class ShopBannerAdapter(list: List<Banner>) : BannerAdapter<Banner, ShopBannerAdapter.ViewHolder>(list) {
    var onBannerClickListenerImp: OnBannerClickListener? = null

    interface OnBannerClickListener { fun onClick(banner: Banner?) }

    class ViewHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    /**
     * No layout is inflated; the holder's only view is this ImageView. It fills the parent and
     * uses FIT_CENTER with adjustViewBounds, so the whole image stays visible at its own aspect
     * ratio.
     */
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val imageView = ImageView(parent?.context)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        imageView.adjustViewBounds = true
        return ViewHolder(imageView)
    }

    /**
     * A null holder is skipped. The click listener is replaced on every bind, so a tap reports the
     * banner now shown; a null banner reaches the callback as null.
     */
    override fun onBindView(holder: ViewHolder?, data: Banner?, position: Int, size: Int) {
        holder?.let {
            Glide.with(it.itemView.context).load(data?.image).into(it.image)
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
