/*
 * Drives the sign-up and forgot-password screens by filling their fields and clicking their
 * buttons. It then checks the outcome both on screen and through the server. signUp returns right
 * after the click, so each test waits before asserting. The server and the waiting helpers come
 * from NavTestBase.
 */
package com.valvodor.mobile.scene.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.api.LoginApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sign-up and password reset against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends NavTestBase {

    private CreateAccountActivity signUp(String mail, String pwd, String alias) {
        CreateAccountActivity screen = Robolectric.buildActivity(CreateAccountActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.emailText)).setText(mail);
        ((EditText) screen.findViewById(R.id.passwordText)).setText(pwd);
        ((EditText) screen.findViewById(R.id.aliasNameText)).setText(alias);
        // The click starts the request; its outcome is checked by the caller.
        screen.findViewById(R.id.create_account_start).performClick();
        return screen;
    }

    @Test
    public void signUpMakesAnAccountThatCanLogIn() throws Exception {
        CreateAccountActivity screen = signUp("carol@example.com", "carol123", "Carol");
        View success = screen.findViewById(R.id.create_account_success_info);
        waitFor(() -> success.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, success.getVisibility());
        // Logging in with the new details through the API shows that the account exists on the
        // server, not only that the success view appeared.
        assertEquals("Carol", LoginApi.login("carol@example.com", "carol123").name);
    }

    @Test
    public void signUpWithATakenMailShowsTheServersReason() throws Exception {
        // The mail is already registered on the server, so sign-up must fail and show the server's
        // message as a toast.
        CreateAccountActivity screen = signUp("alice@example.com", "x1", "Al");
        waitFor(() -> "该邮箱已被注册".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("该邮箱已被注册", ShadowToast.getTextOfLatestToast());
        // The success view stays GONE when sign-up fails.
        assertEquals(View.GONE, screen.findViewById(R.id.create_account_success_info).getVisibility());
    }

    @Test
    public void resetPasswordSendsTheMail() throws Exception {
        ForgotPasswordActivity screen = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.forgotEmailText)).setText("alice@example.com");
        screen.findViewById(R.id.forgot_password_ok).performClick();
        // Exactly one reset request must reach the server for one click.
        waitFor(() -> !server.records("passwordReset").isEmpty());

        assertEquals(1, server.records("passwordReset").size());
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // Only the start of the toast text is compared.
        assertTrue(ShadowToast.getTextOfLatestToast().toString().startsWith("重置密码的邮件已发送"));
    }
}
