/*
 * Limits how many barcodes a user may record within a short time window, keeping a per-user
 * history of ticket IDs and epoch-millisecond visit times in Firebase Realtime Database.
 * getUserBarcodeVisitorRecord loads the stored history into an in-memory map and reports readiness
 * through a one-shot LiveData event. setUserBarcodeVisitorRecord should run after that load,
 * because it judges only against the map. It then either sets the block flag or adds the ticket,
 * evicts the oldest entry when over the limit, and writes the whole map back. Offline redemption
 * is passed straight to the repository.
 */
package com.jalralia.popopoint.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.jalralia.popopoint.repo.CouponRepo
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import com.jalralia.popopoint.utils.SingleEvent

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Date

import timber.log.Timber

class CouponViewModel(private val couponRepo: CouponRepo) : ViewModel() {

    /**
     * Nothing in this class sets this back to false once it becomes true.
     */
    private var _isBlockUserBarcode = false

    val isBlockUserBarcode
        get() = _isBlockUserBarcode

    suspend fun offlineRedeem(body: Map<String, String>) = couponRepo.offlineRedeem(body)


    /**
     * Maps ticket ID to visit time; values can be strings or numbers, so every read goes through
     * toString().
     */
    private var barcodeHistoryMap = LinkedHashMap<Any, Any>()

    private val _isFirebaseValueReady = MutableLiveData<SingleEvent<Boolean>>()

    val isFirebaseValueReady: LiveData<SingleEvent<Boolean>>
        get() = _isFirebaseValueReady


    fun getUserBarcodeVisitorRecord() {
        firebaseDatabase.child("users").child(SharedPreferenceUtils.userID)
            .child("barcode_records")
            .get().addOnSuccessListener {
                Timber.e("firebase Got value ${it.value}")
                // A missing or blank node leaves the map untouched, and an existing history is
                // merged into entries already held rather than replacing them.
                val map = it.value?.takeIf { value -> value.toString().isNotBlank() } as Map<Any, Any>?
                map?.let { it1 -> barcodeHistoryMap.putAll(it1) }
                // Ready is posted on success even when no history exists yet.
                _isFirebaseValueReady.postValue(SingleEvent(true))
            }.addOnFailureListener {
                _isFirebaseValueReady.postValue(SingleEvent(false))
                Timber.e("firebase Error getting data $it")
            }
    }


    fun setUserBarcodeVisitorRecord(ticketID: String) {
        var lastVisitTime = Date().time
        var leastTimeBarcode = ""
        // Finds the oldest entry by starting from now, so only earlier parseable times win; with
        // an empty map lastVisitTime stays now and leastTimeBarcode stays empty.
        for (l in barcodeHistoryMap) {
            if ((l.value.toString().toLongOrNull() ?: lastVisitTime) < lastVisitTime) {
                lastVisitTime = l.value.toString().toLongOrNull() ?: lastVisitTime
                leastTimeBarcode = l.key.toString()
            }
        }


        // With limit 3 and interval 5, three entries whose oldest is 4 minutes old block the user;
        // if the oldest is 10 minutes old they do not.
        if (compareLastCouponVisitTime(lastVisitTime)) {
            if (barcodeHistoryMap.size == FAMILY_COUNT_LIMIT) {
                // restrict the proceed
                _isBlockUserBarcode = true
            }
        }

        if (!isBlockUserBarcode) {
            barcodeHistoryMap[ticketID] = Date().time.toString()

            // A fourth distinct key evicts the oldest found above; reusing an existing ticket ID
            // only refreshes its time and does not grow the map.
            if (barcodeHistoryMap.size > FAMILY_COUNT_LIMIT) {
                barcodeHistoryMap.remove(leastTimeBarcode)
            }

            // Converts every value to Long and replaces the whole barcode_records node with this
            // map.
            val updateMap: MutableMap<String, Long> = LinkedHashMap()
            for (l in barcodeHistoryMap) {
                updateMap[l.key.toString()] = l.value.toString().toLong()
            }
            firebaseDatabase.child("users").child(SharedPreferenceUtils.userID)
                .child("barcode_records")
                .setValue(updateMap)
                .addOnFailureListener {
                    val error = it.toString()
                    it.printStackTrace()
                    Timber.e("firebase database insert failed $error \n ${Unit}")
                }.addOnCompleteListener {
                    Timber.e("firebase database finish")
                }
        }
    }


    private fun compareLastCouponVisitTime(lastVisit: Long): Boolean {
        val startDate = LocalDateTime.ofInstant(Instant.ofEpochMilli(lastVisit), ZoneId.systemDefault())
        val endDate = LocalDateTime.ofInstant(Instant.ofEpochMilli(Date().time), ZoneId.systemDefault())
        // Counts whole minutes, so 5 minutes 59 seconds still counts as 5 and is within a 5-minute
        // interval.
        return ChronoUnit.MINUTES.between(startDate, endDate) <= FAMILY_TIME_INTERVAL
    }


    companion object {

        val firebaseDatabase: DatabaseReference =
            Firebase.database("https://sample-project-rtdb.firebasedatabase.example/").reference

        /**
         * Read once when the class loads, falling back to 3 when the stored text is not an
         * integer; the interval falls back to 5 minutes the same way.
         */
        val FAMILY_COUNT_LIMIT = SharedPreferenceUtils.familyBarcodeCountLimit.toIntOrNull() ?: 3

        val FAMILY_TIME_INTERVAL = SharedPreferenceUtils.familyBarcodeTimeInterval.toIntOrNull() ?: 5

    }
}
