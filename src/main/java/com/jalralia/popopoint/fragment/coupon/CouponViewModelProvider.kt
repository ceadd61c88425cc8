/*
 * Resolves a CouponViewModel through Koin for a fragment, holding the qualifier, saved state,
 * owner and parameters until invoked. An owner such as ActivityViewModelOwnerProvider decides
 * which store holds the model.
 */
package com.jalralia.popopoint.fragment.coupon

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel

import com.jalralia.popopoint.viewModel.CouponViewModel

import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class CouponViewModelProvider(private val fragment: Fragment,
                                   private val qualifier: Qualifier?,
                                   private val state: (() -> Bundle)?,
                                   private val owner: () -> ViewModelOwner,
                                   private val parameters: ParametersDefinition?)
    : () -> ViewModel {
    override fun invoke(): ViewModel {
        // Each call repeats the lookup, and the owner's store returns its existing model when it
        // already holds one.
        return fragment.getViewModel(qualifier, state, owner, CouponViewModel::class, parameters)
    }

}
