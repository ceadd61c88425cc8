/*
 * One page of point transactions, where next_page_cursor may be null.
 */
package com.jalralia.popopoint.model

data class PointTransactionResponse(
    val next_page_cursor: String?,
    val transactions: List<Transaction>
)
