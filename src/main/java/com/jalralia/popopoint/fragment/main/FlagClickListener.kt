/*
 * Opens ContentActivity for the flag read from the clicked view, launching it through MainActivity
 * rather than starting it from the fragment.
 */
package com.jalralia.popopoint.fragment.main

import android.content.Context
import android.content.Intent
import android.view.View

import com.jalralia.popopoint.activity.ContentActivity
import com.jalralia.popopoint.activity.MainActivity
import com.jalralia.popopoint.utils.OnClickListenerWrapper

import timber.log.Timber

class FlagClickListener(
    private val fragment: MainFragment,
    context: Context
): OnClickListenerWrapper(context) {
    override fun onClick(v: View) {
        super.onClick(v)

        // The flag is read from the clicked view, so one listener instance can serve several flag
        // views.
        val flag = fragment.getFlag(v)
        Timber.d("Flag ---> $flag")

        val intent = Intent(fragment.requireContext(), ContentActivity::class.java)
        intent.putExtra("type", flag)
        // Only this listener sets isCarrier, and always to true; the other ContentActivity openers
        // here pass only the type.
        intent.putExtra("isCarrier", true)
        (fragment.requireActivity() as MainActivity).launch(intent)
    }
}
