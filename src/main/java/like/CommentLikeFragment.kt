/*
 * Creates a like fragment backed by CommentLikePresenter. The groupAck argument is never passed
 * and the presenter ignores it, so it stays false.
 */
package like

class CommentLikeFragment : BaseLikeFragment() {
    override fun createPresenter(
        id: String,
        count: Int,
        likeId: String?,
        groupAck: Boolean
    ) = CommentLikePresenter(id, count, likeId)

    companion object {
        fun create(
            id: String,
            count: Int,
            likeId: String?
        ): BaseLikeFragment = CommentLikeFragment().apply {
            arguments = BaseLikeFragment.buildArgs(id, count, likeId)
        }
    }
}
