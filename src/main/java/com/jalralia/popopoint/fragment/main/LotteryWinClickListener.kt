/*
 * Handles the confirm click on a lottery-win dialog. It closes the dialog, merges the lottery
 * results into the fragment's invoices, and opens the winners screen for the fragment's lottery
 * period.
 */
package com.jalralia.popopoint.fragment.main

import android.content.Context
import android.view.View

import androidx.appcompat.app.AlertDialog

import com.jalralia.popopoint.model.Lottery
import com.jalralia.popopoint.utils.OnClickListenerWrapper

class LotteryWinClickListener(
    private val dialog: AlertDialog,
    private val fragment: MainFragment,
    private val lottery: Lottery,
    context: Context
): OnClickListenerWrapper(context) {
    override fun onClick(v: View) {
        super.onClick(v)

        dialog.dismiss()

        // Attach the lottery result to each invoice and keep only the winning ones
        val invoices = fragment.invoices.map { event ->
            val item = lottery.invoices.find {
                // Invoices are matched by invoice_number. An invoice with no match gets null
                // win_numbers, so the filter below drops it.
                it.invoice_number == event.invoice_number
            }
            val price = fragment.getLotteryPriceAsInt(item)
            // copy builds new invoice objects and leaves the fragment's own list unchanged.
            event.copy(
                win_numbers = item?.win_numbers,
                price = price
            )
        }.filter {
            it.win_numbers != null
        }

        fragment.navWinLotteryInvoicesFragment(
            invoices = invoices,
            datePeriod = fragment.lotteryPeriod
        )
    }
}
