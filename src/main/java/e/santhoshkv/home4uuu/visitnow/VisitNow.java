/*
 * The date and time dialogs store their picks in text fields. The schedule button checks those and
 * the two text boxes, then writes one visit map. House details come from the launching intent's
 * extras, and the user's email and uid come from FirebaseAuth, so a user must be signed in. The
 * screen closes only after the write succeeds; a failure shows its message and keeps what was
 * entered.
 */
package e.santhoshkv.home4uuu.visitnow;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import e.santhoshkv.home4uuu.R;
import e.santhoshkv.home4uuu.homestay.HomeStay;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Schedules a visit to the house that HouseInDepth shows: the visitor's name, mobile number, date and
 * time are stored at Visitnow/<uid>/<push key>, where My Scheduled Visit and the owner's visit history read them.
 */
public class VisitNow extends AppCompatActivity {

    private EditText nameEditText, numberEditText;
    private TextView dateTextView, timeTextView;
    /**
     * Each stays null until its dialog is answered; date and month are set together, and so are
     * hours and minutes.
     */
    private String date, month, hours, minutes;
    private FirebaseAuth mAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_now);

        Toolbar apptoolbar = (Toolbar) findViewById(R.id.visitnowtoolbar);
        setSupportActionBar(apptoolbar);
        getSupportActionBar().setTitle("SCHEDULE A VISIT");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        nameEditText = (EditText) findViewById(R.id.visitnameid);
        numberEditText = (EditText) findViewById(R.id.visitnumberid);
        dateTextView = (TextView) findViewById(R.id.visitdateid);
        timeTextView = (TextView) findViewById(R.id.visittimeid);
        Button scheduleButton = (Button) findViewById(R.id.visitschedulebuttonid);
        mAuth = FirebaseAuth.getInstance();

        dateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker();
            }
        });
        timeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePicker();
            }
        });
        scheduleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scheduleVisit(nameEditText.getText().toString(), numberEditText.getText().toString());
            }
        });
    }

    private void datePicker() {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(VisitNow.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                // The dialog's month i1 is zero-based: day 5 with month index 2 stores date "5"
                // and month MONTHS[2], shown as "5 <month> <year>".
                date = String.valueOf(i2);
                month = HomeStay.MONTHS[i1];
                dateTextView.setText(i2 + " " + month + " " + i);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // One second before now keeps today selectable while earlier days are not.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        datePickerDialog.show();
    }

    private void timePicker() {
        Calendar calendar = Calendar.getInstance();
        // The trailing true gives a 24-hour clock, so hours run 0 to 23.
        TimePickerDialog timePickerDialog = new TimePickerDialog(VisitNow.this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int i, int i1) {
                hours = String.valueOf(i);
                // Values are not padded: 9:05 is stored as "9" and "5" and shown as "9:5".
                minutes = String.valueOf(i1);
                timeTextView.setText(hours + ":" + minutes);
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        timePickerDialog.show();
    }

    private void scheduleVisit(String name, String number) {
        // date stands in for the date pair and hours for the time pair, because each dialog sets
        // both fields of its pair at once.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(number) || date == null || hours == null) {
            Toast.makeText(VisitNow.this, "All fields are mandatory!", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = getIntent();
        Map<String, Object> visit = new HashMap<>();
        visit.put("name", name);
        visit.put("mobilenumber", number);
        visit.put("date", date);
        visit.put("month", month);
        visit.put("hours", hours);
        visit.put("minutes", minutes);
        // The zone comes from the "location" extra but is stored under "zone", the key
        // ScheduledVisitGetter reads.
        visit.put("zone", intent.getStringExtra("location"));
        visit.put("area", intent.getStringExtra("area"));
        visit.put("houseid", intent.getStringExtra("id"));
        visit.put("address", intent.getStringExtra("address"));
        visit.put("street", intent.getStringExtra("street"));
        visit.put("owneremail", intent.getStringExtra("owneremail"));
        visit.put("email", mAuth.getCurrentUser().getEmail());

        // push() makes a new unique child under this user's uid, so later visits never overwrite
        // earlier ones; setValue writes the whole map at once.
        FirebaseDatabase.getInstance().getReference().child("Visitnow").child(mAuth.getCurrentUser().getUid()).push()
                .setValue(visit).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                // Runs after the server confirms or refuses the write; only success closes the
                // screen.
                if (task.isSuccessful()) {
                    Toast.makeText(VisitNow.this, "Visit scheduled!", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(VisitNow.this, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
