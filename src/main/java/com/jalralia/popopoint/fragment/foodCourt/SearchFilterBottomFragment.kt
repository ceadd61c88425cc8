/*
 * Shows a bottom-sheet dialog where the user picks at most one distance, store type and tag from
 * chip groups, then hands those picks to a listener. onCreate sets the style, onCreateDialog
 * inflates the layout and calls init, and onStart sizes the sheet once it exists. Within init, the
 * current picks live in local variables captured by the chip-group listeners and the buttons.
 * Confirm passes them to onFilterClickListener and closes the dialog, while clear resets them.
 */
package com.jalralia.popopoint.fragment.foodCourt

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.jalralia.popopoint.R
import com.jalralia.popopoint.utils.Util

/**
 * The types and tags sets become the chips; lastFilterSelection restores earlier picks when the
 * sheet is shown again.
 */
class SearchFilterBottomFragment(
    private val types: Set<String> = emptySet(),
    private val tags: Set<String> = emptySet(),
    private var lastFilterSelection: LastFilterSelection? = null
) : BottomSheetDialogFragment() {

    /**
     * May be set directly or through setCallBack; if it is null, confirm just closes the dialog
     * without reporting anything.
     */
    var onFilterClickListener: OnFilterClickListener? = null

    /**
     * Each field is null when nothing was picked in that group.
     */
    data class LastFilterSelection(
        val distance: String? = null,
        val type: String? = null,
        val tag: String? = null
    )

    /**
     * The content view must be set before init, because init finds its views inside this dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_search_filter, null))
        init(dialog)
        return dialog
    }

    /**
     * The Fragment lifecycle calls onCreate before onCreateDialog, so the style is applied before
     * the dialog is built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        val bottomSheet = dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        // design_bottom_sheet is the Material container that holds the content; stretching it to
        // full height lets the sheet expand beyond its peek.
        bottomSheet!!.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        // The sheet starts collapsed at this peek height, derived from 560 through Util.dip.
        bottomSheetBehavior.peekHeight = Util.dip(requireContext(), 560)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    fun setCallBack(callback: OnFilterClickListener) {
        onFilterClickListener = callback
    }

    /**
     * Every selection state below belongs to this one dialog and is lost when it goes away.
     */
    private fun init(dialog: Dialog) {
        val distanceStr = dialog.findViewById<TextView>(R.id.search_filter_distance)
        val distanceGroup = dialog.findViewById<ChipGroup>(R.id.search_filter_distance_selector)
        val typeStr = dialog.findViewById<TextView>(R.id.search_filter_store_type)
        val typeGroup = dialog.findViewById<ChipGroup>(R.id.search_filter_store_type_selector)
        val tagStr = dialog.findViewById<TextView>(R.id.search_filter_tag)
        val tagGroup = dialog.findViewById<ChipGroup>(R.id.search_filter_tag_selector)
        val clear = dialog.findViewById<MaterialButton>(R.id.filter_clear)
        val confirm = dialog.findViewById<MaterialButton>(R.id.filter_confirm)
        // null means no chip is checked in that group; these values are what confirm reports.
        var distanceStrValue: String? = null
        var typeStrValue: String? = null
        var tagStrValue: String? = null
        // Strips everything but digits and spaces from the distance chip label
        val regex = "[^0-9 ]".toRegex()
        dialog.findViewById<View>(R.id.filter_cancel)
            .setOnClickListener { dialog.dismiss() }
        // The type and tag groups are filled only from the sets, so chips already in the layout
        // are removed first.
        typeGroup.removeAllViews()
        tagGroup.removeAllViews()
        // The distance chips come from the layout in a fixed order, so a saved value such as "5"
        // checks the chip at index 1.
        lastFilterSelection?.let {
            it.distance?.let { distance ->
                distanceStrValue = distance
                // Position of the matching chip in the distance selector
                val index = when (distance) {
                    "2" -> 0
                    "5" -> 1
                    "8" -> 2
                    "10" -> 3
                    else -> -1
                }
                (distanceGroup.getChildAt(index) as Chip).isChecked = true
            }
        }
        // With no types, the section heading is hidden and no type chips are added.
        if (types.isEmpty()) {
            typeStr.visibility = View.GONE
        } else types.forEach { type ->
            if (type.isBlank()) return@forEach
            val chip = layoutInflater.inflate(
                R.layout.search_filter_chip_layout,
                typeGroup,
                false
            ) as Chip
            chip.isCheckable = true
            chip.text = type
            // Restoring a check also restores its value, so confirming straight away reports the
            // earlier pick again.
            if (type == lastFilterSelection?.type) {
                typeStrValue = type
                chip.isChecked = true
            }

            typeGroup.addView(chip)
        }
        tags.forEach { tag ->
            val chip = layoutInflater.inflate(
                R.layout.search_filter_chip_layout,
                tagGroup,
                false
            ) as Chip
            chip.isCheckable = true
            chip.text = tag
            if (tag == lastFilterSelection?.tag) {
                tagStrValue = tag
                chip.isChecked = true
            }

            tagGroup.addView(chip)
        }
        // A cleared group reports View.NO_ID (-1), so checkedId > 0 tells a real chip from no
        // pick. The regex keeps only digits and spaces, so a label like "5 km" would become "5 ".
        distanceGroup.setOnCheckedChangeListener { group, checkedId ->
            distanceStrValue = if (checkedId > 0)
                regex.replace((group.findViewById<Chip>(checkedId).text.toString()), "")
            else
                null
        }
        typeGroup.setOnCheckedChangeListener { group, checkedId ->
            typeStrValue = if (checkedId > 0) group.findViewById<Chip>(checkedId).text.toString()
            else null
        }
        tagGroup.setOnCheckedChangeListener { group, checkedId ->
            tagStrValue = if (checkedId > 0) group.findViewById<Chip>(checkedId).text.toString()
            else null
        }
        // Reports all three values together, including nulls, and then closes the sheet.
        confirm.setOnClickListener {
            onFilterClickListener?.onClick(
                distance = distanceStrValue,
                type = typeStrValue,
                tag = tagStrValue
            )
            dialog.dismiss()
        }
        // Clears both the stored values and the visible checks; clearCheck also fires the
        // listeners above, which set null again.
        clear.setOnClickListener {
            distanceStrValue = null
            typeStrValue = null
            tagStrValue = null

            distanceGroup.clearCheck()
            typeGroup.clearCheck()
            tagGroup.clearCheck()
        }
    }

    /**
     * Receives the confirmed picks, each null when that group had no pick.
     */
    interface OnFilterClickListener {
        fun onClick(
            distance: String? = null,
            type: String? = null,
            tag: String? = null
        )
    }
}
