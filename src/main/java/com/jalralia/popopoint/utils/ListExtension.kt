/*
 * Inserts an element at index 0, shifting existing elements right.
 */
package com.jalralia.popopoint.utils

fun <T> MutableList<T>.prepend(element: T) {
    this.add(0, element)
}
