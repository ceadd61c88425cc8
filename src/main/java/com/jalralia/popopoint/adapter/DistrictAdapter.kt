/*
 * Shows Item names as a single-choice list. The selected Item is drawn in colorPrimaryDark and all
 * others in black. Tapping a row reports its id and name to the listener, records it as
 * selectItem, and recolours the old and new TextViews directly rather than rebinding. If no
 * selected view is known when a row binds, that row clicks itself, so the first bound row becomes
 * the default selection and the listener is told about it.
 */
package com.jalralia.popopoint.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jalralia.popopoint.R

class DistrictAdapter : RecyclerView.Adapter<DistrictAdapter.ViewHolder>() {
    /**
     * A data class, so the selection check in bind compares id and name rather than identity.
     */
    data class Item(val id: String, val name: String)

    interface OnItemClickListener {
        fun onClick(itemId: String,itemName: String)
    }

    private var onItemSelectedListener: OnItemClickListener? = null
    /**
     * Holds the view last drawn as selected, not the item, so the next tap can turn it black
     * again; because holders are recycled, this view may by then show a different item.
     */
    private var selectItemTextView: TextView? = null
    private var itemList: List<Item> = listOf()

    var selectItem: Item? = null
        private set

    inner class ViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        private val textView: TextView = view.findViewById(R.id.item_district)

        fun bind(item: Item) {
            textView.text = item.name
            val isSelected = item == selectItem
            textView.setTextColor(
                ContextCompat.getColor(
                    textView.context,
                    if (isSelected) R.color.colorPrimaryDark else R.color.black
                )
            )
            if (isSelected) {
                selectItemTextView = textView
            }
            textView.setOnClickListener {
                onItemSelectedListener?.onClick(item.id, item.name)
                selectItem = item
                // The previous view is reset before the tapped one is highlighted, so tapping the
                // already-selected row still leaves it highlighted.
                selectItemTextView?.setTextColor(ContextCompat.getColor(it.context, R.color.black))
                (it as TextView).setTextColor(
                    ContextCompat.getColor(
                        it.context,
                        R.color.colorPrimaryDark
                    )
                )
                selectItemTextView = it
            }

            // The first bound item is selected by default
            if (selectItemTextView == null) {
                selectItemTextView = textView
                // performClick runs the click handler above, so a listener passed to setItemSelect
                // after the first bind misses this default selection.
                selectItemTextView?.performClick()
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_district_select, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(itemList[position])
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * selectItem and selectItemTextView are kept, so the default-selection step does not run again
     * after new data arrives.
     */
    fun update(list: List<Item>) {
        itemList = list
        notifyDataSetChanged()
    }

    fun setItemSelect(itemSelectedListener: OnItemClickListener) {
        this.onItemSelectedListener = itemSelectedListener
    }
}
