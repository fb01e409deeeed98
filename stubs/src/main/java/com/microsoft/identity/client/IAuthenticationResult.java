// Stand-in for MSAL, the Microsoft Authentication Library (com.microsoft.identity.client; not
// served by any registry). Plain sign-in: the configuration (raw resource or file) must be JSON
// with a client_id; signIn completes for the login hint the caller gives, else for the account
// named under "username" in the SharedPreferences file "msal_standin", and reports onError when
// neither names one.
package com.microsoft.identity.client;

public interface IAuthenticationResult {
    String getAccessToken();

    IAccount getAccount();
}
