/*
 * Builds the modal popups for coupon redemption, code entry and reward exchange. Each public
 * function inflates a layout and fills its texts; all but clerkCheck share
 * dialog_restaurant_off_line with the ids tvHeader, tvBody, btnPositive, tvNegative and imgState,
 * and also load a picture. Each then shows the dialog through renderDialog and only afterwards
 * wires its buttons. Nothing is returned, so results reach the caller only through the lambdas,
 * each run after the dialog is dismissed. The Context extension forms at the end forward to these
 * functions, passing the receiver as the context.
 */
package com.jalralia.popopoint.utils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton

import com.bumptech.glide.Glide
import com.jalralia.popopoint.R
import com.jalralia.popopoint.model.Ticket

//確認是否核銷
fun confirmRedeemCoupon(context: Context, action: () -> Unit) {
    val dialogView = View.inflate(context, R.layout.dialog_restaurant_off_line, null)
    dialogView.findViewById<TextView>(R.id.tvHeader).text = "確定使用此張卷？"
    dialogView.findViewById<TextView>(R.id.tvBody).text = "提醒您，一但兌換即不可回復，\n請交由服務人員操作。"
    dialogView.findViewById<AppCompatButton>(R.id.btnPositive).text = "確定"
    dialogView.findViewById<TextView>(R.id.tvNegative).text = "取消"
    // Glide loads the drawable asynchronously, so the picture can appear a moment after the dialog
    // itself.
    Glide.with(context)
        .load(R.drawable.popo_clerk)
        .into(dialogView.findViewById<ImageView>(R.id.imgState))
    // renderDialog has already shown the dialog; the listeners below are attached afterwards,
    // which works because clicks are delivered later on the main thread.
    val dialog = renderDialog(context, dialogView)

    // Dismissing before invoking the callback means anything the callback opens, such as another
    // of these dialogs, appears with this one already closed.
    dialogView.findViewById<AppCompatButton>(R.id.btnPositive).setOnClickListener {
        dialog?.dismiss()
        action.invoke()
    }
    // Cancel only closes the dialog; the caller gets no signal.
    dialogView.findViewById<TextView>(R.id.tvNegative).setOnClickListener {
        dialog?.dismiss()
    }
}

//核銷成功
fun redeemCouponSuccess(context: Context, action: () -> Unit, CancelAction: () -> Unit) {
    val dialogView = View.inflate(context, R.layout.dialog_restaurant_off_line, null)
    dialogView.findViewById<TextView>(R.id.tvHeader).text = "核銷成功"
    // The reward figures in the body are fixed text, not taken from any argument.
    dialogView.findViewById<TextView>(R.id.tvBody).text = "恭喜獲得\n10%波波點回饋 50點"
    dialogView.findViewById<AppCompatButton>(R.id.btnPositive).text = "立刻前往點數查看"
    dialogView.findViewById<TextView>(R.id.tvNegative).text = "完成"
    Glide.with(context)
        .load(R.drawable.popo_celebrate)
        .into(dialogView.findViewById<ImageView>(R.id.imgState))
    val dialog = renderDialog(context, dialogView)

    dialogView.findViewById<AppCompatButton>(R.id.btnPositive).setOnClickListener {
        dialog?.dismiss()
        action.invoke()
    }
    // Unlike every other dialog here, the negative button also calls back, through CancelAction,
    // after dismissing.
    dialogView.findViewById<TextView>(R.id.tvNegative).setOnClickListener {
        dialog?.dismiss()
        CancelAction.invoke()
    }
}

//核銷失敗
fun redeemCouponFail(context: Context, action: () -> Unit) {
    val dialogView = View.inflate(context, R.layout.dialog_restaurant_off_line, null)
    dialogView.findViewById<TextView>(R.id.tvHeader).text = "核銷碼錯誤"
    dialogView.findViewById<TextView>(R.id.tvBody).text = "核銷碼輸入錯誤，請檢查是否輸入\n正確的分店核銷碼"
    dialogView.findViewById<AppCompatButton>(R.id.btnPositive).text = "重新輸入"
    dialogView.findViewById<TextView>(R.id.tvNegative).text = "取消"
    Glide.with(context)
        .load(R.drawable.popo_depression)
        .into(dialogView.findViewById<ImageView>(R.id.imgState))
    val dialog = renderDialog(context, dialogView)

    // The retry button only runs action; reopening any input is left to the callback.
    dialogView.findViewById<AppCompatButton>(R.id.btnPositive).setOnClickListener {
        dialog?.dismiss()
        action.invoke()
    }
    dialogView.findViewById<TextView>(R.id.tvNegative).setOnClickListener {
        dialog?.dismiss()
    }
}

