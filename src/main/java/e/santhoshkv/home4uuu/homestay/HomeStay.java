/*
 * Collects a home-stay search: a city typed or picked from suggestions, a check-in and a check-out
 * date each followed by a time, and a working status from two radio buttons. City names come from
 * the keys under Location/Home Stay in the Firebase Realtime Database and fill the auto-complete
 * list as they arrive. Tapping a date view runs the date dialog and then the time dialog, which
 * writes the combined text back into that view. The search button checks city, dates and working
 * status in that order, then starts HousesDetails with the room type, the typed city and the two
 * days of month.
 */
package e.santhoshkv.home4uuu.homestay;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import e.santhoshkv.home4uuu.R;
import e.santhoshkv.home4uuu.houses.HousesDetails;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HomeStay extends AppCompatActivity {

    /*
    The class lets the user select:
        --> check in date and time
        --> check out date and time
        --> working status
        --> City of the room
        --> Room type: home stay
    With the above information, the class checks that the city, the dates and the working status are given
    and passes the data to HousesDetails.class.

     */

    private DatabaseReference areaDatabaseReference,fetchDatabaseReference;
    private AutoCompleteTextView autoCompleteTextView;
    private TextView checkInDateTV,checkOutDateTV,nameTV;
    private Button searchButton;
    private EditText noofRoomsET,noofAdultsET,noofChildrenET;
    private RadioGroup radioGroup;
    public static String roomTypeArea,roomTypeCity;
    private FirebaseAuth mAuth;
    private Toolbar apptoolbar;
    /**
     * Public and static, and replaced with a new empty list each time onCreate runs.
     */
    public static List<String> homeStayCityList;
    private String workingOrNot, area;

    /**
     * Holds the last picked date as year-month-day text until the time dialog appends the time to
     * it.
     */
    private String date_time = "";

    private String monthFromCalender;
    /**
     * Only the day of month of each pick is kept as a number, and these two values are what the
     * search passes on.
     */
    private int dayFromCalenederCheckin,dayFromCalenederCheckOut;

    /**
     * Indexed by the zero-based month the date picker reports, so index 0 is "Jan".
     */
    public static final String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul",
            "Aug", "Sep", "Oct", "Nov", "Dec"};

    private int mYear,mMonth,mDay,mHour,mMinute;


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_stay);

        mAuth = FirebaseAuth.getInstance();
        homeStayCityList = new ArrayList<>();
        apptoolbar = findViewById(R.id.homestayappbar);
        setSupportActionBar(apptoolbar);
        getSupportActionBar().setTitle("HOME STAY");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        autoCompleteTextView = findViewById(R.id.homestayautotextviewid);
        checkInDateTV = findViewById(R.id.selectcheckindateid);
        checkOutDateTV = findViewById(R.id.selectcheckoutid);
        noofRoomsET = findViewById(R.id.roomseditid);
        noofAdultsET = findViewById(R.id.adultseditid);
        noofChildrenET = findViewById(R.id.childreneditid);
        radioGroup = findViewById(R.id.homestayradiobutton);
        searchButton = findViewById(R.id.homestaysearchbuttonid);
        nameTV = findViewById(R.id.textView54);

        try{
            // getCurrentUser() returns null when nobody is signed in, and the resulting exception
            // falls through to the generic greeting.
            nameTV.setText("Hi, "+mAuth.getCurrentUser().getDisplayName());
        }catch (Exception e){
            nameTV.setText("Hi, there");
        }

        //SETING THE CITY NAME FROM THE FIREBASE REAL TIME DATABASE.
        fetchDatabaseReference = FirebaseDatabase.getInstance().getReference();
        // Only keys are collected: each direct child of Location/Home Stay adds its name to
        // homeStayCityList, in the order Firebase delivers them.
        fetchDatabaseReference.child("Location").child("Home Stay").addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                try {
                    homeStayCityList.add(dataSnapshot.getKey());
                }catch (Exception e){
                    Log.i("error",e.getMessage());
                }
            }
            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) { }
            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) { }
            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) { }
            @Override
            public void onCancelled(DatabaseError databaseError) { }
        });

        //ARRAY ADAPTER FOR THE AUTO COMPLETE TEXT VIEW.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,android.R.layout                         .simple_list_item_1,homeStayCityList);
        autoCompleteTextView.setAdapter(arrayAdapter);

        //SETING THE DATE PICKER FOR CHECKIN SELECTION
        checkInDateTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker("checkin");
            }
        });

        //SETING THE DATE PICKER FOR CHECKOUT SELECTION
        checkOutDateTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker("checkout");
            }
        });

        //CHECKING THE RADIO BUTTON AND SETING THE ANSWER
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any other id leaves workingOrNot unchanged, so it stays null until one of the
                // two buttons is checked, which the search check relies on.
                switch (i){
                    case R.id.yesworkid:
                        workingOrNot = "Yes";
                        break;
                    case R.id.noworkid:
                        workingOrNot = "No";
                        break;
                }
            }
        });

        //SELECTING THE SEARCH BUTTON AND VALIDATING THE DATE, TIME AND SHOWING THE OUTPUT
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text is taken as it stands, so a city that is not among the
                // suggestions is passed on too.
                area = autoCompleteTextView.getText().toString();

                // Checks run in order and only the first failure is shown: empty city, then a date
                // view still showing "Select", then no working status.
                if(autoCompleteTextView.getText().length()==0)
                    Toast.makeText(HomeStay.this,"Select City!",Toast.LENGTH_SHORT).show();
                else if(checkInDateTV.getText().toString().equals("Select")||checkOutDateTV.getText().toString().equals("Select"))
                    Toast.makeText(HomeStay.this,"Enter dates!",Toast.LENGTH_SHORT).show();
                else{
                    if(workingOrNot!=null){
                        // For the dates, only the day-of-month ints are sent. The month, year and
                        // times stay in the on-screen text.
                        Intent in = new Intent(HomeStay.this,HousesDetails.class);
                        in.putExtra("roomtype","Home Stay");
                        in.putExtra("areaname",area);
                        in.putExtra("checkindate",dayFromCalenederCheckin);
                        in.putExtra("checkoutdate",dayFromCalenederCheckOut);
                        startActivity(in);
                    }
                    else
                        Toast.makeText(HomeStay.this,"Check your working status!",Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    // OPEN THE DATE PICKER FOR SELECTING THE DATE FOR BOOKING
    private void datePicker(final String check){

        // The dialog opens on today's date, read fresh from the clock on each call.
        final Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(HomeStay.this,new                                    DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                // i is the year, i1 the zero-based month and i2 the day. For i1 = 2 the month name
                // is "Mar", and the text shows month 3 because date_time adds 1.
                monthFromCalender = MONTHS[i1];
                // check is "checkin" or "checkout", and any value other than "checkin" is treated
                // as check-out.
                if(check.equals("checkin")){
                    dayFromCalenederCheckin=i2;
                }
                else
                    dayFromCalenederCheckOut=i2;
                date_time = i+"-"+(i1+1)+"-"+i2;
                // The time dialog opens only after a date is set, so a view's text changes only
                // once both date and time are picked. Cancelling the time dialog leaves the day
                // stored but the text unchanged.
                timePicker(check);
            }
        }, mYear,mMonth,mDay);
        // The minimum is one second before now, so earlier days are disabled while today stays
        // selectable.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis()-1000);
        datePickerDialog.show();

    }

    //SAME METHOD AS ABOVE USED FOR TIME SELECTION
    private void timePicker(final String check){
        final Calendar calendar = Calendar.getInstance();
        // Hours are 24-hour values, matching the true flag passed to the dialog below.
        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMinute = calendar.get(Calendar.MINUTE);
        TimePickerDialog timePickerDialog = new TimePickerDialog(HomeStay.this,new TimePickerDialog                                   .OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int i, int i1) {
                mHour=i;
                mMinute=i1;
                // Hours and minutes are written without padding, so 9:05 shows as "9:5" after the
                // date and " / ".
                if(check.equals("checkin"))
                    checkInDateTV.setText(date_time+" / "+mHour+":"+mMinute);
                else
                    checkOutDateTV.setText(date_time+" / "+mHour+":"+mMinute);
            }
        },mHour,mMinute,true);
        timePickerDialog.show();
    }

}
