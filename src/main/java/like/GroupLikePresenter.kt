/*
 * Maps the presenter hooks to ack calls. The groupAck flag, fixed at construction, picks the group
 * variant or the plain one for both the like id call and the new rating call.
 */
package like

import app.network.actions.LikeActionFactory

class GroupLikePresenter(ackId: String, count: Int, likeId: String?, private val groupAck: Boolean) :
    LikePresenter(ackId, count, likeId) {
    override fun sendLike(
        repository: LikeActionFactory,
        ratingId: String,
        likeId: String
    ): LikeActionFactory.LikeAction? {
        // Always returns an action, so LikePresenter never falls back to sendRating while a like
        // id exists.
        return if (groupAck) repository.dislikeGroupAck(ratingId, likeId)
        else repository.dislikeAck(ratingId, likeId)
    }

    override fun sendRating(repository: LikeActionFactory, ratingId: String): LikeActionFactory.LikeAction {
        return if (groupAck) repository.likeGroupAck(ratingId)
        else repository.likeAck(ratingId)
    }
}
