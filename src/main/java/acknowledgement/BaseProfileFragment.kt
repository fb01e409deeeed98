/*
 * Turns the subclass's nullable profile id into the non-null id the form needs, and throws when it
 * is missing.
 */
package acknowledgement

/**
 * The acknowledgement form for the colleague whose profile the subclass names.
 */
abstract class BaseProfileFragment : AcknowledgementFragment() {

    abstract val profileId2: String?

    override val ackProfileId: String
        get() = profileId2 ?: throw IllegalStateException("missing profile id")
}
