/*
 * Runs a chain of up to three dialogs that split a ticket's point cost across brand suggestions.
 * previewMixPoints copies the suggestions into the shared module-level list and shows a summary.
 * Its confirm button passes the list to the callback, and its edit link opens adjustByManual,
 * where per-brand views change each deduction. The confirm button there opens
 * confirmMixPointsResult, which totals the edited list and hands it to the callback on confirm.
 * Every dialog reads or writes the same list, so previewMixPoints must run first to seed it.
 */
package com.jalralia.popopoint.utils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import com.jalralia.popopoint.R
import com.jalralia.popopoint.component.MixPointView
import com.jalralia.popopoint.model.Ticket
import com.jalralia.popopoint.model.foodCourt.Suggestion

/**
 * Shared state for the dialog chain: previewMixPoints clears and refills it, the edit dialog
 * replaces entries in place, and the confirm dialog reads it. Its size changes only in
 * previewMixPoints, so indices captured in adjustByManual stay valid while editing.
 */
private val list = arrayListOf<Suggestion>()
fun previewMixPoints(
    context: Context,
    ticket: Ticket?,
    suggest: List<Suggestion>,
    action: (List<Suggestion>) -> Unit
) {
    val v = View.inflate(context, R.layout.dialog_preview_mix_points, null)

    v.findViewById<TextView>(R.id.tvTicketPoints).text = "合計 扣${ticket?.point}點"

    // Seeding copies into a separate list, so later edits replace entries here and leave the
    // caller's suggest untouched.
    list.clear()
    list.addAll(suggest)

    var specifyBrand = SharedPreferenceUtils.brands.find { it.id == ticket?.brand_id }
    var wmname = specifyBrand?.name
    var wmsuggest = suggest.find { it.brand_id == ticket?.brand_id }
    // The second row always uses the suggestion whose brand_id is "17"; if none exists, it reads
    // as 0.
    var wavesuggest = suggest.find { it.brand_id == "17" }
    try {
        v.findViewById<TextView>(R.id.tvFirstBrand).text = "${wmname}點 扣${wmsuggest?.deduct_point ?: "0"}點"
        v.findViewById<TextView>(R.id.tvSecondPoints).text = "波波點 扣${wavesuggest?.deduct_point ?: "0"}點"
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
    // Other points are all deductions minus the two rows shown. For example, deductions 3, 5 and
    // 2, with the brand row at 3 and the "17" row at 5, leave 2.
    v.findViewById<TextView>(R.id.tvRemainingPoints).text = "所有其他點 扣${Util.formatFloat(getRemainingPoints(suggest, wmsuggest?.deduct_point?.toDouble() ?: 0.0, wavesuggest?.deduct_point?.toDouble() ?: 0.0).toFloat())}"

    val dialog = AlertDialog.Builder(context)
        .setView(v)
        .setCancelable(false)
        .show()
    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    v.findViewById<TextView>(R.id.tvPreviewMixPointsCancel).setOnClickListener {
        dialog.dismiss()
    }
    v.findViewById<AppCompatButton>(R.id.btnPreviewMixPointsConfirm).setOnClickListener {
        dialog.dismiss()
        // This path involved no editing, so confirm passes the seeded list as it is.
        action.invoke(list)
    }
    v.findViewById<TextView>(R.id.tvPreviewMixPointsEditMixPoints).setOnClickListener {
        dialog.dismiss()
        // Editing replaces this dialog, and the callback fires only after both the manual and the
        // confirm steps finish.
        adjustByManual(context, ticket) {
            action.invoke(list)
        }
    }

}

/**
 * Builds one MixPointView per entry in list, and both its seekbar and its text field write the
 * chosen deduction back into list at that index. The views count tenths as integer steps: a
 * deduct_point of "2.5" selects 25, and seekbar progress 37 is stored as "3.7".
 */
private fun adjustByManual(context: Context, ticket: Ticket?, action: (List<Suggestion>) -> Unit) {
    val v = View.inflate(context, R.layout.dialog_mix_point, null)

    v.findViewById<TextView>(R.id.tvNeedPoints).text = "合計 扣${Util.formatFloat(ticket?.point?.toFloat() ?: 0.0f)}點"

    list.forEachIndexed { index, suggestion ->
        val mixPointView = MixPointView(context)
        mixPointView.setNameAndPoints(suggestion.brand_name, suggestion.point_balance.toFloat())
        mixPointView.setSelectedPoints((suggestion.deduct_point.toDouble() * 10).toInt())

        mixPointView.findViewById<TextView>(R.id.changeInputType).setOnClickListener {
            mixPointView.changeInputType()
        }
        mixPointView.findViewById<TextView>(R.id.etInputPointAmount).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(it: Editable) {
                // Typed amounts are capped at the brand's balance before the view and list are
                // updated. For example, typing 120 against a balance of 100 stores "100.0".
                mixPointView.setSelectedPoints(getUserInputPoints(it, suggestion).times(10).toInt())
                list[index] = list[index].copy(deduct_point = getUserInputPoints(it, suggestion).toString())
            }
        })

        mixPointView.findViewById<SeekBar>(R.id.progressBar).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                mixPointView.setSelectedPoints(progress)
                // Progress is in tenths of a point, so dividing by 10 restores the deduction,
                // which is stored as a string.
                list[index] = list[index].copy(deduct_point = (progress.toFloat() / 10).toString())

            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })

        mixPointView.layoutParams = LinearLayout.LayoutParams(
            MATCH_PARENT, WRAP_CONTENT
        ).also {
            it.setMargins(0, Util.dip(context, 8), 0, 0)
        }

        v.findViewById<LinearLayout>(R.id.mixPointsContainer).addView(mixPointView)
    }
    // Unlike the other two dialogs, this one keeps the default cancelable behaviour, so back or an
    // outside touch closes it.
    val dialog = AlertDialog.Builder(context)
        .setView(v)
        .show()

    // Cancel only closes the dialog; edits already written into list stay there.
    v.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
        dialog.dismiss()
    }

    v.findViewById<AppCompatButton>(R.id.btnConfirm).setOnClickListener {
        dialog.dismiss()
        confirmMixPointsResult(context, ticket) {
            action.invoke(list)
        }
    }
}

