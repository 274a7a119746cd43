/*
 * Keeps the signed-in user's ratings in a map from item uuid to rating, held in the LiveData that
 * ApiRepository is built with and handed out by getRatings. Bulk reads come in through
 * performAPIRead with a set of uuids, and MappingCallback writes each returned rating into that
 * map. rate and deleteRating change the same map through put and remove, but only after the server
 * accepts the change, and then report the outcome to the caller's callback.
 */
package app.repository

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.user.extensions.asUserApp
import com.zensavel.android.core.coremodel.model.item.ItemType
import com.zensavel.android.core.user.coreuser.data.extensions.isAtLeastFreeMember
import com.zensavel.legacy.api.RatingsAPI
import com.zensavel.legacy.models.ItemRating
import com.zensavel.legacy.models.RatingResponse
import com.zensavel.legacy.models.RatingResponseKt
import com.zensavel.legacy.models.SingleRatingResponse
import org.koin.core.component.inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The signed-in user's ratings by item uuid ("1" liked, "-1" not liked; null when the item has
 * none), read in bulk for the items that pages of content bring in. Only members of at least the
 * free tier have ratings; for the others nothing is read.
 */
open class UserItemsRepository(private val appContext: Context) : ApiRepository<String?>(MutableLiveData(), null) {

    private val ratingsApi: RatingsAPI by inject()

    private fun isMember(): Boolean {
        // Membership is taken from the account repository's current LiveData value, so it reflects
        // whatever user was last posted; no user means not a member.
        val user = (appContext.applicationContext as Application).asUserApp().accountRepository.observeCurrentUser().value
        return user != null && user.isAtLeastFreeMember()
    }

    override fun performAPIRead(uuids: Set<String>) {
        if (!isMember()) {
            // Non-members get no request at all, so the map stays unchanged for these uuids.
            return
        }
        // The whole set goes out in one request; each ItemRating in the response's data becomes an
        // entry keyed by its itemUuid.
        ratingsApi.getRatings(uuids.toList()).enqueue(
            MappingCallback<RatingResponse, ItemRating>({ it.data }, { rating, map -> map[rating.itemUuid] = rating.rating })
        )
    }

    fun getRatings(): LiveData<Map<String, String?>> = liveData

    /** Likes the item; onComplete tells whether the server took it. */
    fun rate(type: ItemType, uuid: String, onComplete: (Boolean) -> Unit) {
        // The rating sent is always RATING_LIKED; this method has no way to send another value.
        ratingsApi.addRating(ItemRating(uuid, type, RatingResponseKt.RATING_LIKED)).enqueue(object : Callback<SingleRatingResponse> {
            override fun onResponse(call: Call<SingleRatingResponse>, response: Response<SingleRatingResponse>) {
                val rating = response.body()?.data
                // The map is updated only when the response succeeds and carries a rating, and it
                // is keyed by the itemUuid the server returns, not by the uuid passed in.
                if (response.isSuccessful && rating != null) {
                    put(rating.itemUuid, rating.rating)
                    onComplete(true)
                } else {
                    onComplete(false)
                }
            }

            override fun onFailure(call: Call<SingleRatingResponse>, t: Throwable) {
                onComplete(false)
            }
        })
    }

    fun deleteRating(uuid: String, onComplete: (Boolean) -> Unit) {
        ratingsApi.removeRating(uuid).enqueue(object : Callback<Unit> {
            override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
                // The entry is removed only on success, and onComplete gets that same flag, so on
                // failure the old rating stays in the map.
                if (response.isSuccessful) {
                    remove(uuid)
                }
                onComplete(response.isSuccessful)
            }

            override fun onFailure(call: Call<Unit>, t: Throwable) {
                onComplete(false)
            }
        })
    }
}
