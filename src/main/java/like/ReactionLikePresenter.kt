/*
 * Maps the presenter hooks to open-rating calls: sendLike calls dislikeOpenRating with the stored
 * like id, and sendRating calls likeOpenRating.
 */
package like

import app.network.actions.LikeActionFactory

class ReactionLikePresenter(ratingId: String, count: Int, likeId: String?) :
    LikePresenter(ratingId, count, likeId) {
    override fun sendLike(
        repository: LikeActionFactory,
        ratingId: String,
        likeId: String
    ): LikeActionFactory.LikeAction? {
        return repository.dislikeOpenRating(ratingId, likeId)
    }

    override fun sendRating(repository: LikeActionFactory, ratingId: String): LikeActionFactory.LikeAction {
        return repository.likeOpenRating(ratingId)
    }
}
