/*
 * Koin definition returning a newly constructed CouponRepo on every call; it needs nothing from
 * the scope or the parameters.
 */
package com.jalralia.popopoint

import com.jalralia.popopoint.repo.CouponRepo
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CouponRepoDefinition : (Scope, DefinitionParameters) -> CouponRepo {
    override fun invoke(scope: Scope, parameter: DefinitionParameters): CouponRepo {
        return CouponRepo()
    }
}
