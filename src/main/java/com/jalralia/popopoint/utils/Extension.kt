/*
 * Shorthand ConstraintSet extensions that pin one view's edge to the same edge of another view,
 * each forwarding to connect with an optional margin that defaults to zero.
 */
package com.jalralia.popopoint.utils

import androidx.constraintlayout.widget.ConstraintSet

/**
 * The first id is the view being constrained and the second is the anchor it lines up with.
 */
fun ConstraintSet.connectEndToEnd(startId: Int, endId: Int, margin: Int = 0) = this.connect(startId, ConstraintSet.END, endId, ConstraintSet.END, margin)
fun ConstraintSet.connectTopToTop(startId: Int, endId: Int, margin: Int = 0) = this.connect(startId, ConstraintSet.TOP, endId, ConstraintSet.TOP, margin)
fun ConstraintSet.connectStartToStart(startId: Int, endId: Int, margin: Int = 0) = this.connect(startId, ConstraintSet.START, endId, ConstraintSet.START, margin)
fun ConstraintSet.connectBottomToBottom(startId: Int, endId: Int, margin: Int = 0) = this.connect(startId, ConstraintSet.BOTTOM, endId, ConstraintSet.BOTTOM, margin)
