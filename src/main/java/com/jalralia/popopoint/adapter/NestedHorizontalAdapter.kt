/*
 * Renders one horizontal strip of images from a MainConfig. The config's layout_type picks a
 * single holder layout for every item, and data_list supplies the images. update stores the config
 * and redraws. getItemViewType returns the same type for all positions, onCreateViewHolder maps it
 * to one of four holder classes, and onBindViewHolder hands each holder its Data entry. Each
 * holder loads img_url with Glide and forwards taps to onNestedItemClickListenerImp. The width and
 * height given at construction affect only custom-layout items.
 */
package com.jalralia.popopoint.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalralia.popopoint.R
import com.jalralia.popopoint.model.Data
import com.jalralia.popopoint.model.MainConfig
import com.jalralia.popopoint.utils.OnClickListenerWrapper
import com.jalralia.popopoint.utils.Util

/**
 * The width and height are applied only when both are non-null; otherwise the custom layout keeps
 * its own size.
 */
class NestedHorizontalAdapter(val width: Int?, val height: Int?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These values are compared against MainConfig.layout_type. SINGLE_IMAGE and BUNDLE have no
     * branch in onCreateViewHolder and so get the task layout.
     */
    companion object {
        const val LAYOUT_TYPE_SINGLE_IMAGE = 0
        const val LAYOUT_TYPE_SQUARE_IMAGE = 1
        const val LAYOUT_TYPE_BRAND = 2
        const val LAYOUT_TYPE_TASK = 3
        const val LAYOUT_TYPE_BUNDLE = 4
        const val LAYOUT_TYPE_CUSTOM = 5
    }

    /**
     * Null until update is called, and while null the strip has no rows.
     */
    private var mainConfig: MainConfig? = null

    inner class SquareViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val squareImage = view.findViewById<ImageView>(R.id.squareImage)

        /**
         * Rebinding replaces the click listener, so taps report the entry now shown; when data is
         * null the tap is ignored.
         */
        fun bind(data: Data?) {
            Glide.with(itemView)
                .load(data?.img_url)
                .into(squareImage)

            squareImage.setOnClickListener(object : OnClickListenerWrapper(itemView.context) {
                override fun onClick(v: View) {
                    super.onClick(v)
                    data?.let {
                        onNestedItemClickListenerImp?.onClick(it)
                    }
                }
            })
        }
    }

    /**
     * Follows the same bind-and-click steps as SquareViewHolder, differing only in the inflated
     * layout and image view id.
     */
    inner class BrandViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val brandImage = view.findViewById<ImageView>(R.id.brandImage)

        fun bind(data: Data?) {
            Glide.with(itemView)
                .load(data?.img_url)
                .into(brandImage)

            brandImage.setOnClickListener(object : OnClickListenerWrapper(itemView.context) {
                override fun onClick(v: View) {
                    super.onClick(v)
                    data?.let {
                        onNestedItemClickListenerImp?.onClick(it)
                    }
                }
            })
        }
    }

    /**
     * Also used for every layout type that has no branch of its own in onCreateViewHolder.
     */
    inner class TaskViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val taskImage = view.findViewById<ImageView>(R.id.taskImage)

        fun bind(data: Data?) {
            Glide.with(itemView)
                .load(data?.img_url)
                .into(taskImage)

            taskImage.setOnClickListener(object : OnClickListenerWrapper(itemView.context) {
                override fun onClick(v: View) {
                    super.onClick(v)
                    data?.let {
                        onNestedItemClickListenerImp?.onClick(it)
                    }
                }
            })
        }
    }

    /**
     * Its image size may already have been set in onCreateViewHolder; bind only loads the image
     * and the click listener.
     */
    inner class CustomViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val customImg = view.findViewById<ImageView>(R.id.customImg)

        fun bind(data: Data?) {
            Glide.with(itemView)
                .load(data?.img_url)
                .into(customImg)

            customImg.setOnClickListener(object : OnClickListenerWrapper(itemView.context) {
                override fun onClick(v: View) {
                    super.onClick(v)
                    data?.let {
                        onNestedItemClickListenerImp?.onClick(it)
                    }
                }
            })
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            LAYOUT_TYPE_CUSTOM -> CustomViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_item_custom, parent, false)
                    .apply {
                        val customImg = findViewById<ImageView>(R.id.customImg)
                        // The resize happens once per created view, not per bind, so recycled
                        // custom views keep it. For example, width 120 and height 80 each go
                        // through Util.dip with the parent's context and are written to the
                        // image's layout params.
                        if (this@NestedHorizontalAdapter.width != null && this@NestedHorizontalAdapter.height != null) {
                            val params = customImg.layoutParams
                            params.width = Util.dip(parent.context, this@NestedHorizontalAdapter.width)
                            params.height = Util.dip(parent.context, this@NestedHorizontalAdapter.height)
                            customImg.layoutParams = params
                        }
                    }
            )

            LAYOUT_TYPE_SQUARE_IMAGE -> SquareViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_item_square, parent, false)
            )

            LAYOUT_TYPE_BRAND -> BrandViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_item_brand, parent, false)
            )

            LAYOUT_TYPE_TASK -> TaskViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_item_task, parent, false)
            )

            else -> {
                // Any other type falls back to the task layout, including the -1 returned when no
                // config is set.
                TaskViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.layout_item_task, parent, false)
                )
            }
        }
    }

    /**
     * With a null config or a null data_list the count is 0.
     */
    override fun getItemCount(): Int = mainConfig?.data_list?.size ?: 0

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The holder's class already reflects the layout type, so matching on it picks the right
        // bind. Each holder created above is one of these four classes.
        when (holder) {
            is SquareViewHolder -> holder.bind(mainConfig?.data_list?.get(position))
            is BrandViewHolder -> holder.bind(mainConfig?.data_list?.get(position))
            is TaskViewHolder -> holder.bind(mainConfig?.data_list?.get(position))
            is CustomViewHolder -> holder.bind(mainConfig?.data_list?.get(position))
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Every position gets the same type, so one strip never mixes layouts.
        return mainConfig?.layout_type ?: -1
    }

    @SuppressLint("NotifyDataSetChanged")
    fun update(mainConfig: MainConfig?) {
        this.mainConfig = mainConfig
        notifyDataSetChanged()
    }

    interface OnNestedItemClickListener {
        fun onClick(data: Data)
    }

    /**
     * Typed with NestedVerticalAdapter's interface rather than the one declared above, so callers
     * register a NestedVerticalAdapter.OnNestedItemClickListener here.
     */
    var onNestedItemClickListenerImp: NestedVerticalAdapter.OnNestedItemClickListener? = null

    fun onNestedItemClick(onNestedItemClickListener: NestedVerticalAdapter.OnNestedItemClickListener) {
        onNestedItemClickListenerImp = onNestedItemClickListener
    }

}
