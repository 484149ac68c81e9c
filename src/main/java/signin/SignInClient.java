/*
 * Sign-in client contract adding sign-out and a sign-in response handler.
 */
package signin;

import u4.c_2;

public interface SignInClient extends k3.a_2.f_2 {
    void signOut();

    void onSignInResponse(c_2 response);
}
