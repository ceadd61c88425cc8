/*
 * Helpers that normalize scanned QR text and recognize a receipt's trailing code.
 */
package com.pelmero.receipt.sdk

object ReceiptCodeUtil {
    fun trim(code: String): String {
        return code.trim().trim(*charArrayOf())
    }

    fun isRightCode(code: String): Boolean {
        return code.isBlank() || code.startsWith("**")
    }
}
