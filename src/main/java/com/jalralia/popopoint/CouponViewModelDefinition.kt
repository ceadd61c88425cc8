/*
 * Koin factory for CouponViewModel that looks up the CouponRepo registered in the calling scope
 * and hands it to the constructor.
 */
package com.jalralia.popopoint

import com.jalralia.popopoint.repo.CouponRepo
import com.jalralia.popopoint.viewModel.CouponViewModel


import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CouponViewModelDefinition : Function2<Scope, DefinitionParameters, CouponViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CouponViewModel = CouponViewModel(
        scope.get<CouponRepo>()
    )
}
