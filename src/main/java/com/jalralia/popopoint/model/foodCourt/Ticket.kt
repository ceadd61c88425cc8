/*
 * Holds a ticket's image URL and id; img_url comes first for positional construction.
 */
package com.jalralia.popopoint.model.foodCourt

data class Ticket(
    val img_url: String,
    val ticket_id: String
)
