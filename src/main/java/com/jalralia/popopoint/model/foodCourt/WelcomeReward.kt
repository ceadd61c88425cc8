/*
 * Has the same fields as Ticket, but ticket_id comes first positionally.
 */
package com.jalralia.popopoint.model.foodCourt

data class WelcomeReward(
    val ticket_id: String,
    val img_url:String
)
