package selmemex

class SelmeMexFragment : BaseLikeFragment() {
    override fun createPresenter(
        id: String,
        count: Int,
        likeId: String?,
        groupAck: Boolean
    ) = SelmeMexPresenter(id, count, likeId)

    companion object factory {
        fun create(
            id: String,
            count: Int,
            likeId: String?
        ): BaseLikeFragment = SelmeMexFragment().apply {
            // groupAck is left at its false default.
            arguments = BaseLikeFragment.buildArgs(id, count, likeId)
        }
    }
}
