/*
 * Registers a new email/password account in two stages, guarded by a one-time code sent by email.
 * registerUser validates the form, then sendEmail draws a code and mails it, and the form card is
 * swapped for the code-entry panel. The enter button compares the typed code with the stored one.
 * On a match, completeRegistration creates the Firebase user and writes the username, uid and
 * email to users/<uid> before opening HomePage. The code and its try counter are fields shared by
 * sendEmail and the enter listener.
 */
package e.santhoshkv.home4uuu.loginregister;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import e.santhoshkv.home4uuu.R;
import e.santhoshkv.home4uuu.booknow.email.SendMail;
import e.santhoshkv.home4uuu.commons.emailgetters.EmailPasswordGetter;
import e.santhoshkv.home4uuu.homepage.HomePage;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegistrationPage extends AppCompatActivity {
    private EditText usernameEditText, emailEditText, passwordEditText, retypePasswordEditText, OTPET;
    private TextView alreadyMember, resend;
    private Button signUp, enterButton;
    private RelativeLayout relativeLayout, otpREL;
    private CardView cardView;
    private ProgressBar progressBar;
    private FirebaseAuth mAuth;
    private DatabaseReference registerDatabaseReference;
    /**
     * otp holds the current code, in the range 1..9999, or 0 when no code is valid. otpTries
     * counts wrong entries since the last send.
     */
    private int otp, otpTries;
    /**
     * Read by index 0 and 1 as the sender's details handed to SendMail.
     */
    private List<String> emailNPassList;

    @Override
    protected void onStart() {
        super.onStart();

        EmailPasswordGetter emailPasswordGetter = new EmailPasswordGetter();
        // Loaded in onStart, which runs before any click, so sendEmail can read the list.
        emailNPassList = emailPasswordGetter.emailNPassGetter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_registration_page);

        OTPET = (EditText) findViewById(R.id.otpValidateET);
        resend = (TextView) findViewById(R.id.resOTPButton);
        enterButton = (Button) findViewById(R.id.enterButtonid);
        otpREL = (RelativeLayout) findViewById(R.id.otpRELid);
        cardView = (CardView) findViewById(R.id.cardviewi);

        emailEditText = (EditText) findViewById(R.id.emailregid);
        passwordEditText = (EditText) findViewById(R.id.passwordregid);
        usernameEditText = (EditText) findViewById(R.id.usernameregid);
        retypePasswordEditText = (EditText) findViewById(R.id.retypepasswordregid);
        signUp = (Button) findViewById(R.id.signupregid);
        alreadyMember = (TextView) findViewById(R.id.alreadyregid);
        progressBar = (ProgressBar) findViewById(R.id.progressbarregid);
        relativeLayout = (RelativeLayout) findViewById(R.id.mainregrelativeid);

        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#F19318"), android.graphics.PorterDuff.Mode.SRC_IN);
        //Login Registration
        signUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The email is lowercased here and again on the enter button, so account creation
                // uses the same value that was validated.
                registerUser(emailEditText.getText().toString().toLowerCase(), passwordEditText.getText().toString(), retypePasswordEditText.getText().toString(), usernameEditText.getText().toString());
            }
        });

        //Hide Keyboard
        relativeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                hideKeyboard(v);
                return false;
            }
        });

        //Already registered
        alreadyMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent loginPage = new Intent(RegistrationPage.this, LoginPage.class);
                startActivity(loginPage);
            }
        });

        //OTP Button click
        enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!OTPET.getText().toString().isEmpty()) {
                    // Without the otp != 0 check, typing "0" would match after the code has been
                    // spent, because String.valueOf(0) is "0".
                    if ((otp != 0) && (OTPET.getText().toString().equals(String.valueOf(otp)))) {
                        completeRegistration(emailEditText.getText().toString().toLowerCase(), passwordEditText.getText().toString(), usernameEditText.getText().toString());
                    } else {
                        // Example: wrong entries raise otpTries to 1, 2 and then 3. At 3, otp
                        // becomes 0, and even the right code fails until resend draws a new one.
                        if (++otpTries >= 3) {
                            otp = 0;    // three wrong tries spend the code: a new one must be sent
                        }
                        Toast.makeText(RegistrationPage.this, "Invalid OTP!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(RegistrationPage.this, "Enter OTP!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //Resend OTP
        resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Draws a new code and resets the try count, so the old code stops matching.
                sendEmail(emailEditText.getText().toString());
            }
        });
    }


    protected void hideKeyboard(View v) {
        InputMethodManager in = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        in.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Checks run in order: empty email or password, then empty username, then matching passwords,
     * then the four character classes. The first failure shows its own toast.
     */
    private void registerUser(final String email, String password, String confirmPassword, String username) {

        // completeRegistration later uses this mAuth, so registerUser must run before the code can
        // be entered; the code panel only appears after it has run.
        mAuth = FirebaseAuth.getInstance();
        //Check null or empty fields
        if (!(TextUtils.isEmpty(email)) && !(TextUtils.isEmpty(password))) {
            if (!(TextUtils.isEmpty(username))) {
                if (password.equals(confirmPassword)) {
                    // password must contain a lowercase letter, an uppercase letter, a digit and one of @#$%
                    String[] passwordMatches = {".*[a-z]+.*", ".*[A-Z]+.*", ".*[\\d]+.*", ".*[@#$%]+.*"};

                    // Example: "Home4u@1" passes all four patterns, while "home4u@1" fails the
                    // uppercase one.
                    if ((password.matches(passwordMatches[0])) && (password.matches(passwordMatches[1])) && (password.matches(passwordMatches[2])) && password.matches(passwordMatches[3])) {
                        sendEmail(email);
                        // The code panel replaces the form only after every check has passed.
                        cardView.setVisibility(View.INVISIBLE);
                        otpREL.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(RegistrationPage.this, "Password must contain at least one Uppercase, one Special Character and one Number! ", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    progressBar.setVisibility(View.INVISIBLE);
                    Toast.makeText(RegistrationPage.this, "Password not matched!", Toast.LENGTH_SHORT).show();
                }
            } else {
                progressBar.setVisibility(View.INVISIBLE);
                Toast.makeText(RegistrationPage.this, "All fields are mandatory!", Toast.LENGTH_SHORT).show();
            }
        } else {
            progressBar.setVisibility(View.INVISIBLE);
            Toast.makeText(RegistrationPage.this, "All fields are mandatory!", Toast.LENGTH_SHORT).show();
        }
    }

    private void completeRegistration(final String email, final String password, final String username) {
        progressBar.setVisibility(View.VISIBLE);
        // A successful createUserWithEmailAndPassword also signs the new user in, so
        // getCurrentUser is non-null in this callback.
        mAuth.createUserWithEmailAndPassword(email, password).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (task.isSuccessful()) {

                    // The form card is shown again and the code panel hidden before the profile
                    // write.
                    cardView.setVisibility(View.VISIBLE);
                    otpREL.setVisibility(View.INVISIBLE);
                    // The new user's uid is stored as device_id and is also the key of the record.
                    String deviceId = FirebaseAuth.getInstance().getCurrentUser().getUid();
                    Map<String, String> usermap = new HashMap<>();
                    usermap.put("username", username);
                    usermap.put("device_id", deviceId);
                    usermap.put("email", email);
                    registerDatabaseReference = FirebaseDatabase.getInstance().getReference().child("users").child(deviceId);
                    registerDatabaseReference.setValue(usermap).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if (task.isSuccessful()) {

                                progressBar.setVisibility(View.INVISIBLE);
                                Intent home = new Intent(RegistrationPage.this, HomePage.class);
                                startActivity(home);
                                // Finishing keeps Back from HomePage from returning to the
                                // registration form.
                                finish();

                            } else {
                                progressBar.setVisibility(View.INVISIBLE);
                                Toast.makeText(RegistrationPage.this, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    progressBar.setVisibility(View.INVISIBLE);
                    Toast.makeText(RegistrationPage.this, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void sendEmail(String email) {
        //OTP Verification
        SecureRandom r = new SecureRandom();    //Generate secured random number

        // nextInt(9999) returns 0..9998, and adding 1 gives 1..9999, so 0 is never drawn and stays
        // free as the "no code" mark. Codes are not zero-padded: 42 is sent as "42" and compared
        // as "42".
        otp = r.nextInt(9999) + 1;              //Store the OTP to memory; 0 stands for no code
        otpTries = 0;

        // htmlEncode escapes the typed username before it goes into the HTML body, so characters
        // such as < show as text.
        final String greeting = "Hi " + TextUtils.htmlEncode(usernameEditText.getText().toString()) + ",";
        Toast.makeText(RegistrationPage.this, "OTP has been send to " + email, Toast.LENGTH_SHORT).show();

        String htmlMessage = "<h4>" +
                greeting +
                "</h4>" +
                "<p >Your One Time Password for completing your registration for H4U is: " + "<strong>" + otp + "</strong>" +
                "</p>" +
                "<p>" + "Please use this password to complete your registration. Do not share password with anyone." + "</p>" +
                "<p>" + "Thank You, " + "</p>" +
                "\n" + "H4U Team." +
                "<p>" + "<i>" + "Disclaimer : " + "This email and any files transmitted with it are confidential and intended solely for the use of the individual or entity to whom they are addressed." + "</i>" + "</p>";

        // Mail is sent only when both sender entries are non-empty; the toast above is shown
        // either way.
        if (!emailNPassList.get(0).isEmpty() && !emailNPassList.get(1).isEmpty()) {
            // SendMail receives the activity, the recipient, the subject, the HTML body and the
            // two sender entries.
            SendMail sendMail = new SendMail(RegistrationPage.this, email, "OTP for H4U", htmlMessage, emailNPassList.get(0), emailNPassList.get(1));
            sendMail.execute();
        }
    }
}
