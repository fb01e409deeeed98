/*
 * Supplies BaseLikeFragment with the internal rating presenter. create stores the id, like count
 * and optional like id through buildArgs.
 */
package like

class InternalRatingLikeFragment : BaseLikeFragment() {
    /**
     * groupAck is accepted to satisfy the base signature but is not passed on, since
     * InternalRatingLikePresenter takes no such flag.
     */
    override fun createPresenter(
        id: String,
        count: Int,
        likeId: String?,
        groupAck: Boolean
    ) = InternalRatingLikePresenter(id, count, likeId)

    companion object factory {
        fun create(
            id: String,
            count: Int,
            likeId: String?
        ): BaseLikeFragment = InternalRatingLikeFragment().apply {
            // groupAck is left at its false default.
            arguments = BaseLikeFragment.buildArgs(id, count, likeId)
        }
    }
}
