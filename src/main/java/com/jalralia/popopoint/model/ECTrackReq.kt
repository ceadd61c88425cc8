/*
 * Holds one e-commerce tracking event; payment, coupon and checkout method default to empty
 * strings, and is_visitor_payment defaults to true.
 */
package com.jalralia.popopoint.model

data class ECTrackReq(
    val ec_name: String,
    val action: String,
    val order_at: String,
    val payment: String = "",
    val coupon: String = "",
    val checkout_method: String = "",
    val is_visitor_payment: Boolean = true
)
