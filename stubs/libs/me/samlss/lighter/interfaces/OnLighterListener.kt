// Stand-in for the Lighter highlight library (not served here): its listener.
package me.samlss.lighter.interfaces

interface OnLighterListener {
    fun onShow(index: Int)
    fun onDismiss()
}
