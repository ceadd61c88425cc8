/*
 * Creates a TaskRepo backed only by the brand DAO, reaching the lazily opened database through the
 * held App.
 */
package com.jalralia.popopoint

import com.jalralia.popopoint.repo.TaskRepo
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class TaskRepoDefinition(val app: App) :
    (Scope, DefinitionParameters) -> TaskRepo {
    override fun invoke(scope: Scope, parameter: DefinitionParameters): TaskRepo {
        return TaskRepo(app.database.brandDao())
    }
}
