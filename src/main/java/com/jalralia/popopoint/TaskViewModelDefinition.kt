/*
 * Supplies Koin with a TaskViewModel built from a TaskRepo and a PointRepo resolved from the given
 * scope, in the order the constructor takes them.
 */
package com.jalralia.popopoint

import com.jalralia.popopoint.repo.PointRepo
import com.jalralia.popopoint.repo.TaskRepo
import com.jalralia.popopoint.viewModel.TaskViewModel


import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TaskViewModelDefinition : Function2<Scope, DefinitionParameters, TaskViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TaskViewModel = TaskViewModel(
        scope.get<TaskRepo>(),
        scope.get<PointRepo>()
    )
}