//點數兌換-確定兌換
fun welcomeRewardRedeemCheck(context: Context, action: () -> Unit) {
    val dialogView = View.inflate(context, R.layout.dialog_restaurant_off_line, null)
    dialogView.findViewById<TextView>(R.id.tvHeader).text = "確定兌換？"
    dialogView.findViewById<TextView>(R.id.tvBody).text = "提醒您，一但兌換即不可回復，\n請在有效期限內使用完畢。"
    dialogView.findViewById<AppCompatButton>(R.id.btnPositive).text = "確定"
    dialogView.findViewById<TextView>(R.id.tvNegative).text = "下次再換"
    Glide.with(context)
        .load(R.drawable.popo_happiness)
        .into(dialogView.findViewById<ImageView>(R.id.imgState))
    val dialog = renderDialog(context, dialogView)

    dialogView.findViewById<AppCompatButton>(R.id.btnPositive).setOnClickListener {
        dialog?.dismiss()
        action.invoke()
    }
    dialogView.findViewById<TextView>(R.id.tvNegative).setOnClickListener {
        dialog?.dismiss()
    }
}

//點數兌換-兌換成功
fun welcomeRewardRedeemSuccess(context: Context, action: () -> Unit) {
    val dialogView = View.inflate(context, R.layout.dialog_restaurant_off_line, null)
    dialogView.findViewById<TextView>(R.id.tvHeader).text = "兌換成功"
    dialogView.findViewById<TextView>(R.id.tvBody).text = "您已成功兌換此張券，\n下此可到 [錢包→折價券] 使用。"
    dialogView.findViewById<AppCompatButton>(R.id.btnPositive).text = "立刻使用"
    dialogView.findViewById<TextView>(R.id.tvNegative).text = "稍後"
    Glide.with(context)
        .load(R.drawable.popo_celebrate)
        .into(dialogView.findViewById<ImageView>(R.id.imgState))
    val dialog = renderDialog(context, dialogView)

    dialogView.findViewById<AppCompatButton>(R.id.btnPositive).setOnClickListener {
        dialog?.dismiss()
        action.invoke()
    }
    dialogView.findViewById<TextView>(R.id.tvNegative).setOnClickListener {
        dialog?.dismiss()
    }
}

//輸入核銷碼
fun clerkCheck(context: Context, ticket: Ticket?, action: (String) -> Unit) {
    // clerkCheck uses its own layout, with a code field, the ticket name and a minimum-charge
    // line, and loads no picture.
    val dialogView = View.inflate(context, R.layout.dialog_clerk_input_code, null)
    // When ticket is null this sets a null title.
    dialogView.findViewById<TextView>(R.id.tvCouponName).text = ticket?.title
    dialogView.findViewById<TextView>(R.id.tvLimitation).text =
        if (ticket?.minimum_charge == null || ticket?.minimum_charge == 0) "無低消限制" else "（低消條件：${ticket?.minimum_charge}）"

    val dialog = renderDialog(context, dialogView)

    dialogView.findViewById<AppCompatButton>(R.id.btnConfirm).setOnClickListener {
        dialog?.dismiss()
        // The code is read when the button is clicked and is not validated here, so an empty field
        // passes an empty string to action.
        action.invoke(dialogView.findViewById<EditText>(R.id.etCode).text.toString())
    }
    // Cancel closes without calling action.
    dialogView.findViewById<TextView>(R.id.tvCacnel).setOnClickListener {
        dialog?.dismiss()
    }
}

/**
 * Same flow as redeemCouponFail, with different header and body text; its buttons behave
 * identically.
 */
