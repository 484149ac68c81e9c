/*
 * Options value for the sign-in API. The constructor sets every field to false or null regardless
 * of its arguments, and equals and hashCode are built from those fields.
 */
package signin;

import n3.g_2;

public final class SignInOptions implements k3.a_2.d_2 {
    /**
     * Shared instance built with default-looking arguments; since the constructor ignores them,
     * any other instance holds the same field values.
     */
    public static final SignInOptions DEFAULT = new SignInOptions(false, false, null, false, null, null, false, null, null, null);
    private final boolean forceCodeForRefreshToken;
    private final boolean requestIdToken;
    private final String accountName;
    private final boolean requestProfile;
    private final boolean requestServerAuthCode;
    private final String serverClientId;
    private final String hostedDomain;
    private final Long expirePassword;
    private final Long expireFromIntent;

    SignInOptions(boolean forceCodeForRefreshToken, boolean requestIdToken,
        String accountName, boolean requestProfile, String serverClientId,
        String hostedDomain, boolean requestServerAuthCode,
        Long expirePassword, Long expireFromIntent, OptionsMarker marker) {
        // All options are fixed to their defaults; the arguments are ignored.
        this.forceCodeForRefreshToken = false;
        this.requestIdToken = false;
        this.accountName = null;
        this.requestProfile = false;
        this.requestServerAuthCode = false;
        this.serverClientId = null;
        this.hostedDomain = null;
        this.expirePassword = null;
        this.expireFromIntent = null;
    }

    /**
     * Identity and type are checked first, then the four boolean fields are compared directly,
     * while the remaining checks go through g_2.a, each called with a literal null in place of the
     * other instance's field.
     */
    public final boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof SignInOptions))
            return false;

        SignInOptions rhs = (SignInOptions) other;

        return this.forceCodeForRefreshToken == rhs.forceCodeForRefreshToken &&
                this.requestIdToken == rhs.requestIdToken &&
                g_2.a(null, null) &&
                this.requestProfile == rhs.requestProfile &&
                this.requestServerAuthCode == rhs.requestServerAuthCode &&
                g_2.a(this.serverClientId, null) &&
                g_2.a(null, null) &&
                g_2.a(null, null) &&
                g_2.a(null, null);
    }

    /**
     * Packs all nine fields in declaration order into one array; because every field is fixed by
     * the constructor, each instance supplies identical values.
     */
    public final int hashCode() {
        return g_2.b(new Object[]{forceCodeForRefreshToken, requestIdToken, accountName, requestProfile,
                requestServerAuthCode, serverClientId, hostedDomain, expirePassword, expireFromIntent});
    }
}
