/*
 * Static registry for sign-in: two client keys and two builders are paired into a public and an
 * internal API descriptor, alongside profile and email scopes.
 */
package signin;

import com.google.android.gms.common.api.Scope;

public abstract class SignIn {
    public static final k3.a_2.g_2 SIGN_IN_API_CLIENT_KEY = new k3.a_2.g_2();
    public static final k3.a_2.g_2 INTERNAL_API_CLIENT_KEY
            = new k3.a_2.g_2();

    public static final k3.a_2.a_3 CLIENT_BUILDER = new SignInClientBuilder();

    static final k3.a_2.a_3 INTERNAL_CLIENT_BUILDER = new StubClientBuilder();

    public static final Scope PROFILE_SCOPE = new Scope("profile");

    public static final Scope EMAIL_SCOPE = new Scope("email");

    /**
     * The builders and keys are declared above because static fields initialize in textual order.
     */
    public static final k3.a_2 SIGN_IN_API = new k3.a_2("SignIn.API",
            CLIENT_BUILDER, SIGN_IN_API_CLIENT_KEY);

    public static final k3.a_2 INTERNAL_SIGN_IN_API = new k3.a_2("SignIn.INTERNAL_API",
            INTERNAL_CLIENT_BUILDER, INTERNAL_API_CLIENT_KEY);

}
