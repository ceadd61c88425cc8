/*
 * Builds a WalletViewModel from a PointRepo and a StoreRepo taken from the Koin scope, the same
 * pair and order the brand view model definition uses.
 */
package com.jalralia.popopoint

import com.jalralia.popopoint.repo.PointRepo
import com.jalralia.popopoint.repo.StoreRepo
import com.jalralia.popopoint.viewModel.WalletViewModel


import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object WalletViewModelDefinition : Function2<Scope, DefinitionParameters, WalletViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): WalletViewModel = WalletViewModel(
        scope.get<PointRepo>(),
        scope.get<StoreRepo>()
    )
}
