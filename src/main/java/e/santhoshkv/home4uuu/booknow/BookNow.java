/*
 * Gathers the house's zone, area, id and room type from the launching intent and reads that house
 * once from Firebase to get its bed-price map and, for a Full House, its amount. From then on it
 * only waits for taps. The select-bed button hands all values, including the fetched bed-price
 * map, to BedSelection and closes this screen, so state survives only through intents. book checks
 * for exactly one room-and-rent entry, a mobile number and a check-in date, then passes them with
 * a new order id to ConfirmationActivity.
 */
package e.santhoshkv.home4uuu.booknow;

import android.app.DatePickerDialog;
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
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.json.JSONException;
import org.json.JSONObject;

import e.santhoshkv.home4uuu.R;
import e.santhoshkv.home4uuu.bedselection.BedSelection;
import e.santhoshkv.home4uuu.homestay.HomeStay;

import java.util.Calendar;
import java.util.HashMap;

/**
 * Books the house that HouseInDepth shows. Rooms are booked by the bed picked in BedSelection, which opens
 * this screen again with "selectedbedmap"; a Full House is booked whole for its initial amount. The tenant
 * gives a mobile number and a check-in date, and ConfirmationActivity records the booking.
 */
public class BookNow extends AppCompatActivity {

    /**
     * Compared with roomType, and used as the only key of the rent map when the whole house is
     * booked, so it must match the room type text that launching screens send.
     */
    private static final String FULL_HOUSE = "Full House";
    /**
     * amount is the rent shown and paid; it comes from the single selected bed or, for a Full
     * House, from initialamount once the database read returns. checkInDate stays null until a
     * date is set, and book uses that to block booking.
     */
    private String zone, area, id, roomType, amount, checkInDate, month;
    /**
     * Day of month from the date dialog, sent on with month.
     */
    private int date;
    /**
     * extractedMap starts empty, so BedSelection gets a map even before the read returns or when
     * the house has no bedNPriceDetails. selectedBedMap is null unless BedSelection reopened this
     * screen.
     */
    private HashMap<String, String> selectedBedMap, extractedMap = new HashMap<>();
    private EditText numberEditText;
    private TextView bedTextView, checkInTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_now);

        Toolbar apptoolbar = (Toolbar) findViewById(R.id.booknowtoolbar);
        setSupportActionBar(apptoolbar);
        getSupportActionBar().setTitle("BOOK NOW");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        bedTextView = (TextView) findViewById(R.id.booknowbedtextid);
        checkInTextView = (TextView) findViewById(R.id.booknowcheckinid);
        numberEditText = (EditText) findViewById(R.id.booknownumberid);
        Button selectBedButton = (Button) findViewById(R.id.booknowselectbedid);
        Button bookButton = (Button) findViewById(R.id.booknowbuttonid);

        final Intent intent = getIntent();
        zone = intent.getStringExtra("zone");
        area = intent.getStringExtra("area");
        id = intent.getStringExtra("id");
        roomType = intent.getStringExtra("roomtype");
        // Unchecked cast of the serialized map of bed key to price.
        selectedBedMap = (HashMap<String, String>) intent.getSerializableExtra("selectedbedmap");
        // Only a map with exactly one entry counts as a selection; any other size leaves amount
        // unset and the bed text blank, and book then refuses it.
        if (selectedBedMap != null && selectedBedMap.size() == 1) {
            String bed = selectedBedMap.keySet().iterator().next();
            amount = selectedBedMap.get(bed);
            // A key such as "Room1Bed2Avail" with price "4500" is shown as "Room1Bed2 - Rs. 4500".
            bedTextView.setText(bed.replace("Avail", "") + " - Rs. " + amount);
        }
        // A whole house has no beds to choose, so the button is hidden.
        selectBedButton.setVisibility(FULL_HOUSE.equals(roomType) ? View.GONE : View.VISIBLE);

        // Read once only: later edits to the house don't reach this screen, and a Full House has
        // no amount until this callback runs.
        FirebaseDatabase.getInstance().getReference().child("Location").child(zone).child(area).child(id)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        if (dataSnapshot.hasChild("bedNPriceDetails")) {
                            // The node's value is turned into text and parsed again with bedMap
                            // rather than read as a map.
                            extractedMap = bedMap(dataSnapshot.child("bedNPriceDetails").getValue().toString());
                        }
                        // For a Full House this replaces any amount taken from a selected-bed map.
                        if (FULL_HOUSE.equals(roomType) && dataSnapshot.hasChild("initialamount")) {
                            amount = dataSnapshot.child("initialamount").getValue().toString();
                            bedTextView.setText(FULL_HOUSE + " - Rs. " + amount);
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                });

        selectBedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // BedSelection gets everything it needs to reopen BookNow, because finish() below
                // closes this one; noofbhk, values, ownername and ishomestayy pass through
                // unchanged from the launching intent.
                Intent bedIntent = new Intent(BookNow.this, BedSelection.class);
                bedIntent.putExtra("area", area);
                bedIntent.putExtra("zone", zone);
                bedIntent.putExtra("id", id);
                bedIntent.putExtra("noofbhk", intent.getStringExtra("noofbhk"));
                bedIntent.putExtra("roomtype", roomType);
                bedIntent.putExtra("bedpricedetails", extractedMap);
                bedIntent.putExtra("values", intent.getStringExtra("values"));
                bedIntent.putExtra("ownername", intent.getStringExtra("ownername"));
                bedIntent.putExtra("ishomestayy", intent.getStringExtra("ishomestayy"));
                startActivity(bedIntent);
                finish();
            }
        });
        checkInTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker();
            }
        });
        bookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                book(numberEditText.getText().toString());
            }
        });
    }

    /** Parses a map's text, e.g. "{noofbedsRoom1=2, priceofRoom1Bed1=5000}", as ValidateHouseInDepth does. */
    static HashMap<String, String> bedMap(String text) {
        // Entry order is lost; keys repeated in the text keep the last value.
        HashMap<String, String> map = new HashMap<>();
        // Drops the first and last characters, the braces, and splits on commas. For example,
        // "{noofbedsRoom1=2, priceofRoom1Bed1=5000}" gives two pairs that are trimmed into two
        // entries. "{}" gives an empty map, and text shorter than two characters makes substring
        // throw.
        for (String pair : text.substring(1, text.length() - 1).split(",")) {
            String[] entry = pair.split("=");
            // A pair without exactly one '=' is skipped, so a value that itself contains '=' is
            // dropped.
            if (entry.length == 2) {
                map.put(entry[0].trim(), entry[1].trim());
            }
        }
        return map;
    }

    private void datePicker() {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(BookNow.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                // The dialog's month i1 is zero-based: month index 2 with day 5 stores date 5 and
                // month HomeStay.MONTHS[2], and shows "<year>-3-5".
                date = i2;
                month = HomeStay.MONTHS[i1];
                checkInDate = i + "-" + (i1 + 1) + "-" + i2;
                checkInTextView.setText(checkInDate);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Sets the minimum to one second before now, so today stays selectable while earlier days
        // are not.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        datePickerDialog.show();
    }

    private void book(String number) {
        HashMap<String, String> roomNrent = selectedBedMap;
        // A Full House ignores any selected bed and books under the single key FULL_HOUSE with the
        // fetched amount.
        if (FULL_HOUSE.equals(roomType)) {
            roomNrent = new HashMap<>();
            roomNrent.put(FULL_HOUSE, amount);
        }
        // Catches both cases: no bed was chosen, or a room map holds more than one entry.
        if (roomNrent == null || roomNrent.size() != 1) {
            Toast.makeText(BookNow.this, "Select a bed!", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(number)) {
            Toast.makeText(BookNow.this, "Enter your mobile number!", Toast.LENGTH_SHORT).show();
        } else if (checkInDate == null) {
            Toast.makeText(BookNow.this, "Select the check-in date!", Toast.LENGTH_SHORT).show();
        } else {
            // push() only makes a unique key on the device; nothing is written to the database
            // here.
            String orderId = "order_" + FirebaseDatabase.getInstance().getReference().push().getKey();
            String paymentDetails;
            try {
                // Gives for example {"id":"order_<key>","amount":"5000"}, with the amount kept as
                // text; org.json leaves out a key whose value is null.
                paymentDetails = new JSONObject().put("id", orderId).put("amount", amount).toString();
            } catch (JSONException e) {
                // On failure ConfirmationActivity gets the bare order id instead of JSON.
                paymentDetails = orderId;
            }
            Intent intent = new Intent(BookNow.this, ConfirmationActivity.class);
            intent.putExtra("zone", zone);
            intent.putExtra("area", area);
            intent.putExtra("houseid", id);
            intent.putExtra("number", number);
            intent.putExtra("PaymentAmount", amount);
            intent.putExtra("roomNrent", roomNrent);
            intent.putExtra("extractedmap", extractedMap);
            intent.putExtra("orderId", orderId);
            intent.putExtra("values", getIntent().getStringExtra("values"));
            intent.putExtra("ownername", getIntent().getStringExtra("ownername"));
            intent.putExtra("checkindate", checkInDate);
            intent.putExtra("PaymentDetails", paymentDetails);
            intent.putExtra("date", date);
            intent.putExtra("month", month);
            startActivity(intent);
            // Closing here means going back from the confirmation skips this form.
            finish();
        }
    }
}
