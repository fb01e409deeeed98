/*
 * Creates a like fragment backed by ReactionLikePresenter. groupAck is never passed, so it stays
 * false, and the presenter does not use it.
 */
package like

class ReactionLikeFragment : BaseLikeFragment() {
    override fun createPresenter(
        id: String,
        count: Int,
        likeId: String?,
        groupAck: Boolean
    ) = ReactionLikePresenter(id, count, likeId)

    companion object Factory {
        fun create(
            id: String,
            count: Int,
            likeId: String?
        ): BaseLikeFragment = ReactionLikeFragment().apply {
            arguments = BaseLikeFragment.buildArgs(id, count, likeId)
        }
    }
}
