/*
 * Supplies Koin with a view-model owner built from the fragment's host activity, so view models
 * resolved through it sit in the activity's store and saved-state registry, not the fragment's.
 */
package com.jalralia.popopoint.fragment.coupon

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner

import org.koin.androidx.viewmodel.ViewModelOwner

class ActivityViewModelOwnerProvider(private val fragment: Fragment) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner {
        val activity: FragmentActivity = fragment.requireActivity()
        // requireActivity throws if the fragment is not attached, so invoke only when an activity
        // exists.
        return ViewModelOwner.from(activity as ViewModelStoreOwner, fragment.requireActivity() as SavedStateRegistryOwner)
    }

}
