/*
 * Decides whether scanned QR texts form a receipt. A receipt has a first code that matches the
 * receipt pattern and a second code that is blank or starts with **. When both codes are in one
 * frame, they are checked directly. A lone code is paired with codes from earlier calls, which are
 * kept in a history owned by this detector.
 */
package com.pelmero.receipt.sdk

import java.util.regex.Pattern

/* Detect if QR codes is a receipt
Format of a receipt QR code
First QR: matches the receipt pattern
Last QR : blank or starts with **
 */
class ReceiptDetector {

    private val histories = ReceiptScanHistories()

    fun detect(items: ArrayList<ReceiptItem>, now: Long): ReceiptScanResult? {
        if (items.size == 2) {
            if (ReceiptCodeUtil.isRightCode(items[0].text)) {
                // Swaps the two entries in place so the trailing code sits second, which reorders
                // the caller's list too.
                items[0] = items[1].also { items[1] = items[0] }
            }
            return ReceiptScanResult(
                    isReceipt = isQRCodeValidReceiptFormat(items),
                    items = items,
            )
        } else if (items.size == 1) {
            var result: ReceiptScanResult? = null

            // Drops entries more than 100 time units old; for example, with now=1000, entries
            // stamped 900 or later stay.
            this.histories.evict(before = now - 100)

            val newItem = items[0]
            val isRightFormat = ReceiptCodeUtil.isRightCode(newItem.text)

            // History is stored newest first, so the most recent partner that forms a valid pair
            // wins.
            for (history in this.histories.histories) {
                val newItems = if (isRightFormat) {
                    arrayListOf(history.item, newItem)
                } else {
                    arrayListOf(newItem, history.item)
                }

                if (isQRCodeValidReceiptFormat(newItems)) {
                    result = ReceiptScanResult(
                            isReceipt = true,
                            items = newItems
                    )
                    break
                }
            }

            // The code is recorded even when it found no match, so a later single-code frame can
            // pair with it.
            histories.add(ReceiptScanHistories.History(
                    item = newItem,
                    timestamp = now,
            ))

            if (result == null) {
                return ReceiptScanResult(
                        isReceipt = false,
                        items = items
                )
            } else {
                return result
            }
        }
        // A frame with zero or more than two codes gets no verdict.
        return null
    }

    private fun isQRCodeValidReceiptFormat(items: ArrayList<ReceiptItem>): Boolean {
        if (items.size != 2) return false

        val part1 = items[0].text
        val part2 = items[1].text

        if (!Pattern.matches("", part1)) return false

        if (part2.isNotBlank() && !part2.startsWith("**")) return false

        return true
    }
}
