/*
 * Covers login, password reset, registration with a mailed OTP, and Google sign-in. Each test
 * builds LoginPage or RegistrationPage, types into fields and clicks. Results are read from
 * toasts, FirebaseAuth's current user, stored users records, sent mails and the next started
 * activity. Tests that sign in through AppTest.signIn first sign out or reuse that account.
 */
package e.santhoshkv.home4uuu.loginregister;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.internet.MimeMessage;

import e.santhoshkv.home4uuu.AppTest;
import e.santhoshkv.home4uuu.R;
import e.santhoshkv.home4uuu.homepage.HomePage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginRegisterTest extends AppTest {

    /**
     * Returns the class name of the next started activity, or null when none was started.
     * getNextStartedActivity removes that intent, so two calls in a row see different activities.
     */
    private static String nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Builds a fresh LoginPage and runs pending work on each call.
     */
    private static LoginPage loginPage() {
        LoginPage page = Robolectric.buildActivity(LoginPage.class).setup().get();
        idle();
        return page;
    }

    @Test
    public void signInOpensHomePageAndRememberMeFillsOnlyTheEmailNextTime() {
        signIn("tenant@h4u.test", "Room@123");
        // Signing out makes the login page start with no user.
        FirebaseAuth.getInstance().signOut();

        LoginPage page = loginPage();
        type(page, R.id.usernameloginid, "tenant@h4u.test");
        type(page, R.id.passwordloginid, "Room@123");
        ((CheckBox) page.findViewById(R.id.checkidlogin)).setChecked(true);
        click(page, R.id.signinid);

        assertEquals(HomePage.class.getName(), nextScreen(page));
        assertEquals("tenant@h4u.test", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        // A new LoginPage comes back with the email filled in and the password empty.
        LoginPage again = loginPage();
        assertEquals("tenant@h4u.test", ((EditText) again.findViewById(R.id.usernameloginid)).getText().toString());
        assertEquals("", ((EditText) again.findViewById(R.id.passwordloginid)).getText().toString());
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() {
        signIn("tenant@h4u.test", "Room@123");
        FirebaseAuth.getInstance().signOut();
        LoginPage page = loginPage();

        // Both fields are empty at this point.
        click(page, R.id.signinid);
        assertEquals("Enter Username and Password!", ShadowToast.getTextOfLatestToast());

        type(page, R.id.usernameloginid, "tenant@h4u.test");
        type(page, R.id.passwordloginid, "Wrong@123");
        click(page, R.id.signinid);
        // The error toast contains "password is invalid". No screen starts and no user is signed
        // in.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("password is invalid"));
        assertNull(nextScreen(page));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void passwordResetAnswersKnownAndUnknownAddresses() {
        signIn("tenant@h4u.test", "Room@123");
        LoginPage page = loginPage();
        click(page, R.id.forgotloginid);
        // Forgot password changes the sign-in button to RESET.
        assertEquals("RESET", ((Button) page.findViewById(R.id.signinid)).getText().toString());

        type(page, R.id.usernameloginid, "nobody@h4u.test");
        click(page, R.id.signinid);
        // An unknown address gets a "no user record" toast, and nothing starts.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("no user record"));
        assertNull(nextScreen(page));
        // the button says SIGN IN again, and signs in
        type(page, R.id.usernameloginid, "tenant@h4u.test");
        type(page, R.id.passwordloginid, "Room@123");
        click(page, R.id.signinid);
        assertEquals(HomePage.class.getName(), nextScreen(page));

        page = loginPage();
        click(page, R.id.forgotloginid);
        type(page, R.id.usernameloginid, "tenant@h4u.test");
        click(page, R.id.signinid);
        assertEquals("Check your registered email for reset password!", ShadowToast.getTextOfLatestToast());
        // A reset for a known address shows a toast and starts LoginPage again.
        assertEquals(LoginPage.class.getName(), nextScreen(page));
    }

    @Test
    public void registrationChecksThePasswordRulesAndTheMailedOtp() throws Exception {
        startMail();
        RegistrationPage page = Robolectric.buildActivity(RegistrationPage.class).setup().get();
        idle();
        type(page, R.id.usernameregid, "Asha");
        type(page, R.id.emailregid, "Asha@H4U.test");
        // "room1234" has no uppercase letter or symbol, so the password rules refuse it.
        type(page, R.id.passwordregid, "room1234");
        type(page, R.id.retypepasswordregid, "room1234");
        click(page, R.id.signupregid);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Password must contain"));
        type(page, R.id.passwordregid, "Room@1234");
        click(page, R.id.signupregid);
        // The retype field still holds "room1234", so the two passwords differ.
        assertEquals("Password not matched!", ShadowToast.getTextOfLatestToast());

        type(page, R.id.retypepasswordregid, "Room@1234");
        click(page, R.id.signupregid);
        MimeMessage otpMail = awaitMails(1)[0];
        // The OTP mail goes to the email lowercased.
        assertEquals("asha@h4u.test", otpMail.getAllRecipients()[0].toString());
        assertEquals(SENDER, otpMail.getFrom()[0].toString());
        // The code is the digits inside strong tags in the mail body.
        Matcher otp = Pattern.compile("<strong>(\\d+)</strong>").matcher(otpMail.getContent().toString());
        assertTrue(otp.find());

        // Appending "9" makes the code wrong.
        type(page, R.id.otpValidateET, otp.group(1) + "9");
        click(page, R.id.enterButtonid);
        assertEquals("Invalid OTP!", ShadowToast.getTextOfLatestToast());
        // three wrong tries spend the code; the resent one completes the registration
        click(page, R.id.enterButtonid);
        click(page, R.id.enterButtonid);
        type(page, R.id.otpValidateET, otp.group(1));
        click(page, R.id.enterButtonid);
        // After three wrong tries, even the correct first code does not register the user.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        click(page, R.id.resOTPButton);
        // The resent code is in the second mail, index 1.
        otp = Pattern.compile("<strong>(\\d+)</strong>").matcher(awaitMails(2)[1].getContent().toString());
        assertTrue(otp.find());

        type(page, R.id.otpValidateET, otp.group(1));
        click(page, R.id.enterButtonid);
        // The new user is stored under their uid with username "Asha" and the lowercased email.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Map<?, ?> user = (Map<?, ?>) get("users/" + uid);
        assertEquals("Asha", user.get("username"));
        assertEquals("asha@h4u.test", user.get("email"));
        assertEquals(HomePage.class.getName(), nextScreen(page));
    }

    @Test
    public void googleSignInStartsTheSignInIntentAndItsResultSignsIn() throws Exception {
        LoginPage page = loginPage();
        click(page, R.id.googleloginid);
        Intent signIn = shadowOf(page).getNextStartedActivityForResult().intent;
        // A cancelled result leaves the Google button enabled.
        shadowOf(page).receiveResult(signIn, Activity.RESULT_CANCELED, new Intent().putExtra("googleSignInStatus", Status.RESULT_CANCELED));
        idle();
        assertTrue(page.findViewById(R.id.googleloginid).isEnabled());
        click(page, R.id.googleloginid);
        signIn = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.getAction());

        // What Google's sign-in screen hands back for a chosen account.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"g-42\",\"tokenId\":\"ravi@gmail.test|Ravi Kumar\","
                + "\"email\":\"ravi@gmail.test\",\"displayName\":\"Ravi Kumar\",\"expirationTime\":" + Long.MAX_VALUE / 2000
                + ",\"obfuscatedIdentifier\":\"g-42\",\"grantedScopes\":[]}");
        // The account and status go back in the googleSignInAccount and googleSignInStatus extras.
        Intent result = new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        shadowOf(page).receiveResult(signIn, Activity.RESULT_OK, result);
        idle();

        assertEquals("ravi@gmail.test", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        // The user record is stored under the account id g-42.
        assertEquals("ravi@gmail.test", ((Map<?, ?>) get("users/g-42")).get("email"));
        assertEquals(HomePage.class.getName(), nextScreen(page));
    }
}
