/*
 * Creates a ProfileViewModel from an AuthRepo and a MeRepo, resolved in that order from the Koin
 * scope. They are passed positionally, so the order must follow the ProfileViewModel constructor.
 */
package com.jalralia.popopoint

import com.jalralia.popopoint.repo.AuthRepo
import com.jalralia.popopoint.repo.MeRepo
import com.jalralia.popopoint.viewModel.ProfileViewModel


import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProfileViewModelDefinition : Function2<Scope, DefinitionParameters, ProfileViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ProfileViewModel = ProfileViewModel(
        scope.get<AuthRepo>(),
        scope.get<MeRepo>()
    )
}
