/*
 * Wraps a list of Brand values in one container object.
 */
package com.jalralia.popopoint.model

data class Brands(
    val brands: List<Brand>
)
