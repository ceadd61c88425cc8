/*
 * Groups a list of Coupon items under a single voucher value.
 */
package com.jalralia.popopoint.model

data class Voucher(val coupons: List<Coupon>)
