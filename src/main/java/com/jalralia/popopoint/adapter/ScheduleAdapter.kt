/*
 * Draws a row of numbered day cells for a schedule, in which the first checkedCount cells show a
 * check mark on a tinted background instead of their number. The adapter holds no list: the item
 * count and the labels come only from the two integers that update sets. update then redraws every
 * cell.
 */
package com.jalralia.popopoint.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import com.jalralia.popopoint.R

class ScheduleAdapter : RecyclerView.Adapter<ScheduleAdapter.ViewHolder>() {
    private var daysCount = 0
    private var checkedCount = 0

    inner class ViewHolder(view: View): RecyclerView.ViewHolder(view) {
        private val tvDays = view.findViewById<TextView>(R.id.tvDays)
        private val check = view.findViewById<ImageView>(R.id.imgCheck)
        private val bg = view.findViewById<ConstraintLayout>(R.id.bgCount)

        fun bind(days: Int) {
            tvDays.text = days.toString()
            // Positions are zero-based while labels are one-based: with checkedCount 3, positions
            // 0 to 2 (labelled 1 to 3) show as done.
            if (adapterPosition < checkedCount) { dailyTaskComplete() }
            else {
                // Each view is reset here because a recycled holder may still carry the checked
                // state.
                tvDays.visibility = View.VISIBLE
                check.visibility = View.INVISIBLE
                bg.background = getTintDrawable(android.R.color.white)
            }
        }

        private fun dailyTaskComplete() {
            tvDays.visibility = View.INVISIBLE
            check.visibility = View.VISIBLE
            bg.background = getTintDrawable(R.color.colorPrimaryDark)
        }

        private fun getTintDrawable(color: Int): Drawable {
            // mutate() gives this view its own drawable state, so tinting one cell does not spread
            // to other cells that share the same background resource. The tint replaces whatever
            // colour the background had before.
            val originDrawable = DrawableCompat.wrap(bg.background).mutate()
            DrawableCompat.setTint(originDrawable, itemView.context.getColor(color))
            return originDrawable
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.rv_schedule_task, parent, false))

    /**
     * Adding 1 turns the zero-based index into the day label.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(position + 1)

    override fun getItemCount() = daysCount

    fun update(count: Int, checkedCount: Int) {
        daysCount = count
        this.checkedCount = checkedCount
        notifyDataSetChanged()
    }
}
