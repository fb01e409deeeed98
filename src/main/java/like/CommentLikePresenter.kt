/*
 * Maps the presenter hooks to regular-rating calls: sendLike calls dislikeRegularRating with the
 * stored like id, and sendRating calls likeRegularRating.
 */
package like

import app.network.actions.LikeActionFactory

class CommentLikePresenter(ratingId: String, count: Int, likeId: String?) :
    LikePresenter(ratingId, count, likeId) {
    override fun sendLike(
        repository: LikeActionFactory,
        ratingId: String,
        likeId: String
    ): LikeActionFactory.LikeAction? {
        return repository.dislikeRegularRating(ratingId, likeId)
    }

    override fun sendRating(repository: LikeActionFactory, ratingId: String): LikeActionFactory.LikeAction {
        return repository.likeRegularRating(ratingId)
    }

}
