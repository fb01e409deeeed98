// Stand-in for Firebase Authentication (firebase-auth; not served by any registry). Plain
// sign-in: nothing in the app signs in through it, so there is never a Firebase user; signOut,
// the one call the app makes, has no session to end and only notes the call in the log.
package com.google.firebase.auth;

import android.util.Log;

public final class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public void signOut() {
        Log.d("FirebaseAuth", "signOut: no Firebase user is signed in");
    }
}
