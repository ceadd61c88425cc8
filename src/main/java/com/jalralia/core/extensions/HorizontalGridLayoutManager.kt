/*
 * A GridLayoutManager whose ൎ override returns the horizontal flag given at construction.
 */
package com.jalralia.core.extensions

import androidx.recyclerview.widget.GridLayoutManager

class HorizontalGridLayoutManager(spanCount: Int, private val horizontal: Boolean) : GridLayoutManager(spanCount) {

    override fun ൎ(): Boolean = horizontal
}
