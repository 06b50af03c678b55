package app.core;

import uk.co.quarator.echo.enumerations.UserStateChangeType;
import uk.co.quarator.echo.enumerations.UserTokenState;

/**
 * The signed-in state of the user: the hashed id and the tokens of a signed-in user. A null token
 * state counts as valid.
 */
public class UserSession {

    private final boolean signedIn;
    private final String hashedId;
    private final String accessToken;
    private final String identityToken;
    private final UserTokenState tokenState;

    public UserSession(boolean signedIn, String hashedId, String accessToken, String identityToken, UserTokenState tokenState) {
        this.signedIn = signedIn;
        this.hashedId = hashedId;
        this.accessToken = accessToken;
        this.identityToken = identityToken;
        this.tokenState = tokenState;
    }

    public boolean isSignedIn() {
        return signedIn;
    }

    public UserTokenState getTokenState() {
        return tokenState == null ? UserTokenState.VALID : tokenState;
    }

    /**
     * The hashed id while signed in, otherwise null.
     */
    public String getUserId() {
        return signedIn ? hashedId : null;
    }

    public String getHashedId() {
        return hashedId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getIdentityToken() {
        return identityToken;
    }

    public boolean hasUserToken() {
        return accessToken != null;
    }

    /**
     * Signed in with an identity token.
     */
    public boolean isIdentified() {
        return signedIn && identityToken != null;
    }

    /**
     * How the state changes from this session to the next one; a null next session counts as
     * signed out.
     */
    public UserStateChangeType getChangeType(UserSession next) {
        boolean nextSignedIn = next != null && next.isSignedIn();
        if (signedIn && !nextSignedIn) {
            return UserStateChangeType.SIGN_OUT;
        }
        if (!signedIn && nextSignedIn) {
            return UserStateChangeType.SIGN_IN;
        }
        if (signedIn && hashedId != null && !hashedId.equals(next.getHashedId())) {
            return UserStateChangeType.USER_CHANGE;
        }
        return UserStateChangeType.NONE;
    }
}
