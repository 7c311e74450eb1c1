/*
 * Signs a user in either with an email and password or through a Google account, then opens
 * HomePage and closes itself. onCreate binds the views and attaches the click listeners. Tapping
 * "forgot password" replaces the sign-in button's listener with a password-reset listener, and a
 * failed reset puts the sign-in listener back. onStart refills the login fields from a private
 * preferences file, which a successful email sign-in writes when "remember me" is checked. Google
 * sign-in runs in steps: signInwithGoogle launches the account picker with request code 1, and
 * onActivityResult passes the account on for the Firebase credential exchange and the profile
 * write under the database's users node.
 */
package e.santhoshkv.home4uuu.loginregister;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.FirebaseDatabase;

import e.santhoshkv.home4uuu.R;
import e.santhoshkv.home4uuu.homepage.HomePage;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements the connection-failure listener so the auto-managed Google client built in
 * signInwithGoogle can report failures to onConnectionFailed.
 */
public class LoginPage extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {

    private EditText username, password;
    private CheckBox isRememberme;
    /**
     * These two rows are hidden while the screen is in reset-password mode and shown again when it
     * leaves that mode.
     */
    private RelativeLayout forgotPassowrdLayout, checkboxRelative;
    /**
     * Its click listener is replaced at runtime, so the action a tap runs depends on the current
     * mode.
     */
    private Button login;
    /**
     * Set from FirebaseAuth.getInstance() at each email sign-in, password reset and Google
     * credential exchange, not once in onCreate.
     */
    private FirebaseAuth mAuth;
    private ProgressBar loginprogress;

    /**
     * Name of the preferences file shared by the write in the sign-in callback and the read in
     * getUserPassFromSharedPref.
     */
    private static String PREFS_NAME = "mypre";
    /**
     * Public keys into that preferences file.
     */
    public static String PREF_USERNAME = "username",
            PREF_PASSWORD = "password";

    private ImageView googlesignin;
    private TextView logging;
    /**
     * Built on the first Google tap and reused on later taps.
     */
    private GoogleApiClient mGoogleApiClient;

    @Override
    protected void onStart() {
        super.onStart();

        // onStart runs after onCreate and again each time the activity comes back into view, so
        // the fields are refilled each time; username and password are already bound by then.
        getUserPassFromSharedPref();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_page);

        TextView title = (TextView) findViewById(R.id.titleid);

        username = (EditText) findViewById(R.id.usernameloginid);
        password = (EditText) findViewById(R.id.passwordloginid);
        isRememberme = (CheckBox) findViewById(R.id.checkidlogin);
        Button forgotPass = (Button) findViewById(R.id.forgotloginid);
        login = (Button) findViewById(R.id.signinid);
        TextView alreadyMember = (TextView) findViewById(R.id.alreadyloginid);
        googlesignin = (ImageView) findViewById(R.id.googleloginid);
        loginprogress = (ProgressBar) findViewById(R.id.progressbarloginid);
        forgotPassowrdLayout = (RelativeLayout) findViewById(R.id.relativeLayout2);
        checkboxRelative = (RelativeLayout) findViewById(R.id.relativeLayout3);

        RelativeLayout loginLayout = (RelativeLayout) findViewById(R.id.mainrelativeloginid);
        logging = (TextView) findViewById(R.id.logintextviewid);

