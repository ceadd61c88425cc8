/*
 * Describes one expiring point record for a user and brand; expired_date is a Date, while point
 * and transaction_date are kept as strings.
 */
package com.jalralia.popopoint.model

import java.util.Date

data class ExpirePoint(
    val brand_id: String,
    val brand_name: String,
    val description: String,
    val expired_date: Date,
    val point: String,
    val reference_type: String,
    val transaction_date: String,
    val transaction_id: String,
    val user_id: String
)
