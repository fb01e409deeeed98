/*
 * Signs out of Firebase Auth through the default instance; no other sign-in provider is touched
 * here.
 */
package social

import com.google.firebase.auth.FirebaseAuth

/**
 * The social accounts that the app signs in with besides Facebook and Twitter (LoginProvider's
 * GOOGLE), which it holds through Firebase Auth.
 */
class SocialAccountHelper {

    fun signOut() {
        FirebaseAuth.getInstance().signOut()
    }
}
