/*
 * Wraps a list of per-brand Tickets groups as one response body.
 */
package com.jalralia.popopoint.model

data class TicketResponse(val tickets: List<Tickets>)
