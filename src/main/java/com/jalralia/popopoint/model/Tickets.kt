/*
 * Pairs a brand id with a list of Ticket entries.
 */
package com.jalralia.popopoint.model

data class Tickets(val brand_id: String, val tickets: List<Ticket>)
