/*
 * String constants naming the login methods: email plus one constant for each social provider.
 */
package com.welmelio.guudjob.android.restV1.entity;

public class LoginProviders
{
    public static final String SOCIAL_PROVIDER_EMAIL = "email";
    public static final String SOCIAL_PROVIDER_FACEBOOK = "facebook";
    public static final String SOCIAL_PROVIDER_GOOGLE = "google";
}
