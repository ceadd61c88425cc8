/*
 * Shows restaurant search suggestions as one list with three kinds of rows: Title headings,
 * History entries, and Tag rows drawn as a group of chips. update copies the caller's list, adds
 * heading entries and redraws. bind hides all three views and then shows only the one matching the
 * row's type. Taps on a history row or a checked chip are sent as plain text to the
 * SearchSuggestionOnClickListener, which is looked up when the tap happens.
 */
package com.jalralia.popopoint.adapter.foodCourt

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.jalralia.popopoint.R
import com.jalralia.popopoint.model.foodCourt.RestaurantSearchSuggestion
import com.jalralia.popopoint.model.foodCourt.SuggestionType
import com.jalralia.popopoint.utils.dpToPx
import com.jalralia.popopoint.utils.prepend

class RestaurantSearchSuggestionAdapter : RecyclerView.Adapter<RestaurantSearchSuggestionAdapter.ViewHolder> () {
    private var list = listOf<RestaurantSearchSuggestion>()
    private var searchSuggestionOnClickListenerImp: SearchSuggestionOnClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.restaurant_search_suggestion_item,parent,false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun getItemCount() = list.size

    fun update(list: List<RestaurantSearchSuggestion>) {
        // The copy lets headings be inserted without changing the caller's list.
        val cpy = list.map { it }.toMutableList()

        // If prepend puts this heading at the front, an empty input becomes just this one entry,
        // and last() below then has an element to read.
        cpy.prepend(RestaurantSearchSuggestion(
            type = SuggestionType.Title,
            value = "歷史搜尋"))

        // Only the final entry is checked, and its heading goes in at size - 1, just before it.
        // For example, [History a, Tag "x,y"] becomes [Title, History a, Title, Tag "x,y"].
        if (cpy.last().type == SuggestionType.Tag)
            cpy.add(cpy.size - 1, RestaurantSearchSuggestion(
                type = SuggestionType.Title,
                value = "熱門關鍵字"))

        this.list = cpy
        this.notifyDataSetChanged()
    }

    fun setOnSuggestionClickListener(searchSuggestionOnClickListener: SearchSuggestionOnClickListener) {
        searchSuggestionOnClickListenerImp = searchSuggestionOnClickListener
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val title: TextView = itemView.findViewById(R.id.title)
        private val historyContent: LinearLayout = itemView.findViewById(R.id.historyContent)
        private val tags: ChipGroup = itemView.findViewById(R.id.tags)

        fun bind(suggestion: RestaurantSearchSuggestion) {
            // All three views are hidden first because holders are recycled across row types.
            title.visibility = View.GONE
            historyContent.visibility = View.GONE
            tags.visibility = View.GONE

            when(suggestion.type) {
                SuggestionType.Title -> {
                    title.text = suggestion.value
                    title.visibility = View.VISIBLE
                }
                SuggestionType.History -> {
                    historyContent.setOnClickListener {
                        // A null value is sent as an empty string.
                        searchSuggestionOnClickListenerImp?.onClick(suggestion.value?:"")
                    }
                    val history = historyContent.findViewById<TextView>(R.id.history)
                    history.text = suggestion.value
                    historyContent.visibility = View.VISIBLE
                }
                SuggestionType.Tag -> {
                    // Values are split on commas with no trimming, so "a, b" yields the chips "a"
                    // and " b". A null value skips the chip rebuild.
                    val tagList = suggestion.value?.split(",")

                    tagList?.let {
                        // This clears chips left by an earlier bind of this holder, so they don't
                        // pile up.
                        tags.removeAllViews()

                        it.forEach { content ->
                            Chip(tags.context).apply {
                                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT)
                                setChipBackgroundColorResource(R.color.white)
                                setChipStrokeColor(ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.color474747)))
                                shapeAppearanceModel = shapeAppearanceModel.withCornerSize(dpToPx(8).toFloat())
                                setChipStrokeWidth(dpToPx(1).toFloat())
                                textSize = dpToPx(6).toFloat()
                                // Making the chips checkable is what lets a tap reach the group's
                                // checked-change listener. The check icon stays hidden.
                                isCheckable = true
                                textAlignment = View.TEXT_ALIGNMENT_CENTER
                                isCheckedIconVisible = false
                                text = content
                                tags.addView(this)
                            }
                        }
                    }

                    // The listener gets the checked chip's id and forwards that chip's text. If no
                    // child has that id, nothing is sent.
                    tags.setOnCheckedChangeListener { _, i ->
                        tags.findViewById<Chip>(i)?.let { searchSuggestionOnClickListenerImp?.onClick(it.text.toString()) }
                    }

                    tags.visibility = View.VISIBLE
                }
                else -> {}
            }
        }
    }

    interface SearchSuggestionOnClickListener {
        fun onClick(searchText: String)
    }
}
