/*
 * Shows a list of Ticket rows, each with an image, a title and a point price, and reports taps on
 * a row to one registered listener. The list is empty until update swaps in a new list and redraws
 * every row. onBindViewHolder then hands each holder the ticket at its position. Holders read the
 * adapter's listener field at tap time, so a listener set after binding still receives clicks.
 */
package com.jalralia.popopoint.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalralia.popopoint.R
import com.jalralia.popopoint.model.Ticket
import com.jalralia.popopoint.utils.OnClickListenerWrapper

class MaterialAdapter : RecyclerView.Adapter<MaterialAdapter.ViewHolder>() {

    /**
     * Starts empty, so getItemCount is 0 until update is called.
     */
    private var list = listOf<Ticket>()

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val img = view.findViewById<ImageView>(R.id.materialImg)
        private val name = view.findViewById<TextView>(R.id.materialName)
        private val price = view.findViewById<TextView>(R.id.salePrice)
        private val material = view.findViewById<ConstraintLayout>(R.id.material)

        fun bind(ticket: Ticket) {
            // Panda tickets always use the bundled panda drawable. Other tickets load image_url,
            // or the generic voucher drawable when image_url is null or blank.
            Glide.with(itemView)
                .load(
                    when (ticket.type) {
                        Ticket.TicketType.TYPE_PANDA -> R.drawable.voucher_panda
                        else -> {
                            if (ticket.image_url.isNullOrBlank()) R.drawable.voucher_ec
                            else
                                ticket.image_url
                        }
                    }
                ).into(img)
            name.text = ticket.title
            // The point value is shown as plain text with no unit or formatting.
            price.text = "${ticket.point}"
            // A new listener is attached on every bind, so a recycled row reports the ticket it
            // currently shows. The wrapper's onClick runs first, and when no listener is set the
            // tap is dropped.
            material.setOnClickListener(object: OnClickListenerWrapper(itemView.context) {
                override fun onClick(v: View) {
                    super.onClick(v)
                    onMaterialClickListenerImp?.onClick(ticket)
                }
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.layout_material, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list[position])
    }

    @SuppressLint("NotifyDataSetChanged")
    fun update(list: List<Ticket>) {
        // Keeps the passed list by reference and redraws all rows, whatever changed.
        this.list = list
        notifyDataSetChanged()
    }

    interface OnMaterialClickListener {
        fun onClick(ticket: Ticket)
    }

    var onMaterialClickListenerImp: OnMaterialClickListener? = null

    fun onMaterialClickL(onMaterialClickListener: OnMaterialClickListener) {
        onMaterialClickListenerImp = onMaterialClickListener
    }
}
