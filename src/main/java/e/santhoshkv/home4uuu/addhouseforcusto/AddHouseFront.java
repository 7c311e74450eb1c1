/*
 * Collects an owner's name, email and phone number, mails a one-time code to that address, and
 * opens AddHousesIndepth with the details once the typed code matches. The screen steps through
 * panels by toggling visibility: the intro panel first, the form with its card after Next, then
 * the code panel after Submit. sendEmail and the validate listener share otp and otpTries, where
 * an otp of 0 means no usable code. Sending reads the credentials list that onStart loads.
 */
package e.santhoshkv.home4uuu.addhouseforcusto;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import e.santhoshkv.home4uuu.R;
import e.santhoshkv.home4uuu.adminaccess.AddHousesIndepth;
import e.santhoshkv.home4uuu.booknow.email.SendMail;
import e.santhoshkv.home4uuu.commons.emailgetters.EmailPasswordGetter;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class AddHouseFront extends AppCompatActivity {
    private TextView addTextView;
    private Toolbar apptoolbar;
    private CardView cardView;
    private EditText emailET;
    /**
     * Sender credentials loaded in onStart; sendEmail reads index 0 and 1 and sends only when both
     * are non-empty.
     */
    private List<String> emailNPassList;
    private EditText nameET;
    private Button nextButton;
    private EditText numberET;
    /**
     * Current code, from 1 to 9999; 0 means none has been sent yet or it was spent, and every
     * validation then fails.
     */
    private int otp;
    /**
     * Wrong entries against the current code; set back to 0 whenever a new code is sent.
     */
    private int otpTries;
    private EditText otpET;
    /**
     * Name, email and number in that order, built on Submit and forwarded to the next screen as
     * one string.
     */
    private ArrayList<String> ownerDetailsList;
    private RelativeLayout relativeLayoutOne;
    private RelativeLayout relativeLayoutThree;
    private RelativeLayout relativeLayoutTwo;
    private TextView resendOTPTV;
    private Button submitBT;
    private Button validateButton;

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs after onCreate and before the user can tap anything, so the list is in
        // place for the first sendEmail; it is fetched again each time the activity restarts.
        this.emailNPassList = new EmailPasswordGetter().emailNPassGetter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_house_front);
        this.otpET = (EditText) findViewById(R.id.otpid);
        this.validateButton = (Button) findViewById(R.id.validatebuttonid);
        this.nameET = (EditText) findViewById(R.id.namefrontedid);
        this.emailET = (EditText) findViewById(R.id.emailfronthouseetid);
        this.numberET = (EditText) findViewById(R.id.numberfronthouseetid);
        this.submitBT = (Button) findViewById(R.id.submitfronthousebtid);
        this.relativeLayoutOne = (RelativeLayout) findViewById(R.id.frontreloneid);
        this.relativeLayoutTwo = (RelativeLayout) findViewById(R.id.fronttwoid);
        this.relativeLayoutThree = (RelativeLayout) findViewById(R.id.frontthreerelid);
        this.cardView = (CardView) findViewById(R.id.cardviewfrontid);
        this.resendOTPTV = (TextView) findViewById(R.id.resendotpid);
        // Only the intro panel shows at first; the form, its card and the code panel appear in
        // later steps.
        this.relativeLayoutOne.setVisibility(View.VISIBLE);
        this.cardView.setVisibility(View.INVISIBLE);
        this.relativeLayoutTwo.setVisibility(View.INVISIBLE);
        this.relativeLayoutThree.setVisibility(View.INVISIBLE);
        this.apptoolbar = (Toolbar) findViewById(R.id.addhousecustoid);
        setSupportActionBar(this.apptoolbar);
        getSupportActionBar().setTitle("WELCOME");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.addTextView = (TextView) findViewById(R.id.addhousetextviewid);
        this.nextButton = (Button) findViewById(R.id.nextbuttonid);
        this.addTextView.setTypeface(Typeface.createFromAsset(getAssets(), "Nabila.ttf"));
        this.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddHouseFront.this.relativeLayoutOne.setVisibility(View.INVISIBLE);
                AddHouseFront.this.relativeLayoutTwo.setVisibility(View.VISIBLE);
                AddHouseFront.this.cardView.setVisibility(View.VISIBLE);
            }
        });
        this.validateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AddHouseFront.this.otpET.getText().toString().isEmpty()) {
                    Toast.makeText(AddHouseFront.this, "Enter your OTP!", Toast.LENGTH_SHORT).show();
                } else if (AddHouseFront.this.otp == 0 || !AddHouseFront.this.otpET.getText().toString().equals(String.valueOf(AddHouseFront.this.otp))) {
                    // The pre-increment makes the third wrong entry, not the fourth, spend the
                    // code.
                    if (++AddHouseFront.this.otpTries >= 3) {
                        AddHouseFront.this.otp = 0; // three wrong tries spend the code: a new one must be sent
                    }
                    Toast.makeText(AddHouseFront.this, "Invalid OTP!", Toast.LENGTH_SHORT).show();
                } else {
                    Intent toAddHouseBack = new Intent(AddHouseFront.this, AddHousesIndepth.class);
                    // ArrayList.toString joins the values as "[name, email, number]", and that
                    // string is what the next screen receives under "ownerinfolist".
                    toAddHouseBack.putExtra("ownerinfolist", AddHouseFront.this.ownerDetailsList.toString());
                    AddHouseFront.this.startActivity(toAddHouseBack);
                    AddHouseFront.this.relativeLayoutOne.setVisibility(View.VISIBLE);
                    AddHouseFront.this.relativeLayoutTwo.setVisibility(View.INVISIBLE);
                    AddHouseFront.this.cardView.setVisibility(View.INVISIBLE);
                    AddHouseFront.this.relativeLayoutThree.setVisibility(View.INVISIBLE);
                    // Finishing removes this screen, so leaving the next activity does not return
                    // here.
                    AddHouseFront.this.finish();
                }
            }
        });
        this.submitBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each field only has to be non-empty; nothing is trimmed, so a field of spaces
                // passes.
                if (AddHouseFront.this.emailET.getText().toString().isEmpty() || AddHouseFront.this.nameET.getText().toString().isEmpty() || AddHouseFront.this.numberET.getText().toString().isEmpty()) {
                    Toast.makeText(AddHouseFront.this, "All fields are mandatory!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A fresh list on each Submit, so a second Submit replaces the details instead of
                // appending to them.
                AddHouseFront.this.ownerDetailsList = new ArrayList<>();
                AddHouseFront.this.ownerDetailsList.add(AddHouseFront.this.nameET.getText().toString());
                AddHouseFront.this.ownerDetailsList.add(AddHouseFront.this.emailET.getText().toString());
                AddHouseFront.this.ownerDetailsList.add(AddHouseFront.this.numberET.getText().toString());
                // The address is lowercased for sending, while the toast shows it as typed.
                AddHouseFront.this.sendEmail(AddHouseFront.this.emailET.getText().toString().toLowerCase());
                Toast.makeText(AddHouseFront.this, "OTP has been send to " + AddHouseFront.this.emailET.getText().toString(), Toast.LENGTH_SHORT).show();
                AddHouseFront.this.relativeLayoutThree.setVisibility(View.VISIBLE);
                AddHouseFront.this.relativeLayoutTwo.setVisibility(View.INVISIBLE);
                AddHouseFront.this.cardView.setVisibility(View.INVISIBLE);
                AddHouseFront.this.relativeLayoutOne.setVisibility(View.INVISIBLE);
            }
        });
        this.resendOTPTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resend checks only the email field; it issues a fresh code and resets the tries
                // but keeps ownerDetailsList from the last Submit, even if the fields were edited
                // since.
                if (!AddHouseFront.this.emailET.getText().toString().isEmpty()) {
                    AddHouseFront.this.sendEmail(AddHouseFront.this.emailET.getText().toString().toLowerCase());
                    Toast.makeText(AddHouseFront.this, "OTP has been send to " + AddHouseFront.this.emailET.getText().toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // Generates a new one-time password and mails it to the given address
    private void sendEmail(String emailAddress) {
        // nextInt(9999) yields 0 to 9998, so the code runs from 1 to 9999 and never takes 0, the
        // no-code marker; any earlier code stops matching.
        this.otp = new SecureRandom().nextInt(9999) + 1;
        this.otpTries = 0;
        String subject = "OTP for H4U";
        // The name is HTML-escaped because the body is HTML, and the code is written unpadded,
        // matching how validation compares it.
        String body = "<h4>Hi " + TextUtils.htmlEncode(this.nameET.getText().toString()) + ",</h4><p >Your One Time Password for completing your verification for H4U is: <strong>" + this.otp + "</strong></p><p>Please use this password to complete your verification. Do not share password with anyone.</p><p>Thank You, </p>\nH4U Team.<p><i>Disclaimer : This email and any files transmitted with it are confidential and intended solely for the use of the individual or entity to whom they are addressed.</i></p>";
        // When either credential is empty nothing is mailed, yet the code and the try count have
        // already been replaced.
        if (!this.emailNPassList.get(0).isEmpty() && !this.emailNPassList.get(1).isEmpty()) {
            SendMail sm = new SendMail(this, emailAddress, subject, body, this.emailNPassList.get(0), this.emailNPassList.get(1));
            sm.execute();
        }
    }
}
