/*
 * Renders a list of tickets for one brand as cards, choosing one of three layout sections for each
 * ticket by its type. The adapter holds the ticket list, an optional brand and a click callback,
 * which the host sets through update, setBrand and setOnClickListener. Each ViewHolder reads the
 * brand at bind time. Binding first resets the recycled card to a neutral state, then a welcome,
 * product or cash helper fills its own section and makes it visible. Tapping a card passes the
 * ticket id to the callback.
 */
package com.jalralia.popopoint.adapter.foodCourt

import android.graphics.Bitmap
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.card.MaterialCardView
import com.jalralia.popopoint.R
import com.jalralia.popopoint.model.Brand
import com.jalralia.popopoint.model.Ticket

import timber.log.Timber

class RestaurantTicketAdapter : RecyclerView.Adapter<RestaurantTicketAdapter.ViewHolder>() {
    private var list = emptyList<Ticket>()
    /**
     * Shared by every row and read when a row binds, so a brand set later shows only on rows bound
     * afterwards.
     */
    private var brand: Brand? = null
    private var clickEvent: ((String) -> Unit)? = null

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val welcomeView: View = view.findViewById(R.id.ticket_welcome)
        private val productView: View = view.findViewById(R.id.ticket_product)
        private val cashView: View = view.findViewById(R.id.ticket_cash)
        /**
         * Captures the stroke width from the freshly inflated layout, so bind can restore it after
         * showWelcome has set it to zero on a recycled view.
         */
        private val cardStroke: Int = view.findViewById<MaterialCardView>(R.id.cv_shop).strokeWidth

        fun bind(ticket: Ticket) {
            // Views are recycled, so the stroke and all three sections are reset before the type
            // decides which one to show. A ticket type outside the when leaves the card with no
            // visible section.
            itemView.findViewById<MaterialCardView>(R.id.cv_shop).strokeWidth = cardStroke
            welcomeView.visibility = View.GONE
            productView.visibility = View.GONE
            cashView.visibility = View.GONE
            when (ticket.type) {
                Ticket.TicketType.TYPE_WELCOME_REWARD -> showWelcome(ticket)
                Ticket.TicketType.TYPE_RESTAURANT,
                Ticket.TicketType.TYPE_EC,
                Ticket.TicketType.TYPE_EC_SHOPEE -> showCash(ticket)
                Ticket.TicketType.TYPE_OFF_LINE -> showProduct(ticket)
                else -> {}
            }

            // A new listener replaces the previous one on each bind, so the callback receives the
            // id of the ticket currently shown.
            itemView.setOnClickListener {
                Timber.i("ID ---> $ticket")
                clickEvent?.invoke(ticket.id)
            }

        }

