/*
 * BaseProfilePickerFragment subclass created through newInstance with an empty arguments Bundle;
 * onDestroyView only delegates upward.
 */
package acknowledgement2

import android.os.Bundle

class ProfilePickerFragment : BaseProfilePickerFragment() {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {
        fun newInstance(): ProfilePickerFragment {
            return ProfilePickerFragment().apply {
                arguments = Bundle()
            }
        }
    }
}
