/*
 * Records a LOTTERY_WON trace event whose winnings are the sum of every lottery invoice's price.
 */
package com.jalralia.popopoint.fragment.main

import com.jalralia.popopoint.model.Lottery
import com.jalralia.popopoint.trace.TraceTool

class LotteryWonTrace(
    private val fragment: MainFragment,
    private val lottery: Lottery
) {
    fun run() {
        fragment.traceEvent(
            event = TraceTool.Event.LOTTERY_WON,
            content = TraceTool.EventContent.LotteryWon(
                lotteryWinnings = lottery.invoices.fold(0) {
                        // Prices are strings, and any that won't parse count as 0, so "200", ""
                        // and "1000" sum to 1200.
                        acc, invoice -> acc + (invoice.price.toIntOrNull() ?: 0)
                }
            )
        )
    }
}
