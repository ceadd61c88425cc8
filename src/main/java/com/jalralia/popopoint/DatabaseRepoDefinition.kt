/*
 * Builds a DatabaseRepo from six DAOs of the app's database, taking them from the held App rather
 * than resolving them from Koin.
 */
package com.jalralia.popopoint

import com.jalralia.popopoint.repo.DatabaseRepo
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class DatabaseRepoDefinition(val app: App) :
    (Scope, DefinitionParameters) -> DatabaseRepo {
    override fun invoke(scope: Scope, parameter: DefinitionParameters): DatabaseRepo {
        // Reading app.database here triggers the lazy open in App on the first build; every DAO
        // then comes from that same database instance.
        return DatabaseRepo(
            brandDao = app.database.brandDao(),
            ticketDao = app.database.ticketDao(),
            brandRuleDao = app.database.brandRuleDao(),
            pointSettingDao = app.database.pointSettingDao(),
            sellerTaxIDDao = app.database.sellerTaxIDDao(),
            poPoRuleDao = app.database.popoRuleDao()
        )
    }
}
