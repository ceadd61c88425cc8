/*
 * Models the reply to adding an invoice and folds its success flag, error message, lottery flag
 * and prize amount into one AddInvoiceResult.
 */
package com.jalralia.popopoint.model

import com.jalralia.popopoint.enum_.AddInvoiceResult

data class AddInvoiceResponse(
    // 加完發票失敗的原因
    val add_invoice_error_message: String,
    // 加完發票是否成功
    val is_add_invoice_success: Boolean,
    // 加完發票後抽獎是否已經開始
    val is_lottery_started: Boolean,
    // 加完發票後抽出得獎金額(未得獎為 0)
    val lottery_price: String
) {
    // 取得抽獎結果
    val result: AddInvoiceResult
        get() = if (is_add_invoice_success) getLotteryResult(true) else getLotteryResult(false)

    private fun getLotteryResult(isSuccess: Boolean): AddInvoiceResult
        = when {
            // A failed add maps to ERROR unless the message exactly equals the hard-coded
            // already-used text, in which case the lottery status is still reported.
            !isSuccess && add_invoice_error_message != "這張發票已經使用過了" -> AddInvoiceResult.ERROR
            // lottery_price.toInt() throws on non-integer text; for example, a failed add with
            // that message, a started lottery and "200" gives FAIL_WIN.
            is_lottery_started -> when (lottery_price.toInt()) {
                0 -> if (isSuccess) AddInvoiceResult.SUCCESS_LOSE else AddInvoiceResult.FAIL_LOSE
                else -> if (isSuccess) AddInvoiceResult.SUCCESS_WIN else AddInvoiceResult.FAIL_WIN
            }
            else -> if (isSuccess) AddInvoiceResult.SUCCESS_NOT_YET else AddInvoiceResult.FAIL_NOT_YET
        }
}
