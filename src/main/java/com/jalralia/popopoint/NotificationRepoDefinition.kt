/*
 * Koin definition that produces a NotificationRepo through its no-argument constructor, so
 * registering it needs no other dependency in the scope.
 */
package com.jalralia.popopoint

import com.jalralia.popopoint.repo.NotificationRepo


import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NotificationRepoDefinition : Function2<Scope, DefinitionParameters, NotificationRepo> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NotificationRepo =
        NotificationRepo()
}
