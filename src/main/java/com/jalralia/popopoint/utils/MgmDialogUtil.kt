/*
 * Shows two reward dialogs that reuse the restaurant-offline layout, each filling in its own
 * header, body, button labels and a Glide-loaded image. Each function inflates the view, sets its
 * texts, then hands it to renderDialog, which shows it right away and returns it so the button
 * listeners can close it. The positive button runs action and the negative text runs CancelAction,
 * each after dismissing; both default to doing nothing. A back press also cancels the dialog, and
 * then neither callback runs.
 */
package com.jalralia.popopoint.utils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import com.bumptech.glide.Glide
import com.jalralia.popopoint.R

fun shareSuccessDialog(
    context: Context,
    action: () -> Unit = {},
    CancelAction: () -> Unit = {}
) {
    val view: View = View.inflate(context, R.layout.dialog_restaurant_off_line, null)
    view.findViewById<TextView>(R.id.tvHeader).text = "分享完成"
    // A $ followed by a digit is not a Kotlin template, so "$300" shows as written.
    view.findViewById<TextView>(R.id.tvBody).text =
        "邀請好友完成！恭喜獲得$300波波點\n點數將在2小時後匯入錢包喔～"
    view.findViewById<AppCompatButton>(R.id.btnPositive).text =
        "分享優惠連結給朋友"
    view.findViewById<TextView>(R.id.tvNegative).text =
        "美食街"

    Glide.with(context)
        .load(R.drawable.popo_share_friend)
        .into(view.findViewById<ImageView>(R.id.imgState))

    val dialog = renderDialog(context, view)
    // Setting listeners after show works because the dialog hosts this same view instance.
    view.findViewById<AppCompatButton>(R.id.btnPositive).setOnClickListener {
        dialog?.dismiss()
        action()
    }
    view.findViewById<TextView>(R.id.tvNegative).setOnClickListener {
        dialog?.dismiss()
        CancelAction()
    }
}

fun inviteRewardDialog(
    context: Context,
    action: () -> Unit = {},
    CancelAction: () -> Unit = {}
) {
    val view: View = View.inflate(context, R.layout.dialog_restaurant_off_line, null)
    view.findViewById<TextView>(R.id.tvHeader).text = "受邀人獎勵"
    // The literal "$300" is not a template here either.
    view.findViewById<TextView>(R.id.tvBody).text =
        "邀請朋友送錢錢！恭喜獲得$300波波點\n歡迎邀請好友或立即使用點數～"
    view.findViewById<AppCompatButton>(R.id.btnPositive).text = "分享優惠連結給朋友"
    view.findViewById<TextView>(R.id.tvNegative).text = "美食街"
    Glide.with(context)
        .load(R.drawable.popo_super_happy_with_coin)
        .into(view.findViewById<ImageView>(R.id.imgState))
    val dialog = renderDialog(context, view)

    // Both buttons dismiss first, so a callback that opens another dialog never stacks on this
    // one.
    view.findViewById<AppCompatButton>(R.id.btnPositive).setOnClickListener {
        dialog?.dismiss()
        action()
    }
    view.findViewById<TextView>(R.id.tvNegative).setOnClickListener {
        dialog?.dismiss()
        CancelAction()
    }
}

/**
 * Returns the AlertDialog that is already showing, so callers only attach listeners and dismiss
 * it.
 */
private fun renderDialog(context: Context, view: View) =
    AlertDialog.Builder(context)
        .setView(view)
        .setCancelable(true)
        .show()
        .also {
            // A transparent window background leaves only the inflated layout's own drawing
            // visible, not the default dialog background.
            it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
