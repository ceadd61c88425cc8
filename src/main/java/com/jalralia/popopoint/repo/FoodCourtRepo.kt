/*
 * Supplies food-court data by pairing remote calls made through the inherited api with two local
 * DAOs, one for districts and one for search history. Each network method returns a cold Flow that
 * makes a single request and emits one value when collected. The variants whose names end in
 * HttpResponse send the same request through safeApiCall and emit a Resource instead of the raw
 * response. District rows are written with districtInsert and read back as cities or as the
 * districts of one city. Search history is stored and listed through searchHistoryDao, and the two
 * DAOs are the only state the class holds.
 */
package com.jalralia.popopoint.repo

import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.model.DistrictResult
import com.jalralia.popopoint.model.district.City
import com.jalralia.popopoint.model.district.District
import com.jalralia.popopoint.model.district.DistrictDao
import com.jalralia.popopoint.model.district.DistrictRoom
import com.jalralia.popopoint.model.foodCourt.ExecuteSearchRestaurant
import com.jalralia.popopoint.model.foodCourt.ExecuteSearchRestaurantDistrict
import com.jalralia.popopoint.model.foodCourt.ExecuteSearchRestaurantTags
import com.jalralia.popopoint.model.foodCourt.FoodCourtKeyWords
import com.jalralia.popopoint.model.foodCourt.FoodCourtResponse
import com.jalralia.popopoint.model.foodCourt.RedeemMixPointReq
import com.jalralia.popopoint.model.foodCourt.RedeemMixPointResponse
import com.jalralia.popopoint.model.foodCourt.RestaurantInfo
import com.jalralia.popopoint.model.foodCourt.RestaurantResult
import com.jalralia.popopoint.model.foodCourt.SearchResult
import com.jalralia.popopoint.model.foodCourt.Trial
import com.jalralia.popopoint.model.search.SearchHistory
import com.jalralia.popopoint.model.search.SearchHistoryDao
import com.jalralia.popopoint.utils.SharedPreferenceUtils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Takes api and safeApiCall from BaseRepo; the two DAOs are supplied by the caller and used only
 * for the local district and search-history methods.
 */
