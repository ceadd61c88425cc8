/*
 * Wraps the list of per-brand reward rules.
 */
package com.jalralia.popopoint.model

data class BrandRewardRules(
    val brand_rules: List<BrandRule>
)
