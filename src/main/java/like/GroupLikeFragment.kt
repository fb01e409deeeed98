/*
 * Creates a like fragment backed by GroupLikePresenter. groupAck goes into the arguments and on to
 * the presenter, where it picks between group-ack and plain ack calls.
 */
package like

class GroupLikeFragment : BaseLikeFragment() {
    override fun createPresenter(
        id: String,
        count: Int,
        likeId: String?,
        groupAck: Boolean
    ) = GroupLikePresenter(id, count, likeId, groupAck)

    companion object factory {
        fun create(
            id: String,
            count: Int,
            likeId: String? = null,
            groupAck: Boolean = false
        ): BaseLikeFragment = GroupLikeFragment().apply {
            arguments = BaseLikeFragment.buildArgs(id, count, likeId, groupAck)
        }
    }
}
