// Stand-in for Firebase's FirebaseInstanceId, which gets its token through Google Play services,
// which do not run here: the token is a random id made once for this install.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return new FirebaseInstanceId();
    }

    public String getToken() {
        // Never null here; Firebase's getToken can return null.
        return token;
    }
}
