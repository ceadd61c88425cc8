/*
 * Computes brand point rewards for an invoice from process-wide rules set through updateBrandRules
 * and updatePoRule. getRewardPoint tries each brand rule by seller tax ID first, then by item
 * keywords, keeping one value per brand name. With no rules loaded it returns an empty map, and
 * without a PoPoRule addPoPoReward returns its input unchanged.
 */
package com.jalralia.popopoint.utils

import com.jalralia.popopoint.model.Detail
import com.jalralia.popopoint.model.FullBrandRule
import com.jalralia.popopoint.model.InvoicePoint
import com.jalralia.popopoint.model.PoPoRule

import timber.log.Timber

object BrandRewardService {
    private var poRule: PoPoRule? = null
    private val brandRules = mutableListOf<FullBrandRule>()

    fun updateBrandRules(list: List<FullBrandRule>) {
        // Replaces rather than merges: earlier rules are dropped.
        brandRules.clear()
        brandRules.addAll(list)
    }

    fun updatePoRule(poRule: PoPoRule) {
        BrandRewardService.poRule = poRule
    }

    fun addPoPoReward(reward: String): String {
        try {
            // The limit defaults to 10 when no rule is set, and the prefix is added only while the
            // stored count is below it. A conversion failure is caught below and the reward is
            // returned unchanged.
            if ((poRule?.po_invoice_point_daily_limit?.toInt() ?: 10) > SharedPreferenceUtils.poPointCount) {
                // Truncated to a whole number, so 5.9 gives 5.
                val poReward = poRule?.po_per_invoice_point?.toFloat()?.toInt() ?: 0
                if (poReward > 0) {
                    return "波波+$poReward、$reward"
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return reward
    }

    fun getRewardPoint(sellerTaxID: String, details: List<Detail>): HashMap<String, Long> {
        val map = HashMap<String, Long>()
        // Unparsable fields count as 0, so 2 × 30 plus 1 × 40 gives a total of 100.
        val total = details.map { parseDouble(it.quantity) * parseDouble(it.unit_price) }.sum()


        brandRules.forEach {
            // A tax-ID match skips item matching for this rule; return@forEach only moves on to
            // the next rule.
            val receiptTaxIdRuleResult = getRewardFromTaxID(sellerTaxID, total, it)
            if (receiptTaxIdRuleResult != null) {
                map[it.brandRuleRoom.name] = receiptTaxIdRuleResult
                return@forEach
            }
            val receiptItemRuleResult = getRewardFromItem(details, it)
            if (receiptItemRuleResult != null) {
                map[it.brandRuleRoom.name] = receiptItemRuleResult
                return@forEach
            }
        }
        return map
    }

    private fun getRewardFromTaxID(taxID: String, amount: Double, brandRule: FullBrandRule): Long? {
        if (brandRule.seller_taxids.map { it.seller_taxid }.contains(taxID)) {
            val rule = brandRule.point_settings.firstOrNull()
            // Percent of the amount, truncated: a value of 5 on 100.0 gives 5. With no setting the
            // result is null, so item matching is tried.
            val percent = if (rule == null) null else rule.point_reward_value / 100.0
            return percent?.times(amount)?.toLong()
        }
        return null
    }

    /**
     * Sums points per brand and joins them with 、, so entries A:2 and A:3 give "A+5". Brand order
     * follows the HashMap.
     */
    fun getRewardPointsString(list: List<InvoicePoint>): String {
        val map = hashMapOf<String, Double>()
        list.forEach {
            var count = map[it.brand_name] ?: 0.0
            count += it.point.toDouble()
            map[it.brand_name] = count
        }
        var result = ""
        map.forEach { (brand, point) ->
            result += "$brand+${Util.formatFloat(point.toFloat())}、"
        }
        if (result.isNotEmpty()) {
            // Drops the trailing separator.
            result = result.substring(0, result.length - 1)
        }
        return result
    }

    private fun getRewardFromItem(items: List<Detail>, brandRule: FullBrandRule): Long? {
        var value = 0.0
        items.forEach { item ->
            var matched = false
            // Every word in a group must appear in the description, and an item counts for at most
            // its first matching group.
            brandRule.brandRuleRoom.keywords.forEach { keywords ->
                val matchesAll = keywords.all { item.description.contains(it) }
                if (matchesAll && !matched) {
                    matched = true
                    val quantity = parseDouble(item.quantity)
                    val price = parseDouble(item.unit_price)
                    val rule = brandRule.point_settings.firstOrNull()
                    val percent = if (rule == null) null else rule.point_reward_value / 100.0
                    Timber.d("Invoice Reward ---> ${percent?.times((quantity * price)) ?: 0.0}, ${brandRule.brandRuleRoom.name}, $keywords")
                    value += percent?.times((quantity * price)) ?: 0.0
                }
            }
        }
        // Truncation happens once at the end, so 0.4 + 0.7 gives 1. A zero sum yields null.
        return if (value > 0) value.toLong() else null
    }

    /**
     * Null or unparsable text yields 0.0 instead of throwing.
     */
    private fun parseDouble(string: String?): Double {
        var value = 0.0
        try {
            string?.let { value = it.toDouble() }
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
        return value
    }
}
