/*
 * Turns a list of MainConfig sections into the rows of a RecyclerView, with one view holder per
 * layout type. `update` replaces the sections, filtering content type 3 against the ticket groups
 * read from SharedPreferenceUtils, then redraws everything. Each bind wires clicks from the image,
 * from a nested adapter's item or from the "more" label back to the two listener fields. Those
 * fields may be set at any time, because they are read only when a click happens.
 */
package com.jalralia.popopoint.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalralia.popopoint.R
import com.jalralia.popopoint.model.Data
import com.jalralia.popopoint.model.MainConfig
import com.jalralia.popopoint.model.Tickets
import com.jalralia.popopoint.utils.OnClickListenerWrapper
import com.jalralia.popopoint.utils.SharedPreferenceUtils

/**
 * Section adapter for the main page; bind routes each holder by its runtime class, not by the view
 * type number.
 */
class MainPageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Values of MainConfig.layout_type; only SINGLE_IMAGE and BUNDLE get their own layouts.
     */
    companion object {
        const val LAYOUT_TYPE_SINGLE_IMAGE = 0
        const val LAYOUT_TYPE_SQUARE_IMAGE = 1
        const val LAYOUT_TYPE_BRAND = 2
        const val LAYOUT_TYPE_TASK = 3
        const val LAYOUT_TYPE_BUNDLE = 4
        const val LAYOUT_TYPE_CUSTOM = 5
    }

    private val list = mutableListOf<MainConfig>()
    /**
     * Read once, when the adapter is constructed; a later `update` filters against this same
     * snapshot.
     */
    private val ticketList: List<Tickets> = SharedPreferenceUtils.tickets

    var onItemClickListenerImp: OnItemClickListener? = null
    var onMoreClickListenerImp: OnMoreClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any other layout_type, including SQUARE_IMAGE, BRAND, TASK, CUSTOM or an unknown number,
        // falls through to the multiple-image row.
        return when (viewType) {
            LAYOUT_TYPE_SINGLE_IMAGE ->
                SingleImageViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.layout_main_single_image, parent, false))

            LAYOUT_TYPE_BUNDLE ->
                BundleViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.layout_main_bundle, parent, false))

            else ->
                MultipleImageViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.layout_main_multiple_image, parent, false))
        }
    }

    override fun getItemCount(): Int = list.size

    /**
     * The bundle holder also needs the position, to decide whether its "more" label is shown.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SingleImageViewHolder -> holder.bind(list[position])
            is MultipleImageViewHolder -> holder.bind(list[position])
            is BundleViewHolder -> holder.bind(list[position], position)
        }
    }

    /**
     * The raw layout_type is passed straight through, so it is what onCreateViewHolder's `when`
     * receives.
     */
    override fun getItemViewType(position: Int): Int = list[position].layout_type

    /**
     * Clears the old sections and rebuilds the list in input order; sections of other content
     * types are kept unchanged.
     */
    fun update(list: List<MainConfig>) {
        this.list.clear()
        list.forEach {
            // For content type 3, a data item is kept when some ticket group holds a ticket whose
            // id equals the item's ref_id and whose is_online is true. A copy of the section with
            // the filtered data_list is stored, so the caller's object is left alone.
            if (it.content_type == 3) {
                val availableList = mutableListOf<Data>()
                it.data_list.forEach { data ->
                    ticketList.forEach { tickets ->
                        val ticket = tickets.tickets.find { ticket -> ticket.id == data.ref_id }
                        if (ticket != null && ticket.is_online) {
                            availableList.add(data)
                        }
                    }
                }
                this.list.add(it.copy(data_list = availableList))
            } else {
                this.list.add(it)
            }
        }
        // The whole list changes at once, so every row is redrawn.
        notifyDataSetChanged()
    }

    fun onClick(onItemClickListener: OnItemClickListener) {
        this.onItemClickListenerImp = onItemClickListener
    }

    fun setOnMoreClickListener(onMoreClickListener: OnMoreClickListener) {
        this.onMoreClickListenerImp = onMoreClickListener
    }

    inner class SingleImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val image: ImageView = view.findViewById(R.id.itemImageView)
        /**
         * Needs a non-empty data_list, because first() throws on an empty one.
         */
        fun bind(mainConfig: MainConfig) {
            Glide.with(itemView).load(mainConfig.data_list.first().img_url).into(image)
            // Posted so that it runs after layout, when image.width is known; before that the
            // width would be zero.
            image.post {
                run {
                    // Scale the height to the configured aspect ratio once the width is known
                    val originalHeight = mainConfig.height ?: 0
                    val originalWidth = mainConfig.width ?: 0
                    if (originalWidth == 0) return@post
                    // Integer maths keeps the configured ratio, for example a config of 300 wide
                    // by 150 high on a 1080-pixel view gives 1080 * 150 / 300 = 540. A missing
                    // height yields zero.
                    val newHeight = image.width * originalHeight / originalWidth


                    val layoutParams = image.layoutParams
                    layoutParams.height = newHeight
                    image.layoutParams = layoutParams
                    image.invalidate()
                }
            }

            image.setOnClickListener(object : OnClickListenerWrapper(itemView.context) {
                override fun onClick(v: View) {
                    super.onClick(v)
                    // No Data is passed, so the listener receives its default of null.
                    onItemClickListenerImp?.onClick(mainConfig)
                }
            })
        }
    }

    inner class MultipleImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val title: TextView = view.findViewById(R.id.title)
        private val rv: RecyclerView = view.findViewById(R.id.nestedRV)
        fun bind(mainConfig: MainConfig) {
            title.text = mainConfig.title

            // A fresh pool on each bind means the nested lists never share recycled views.
            rv.setRecycledViewPool(RecyclerView.RecycledViewPool())
            val nestedHorizontalAdapter =
                NestedHorizontalAdapter(mainConfig.width, mainConfig.height)
            nestedHorizontalAdapter.update(mainConfig)
            // The horizontal adapter takes the listener type declared in NestedVerticalAdapter, so
            // both nested adapters report clicks the same way.
            nestedHorizontalAdapter.onNestedItemClick(object : NestedVerticalAdapter.OnNestedItemClickListener {
                override fun onClick(data: Data) {
                    onItemClickListenerImp?.onClick(mainConfig, data)
                }

            })
            rv.adapter = nestedHorizontalAdapter

        }
    }

    inner class BundleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val title: TextView = view.findViewById(R.id.title)
        private val rv: RecyclerView = view.findViewById(R.id.bundleRV)
        private val more: TextView = view.findViewById(R.id.tvMore)
        fun bind(mainConfig: MainConfig, position: Int) {
            // Only the first row of the page shows "more". INVISIBLE rather than GONE keeps its
            // space in the other rows.
            if (position == 0) {
                more.visibility = View.VISIBLE
            } else {
                more.visibility = View.INVISIBLE
            }
            title.text = mainConfig.title
            rv.setRecycledViewPool(RecyclerView.RecycledViewPool())
            more.setOnClickListener(object : OnClickListenerWrapper(itemView.context) {
                override fun onClick(v: View) {
                    super.onClick(v)
                    onMoreClickListenerImp?.onClick()
                }

            })
            val nestedVerticalAdapter = NestedVerticalAdapter(mainConfig.width, mainConfig.height)
            nestedVerticalAdapter.update(mainConfig)
            nestedVerticalAdapter.onNestedItemClick(object : NestedVerticalAdapter.OnNestedItemClickListener {
                override fun onClick(data: Data) {
                    onItemClickListenerImp?.onClick(mainConfig, data)
                }

            })
            rv.adapter = nestedVerticalAdapter
        }
    }

    interface OnItemClickListener {
        /**
         * `data` is null for a single-image click and holds the tapped nested item otherwise.
         */
        fun onClick(mainConfig: MainConfig, data: Data? = null)
    }

    interface OnMoreClickListener {
        fun onClick()
    }

}
