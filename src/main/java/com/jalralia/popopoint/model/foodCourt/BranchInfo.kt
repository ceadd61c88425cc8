/*
 * Describes one branch; only branch_id and both capability flags lack defaults.
 */
package com.jalralia.popopoint.model.foodCourt

data class BranchInfo(
    val branch_id: String,
    val branch_name: String? = null,
    val phone_number: String? = null,
    val address: String? = null,
    val open_time: String? = null,
    val can_accumulate_point: Boolean,
    val can_redeem_ticket: Boolean,
    var is_expanded: Boolean = false,
)