/**
 * Summarises the edited list the way previewMixPoints summarises the original suggestions. Because
 * the values come from list, the totals reflect manual changes, and confirming hands list to the
 * callback.
 */
private fun confirmMixPointsResult(context: Context, ticket: Ticket?, action: (List<Suggestion>) -> Unit) {

    val v = View.inflate(context, R.layout.dialog_confirm_mix_points, null)

    val specifyBrand = SharedPreferenceUtils.brands.find { it.id == ticket?.brand_id }
    val wmname = specifyBrand?.name
    val wmsuggest = list.find { it.brand_id == ticket?.brand_id }
    val wavesuggest = list.find { it.brand_id == "17" }

    // Each deduct_point string is parsed here, so a non-numeric value throws
    // NumberFormatException.
    val sumPointsBalance = list.sumOf { it.deduct_point.toDouble() }
    val otherPoints = sumPointsBalance
        .minus(wmsuggest?.deduct_point?.toDouble() ?: 0.0)
        .minus(wavesuggest?.deduct_point?.toDouble() ?: 0.0)

    v.findViewById<TextView>(R.id.tvConfirmMixTotalPoints).text = "合計 扣${ticket?.point}點"
    v.findViewById<TextView>(R.id.tvMixPointSpecifyBrand).text =
        "${wmname}點 扣${Util.formatFloat(wmsuggest?.deduct_point?.toFloat() ?: 0.0f)}點"
    v.findViewById<TextView>(R.id.tvMixPointPoPoint).text =
        "波波點 扣${Util.formatFloat(wavesuggest?.deduct_point?.toFloat() ?: 0.0f)}點"
    v.findViewById<TextView>(R.id.tvOtherPoints).text =
        "所有其他點 扣${Util.formatFloat(otherPoints.toFloat())}點"

    val dialog = AlertDialog.Builder(context)
        .setView(v)
        .setCancelable(false)
        .show()
    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    v.findViewById<AppCompatButton>(R.id.btnConfirmMixPoints).setOnClickListener {
        dialog.dismiss()
        // This is the only point on the manual path that reaches the callback; cancelling ends the
        // chain without calling it.
        action.invoke(list)
    }
    v.findViewById<TextView>(R.id.tvCancelMixPoints).setOnClickListener {
        dialog.dismiss()
    }
}

// =========================== helper ===========================
private fun getRemainingPoints(suggest: List<Suggestion>, points: Double, wavesuggest: Double): Double {
    // Sums every deduction and subtracts the two amounts already shown, which leaves the share for
    // all other brands.
    return suggest
        .sumOf { it.deduct_point.toDouble() }
        .minus(points)
        .minus(wavesuggest)
}

/**
 * Parses the typed text and clamps it to the brand's balance; text that is not a number yields
 * 0.0.
 */
private fun getUserInputPoints(it: Editable, suggestion: Suggestion): Float {
    return try {
        val editTextValue = it.toString().toFloat()
        val pointsValue = suggestion.point_balance.toFloat()

        if (editTextValue > pointsValue) {
            pointsValue
        } else {
            editTextValue
        }
    } catch (ex: Exception) {
        ex.printStackTrace()
        0.0f
    }
}
