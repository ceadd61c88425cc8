/*
 * Builds an AuthViewModel for Koin by resolving its three repositories from the given scope; Koin
 * throws if any of AuthRepo, DatabaseRepo or MeRepo has no registered definition.
 */
package com.jalralia.popopoint

import com.jalralia.popopoint.repo.AuthRepo
import com.jalralia.popopoint.repo.DatabaseRepo
import com.jalralia.popopoint.repo.MeRepo
import com.jalralia.popopoint.viewModel.AuthViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AuthViewModelDefinition : (Scope, DefinitionParameters) -> AuthViewModel {
    override fun invoke(scope: Scope, parameter: DefinitionParameters): AuthViewModel {
        return AuthViewModel(
            authRepo = scope.get<AuthRepo>(),
            databaseRepo = scope.get<DatabaseRepo>(),
            meRepo = scope.get<MeRepo>()
        )
    }
}
