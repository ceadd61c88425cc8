package com.pelmero.receipt.sdk

/**
 * The text of one scanned QR code.
 */
data class ReceiptItem(val text: String)
