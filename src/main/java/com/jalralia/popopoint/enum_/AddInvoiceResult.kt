/*
 * Lists outcomes of adding an invoice, each paired with a display message.
 */
package com.jalralia.popopoint.enum_

enum class AddInvoiceResult(val value: String) {
    SUCCESS_NOT_YET("成功登錄，尚未開獎"),
    SUCCESS_WIN("成功登錄，中獎！"),
    SUCCESS_LOSE("成功登錄，沒中"),
    FAIL_NOT_YET("該發票號碼已被使用"),
    FAIL_WIN("中獎！該發票號碼已被使用"),
    FAIL_LOSE("沒中，該發票號碼已被使用"),
    ERROR("登錄失敗")
}
