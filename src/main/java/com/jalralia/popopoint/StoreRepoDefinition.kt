/*
 * A Koin definition function that builds a new StoreRepo from the app database's brand and ticket
 * DAOs on each call. It ignores the scope and the parameters.
 */
package com.jalralia.popopoint

import com.jalralia.popopoint.repo.StoreRepo
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class StoreRepoDefinition(private val app: App) : Function2<Scope, DefinitionParameters, StoreRepo> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): StoreRepo {
        return StoreRepo(app.database.brandDao(), app.database.ticketDao())
    }
}
