/*
 * Persists the app's account, login, points, brand, task and onboarding state in one private
 * SharedPreferences file, and exposes each value as a property or a getter/setter pair. Most
 * values go through the private set, get and clear helpers at the bottom as strings: booleans and
 * numbers are converted with toString and parsed back, and lists and maps are serialised to JSON
 * with Gson. A few first-time flags and the app open time use native boolean and long entries
 * instead. init must run before any other member, because every accessor reads the lateinit sp.
 * logout resets a chosen subset of this state and leaves the rest stored.
 */
package com.jalralia.popopoint.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalralia.popopoint.model.Brand
import com.jalralia.popopoint.model.Me
import com.jalralia.popopoint.model.Tickets

object SharedPreferenceUtils : UtilInit {

    /**
     * Assigned once by init; any read or write before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sp: SharedPreferences

    private const val PREFERENCE_NAME = "OMO"

    private const val KEY_ME = "KEY_ME"
    private const val KEY_POINTS = "KEY_POINTS"
    private const val KEY_TICKETS = "TICKETS"
    private const val SCANNER_CONFIG = "SCANNER_CONFIG"

    /* Account */
    private const val KEY_USER_ID = "USER_ID"
    private const val KEY_BIRTH_DAY = "BIRTH_DAY"
    private const val KEY_PHONE = "PHONE"
    private const val KEY_GOOGLE_LOGIN = "GOOGLE_LOGIN"
    private const val KEY_FACEBOOK_LOGIN = "FACEBOOK_LOGIN"

    private const val KEY_NOTIFICATION_IDS = "KEY_NOTIFICATION_IDS"
    private const val KEY_PUSH_TOKEN_FLAG = "PUSH_TOKEN_FLAG"
    private const val KEY_PUSH_TOKEN = "PUSH_TOKEN"
    private const val KEY_TOKEN = "token"

    private const val KEY_BRANDS = "BRANDS"
    private const val KEY_FAVORITE = "KEY_FAVORITE"
    private const val KEY_POPO_POINT_COUNT = "KEY_POPO_POINT_COUNT"

    private const val KEY_ADVERTISE = "ADVERTISE"
    private const val KEY_HAS_REWARDED = "HAS_REWARDED"
    private const val KEY_TOTAL_POINT = "TOTAL_POINT"
    private const val KEY_CONFIRMING_POINT = "CONFIRMING_POINT"
    private const val KEY_EXPIRING_POINT = "EXPIRING_POINT"
    private const val KEY_POINT_NEWBIE = "KEY_POINT_NEWBIE"

    private const val KEY_VIBRATION = "VIBRATION"
    private const val KEY_CARRIER = "CARRIER"
    private const val KEY_CARRIER_STATUS = "CARRIER_STATUS"
    private const val KEY_GENERAL_TASK_ID = "GENERAL_TASK"
    private const val KEY_LINE_TASK_ID = "LINE_TASK"
    private const val KEY_FIRST_LAUNCH = "KEY_FIRST_LAUNCH"
    private const val KEY_FIRST_BINDING_CARRIER_TUTORIAL = "KEY_FIRST_BINDING_CARRIER_TUTORIAL"
    private const val KEY_FIRST_BINDING_CARRIER = "KEY_FIRST_BINDING_CARRIER"
    private const val KEY_DAILY_RESULT_STANDARD = "KEY_DAILY_RESULT_STANDARD"
    private const val KEY_SHOW_DAILY_RESULT = "KEY_SHOW_DAILY_RESULT"
    private const val KEY_MONTHLY_RESULT_STANDARD = "KEY_MONTHLY_RESULT_STANDARD"
    private const val KEY_SHOW_MONTHLY_RESULT = "KEY_SHOW_MONTHLY_RESULT"
    private const val KEY_FIRST_LAUNCH_BRAND_PAGE = "KEY_FIRST_LAUNCH_BRAND_PAGE"
    private const val KEY_APP_OPEN_EPOCH_TIME = "KEY_APP_OPEN_EPOCH_TIME"
    private const val KEY_FIRST_TIME_OFFLINE_REDEEM = "KEY_FIRST_TIME_OFFLINE_REDEEM"
    private const val KEY_RESTAURANT_LOCATION = "KEY_RESTAURANT_LOCATION"

