package acknowledgement2

/**
 * The step of the group flow that follows the group's name: the summary form, where the reason,
 * comment and privacy are picked for the chosen profiles before sending.
 */
abstract class BaseProfilePickerFragment : GroupAcknowledgementSummaryFragment()
