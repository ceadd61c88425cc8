/*
 * Parcelable wrapper around optional reward content, so it can be passed in an Android Parcel. The
 * int written first tells the reading constructor whether RedeemRewardContent's fields follow or
 * the content is null.
 */
package com.jalralia.popopoint.model

import android.os.Parcel
import android.os.Parcelable

data class RedeemReward (
    val redeem_reward: RedeemRewardContent?
) : Parcelable {
    // A leading int marks whether the content follows (0 = null)
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else RedeemRewardContent.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (redeem_reward == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The content fields follow the flag in the order that RedeemRewardContent's parcel
            // constructor reads them.
            redeem_reward.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RedeemReward> {
        override fun createFromParcel(parcel: Parcel): RedeemReward {
            return RedeemReward(parcel)
        }

        override fun newArray(size: Int): Array<RedeemReward?> {
            return arrayOfNulls(size)
        }
    }
}
