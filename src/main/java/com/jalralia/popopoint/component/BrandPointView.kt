/*
 * Shows one brand's name and point balance taken from XML attributes. clearOthersFocus dims the
 * listed views to 0.3 alpha, including this one if it is in the list, and onClick brings only this
 * view back to full opacity, so dimming a group first and then clicking one marks it as the chosen
 * one.
 */
package com.jalralia.popopoint.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.jalralia.popopoint.R

/**
 * 品牌點數的顯示
 */
class BrandPointView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * With this view passed as root, the layout is attached to it, and the value returned is this
     * view itself.
     */
    val view = View.inflate(context, R.layout.layout_brand_point, this)

    init {
        if (attrs != null) {
            val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.BrandPointView, 0, 0)
            view.findViewById<TextView>(R.id.brandPoint).text = ta.getString(1)
            view.findViewById<TextView>(R.id.brandName).text = ta.getString(0)
            ta.recycle()
        }
    }

    fun clearOthersFocus(list: List<BrandPointView>){
        for (item in list) {
            item.findViewById<ConstraintLayout>(R.id.layout).alpha = 0.3f
            item.findViewById<TextView>(R.id.brandPoint).alpha = 0.3f
            item.findViewById<TextView>(R.id.brandName).alpha = 0.3f
        }
    }

    override fun onClick(v: View?) {
        findViewById<ConstraintLayout>(R.id.layout).alpha = 1f
        findViewById<TextView>(R.id.brandPoint).alpha = 1f
        findViewById<TextView>(R.id.brandName).alpha  = 1f
        invalidate()
    }
}
