package com.jalralia.popopoint.adapter

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.jalralia.popopoint.R
import com.jalralia.popopoint.model.Notification
import com.jalralia.popopoint.utils.OnClickListenerWrapper
import com.jalralia.popopoint.utils.SharedPreferenceUtils

import java.text.SimpleDateFormat

/**
 * Lists notifications and marks each as read or unread by its id in the read-id set. Rows are
 * dimmed when read.
 */
class NotificationAdapter : RecyclerView.Adapter<NotificationAdapter.ViewHolder>() {

    private var list: List<Notification> = listOf()
    /**
     * Ids are kept as strings and compared with notification.id.toString(). The set is refilled
     * only in update(), so ids saved to preferences later show as read only after the next
     * update().
     */
    private val readIDs = mutableSetOf<String>()
    private var onNotificationListener: OnNotificationListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.layout_notification, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list[position])
    }

    fun update(list: List<Notification>) {
        this.list = list
        // Clear before refilling so ids no longer stored stop counting as read.
        readIDs.clear()
        readIDs.addAll(SharedPreferenceUtils.getNotificationIDs())
        notifyDataSetChanged()
    }

    fun setOnNotificationClickListener(onNotificationListener: OnNotificationListener) {
        this.onNotificationListener = onNotificationListener
    }

    interface OnNotificationListener {
        /**
         * This adapter always passes a non-null notification.
         */
        fun onClick(notification: Notification)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val title: TextView = view.findViewById(R.id.notificationTitle)
        private val date: TextView = view.findViewById(R.id.notificationDate)
        private val mark: ImageView = view.findViewById(R.id.notificationUnreadMark)
        private val detail: ImageView = view.findViewById(R.id.imgDetail)
        private val holder: ConstraintLayout = view.findViewById(R.id.notification)
        /**
         * One formatter per holder. Binding reuses it instead of creating one per row.
         */
        private val sdf = SimpleDateFormat("yyyy-MM-dd")
        fun bind(notification: Notification) {
            title.text = notification.title
            // Parsing then formatting keeps only the date part of updated_at. Parsing throws if
            // the string does not start in yyyy-MM-dd form.
            date.text = sdf.format(sdf.parse(notification.updated_at))

            // Read notifications are dimmed and lose the unread mark
            if (readIDs.contains(notification.id.toString())) {
                mark.visibility = View.GONE
                detail.colorFilter = PorterDuffColorFilter(
                    itemView.context.getColor(R.color.grey700),
                    PorterDuff.Mode.SRC_IN
                )
                title.setTextColor(itemView.context.getColor(R.color.grey400))
            } else {
                // Holders are recycled, so this branch must reset every property the read branch
                // changes.
                mark.visibility = View.VISIBLE
                detail.colorFilter = PorterDuffColorFilter(
                    itemView.context.getColor(R.color.grey400),
                    PorterDuff.Mode.SRC_IN
                )
                title.setTextColor(itemView.context.getColor(R.color.grey200))
            }

            // The listener is set again on each bind so a recycled row reports its current
            // notification.
            holder.setOnClickListener(object : OnClickListenerWrapper(itemView.context) {
                override fun onClick(v: View) {
                    super.onClick(v)
                    // Clicks are dropped while no listener is set.
                    onNotificationListener?.onClick(notification)
                }
            })

        }
    }
}
