/*
 * Describes one item line: its name, quantity, bonus flag and price as text.
 */
package com.jalralia.popopoint.model

data class Item(
    val name: String,
    val count: Int,
    val isBonus: Boolean,
    val price: String
)
