/*
 * Keeps recently scanned single codes, newest first, with at most one entry per text.
 */
package com.pelmero.receipt.sdk

import java.util.LinkedList

class ReceiptScanHistories {
    data class History(val item: ReceiptItem, val timestamp: Long)
    val histories = LinkedList<History>()

    fun add(history: History) {
        /**
         * Removes any older copy with the same text, so that text's timestamp is refreshed.
         */
        histories.removeIf { it.item.text == history.item.text }
        histories.push(history)
    }
    fun evict(before: Long) {
        histories.removeIf { it.timestamp < before }
    }
}
