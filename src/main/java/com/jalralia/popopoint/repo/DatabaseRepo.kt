/*
 * Keeps brand rules and the PoPo rule in local tables, filling them from the remote API only when
 * the tables are empty. Each getter reads its table, calls the matching fetch-and-insert method on
 * an empty result, then reads again. A fetch that fails is ignored, so the getter returns whatever
 * the table holds, which may be nothing.
 */
package com.jalralia.popopoint.repo

import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.data.BrandDao
import com.jalralia.popopoint.data.BrandRuleDao
import com.jalralia.popopoint.data.PoPoRuleDao
import com.jalralia.popopoint.data.PointSettingDao
import com.jalralia.popopoint.data.SellerTaxIDDao
import com.jalralia.popopoint.data.TicketDao
import com.jalralia.popopoint.model.BrandRuleRoom
import com.jalralia.popopoint.model.FullBrandRule
import com.jalralia.popopoint.model.PoPoRule
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import com.jalralia.popopoint.utils.SingleEvent

class DatabaseRepo(
    private val brandDao : BrandDao,
    private val ticketDao : TicketDao,
    private val brandRuleDao : BrandRuleDao,
    private val pointSettingDao:PointSettingDao,
    private val sellerTaxIDDao: SellerTaxIDDao,
    private val poPoRuleDao: PoPoRuleDao
):BaseRepo() {

    /**
     * Fetches all brand rules with the saved bearer token and splits the single response across
     * three tables. A Failure writes nothing and raises no error.
     */
    suspend fun getBrandRulesAndInsert(){
       val response =  safeApiCall {
             api.getBrandRules(SharedPreferenceUtils.bearerToken)
           }
        when(response) {
            is Resource.Success ->{
               val data = response.value
                brandRuleDao.insert(data.brand_rules.map {
                     BrandRuleRoom(it.id,
                         it.name,
                         it.keywords,
                        it.excluded_keywords
                    )
                })
                // Point settings arrive nested inside each rule, so each one is copied with its
                // first property set to the parent rule's id before the flattened list is
                // inserted.
                pointSettingDao.insert(data.brand_rules.flatMap { brandRule->
                        brandRule.point_settings.map { it.copy(brandRule.id) }
                })
                // Seller tax IDs from every rule are flattened into one list and inserted as they
                // come.
                sellerTaxIDDao.insert(data.brand_rules.flatMap { it.seller_taxids })

            }
            is Resource.Failure -> {

            }
        }
    }

    /**
     * Wraps the result in a SingleEvent. It is empty when the table is still empty after a fetch.
     */
    suspend fun getBrandRules():SingleEvent<List<FullBrandRule>>{
      val cachedBrands =   brandRuleDao.getBrandRules()
      // A non-empty cache is returned as it is and is never refreshed by this method.
      if(cachedBrands.isNullOrEmpty()) getBrandRulesAndInsert()

       return SingleEvent(brandRuleDao.getBrandRules())

    }

    /**
     * Stores the fetched rule on Success; a Failure leaves the rule table as it was.
     */
    suspend fun getPopoRuleAndInsert(){
        val response = safeApiCall {
            api.getPoPointRule(SharedPreferenceUtils.bearerToken)
        }
        when(response){
            is Resource.Success->{
                poPoRuleDao.insert(response.value)
            }
            is Resource.Failure -> {

            }

        }
    }
    suspend fun getPopoRule():SingleEvent<PoPoRule>?{
        val cachedRule = poPoRuleDao.getRule()
        // The network is hit only when no rule is cached.
        if(cachedRule.isNullOrEmpty()) {
            getPopoRuleAndInsert()
        }
        // Reads again to pick up any just-fetched rule; null when none is stored because the fetch
        // failed.
        return poPoRuleDao.getRule().firstOrNull()?.let { SingleEvent(it) }
    }
}
