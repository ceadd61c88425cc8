package com.jalralia.popopoint.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalralia.popopoint.R
import com.jalralia.popopoint.model.ExpirePoint
import com.jalralia.popopoint.utils.Util

import java.text.SimpleDateFormat
import java.util.Calendar

class PointExpireAdapter : RecyclerView.Adapter<PointExpireAdapter.ViewHolder>() {

    private var list: List<ExpirePoint> = listOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_point_expire, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list[position])
    }

    fun update(list: List<ExpirePoint>) {
        this.list = list
        notifyDataSetChanged()
    }

    /**
     * Not inner, since binding needs nothing from the adapter.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val brandPointCount: TextView = view.findViewById(R.id.brandPointCount)
        private val brandName: TextView = view.findViewById(R.id.brandName)
        private val expireTime: TextView = view.findViewById(R.id.expireTime)

        fun bind(expirePoint: ExpirePoint) {
            // The point value is formatted as a Float by Util.formatFloat.
            brandPointCount.text = Util.formatFloat(expirePoint.point.toFloat())
            // The suffix is appended with no space.
            brandName.text = "${expirePoint.brand_name}點"
            val calendar = Calendar.getInstance()
            calendar.time = expirePoint.expired_date
            // Both Calendar and the formatter use the device's default time zone. The same instant
            // can show a different day on devices in other zones.
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            expireTime.text = "有效時間到 ${sdf.format(calendar.time)}"
        }
    }
}