    /* Family barcode consumption limit */
    private const val KEY_FAMILY_BARCODE_COUNT_LIMIT = "KEY_FAMILY_BARCODE_COUNT_LIMIT"
    private const val KEY_FAMILY_BARCODE_TIME_INTERVAL = "KEY_FAMILY_BARCODE_TIME_INTERVAL"

    /**
     * Used by every JSON-backed property and list helper except me.
     */
    private val gson = Gson()

    override fun init(context: Context) {
        // This guard makes repeated init calls harmless: only the context from the first call
        // opens the file.
        if (!::sp.isInitialized) {
            sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
        }
    }

    /**
     * Holds the raw token with no prefix; bearerToken builds the header form from it.
     */
    var token: String
        get() = get(KEY_TOKEN)
        set(value) = set(KEY_TOKEN, value)

    /**
     * A stored "abc" becomes "Bearer abc", while a missing token yields "" rather than a bare
     * "Bearer " prefix.
     */
    val bearerToken: String
        get() {
            val token = get(KEY_TOKEN)
            return if (token != "") {
                "Bearer $token"
            } else {
                token
            }
        }

    fun clearToken() = clear(KEY_TOKEN)

    /**
     * Removes the token and open time, and replaces points with an empty map, stored as "{}". It
     * sets the five first-time flags back to true, which matches what each of their getters
     * returns for an absent key. Other entries, such as userID, me, brands and carrier, stay
     * stored.
     */
    fun logout() {
        clearToken()
        clearAppOpenEpochTime()
        points = HashMap()
        firstLaunch = true
        firstBindingCarrierFlag = true
        firstBindingCarrierReward = true
        pointNewbie = true
        isFirstTimeOfflineRedeem = true
    }

    /**
     * This and the other string-backed flags read true only when the stored text is "true" in any
     * letter case, so an absent key reads as false.
     */
    var carrierStatus: Boolean
        get() = (get(KEY_CARRIER_STATUS)).toBoolean()
        set(value) = set(KEY_CARRIER_STATUS, value.toString())

    var carrier: String
        get() = get(KEY_CARRIER)
        set(value) = set(KEY_CARRIER, value)

    var vibration: Boolean
        get() = (get(KEY_VIBRATION)).toBoolean()
        set(value) = set(KEY_VIBRATION, value.toString())

    var userID: String
        get() = get(KEY_USER_ID)
        set(value) = set(KEY_USER_ID, value)

    var birthDay: String
        get() = get(KEY_BIRTH_DAY)
        set(value) = set(KEY_BIRTH_DAY, value)

