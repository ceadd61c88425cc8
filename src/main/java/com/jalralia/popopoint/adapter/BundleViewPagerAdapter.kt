/*
 * Supplies ViewPager pages, one ImageView per Ticket in list, with each ticket's image_url loaded
 * by Glide and taps forwarded to the registered OnBundleClickListener. instantiateItem builds and
 * adds the view, records it in imgList by position, and returns the view itself as the page key,
 * so isViewFromObject only needs an equality check. destroyItem finds that same view again by
 * position. The listener is read at click time, so setOnClickListener may be called before or
 * after pages exist.
 */
package com.jalralia.popopoint.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.jalralia.popopoint.model.Ticket
import com.jalralia.popopoint.utils.OnClickListenerWrapper

class BundleViewPagerAdapter(val list: List<Ticket>, val context: Context) :
    PagerAdapter() {

    /**
     * Page position to the ImageView created for it, so destroyItem can remove it; a later
     * instantiateItem for the same position overwrites the entry.
     */
    private val imgList = mutableMapOf<Int, ImageView>()
    interface OnBundleClickListener {
        fun onBundleClickListener(ticket: Ticket)
    }

    private var onBundleClickListenerImp: OnBundleClickListener? = null

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        return list.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val img = ImageView(context)
        Glide.with(container)
            .load(list[position].image_url)
            .into(img)
        container.addView(img)
        imgList[position] = img
        img.setOnClickListener(object : OnClickListenerWrapper(container.context) {
            override fun onClick(v: View) {
                super.onClick(v)
                onBundleClickListenerImp?.onBundleClickListener(list[position])
            }
        })
        // Read only after addView, because ViewGroup.addView assigns default layout params to a
        // view that has none; before that, params would be null.
        val params = img.layoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        img.layoutParams = params
        // Together with WRAP_CONTENT height at full width, this makes the page height follow the
        // image's aspect ratio.
        img.adjustViewBounds = true
        return img
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(imgList[position])
    }

    fun setOnClickListener(onBundleClickListener: OnBundleClickListener) {
        onBundleClickListenerImp = onBundleClickListener
    }

}
