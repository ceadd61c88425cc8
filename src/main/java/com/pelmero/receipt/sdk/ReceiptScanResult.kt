/*
 * Holds one detection's verdict and the codes it was judged on.
 */
package com.pelmero.receipt.sdk

data class ReceiptScanResult(
        val isReceipt: Boolean,
        val items: ArrayList<ReceiptItem>
)