        private fun showWelcome(ticket: Ticket) {
            // Welcome tickets are drawn without a card border.
            itemView.findViewById<MaterialCardView>(R.id.cv_shop).strokeWidth = 0
            val brandImg = welcomeView.findViewById<ImageView>(R.id.img_ticket_welcome_brand)
            val typeText = welcomeView.findViewById<TextView>(R.id.tv_ticket_welcome_type)
            val descText = welcomeView.findViewById<TextView>(R.id.tv_ticket_welcome_desc)
            val endImg = welcomeView.findViewById<ImageView>(R.id.img_ticket_welcome_end)

            brand?.let { brand ->
                Glide.with(itemView).load(brand.eshop_url).into(brandImg)
            }
            // A positive discount_amount picks the first label, and zero or null picks the second.
            typeText.text = if ((ticket.discount_amount
                    ?: 0) > 0
            ) "優惠兌換券" else "免費兌換券"
            val s = "市價折\$${ticket.discount_amount}"
            val builder = SpannableStringBuilder()
            builder.append("${ticket.title} ")
            // Span range example: the title "Tea" gives "Tea ", so both spans start at index 4
            // (title.length + 1) and cover the appended price text to the end of the builder.
            if ((ticket.discount_amount ?: 0) > 0) {
                // Grey out and strike through the market-price part after the title
                builder.append(s)
                builder.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(itemView.context, R.color.grey500)
                    ),
                    ticket.title.length + 1,
                    builder.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                builder.setSpan(
                    StrikethroughSpan(),
                    ticket.title.length + 1,
                    builder.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            descText.text = builder
            Glide.with(itemView).load(ticket.content_img).centerCrop().into(endImg)
            welcomeView.visibility = View.VISIBLE
        }

        private fun showProduct(ticket: Ticket) {

            val imgStart = productView.findViewById<ImageView>(R.id.img_ticket_product_start)
            val brandText = productView.findViewById<TextView>(R.id.tv_ticket_product_brand)
            val titleText = productView.findViewById<TextView>(R.id.tv_ticket_product_title)
            val marketPriceText =
                productView.findViewById<TextView>(R.id.tv_ticket_product_market_price)
            val discountHolderText =
                productView.findViewById<TextView>(R.id.tv_ticket_product_discount_holder)
            val actualValueText =
                productView.findViewById<TextView>(R.id.tv_ticket_product_actual_value)
            val unitText = productView.findViewById<TextView>(R.id.tv_ticket_product_unit)


            // The image is cropped to fill first and then given rounded corners of 16 px. The
            // transforms run in that order, so the rounded mask applies to the cropped image.
            mutableListOf<Transformation<Bitmap>>(CenterCrop()).let { list ->
                list.add(
                    RoundedCorners(16)
                )
                Glide.with(itemView).load(ticket.content_img).transform(*list.toTypedArray())
                    .into(imgStart)
            }
            brandText.text = brand?.name
            titleText.text = ticket.title

            // Visibility is reset on every bind because a recycled row may have hidden these views
            // in the else branch.
            marketPriceText.visibility = View.VISIBLE
            actualValueText.visibility = View.VISIBLE
            unitText.visibility = View.VISIBLE
            discountHolderText.visibility = View.GONE
            // There are three cases. Above zero shows the market price, the discount holder and
            // discount_amount as the value. Exactly zero shows the original price and $0. Null or
            // negative hides the price, the value and the unit.
            if ((ticket.discount_amount
                    ?: 0) > 0
            ) {
                marketPriceText.text = "市價\$${ticket.amount}"
                discountHolderText.visibility = View.VISIBLE
                actualValueText.text = "\$${ticket.discount_amount ?: 0}"
            } else if (ticket.discount_amount == 0) {
                marketPriceText.text = "原價\$${ticket.amount}"
                actualValueText.text = "\$${ticket.discount_amount}"
            } else {
                marketPriceText.visibility = View.GONE
                actualValueText.visibility = View.GONE
                unitText.visibility = View.GONE
            }

            // The unit text is written only when unit_name has content.
            if (!ticket.unit_name.isNullOrEmpty()) {
                unitText.text = "/${ticket.unit_name}"
            }
            productView.visibility = View.VISIBLE
        }

        /**
         * The brand name and the ticket title are joined with a space in one text view, and the
         * exchange rule fills the second text view.
         */
        private fun showCash(ticket: Ticket) {

            val imgStart = itemView.findViewById<ImageView>(R.id.img_ticket_cash_start)
            val brandText = itemView.findViewById<TextView>(R.id.tv_ticket_cash_brand)
            val titleText = itemView.findViewById<TextView>(R.id.tv_ticket_cash_title)

            Glide.with(itemView).load(ticket.content_img).into(imgStart)

            brandText.text = "${brand?.name} ${ticket.title}"
            titleText.text = ticket.exchange_rule
            cashView.visibility = View.VISIBLE
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.rv_shop, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Replaces the list reference and redraws every row, with no diffing.
     */
    fun update(list: List<Ticket>) {
        this.list = list
        notifyDataSetChanged()
    }

    /**
     * Stores the callback used by every row's click listener, and only the last one set is kept.
     */
    fun setOnClickListener(action: (id: String) -> Unit) {
        clickEvent = action
    }

    fun setBrand(brand: Brand) {
        this.brand = brand
    }

}
