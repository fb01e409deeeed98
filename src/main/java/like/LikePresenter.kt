/*
 * Holds the like count and current like id, and sends one action per toggle. Each subclass
 * supplies the actual calls through sendLike and sendRating. The state is published at
 * construction and again after each success. No failure changes the stored values.
 */
package like

import app.network.actions.LikeActionFactory
import app.presenter.BasePresenter
import app.presenter.LoadingState

abstract class LikePresenter(
    private val ratingId: String,
    private var count: Int,
    private var likeId: String?
) : BasePresenter() {
    init {
        // Liked is derived only from the presence of a like id; for example, count 5 with id
        // present shows 5, liked.
        setState(LikeStateUpdate(count, likeId != null))
    }

    abstract fun sendLike(
        repository: LikeActionFactory,
        ratingId: String,
        likeId: String,
    ): LikeActionFactory.LikeAction?

    abstract fun sendRating(repository: LikeActionFactory, ratingId: String): LikeActionFactory.LikeAction

    private val repository by lazy { LikeActionFactory() }

    /**
     * A null like id from the response marks the item as not liked.
     */
    private fun onStatusChangeSuccess(count: Int, likeId: String?) {
        this.count = count
        this.likeId = likeId
        setState(LikeStateUpdate(count, likeId != null))
    }

    /**
     * With a like id, sendLike is tried first, and sendRating runs when it returns null or when
     * there is no id. Success replaces the count and id with the response values.
     */
    fun submitLike() {
        // Taps during a pending request are dropped, so at most one action runs at a time.
        if (screenState is LoadingState) return
        setState(LoadingState())
        // An existing like id selects the action on that like; otherwise a new like is sent
        ((if (likeId == null) null else sendLike(repository, ratingId, likeId!!))
            ?: sendRating(repository, ratingId))
            .setSuccessAction(::onStatusChangeSuccess)
            .setFailureAction { onFailure(it) }
            .execute()
    }
}