class FoodCourtRepo(
    private val districtDao: DistrictDao,
    private val searchHistoryDao: SearchHistoryDao,
) : BaseRepo() {

    /**
     * Building the flow does no work. The request runs on each collection, so collecting the same
     * flow twice calls the server twice.
     */
    suspend fun fetchFoodCourt(id: String): Flow<FoodCourtResponse> {
        return flow { emit(api.fetchFoodCourt(id)) }
    }

    suspend fun fetchRestaurant(id: String): Flow<RestaurantInfo> {
        return flow { emit(api.fetchRestaurantInfo(id)) }
    }

    suspend fun foodCourtKeyWords(): Flow<FoodCourtKeyWords> {
        return flow { emit(api.foodCourtSearchHotKeyWords()) }
    }

    /**
     * Paging is fixed at page 1 with 20 results. For example, foodCourtSearch("noodle") with no
     * other arguments sends ExecuteSearchRestaurant(1, 20, 25.0, 121.0, 5, "noodle").
     */
    suspend fun foodCourtSearch(
        text: String,
        lat: Double = 25.0,
        lng: Double = 121.0,
        radius: Int = 5
    ): Flow<SearchResult> {
        // There is no wrapper here, so any exception thrown by the api call reaches the collector
        // of the flow.
        return flow {
            emit(
                api.foodCourtSearch(
                    ExecuteSearchRestaurant(
                        1,
                        20,
                        lat,
                        lng,
                        radius,
                        text
                    )
                )
            )
        }
    }

    suspend fun foodCourtSearchWithHttpResponse(
        text: String,
        lat: Double = 25.0,
        lng: Double = 121.0,
        radius: Int = 5
    ): Flow<Resource<SearchResult>> {
        return flow {
            // Sends the same request as foodCourtSearch, but the result or failure is emitted as
            // the Resource returned by safeApiCall.
            emit(safeApiCall {
                api.foodCourtSearch(
                    ExecuteSearchRestaurant(
                        1,
                        20,
                        lat,
                        lng,
                        radius,
                        text
                    )
                )
            })
        }
    }

    suspend fun foodCourtSearchByTags(
        text: List<String>,
        lat: Double?,
        lng: Double?,
        radius: Int?
    ): Flow<SearchResult> {
        // Paging is left null and district_id is always "9", whatever the arguments. Null lat, lng
        // or radius values are passed on unchanged.
        return flow {
            emit(
                api.foodCourtSearchByTags(
                    ExecuteSearchRestaurantTags(
                        page_no = null,
                        page_size = null,
                        lat = lat,
                        lng = lng,
                        radius = radius,
                        district_id = "9",
                        tags = text
                    )
                )
            )
        }
    }

    suspend fun foodCourtSearchByTagsHttpResponse(
        text: List<String>,
        lat: Double?,
        lng: Double?,
        radius: Int?
    ): Flow<Resource<SearchResult>> {
        return flow {
            emit(safeApiCall {
                api.foodCourtSearchByTags(
                    ExecuteSearchRestaurantTags(
                        page_no = null,
                        page_size = null,
                        lat = lat,
                        lng = lng,
                        radius = radius,
                        district_id = "9",
                        tags = text
                    )
                )
            })
        }
    }

    /**
     * Unlike the location search, this asks for page 1 with 50 results and filters by the district
     * string rather than by coordinates.
     */
    suspend fun foodCourtSearchByDistrictHttpResponse(
        district: String,
        text: String
    ): Flow<Resource<SearchResult>> {
        return flow {
            emit(safeApiCall {
                api.foodCourtSearchByDistrict(
                    ExecuteSearchRestaurantDistrict(
                        1,
                        50,
                        district,
                        text
                    )
                )
            })
        }
    }

    suspend fun foodCourtSearchBrand(id: String): Flow<SearchResult> {
        return flow {
            emit(api.foodCourtSearchByBrand(id))
        }
    }

    suspend fun foodCourtSearchBrandByHttpResponse(id: String): Flow<Resource<SearchResult>> {
        return flow {
            emit(safeApiCall {
                api.foodCourtSearchByBrand(id)
            })
        }
    }

    /**
     * SharedPreferenceUtils.bearerToken is read inside the flow, so the token used is the one
     * current when the flow is collected, not when this method is called.
     */
    suspend fun getSuggest(id: String): Flow<Trial> {
        return flow {
            emit(api.getSuggest(SharedPreferenceUtils.bearerToken, id))
        }
    }

    suspend fun redeemMixPoint(body: RedeemMixPointReq): Flow<RedeemMixPointResponse> {
        return flow {
            // Like getSuggest, this reads the token at collection time and throws any failure to
            // the collector.
            emit(api.redeemMixPoint(SharedPreferenceUtils.bearerToken, body))
        }
    }

    suspend fun fetchDistrict(): Flow<List<DistrictResult>> {
        return flow {
            emit(
                api.fetchDistrict(),
            )
        }
    }

    /**
     * Stores the given rows through districtDao so that getCity and getDistrict can later read
     * them without a network call.
     */
    suspend fun districtInsert(list: List<DistrictRoom>) {
        districtDao.insert(list)
    }

    suspend fun getCity(): List<City> = districtDao.getCity()

    /**
     * The city argument selects which stored districts are returned.
     */
    suspend fun getDistrict(city: String): List<District> = districtDao.getDistrictByCity(city)

    suspend fun fetchBranchRestaurant(brandID: String): Flow<RestaurantResult> {
        return flow {
            emit(
                api.fetchBranchRestaurant(brandID)
            )
        }
    }

    // Stores the search text together with the time it was searched
    suspend fun insertSearchHistory(searchText: String) {
        val searchHistory = SearchHistory(
            searchText,
            System.currentTimeMillis() // Save current timestamp
        )
        // The record is built first so that the text and its timestamp are saved together in one
        // insert.
        searchHistoryDao.insert(searchHistory)
    }

    // Returns the stored search history
    suspend fun getSearchHistory(): List<SearchHistory> = searchHistoryDao.getSearchHistory()
}
