package com.jalralia.popopoint.model

/**
 * Amounts are kept as strings; only the onboarding point may be null.
 */
data class PoPoRule(val primaryKey: Int,
                    val po_per_invoice_point: String,
                    val po_invoice_point_daily_limit: String,
                    val po_onboarding_point: String?)
