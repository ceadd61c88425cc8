/*
 * Inflates a settings row into this LinearLayout and sets the row's title from the XML attribute
 * at styleable index 0.
 */
package com.jalralia.popopoint.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.jalralia.popopoint.R

/**
 * 設定 item 的顯示樣式
 */
class SettingItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(
        context,
        attrs,
        defStyleAttr
    ) {

    val view = View.inflate(context, R.layout.layout_setting_item, this)

    init {
        if (attrs != null) {
            // Context.obtainStyledAttributes reads through the current theme; a missing title
            // attribute yields null, which the TextView shows as empty.
            val ta = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView, 0, 0)

            view.findViewById<TextView>(R.id.settingItemTitle).text =
                ta.getString(0)

            ta.recycle()
        }
    }
}