        //Pre-setting
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "Nabila.ttf");
        title.setTypeface(custom_font);
        PreferenceManager.getDefaultSharedPreferences(this);
        // SRC_IN keeps the spinner's shape and replaces only its colour.
        loginprogress.getIndeterminateDrawable().setColorFilter(Color.parseColor("#F19318"), android.graphics.PorterDuff.Mode.SRC_IN);


        //Hide Keyboard
        loginLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard(v);
                // Returning false leaves the touch unconsumed, so it still reaches the views under
                // the layout.
                return false;
            }
        });
        // Click to Login
        final View.OnClickListener signInListener = new View.OnClickListener() {
            // Fields of the listener, so the completion callback reads the values captured at the
            // moment of the click.
            String email, passwd;

            @Override
            public void onClick(View v) {
                loginprogress.setVisibility(View.VISIBLE);
                email = username.getText().toString();
                passwd = password.getText().toString();
                try {
                    mAuth = FirebaseAuth.getInstance();

                    // Both fields must be non-empty; TextUtils.isEmpty treats null and "" alike.
                    if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(passwd)) {
                        loginprogress.setVisibility(View.VISIBLE);
                        mAuth.signInWithEmailAndPassword(email, passwd)
                                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                                    @Override
                                    public void onComplete(@NonNull Task<AuthResult> task) {
                                        if (task.isSuccessful()) {
                                            // Only the address is stored, and any stored password
                                            // is removed in the same edit, so a later
                                            // getUserPassFromSharedPref finds no password and
                                            // leaves that field empty.
                                            if (isRememberme.isChecked()) {
                                                SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0); // 0 - for private mode
                                                SharedPreferences.Editor editor = settings.edit();
                                                editor.putString(PREF_USERNAME, email)
                                                        .remove(PREF_PASSWORD)
                                                        .apply();
                                            }
                                            loginprogress.setVisibility(View.INVISIBLE);
                                            Intent homePage = new Intent(LoginPage.this, HomePage.class);
                                            startActivity(homePage);
                                            // Finishing removes the login screen from the back
                                            // stack, so Back from HomePage does not return here.
                                            finish();
                                        } else if (!task.isSuccessful()) {
                                            loginprogress.setVisibility(View.INVISIBLE);
                                            Toast.makeText(LoginPage.this, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                                        } else {
                                            loginprogress.setVisibility(View.INVISIBLE);
                                            Toast.makeText(LoginPage.this, "Error occurred. Try again later!", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                    } else {
                        Toast.makeText(LoginPage.this, "Enter Username and Password!", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Any exception thrown while starting sign-in only hides the spinner; no
                    // message is shown.
                    loginprogress.setVisibility(View.INVISIBLE);
                }
            }
        };
        login.setOnClickListener(signInListener);

        //New Registration
        alreadyMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent registration = new Intent(LoginPage.this, RegistrationPage.class);
                // Registration opens on top of this activity without finishing it.
                startActivity(registration);
            }
        });
        //Google Signin
        googlesignin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled so that a second tap cannot launch another picker. Every failure path
                // turns it back on: a failed picker result, a failed credential exchange, a
                // connection failure and an exception in signInwithGoogle.
                googlesignin.setEnabled(false);
                loginprogress.setVisibility(View.VISIBLE);
                signInwithGoogle();
            }
        });
        //Forgot password
        forgotPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts the screen into reset mode. The username field is reused as the email
                // input, the forgot and remember rows are hidden, and the sign-in listener is
                // replaced.
                logging.setText("RESET PASSWORD");
                Toast.makeText(LoginPage.this, "Enter your Registered e-mail!", Toast.LENGTH_SHORT).show();
                forgotPassowrdLayout.setVisibility(View.INVISIBLE);
                checkboxRelative.setVisibility(View.INVISIBLE);
                login.setText("RESET");
                login.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final String email = username.getText().toString();
                        mAuth = FirebaseAuth.getInstance();
                        if (!TextUtils.isEmpty(email)) {
                            loginprogress.setVisibility(View.VISIBLE);
                            mAuth.sendPasswordResetEmail(email).addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    if (task.isSuccessful()) {
                                        checkboxRelative.setVisibility(View.VISIBLE);
                                        forgotPassowrdLayout.setVisibility(View.VISIBLE);
                                        logging.setText("LOGIN");
                                        login.setText("SIGN IN");
                                        loginprogress.setVisibility(View.INVISIBLE);
                                        Toast.makeText(LoginPage.this, "Check your registered email for reset password!", Toast.LENGTH_SHORT).show();
                                        // On success this relaunches LoginPage and finishes the
                                        // current one. The new instance starts in normal login
                                        // mode with signInListener attached, so the listener does
                                        // not have to be restored here.
                                        Intent loginPage = new Intent(LoginPage.this, LoginPage.class);
                                        startActivity(loginPage);
                                        finish();

                                    } else {
                                        Toast.makeText(LoginPage.this, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                                        forgotPassowrdLayout.setVisibility(View.VISIBLE);
                                        logging.setText("LOGIN");
                                        login.setText("SIGN IN");
                                        // On failure the original listener is reattached, so the
                                        // next tap signs in rather than sending another reset.
                                        login.setOnClickListener(signInListener);
                                        loginprogress.setVisibility(View.INVISIBLE);
                                        checkboxRelative.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        } else {
                            Toast.makeText(LoginPage.this, "Enter a Registered e-mail!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    //Method to get user name pass from shared pref and fill the login fields
    public void getUserPassFromSharedPref() {
        // Mode 0 keeps the file private to the app.
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0); // 0 - for private mode
        String u = settings.getString(PREF_USERNAME, null),
                p = settings.getString(PREF_PASSWORD, null);
        try {
            // The fields are filled only when a username is stored; p can still be null, which
            // leaves the password field empty.
            if (!TextUtils.isEmpty(u)) {
                username.setText(u);
                password.setText(p);
            }
        } catch (Exception e) {
            Log.e("Shared Pref error: ", e.getMessage());
        }
    }

    //Google signin
    protected void signInwithGoogle() {
        // Requesting the ID token with the web client id gives the returned account the token that
        // firebaseAuthWithGoogle turns into a Firebase credential.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        try {
            if (mGoogleApiClient == null) {     // one auto-managed client per screen, kept for a retry
                // enableAutoManage connects and disconnects the client with this activity's
                // lifecycle and sends connection failures to onConnectionFailed through the second
                // argument.
                mGoogleApiClient = new GoogleApiClient.Builder(this)
                        .enableAutoManage(this, this)
                        .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                        .build();
            }

            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
            // Request code 1 is the value onActivityResult checks for.
            startActivityForResult(signInIntent, 1);
        } catch (Exception e) {
            googlesignin.setEnabled(true);
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            Log.e("Google signin: ", e.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other request code are passed to super only.
        if (requestCode == 1) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess()) {
                GoogleSignInAccount account = result.getSignInAccount();
                String userName = account.getDisplayName();
                String userEmail = account.getEmail();
                String userDeviceId = account.getId();
                account.getPhotoUrl();
                // getPhotoUrl is null when the account has no picture; profilepic is then stored
                // as null.
                String userPhoto = account.getPhotoUrl() != null ? account.getPhotoUrl().toString() : null;
                String firebaseName = account.getId();
                System.out.println("san22" + account.getEmail());
                // The credential exchange and the database write both start here without waiting
                // for each other, so the profile write can succeed or fail independently of the
                // sign-in.
                firebaseAuthWithGoogle(account);

                //Firebase
                firebaseDetailsUpdate(userEmail, userDeviceId, userPhoto, userName, firebaseName);
            } else {
                Toast.makeText(this, "There was a trouble signing in-Please try again", Toast.LENGTH_SHORT).show();
                googlesignin.setEnabled(true);
                loginprogress.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Replaces the whole users/<firebaseName> node with the four fields through setValue. The key
     * is the Google account id, not the Firebase uid. A successful write does nothing here because
     * firebaseAuthWithGoogle opens HomePage.
     */
    private void firebaseDetailsUpdate(String userEmail, String userDeviceId, String userPhoto, String userName, String firebaseName) {
        Map<String, String> usermap = new HashMap<>();
        usermap.put("username", userName);
        usermap.put("device_id", userDeviceId);
        usermap.put("email", userEmail);
        usermap.put("profilepic", userPhoto);
        FirebaseDatabase.getInstance().getReference().child("users").child(firebaseName).setValue(usermap).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (!task.isSuccessful()) {
                    loginprogress.setVisibility(View.INVISIBLE);
                    Log.e("FireBase update login: ", task.getException().getMessage());
                }
            }
        });
    }

    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {

        mAuth = FirebaseAuth.getInstance();

        // Only the Google ID token is used; the access-token argument is null.
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        // Passing this ties the listener to the activity, so Tasks removes it when the activity
        // stops.
        mAuth.signInWithCredential(credential).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    loginprogress.setVisibility(View.INVISIBLE);
                    Intent homePage = new Intent(LoginPage.this, HomePage.class);
                    startActivity(homePage);
                    finish();
                } else {
                    googlesignin.setEnabled(true);
                    loginprogress.setVisibility(View.INVISIBLE);
                    Toast.makeText(LoginPage.this, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        googlesignin.setEnabled(true);
        loginprogress.setVisibility(View.INVISIBLE);
        Toast.makeText(this, connectionResult.getErrorMessage(), Toast.LENGTH_SHORT).show();

    }

    //Hide Keyboard
    protected void hideKeyboard(View view) {
        // Asks the input method to close the soft keyboard for the window that holds the touched
        // view.
        InputMethodManager in = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        in.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
