/*
 * Shows a support form with name, number, email and message fields and mails the entries as an
 * HTML message. onStart loads a credential list from EmailPasswordGetter. The submit button checks
 * that no field is empty and asks for confirmation. On Yes it calls sendEmail, which builds the
 * body and hands it to SendMail, then opens HomePage and finishes this activity. onStart runs
 * after onCreate and before the user can tap, so the list is loaded by the time sendEmail reads
 * it.
 */
package e.santhoshkv.home4uuu.contactus;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import e.santhoshkv.home4uuu.R;
import e.santhoshkv.home4uuu.booknow.email.SendMail;
import e.santhoshkv.home4uuu.commons.emailgetters.EmailPasswordGetter;
import e.santhoshkv.home4uuu.homepage.HomePage;

import java.util.List;

public class ContactUs extends AppCompatActivity {
    private Toolbar apptoolbar;
    private EditText nameET, numberET, emailET, messageET;
    private Button sumbitBT;
    /**
     * sendEmail reads index 0 and index 1. Index 0 is passed to SendMail twice and index 1 once.
     */
    private List<String> emailNPassList;

    @Override
    protected void onStart() {
        super.onStart();
        // Reloaded each time the activity becomes visible, replacing the previous list.
        emailNPassList = new EmailPasswordGetter().emailNPassGetter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        apptoolbar = findViewById(R.id.contactusappbar);
        setSupportActionBar(apptoolbar);
        getSupportActionBar().setTitle("CONTACT US");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        nameET = findViewById(R.id.nameetidd);
        numberET = findViewById(R.id.contnumeditid);
        emailET = findViewById(R.id.emailetidd);
        messageET = findViewById(R.id.messageetid);
        sumbitBT = findViewById(R.id.sumbitbtid);

        sumbitBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isEmpty tests length only, so a field holding only spaces counts as filled.
                if(!(nameET.getText().toString().isEmpty() || numberET.getText().toString().isEmpty() ||
                        emailET.getText().toString().isEmpty() || messageET.getText().toString().isEmpty())) {

                    AlertDialog.Builder submitDialog = new AlertDialog.Builder(ContactUs.this);
                    submitDialog.setTitle("Are you sure?");
                    submitDialog.setMessage("Do you want to submit this request? ");
                    submitDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Any exception inside sendEmail is caught there. The navigation and
                            // thank-you toast below therefore follow whether or not a mail was
                            // sent.
                            sendEmail();
                            Intent homepageIntent = new Intent(ContactUs.this, HomePage.class);
                            startActivity(homepageIntent);
                            // finish removes this form from the back stack, so pressing Back on
                            // HomePage does not return to the filled form.
                            finish();
                            Toast.makeText(ContactUs.this, "Thank you for contacting Home4uuu Team." +
                                    " You will receive answer soon.", Toast.LENGTH_SHORT).show();
                        }
                    });
                    // A null listener makes No just dismiss the dialog, leaving the typed fields
                    // in place.
                    submitDialog.setNegativeButton("No", null);
                    AlertDialog submitdialog = submitDialog.create();
                    submitdialog.show();
                }else{
                    Toast.makeText(ContactUs.this, "All fields are mandatory!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void sendEmail(){
        try {
            String subject = "Support Required";
            // user input is HTML-escaped before being placed into the HTML mail body
            String bodyofemail = "<h4>Dear Home4UUU Team,</h4>" +
                    "<p>New support ticket is raised by customer: </p>" +
                    "<p>Name: " + TextUtils.htmlEncode(nameET.getText().toString()) + "</p>" +
                    "<p>Contact Number: " + TextUtils.htmlEncode(numberET.getText().toString()) + "</p>" +
                    "<p>Email id: " + TextUtils.htmlEncode(emailET.getText().toString()) +"</p>" +
                    "<p>Message: " + TextUtils.htmlEncode(messageET.getText().toString()) + "</p>" +
                    "<p>Warm Regards, </p>" +
                    "\nHome4UUU Team." +
                    "<p><i>Disclaimer : This email and any files transmitted with it are confidential " +
                    "and intended solely for the use of the individual or entity to whom they are addressed.</i></p>";

            // Mail is sent only when both credential entries are non-empty; otherwise the method
            // returns without sending and without telling the user. A null list, or one with fewer
            // than two entries, throws here, and the empty catch below discards it.
            if(!emailNPassList.get(0).isEmpty() && !emailNPassList.get(1).isEmpty()){
                SendMail sm = new SendMail(this, emailNPassList.get(0), subject, bodyofemail,
                        emailNPassList.get(0), emailNPassList.get(1));
                sm.execute();
            }
        }catch (Exception e){

        }

    }
}
