/*
 * Holds an image URL, a reference id, an optional web URL and a stock status.
 */
package com.jalralia.popopoint.model

data class Data(
    val img_url: String,
    val ref_id: String,
    val web_url: String?,
    val stock_status: StockStatus = StockStatus.UNKNOWN
)
