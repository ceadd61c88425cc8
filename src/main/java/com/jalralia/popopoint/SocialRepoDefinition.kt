/*
 * Constructs a SocialRepo with no arguments whenever Koin invokes this definition, resolving
 * nothing from the scope.
 */
package com.jalralia.popopoint

import com.jalralia.popopoint.repo.SocialRepo


import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SocialRepoDefinition : Function2<Scope, DefinitionParameters, SocialRepo> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SocialRepo = SocialRepo()
}
