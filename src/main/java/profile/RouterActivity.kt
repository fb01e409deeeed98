/*
 * Activity that hosts one RouterFragment created by the subclass and finishes when it reports
 * cancel or success, setting RESULT_OK only on success. The fragment's router points back here
 * only between onResume and onPause, so callbacks that arrive while paused are dropped. The user
 * id comes from the intent extra that newExtras builds.
 */
package profile

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.guudjob.qpeople.R

abstract class RouterActivity : AppCompatActivity(), RouterFragment.RouterListener {
    protected val userId by lazy { intent.getStringExtra(USER_ID)!! }

    private fun findRouterFragment() =
        supportFragmentManager.findFragmentByTag(FRAGMENT_TAG) as? RouterFragment

    private fun attachRouterFragment() {
        // A fragment restored under the tag after recreation is kept instead of adding a second
        // one.
        if (findRouterFragment() == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.routerFragmentContainer, createFragment(), FRAGMENT_TAG)
                .commit()
        }
    }

    protected abstract fun createFragment(): RouterFragment

    override fun onCancel() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_router)
        attachRouterFragment()
    }

    override fun onPause() {
        super.onPause()

        findRouterFragment()?.router = null
    }

    override fun onResume() {
        super.onResume()

        findRouterFragment()?.router = this
    }

    override fun onSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {
        fun newExtras(userId: String): Pair<String, String> {
            return USER_ID to userId
        }

        private const val FRAGMENT_TAG = "fragment"
        private const val USER_ID = "userId"
    }
}
