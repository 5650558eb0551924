// Stand-in for the Play services auth client: entry points of the credentials API.
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.credentials.CredentialsApi;
import com.google.android.gms.common.api.Api;

/**
 * Entry points of the auth client.
 */
public final class Auth {
    public static final Api CREDENTIALS_API = new Api();
    public static final CredentialsApi CredentialsApi = new CredentialsApi();

    private Auth() {
    }
}
