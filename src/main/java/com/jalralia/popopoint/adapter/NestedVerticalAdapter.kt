/*
 * Shows a vertical list of bundle images from a MainConfig's data_list, using one holder type for
 * every item. update stores the config and redraws. onBindViewHolder loads each entry's img_url
 * with Glide and forwards taps to the registered listener. When both width and height were given
 * at construction, each created image view gets its height set from its laid-out width.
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

class NestedVerticalAdapter(val width: Int?, val height: Int?) :
    RecyclerView.Adapter<NestedVerticalAdapter.ViewHolder>() {

    /**
     * Null until update is called, so the list starts with no rows.
     */
    private var mainConfig: MainConfig? = null

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val bundle = view.findViewById<ImageView>(R.id.bundle)

        fun bind(data: Data?) {
            Glide.with(itemView)
                .load(data?.img_url)
                .into(bundle)

            // The listener is read at tap time, so one set after binding still applies. Null data
            // or no listener means the tap is ignored.
            bundle.setOnClickListener(object : OnClickListenerWrapper(itemView.context) {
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
    ): ViewHolder = ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_bundle, parent, false)
            .apply {
                val bundle = findViewById<ImageView>(R.id.bundle)
                // If either dimension is null, this step is skipped and the layout's own height
                // stays.
                if (this@NestedVerticalAdapter.width != null && this@NestedVerticalAdapter.height != null) {
                    // Once laid out, scale the height to keep the configured aspect ratio
                    bundle.post {
                        val params = bundle.layoutParams
                        // The code multiplies before dividing to keep integer precision. For
                        // example, a 300 px wide view with width 16 and height 9 gets 300 * 9 / 16
                        // = 168 px, with 168.75 truncated.
                        params.height = bundle.width * this@NestedVerticalAdapter.height / this@NestedVerticalAdapter.width
                        bundle.layoutParams = params
                    }
                }
            }
    )

    /**
     * With a null config or a null data_list the count is 0.
     */
    override fun getItemCount(): Int = mainConfig?.data_list?.size ?: 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(
            mainConfig?.data_list?.get(position)
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    fun update(mainConfig: MainConfig?) {
        // Kept by reference; every row is redrawn, and null clears the list.
        this.mainConfig = mainConfig
        notifyDataSetChanged()
    }

    interface OnNestedItemClickListener {
        fun onClick(data: Data)
    }

    /**
     * NestedHorizontalAdapter also accepts this listener type.
     */
    var onNestedItemClickListenerImp: OnNestedItemClickListener? = null

    fun onNestedItemClick(onNestedItemClickListener: OnNestedItemClickListener) {
        onNestedItemClickListenerImp = onNestedItemClickListener
    }

}
