/*
 * Supplies the API interface to Koin: each invocation returns whatever
 * RetrofitManager.getApiInterface gives, ignoring both the scope and the parameters.
 */
package com.jalralia.popopoint

import com.jalralia.popopoint.retrofit.ApiInterface
import com.jalralia.popopoint.retrofit.RetrofitManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ApiInterfaceDefinition : (Scope, DefinitionParameters) -> ApiInterface {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ApiInterface {
        return RetrofitManager.getApiInterface()
    }
}