fun welcomeRewardExchangeFail(context: Context, action: () -> Unit) {
    val dialogView = View.inflate(context, R.layout.dialog_restaurant_off_line, null)
    dialogView.findViewById<TextView>(R.id.tvHeader).text = "核銷失敗"
    dialogView.findViewById<TextView>(R.id.tvBody).text = "核銷碼錯誤，請重新輸入\n正確的分店核銷碼"
    dialogView.findViewById<AppCompatButton>(R.id.btnPositive).text = "重新輸入"
    dialogView.findViewById<TextView>(R.id.tvNegative).text = "取消"
    Glide.with(context)
        .load(R.drawable.popo_depression)
        .into(dialogView.findViewById<ImageView>(R.id.imgState))
    val dialog = renderDialog(context, dialogView)

    dialogView.findViewById<AppCompatButton>(R.id.btnPositive).setOnClickListener {
        dialog?.dismiss()
        action.invoke()
    }
    dialogView.findViewById<TextView>(R.id.tvNegative).setOnClickListener {
        dialog?.dismiss()
    }
}

//領取禮包
fun getRewardDialog(context: Context, action: () -> Unit) {
    val dialogView = View.inflate(context, R.layout.dialog_restaurant_off_line, null)
    dialogView.findViewById<TextView>(R.id.tvHeader).text = "加碼送大禮包"
    // In a Kotlin string, a $ followed by a digit is not a template, so $4,000 is printed as
    // written.
    dialogView.findViewById<TextView>(R.id.tvBody).text = "現在領取總價超過$4,000點數購物金\n可用兌換超值商品及餐飲折價券！"
    dialogView.findViewById<AppCompatButton>(R.id.btnPositive).text = "領取"
    dialogView.findViewById<TextView>(R.id.tvNegative).text = "取消"
    Glide.with(context)
        .load(R.drawable.popo_depression)
        .into(dialogView.findViewById<ImageView>(R.id.imgState))
    val dialog = renderDialog(context, dialogView)

    dialogView.findViewById<AppCompatButton>(R.id.btnPositive).setOnClickListener {
        dialog?.dismiss()
        action.invoke()
    }
    dialogView.findViewById<TextView>(R.id.tvNegative).setOnClickListener {
        dialog?.dismiss()
    }
}

//渲染Dialog
private fun renderDialog(
    context: Context,
    dialogView: View
): AlertDialog {
    // Builds and shows the dialog in one chain and returns the shown instance, so the callers can
    // dismiss it from their button listeners.
    val dialog = AlertDialog
        .Builder(context)
        .also {
            it.setView(dialogView)
            // A back press or a touch outside does not close the dialog; only the layout's own
            // buttons, through dismiss, can.
            it.setCancelable(false)
        }
        .show()
    // A transparent window background lets the inflated layout's own background form the visible
    // shape instead of the default dialog frame.
    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    return dialog
}

// The screens open these dialogs on a Context; the JVM names keep them apart from the forms above.
@JvmName("confirmRedeemCouponOn") fun Context.confirmRedeemCoupon(action: () -> Unit) = confirmRedeemCoupon(this, action)
/**
 * The in-app-review lambda becomes the positive button's action, and onFinish becomes the negative
 * button's CancelAction.
 */
@JvmName("redeemCouponSuccessOn") fun Context.redeemCouponSuccess(onConnectInAppReview: () -> Unit, onFinish: () -> Unit) = redeemCouponSuccess(this, onConnectInAppReview, onFinish)
@JvmName("welcomeRewardRedeemCheckOn") fun Context.welcomeRewardRedeemCheck(action: () -> Unit) = welcomeRewardRedeemCheck(this, action)
@JvmName("clerkCheckOn") fun Context.clerkCheck(ticket: Ticket?, action: (String) -> Unit) = clerkCheck(this, ticket, action)
@JvmName("welcomeRewardExchangeFailOn") fun Context.welcomeRewardExchangeFail(action: () -> Unit) = welcomeRewardExchangeFail(this, action)
@JvmName("getRewardDialogOn") fun Context.getRewardDialog(action: () -> Unit) = getRewardDialog(this, action)