    /**
     * Any parse failure, including the empty string from an absent key, prints the stack trace and
     * returns 0. Setting 7 stores "7" and reads back 7.
     */
    var poPointCount: Int
        get() {
            return try {
                val string = get(KEY_POPO_POINT_COUNT)
                string.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
        }
        set(value) = set(KEY_POPO_POINT_COUNT, value.toString())

    /**
     * A native boolean entry defaulting to true, so a fresh install reads as a first launch.
     */
    var firstLaunch: Boolean
        get() = sp.getBoolean(KEY_FIRST_LAUNCH, true)
        set(value) = sp.edit {
            putBoolean(KEY_FIRST_LAUNCH, value)
        }

    var firstBindingCarrierFlag: Boolean
        get() = sp.getBoolean(KEY_FIRST_BINDING_CARRIER_TUTORIAL, true)
        set(value) = sp.edit {
            putBoolean(KEY_FIRST_BINDING_CARRIER_TUTORIAL, value)
        }

    var firstBindingCarrierReward: Boolean
        get() = sp.getBoolean(KEY_FIRST_BINDING_CARRIER, true)
        set(value) = sp.edit {
            putBoolean(KEY_FIRST_BINDING_CARRIER, value)
        }

    var dailyResultFlag: Boolean
        get() = sp.getBoolean(KEY_SHOW_DAILY_RESULT, true)
        set(value) = sp.edit {
            putBoolean(KEY_SHOW_DAILY_RESULT, value)
        }

    /**
     * An absent key gives a new empty map; otherwise the stored JSON object is parsed into string
     * keys and values. Each read parses a fresh map, so changes to it persist only after it is
     * assigned back.
     */
    var dailyPointStandard: HashMap<String, String>
        get() {
            return if (get(KEY_DAILY_RESULT_STANDARD).isEmpty()) {
                HashMap()
            } else {
                gson.fromJson(
                    get(KEY_DAILY_RESULT_STANDARD),
                    object : TypeToken<HashMap<String, String>>() {}.type
                )
            }
        }
        set(value) {
            val json: String = gson.toJson(value)
            set(KEY_DAILY_RESULT_STANDARD, json)
        }

    var monthlyResultFlag: Boolean
        get() = sp.getBoolean(KEY_SHOW_MONTHLY_RESULT, true)
        set(value) = sp.edit {
            putBoolean(KEY_SHOW_MONTHLY_RESULT, value)
        }

    var monthlyPointStandard: HashMap<String, String>
        get() {
            return if (get(KEY_MONTHLY_RESULT_STANDARD).isEmpty()) {
                HashMap()
            } else {
                gson.fromJson(
                    get(KEY_MONTHLY_RESULT_STANDARD),
                    object : TypeToken<HashMap<String, String>>() {}.type
                )
            }
        }
        set(value) {
            val json: String = gson.toJson(value)
            set(KEY_MONTHLY_RESULT_STANDARD, json)
        }

    /**
     * Loads the whole map, puts this brand id (overwriting any earlier value for it) and writes
     * the full map back as JSON.
     */
    fun setBrandInfoPageFirstLaunchMap(id: String, value: Boolean) {
        val brandMap = getBrandInfoPageFirstLaunchMap()
        brandMap.put(id, value)
        val json: String = gson.toJson(brandMap)
        set(KEY_FIRST_LAUNCH_BRAND_PAGE, json)
    }

    fun getBrandInfoPageFirstLaunchMap(): HashMap<String, Boolean> {
        return if (get(KEY_FIRST_LAUNCH_BRAND_PAGE).isEmpty()) {
            HashMap()
        } else {
            gson.fromJson(
                get(KEY_FIRST_LAUNCH_BRAND_PAGE),
                object : TypeToken<HashMap<String, Boolean>>() {}.type
            )
        }
    }

    var googleLogin: Boolean
        get() = (get(KEY_GOOGLE_LOGIN)).toBoolean()
        set(value) = set(KEY_GOOGLE_LOGIN, value.toString())

    var facebookLogin: Boolean
        get() = (get(KEY_FACEBOOK_LOGIN)).toBoolean()
        set(value) = set(KEY_FACEBOOK_LOGIN, value.toString())

    /**
     * Returns an empty list when nothing is stored; the setter replaces the whole stored list.
     */
    var brands: List<Brand>
        get() {
            return if (get(KEY_BRANDS).isEmpty()) {
                emptyList()
            } else {
                gson.fromJson(
                    get(KEY_BRANDS),
                    object : TypeToken<List<Brand>>() {}.type
                )
            }
        }
        set(value) {
            val json: String = gson.toJson(value)
            set(KEY_BRANDS, json)
        }

    var tickets: List<Tickets>
        get() {
            return if (get(KEY_TICKETS).isEmpty()) {
                emptyList()
            } else {
                gson.fromJson(
                    get(KEY_TICKETS),
                    object : TypeToken<List<Tickets>>() {}.type
                )
            }
        }
        set(value) {
            val json: String = gson.toJson(value)
            set(KEY_TICKETS, json)
        }

    var favorite: HashMap<String, Boolean>
        get() {
            return if (get(KEY_FAVORITE).isEmpty()) {
                HashMap()
            } else {
                gson.fromJson(
                    get(KEY_FAVORITE),
                    object : TypeToken<HashMap<String, Boolean>>() {}.type
                )
            }
        }
        set(value) {
            val json: String = gson.toJson(value)
            set(KEY_FAVORITE, json)
        }

    /**
     * Reset to an empty map by logout.
     */
    var points: HashMap<String, String>
        get() {
            return if (get(KEY_POINTS).isEmpty()) {
                HashMap()
            } else {
                gson.fromJson(
                    get(KEY_POINTS),
                    object : TypeToken<HashMap<String, String>>() {}.type
                )
            }
        }
        set(value) {
            val json: String = gson.toJson(value)
            set(KEY_POINTS, json)
        }

    var phone: String
        get() = get(KEY_PHONE)
        set(value) = set(KEY_PHONE, value)

    /**
     * Appends to the stored JSON array. Because it is a list, an id already present is stored
     * twice: ["a"] plus "a" gives ["a","a"].
     */
    fun setGeneralTaskID(id: String) {
        val taskIDS = getGeneralTaskID()
        taskIDS.add(id)
        val json = gson.toJson(taskIDS)
        set(KEY_GENERAL_TASK_ID, json)
    }

    /**
     * Returns a new mutable list on each call, so adding to it without going through
     * setGeneralTaskID changes nothing stored.
     */
    fun getGeneralTaskID(): MutableList<String> {
        return if (get(KEY_GENERAL_TASK_ID).isEmpty()) {
            ArrayList()
        } else {
            gson.fromJson(
                get(KEY_GENERAL_TASK_ID),
                object : TypeToken<List<String>>() {}.type
            )
        }
    }

    /**
     * Same append pattern as setGeneralTaskID, under its own key.
     */
    fun setLineTaskID(id: String) {
        val taskIDS = getLineTaskID()
        taskIDS.add(id)
        val json = gson.toJson(taskIDS)
        set(KEY_LINE_TASK_ID, json)
    }

    fun getLineTaskID(): MutableList<String> {
        return if (get(KEY_LINE_TASK_ID).isEmpty()) {
            ArrayList()
        } else {
            gson.fromJson(
                get(KEY_LINE_TASK_ID),
                object : TypeToken<List<String>>() {}.type
            )
        }
    }

    /**
     * Set semantics: adding an id that is already stored leaves the saved contents unchanged.
     */
    fun setNotificationIDs(id: String) {
        val notificationIDs = getNotificationIDs()
        notificationIDs.add(id)
        val json = gson.toJson(notificationIDs)
        set(KEY_NOTIFICATION_IDS, json)
    }

    /**
     * Parsed back as a set, so setNotificationIDs can add to the result directly.
     */
    fun getNotificationIDs(): MutableSet<String> {
        return if (get(KEY_NOTIFICATION_IDS).isEmpty()) {
            LinkedHashSet()
        } else {
            gson.fromJson(
                get(KEY_NOTIFICATION_IDS),
                object : TypeToken<Set<String>>() {}.type
            )
        }
    }

    var pushTokenFlag: Boolean
        get() = (get(KEY_PUSH_TOKEN_FLAG)).toBoolean()
        set(value) = set(KEY_PUSH_TOKEN_FLAG, value.toString())

    var pushToken: String
        get() = get(KEY_PUSH_TOKEN)
        set(value) = set(KEY_PUSH_TOKEN, value)

    /**
     * Stores the caller's string as is; getAdvertisementStatus reports true only when it was
     * "true" in any letter case.
     */
    fun setAdvertisementStatus(advertisementStatus: String) {
        set(KEY_ADVERTISE, advertisementStatus)
    }

    fun getAdvertisementStatus(): Boolean {
        return (get(KEY_ADVERTISE)).toBoolean()
    }

    var hasRewarded: Boolean
        get() = (get(KEY_HAS_REWARDED)).toBoolean()
        set(value) = set(KEY_HAS_REWARDED, value.toString())

    /**
     * For example, 12.5 is stored as "12.5" and read back as 12.5F. Because values are read as
     * Float, a Double with more significant digits comes back rounded.
     */
    fun setTotalPoint(totalPoint: Double) {
        set(KEY_TOTAL_POINT, totalPoint.toString())
    }

    fun getTotalPoint(): Float {
        val point = get(KEY_TOTAL_POINT)
        // An absent key reads as "", giving 0F instead of a parse error; the same holds for the
        // confirming and expiring getters.
        return if (point.isNullOrEmpty()) 0F
        else get(KEY_TOTAL_POINT).toFloat()
    }

    fun setConfirmingPoint(confirmingPoint: Double) {
        set(KEY_CONFIRMING_POINT, confirmingPoint.toString())
    }

    fun getConfirmingPoint(): Float {
        val confirmingPoint = get(KEY_CONFIRMING_POINT)
        return if (confirmingPoint.isNullOrEmpty()) 0F
        else get(KEY_CONFIRMING_POINT).toFloat()
    }

    fun setExpiringPoint(expiringPoint: Double) {
        set(KEY_EXPIRING_POINT, expiringPoint.toString())
    }

    fun getExpiringPoint(): Float {
        val expiringPoint = get(KEY_EXPIRING_POINT)
        return if (expiringPoint.isNullOrEmpty()) 0F
        else get(KEY_EXPIRING_POINT).toFloat()
    }

    /**
     * Stored as a JSON object through a separate Gson instance. Null until a profile is stored.
     */
    var me: Me?
        get() {
            val json = get(KEY_ME)
            val meData = Gson().fromJson(json, Me::class.java)
            return meData
        }
        set(value) {
            // Setting null stores the JSON literal null, which reads back as null.
            val json = Gson().toJson(value)
            set(KEY_ME, json)
        }

    var pointNewbie: Boolean
        get() {
            val status = get(KEY_POINT_NEWBIE)
            // An absent key reads as true, unlike the other string-backed flags. Once a value is
            // stored, any text other than "true" reads as false.
            return if (status.isNullOrEmpty()) true
            else get(KEY_POINT_NEWBIE).toBoolean()
        }
        set(value) = set(KEY_POINT_NEWBIE, value.toString())

    var scannerConfig: String
        get() = get(SCANNER_CONFIG)
        set(value) = set(SCANNER_CONFIG, value)

    var restaurantLocation: String
        get() = get(KEY_RESTAURANT_LOCATION)
        set(value) = set(KEY_RESTAURANT_LOCATION, value)

    /**
     * Stored as a native long; 0 means unset, both on first run and after logout removes the key.
     */
    var appOpenEpochTime: Long
        get() {
            return sp.getLong(KEY_APP_OPEN_EPOCH_TIME, 0L)
        }
        set(value) {
            // apply writes to disk asynchronously, while reads in this process see the new value
            // at once.
            sp.edit().putLong(KEY_APP_OPEN_EPOCH_TIME, value).apply()
        }

    var familyBarcodeCountLimit: String
        get() = get(KEY_FAMILY_BARCODE_COUNT_LIMIT)
        set(value) = set(KEY_FAMILY_BARCODE_COUNT_LIMIT, value)

    var familyBarcodeTimeInterval: String
        get() = get(KEY_FAMILY_BARCODE_TIME_INTERVAL)
        set(value) = set(KEY_FAMILY_BARCODE_TIME_INTERVAL, value)

    private fun clearAppOpenEpochTime() {
        clear(KEY_APP_OPEN_EPOCH_TIME)
    }

    /**
     * Same default-true pattern as firstLaunch, written with an explicit apply instead of the edit
     * helper.
     */
    var isFirstTimeOfflineRedeem: Boolean
        get() = sp.getBoolean(KEY_FIRST_TIME_OFFLINE_REDEEM, true)
        set(value) = sp.edit().putBoolean(KEY_FIRST_TIME_OFFLINE_REDEEM, value).apply()

    /* basic */
    private fun set(key: String, value: String) {
        // The edit helper is used without commit = true, so the change is applied asynchronously.
        // Every string-backed property writes through here.
        sp.edit {
            putString(key, value)
        }
    }

    private fun clear(key: String) {
        // Removing the key makes later get calls return "", which each typed getter turns into its
        // own default.
        sp.edit {
            remove(key)
        }
    }

    private fun get(key: String): String {
        // Never returns null: a missing key becomes "", which every getter above tests for before
        // parsing.
        return sp.getString(key, "") ?: ""
    }

}
