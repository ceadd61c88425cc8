/*
 * Passes an API failure to Util.apiErrorHandle, which reports it through the fragment's
 * showDialog.
 */
package com.jalralia.popopoint.fragment.main

import com.jalralia.popopoint.utils.Util

class ApiErrorAction(
    private val fragment: MainFragment
) {
    fun handle(e: Throwable) {
        with(fragment) {
            Util.apiErrorHandle(requireContext(), e, this::showDialog)
        }
    }
}
