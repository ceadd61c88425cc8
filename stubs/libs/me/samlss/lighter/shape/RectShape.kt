// Stand-in for the Lighter highlight library (not served here): a rounded rectangle cut out of the
// dimmed overlay around the highlighted view.
package me.samlss.lighter.shape

open class LighterShape

class RectShape(val xRadius: Float, val yRadius: Float, val padding: Float) : LighterShape()
