/*
 * Shows the fragment's loading indicator each time run is called.
 */
package com.jalralia.popopoint.fragment.main

class LoadingAction(
    private val fragment: MainFragment
) {
    fun run() {
        with(fragment) {
            showLoading()
        }
    }
}
