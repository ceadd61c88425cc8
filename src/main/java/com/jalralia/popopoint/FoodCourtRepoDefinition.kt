/*
 * Creates a FoodCourtRepo wired to the district and search-history DAOs of the App's database,
 * which is opened lazily the first time any definition reads it.
 */
package com.jalralia.popopoint

import com.jalralia.popopoint.repo.FoodCourtRepo
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class FoodCourtRepoDefinition(val app: App) :
    (Scope, DefinitionParameters) -> FoodCourtRepo {
    override fun invoke(scope: Scope, parameter: DefinitionParameters): FoodCourtRepo {
        return FoodCourtRepo(
            districtDao = app.database.districtDao(),
            searchHistoryDao = app.database.searchHistoryDao()
        )
    }
}
