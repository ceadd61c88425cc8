/*
 * Assembles the MainViewModel from ten dependencies resolved out of the Koin scope: nine
 * repositories and the TraceTool. Each get call uses whatever definition the module registered for
 * that type, so a change to how a repository is built belongs in that repository's own definition.
 */
package com.jalralia.popopoint

import com.jalralia.popopoint.repo.DatabaseRepo
import com.jalralia.popopoint.repo.FoodCourtRepo
import com.jalralia.popopoint.repo.InvoiceRepo
import com.jalralia.popopoint.repo.MainRepo
import com.jalralia.popopoint.repo.MeRepo
import com.jalralia.popopoint.repo.NotificationRepo
import com.jalralia.popopoint.repo.PointRepo
import com.jalralia.popopoint.repo.SocialRepo
import com.jalralia.popopoint.repo.TaskRepo
import com.jalralia.popopoint.trace.TraceTool
import com.jalralia.popopoint.viewModel.MainViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MainViewModelDefinition : (Scope, DefinitionParameters) -> MainViewModel {
    override fun invoke(scope: Scope, parameter: DefinitionParameters): MainViewModel {
        // The arguments are named, so their order here need not match the constructor; a missing
        // definition for any of the ten types makes the whole build throw.
        return MainViewModel(
            invoiceRepo = scope.get<InvoiceRepo>(),
            socialRepo = scope.get<SocialRepo>(),
            notificationRepo = scope.get<NotificationRepo>(),
            pointRepo = scope.get<PointRepo>(),
            mainRepo = scope.get<MainRepo>(),
            taskRepo = scope.get<TaskRepo>(),
            databaseRepo = scope.get<DatabaseRepo>(),
            meRepo = scope.get<MeRepo>(),
            foodCourtRepo = scope.get<FoodCourtRepo>(),
            trace = scope.get<TraceTool>()
        )
    }
}
