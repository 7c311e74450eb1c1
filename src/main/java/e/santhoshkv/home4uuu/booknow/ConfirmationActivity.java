/*
 * Confirms a paid booking using the details passed in the launching Intent. It records the booking
 * under the signed-in user's bookings node and marks each booked room type unavailable in the
 * house's bed price details. After the booking write succeeds, it emails the customer and the
 * owner and lowers the house's bed count by one. A value listener on the house node keeps
 * noofBedsAvailable current, as a fallback for that decrement, and sender credentials come from
 * EmailPasswordGetter in onStart. Five seconds after creation the screen opens HomePage and
 * finishes whether or not the writes are done, and onDestroy detaches the listener.
 */
package e.santhoshkv.home4uuu.booknow;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;

import e.santhoshkv.home4uuu.R;
import e.santhoshkv.home4uuu.booknow.email.SendMail;
import e.santhoshkv.home4uuu.commons.emailgetters.EmailPasswordGetter;
import e.santhoshkv.home4uuu.commons.enums.HouseNamesInConst;
import e.santhoshkv.home4uuu.homepage.HomePage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static e.santhoshkv.home4uuu.commons.enums.DataBaseKeywordConstants.BOOKINGS;
import static e.santhoshkv.home4uuu.commons.enums.DataBaseKeywordConstants.LOCATION;
import static e.santhoshkv.home4uuu.commons.enums.DataBaseKeywordConstants.NAME;
import static e.santhoshkv.home4uuu.commons.enums.DataBaseKeywordConstants.NUMBER;
import static e.santhoshkv.home4uuu.commons.enums.DataBaseKeywordConstants.OWNER_EMAIL;

public class ConfirmationActivity extends AppCompatActivity {
    /**
     * databaseReference stays at the root and is used for every write; latestBedsCountReference is
     * narrowed to the house node and kept so onDestroy detaches the listener from that same
     * reference.
     */
    private DatabaseReference databaseReference,latestBedsCountReference;
    private ValueEventListener latestBedsCountListener;
    private List<String> emailNPassList;
    private String ownerName,number,orderId,ownerEmailSend;
    /**
     * Last bed count seen by the listener; it stays 0 until a snapshot holding the count arrives,
     * and it is read only when the decrement transaction finds no stored value.
     */
    int noofBedsAvailable;
    /**
     * roomNrent's keys are the room types being booked; extractedMap is the bed price map as
     * passed in, used as the base when a transaction sees no stored value.
     */
    private HashMap<String, String> roomNrent,extractedMap;
    public static FirebaseAuth mAuth;
    /**
     * Static, so every instance shares them and the email methods read whatever the most recent
     * onCreate assigned.
     */
    public static String zoneForEmail,areaForEmail,idForEmail,amountForEmail;

    /**
     * The returned list is filled only when the database read completes, so it can still be empty
     * when an email is built.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EmailPasswordGetter emailPasswordGetter = new EmailPasswordGetter();
        emailNPassList = emailPasswordGetter.emailNPassGetter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmation);
        Intent intent = getIntent();
        // A missing extra leaves its field null rather than throwing; a null roomNrent or
        // extractedMap fails later inside the booking block and shows its toast.
        try{
            zoneForEmail = intent.getStringExtra("zone");
            areaForEmail = intent.getStringExtra("area");
            idForEmail = intent.getStringExtra("houseid");
            number = intent.getStringExtra("number");
            amountForEmail = intent.getStringExtra("PaymentAmount");
            roomNrent = (HashMap<String, String>) intent.getSerializableExtra("roomNrent");
            extractedMap = (HashMap <String, String>) intent.getSerializableExtra("extractedmap");
            orderId = intent.getStringExtra("orderId");
            ownerEmailSend = intent.getStringExtra("values");
            ownerName = intent.getStringExtra("ownername");
        }catch (Exception e){
            Log.i("confirmation getIntent",e.getMessage());
        }

        databaseReference = FirebaseDatabase.getInstance().getReference();
        latestBedsCountReference = FirebaseDatabase.getInstance().getReference();
        mAuth = FirebaseAuth.getInstance();

        try {
            // If building the path or attaching throws, latestBedsCountListener stays null and
            // onDestroy skips the removal.
            latestBedsCountReference = latestBedsCountReference.child(LOCATION).child(zoneForEmail).child(areaForEmail).child(idForEmail);
            latestBedsCountListener = latestBedsCountReference.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    if (dataSnapshot.hasChild(HouseNamesInConst.NO_OF_BEDS_NOW)) {
                        // parseInt needs a plain integer here; any other stored text throws inside
                        // the callback, outside this try block.
                        String totalNoofBedsThere = dataSnapshot.child(HouseNamesInConst.NO_OF_BEDS_NOW).getValue().toString();
                        noofBedsAvailable = Integer.parseInt(totalNoofBedsThere);
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {}
            });
        }catch (Exception e){Log.e("Update count error: ",e.getMessage());}

        // The redirect is timed rather than tied to the writes, so after 5000 ms the user is sent
        // home while transactions and emails may still be pending.
        long delayInMillis = 5000;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intentNow = new Intent(ConfirmationActivity.this,HomePage.class);
                startActivity(intentNow);
                finish();
            }
        },delayInMillis);

        try {
            // push().getKey() creates a unique, time-ordered key locally, so the booking path is
            // known before anything is written; with no signed-in user getCurrentUser() is null
            // and the outer catch shows the message.
            String key = databaseReference.child(BOOKINGS).child(mAuth.getCurrentUser().getUid()).push().getKey();
            String KeyPath = BOOKINGS + "/" + mAuth.getCurrentUser().getUid();
            Map<String, Object> trnsectionDetails = new HashMap<String, Object>();
            try {
                trnsectionDetails.put("houseid", intent.getStringExtra("houseid"));
                trnsectionDetails.put("checkindate", intent.getStringExtra("checkindate"));
                trnsectionDetails.put("paymentamount", intent.getStringExtra("PaymentAmount"));
                trnsectionDetails.put("paypalresponse", intent.getStringExtra("PaymentDetails"));
                trnsectionDetails.put("emailid", mAuth.getCurrentUser().getEmail());
                trnsectionDetails.put("zone", intent.getStringExtra("zone"));
                trnsectionDetails.put(NAME, mAuth.getCurrentUser().getDisplayName());
                trnsectionDetails.put(NUMBER, number);
                trnsectionDetails.put("orderId", orderId);
                trnsectionDetails.put(HouseNamesInConst.AREA, intent.getStringExtra(HouseNamesInConst.AREA));
                // The date arrives as an int extra, 0 when absent, and is stored as text like the
                // other fields.
                trnsectionDetails.put("date", String.valueOf(intent.getIntExtra("date", 0)));
                trnsectionDetails.put("month", intent.getStringExtra("month"));
                // Stored as the map's toString text, in the form {type=rent}, not as nested
                // children.
                trnsectionDetails.put("roomNrent", roomNrent.toString());
                trnsectionDetails.put(OWNER_EMAIL, ownerEmailSend);
                Map<String, Object> updateTransactions = new HashMap<String, Object>();
                // updateChildren with a slash-separated key writes only this one booking, leaving
                // the user's other bookings untouched.
                updateTransactions.put(KeyPath + "/" + key, trnsectionDetails);

                // One independent transaction per booked room type; extractedMap is also marked
                // locally first, so a later fallback already carries the earlier types.
                for (final String roomType : roomNrent.keySet()) {
                    extractedMap.put(roomType, "unavailable");
                    //marks the bed on the details as they are now, so a bed booked meanwhile by someone else stays booked
                    databaseReference.child(LOCATION).child(zoneForEmail).child(areaForEmail).child(idForEmail).child(HouseNamesInConst.BED_PRICE_DETAILS).runTransaction(new Transaction.Handler() {
                        @NonNull
                        @Override
                        public Transaction.Result doTransaction(@NonNull MutableData mutableData) {
                            // Firebase may first run this with no cached value, so extractedMap
                            // seeds that attempt and the handler is rerun with the server value if
                            // it differs; a stored value is the text form of a map, parsed back by
                            // BookNow.bedMap.
                            HashMap<String, String> latestMap = mutableData.getValue() == null ? extractedMap : BookNow.bedMap(mutableData.getValue().toString());
                            latestMap.put(roomType, "unavailable");
                            // Written back as one string, so every reader of this node must parse
                            // it the way bedMap does.
                            mutableData.setValue(latestMap.toString());
                            return Transaction.success(mutableData);
                        }

                        @Override
                        public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot dataSnapshot) {}
                    });
                }
                // Emails, the toast and the bed count decrement run only when the booking record
                // is written successfully.
                databaseReference.updateChildren(updateTransactions).addOnSuccessListener(new OnSuccessListener() {
                    @Override
                    public void onSuccess(Object o) {
                        sendEmail();
                        sendEmailOwner();
                        Toast.makeText(ConfirmationActivity.this, "Transaction success !", Toast.LENGTH_SHORT).show();
                        //deduct the count from the count as it is now, not from the one read when this screen opened
                        databaseReference.child(LOCATION).child(zoneForEmail).child(areaForEmail).child(idForEmail).child(HouseNamesInConst.NO_OF_BEDS_NOW).runTransaction(new Transaction.Handler() {
                            @NonNull
                            @Override
                            public Transaction.Result doTransaction(@NonNull MutableData mutableData) {
                                Object latestCount = mutableData.getValue();
                                // The stored count is read inside the transaction, so two bookings
                                // at once each subtract one: a stored 3 becomes 2, then 1; only
                                // with no stored value does the listener's reading minus one
                                // apply.
                                mutableData.setValue((latestCount == null ? noofBedsAvailable : Integer.parseInt(latestCount.toString())) - 1);
                                return Transaction.success(mutableData);
                            }

                            @Override
                            public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot dataSnapshot) {}
                        });
                    }
                });
            }catch (Exception e){
                // Reached when building the record throws, for example on a null roomNrent.
                Toast.makeText(this, "Your booking could not be recorded, please contact us!", Toast.LENGTH_LONG).show();
                Log.e("Update error: ",e.getMessage());
            }
        }catch (Exception e){
            // Catches failures before the record is built, such as a missing signed-in user.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is null when attaching failed in onCreate.
        if (latestBedsCountListener != null) {
            latestBedsCountReference.removeEventListener(latestBedsCountListener);
        }
    }

    /**
     * Sends an HTML acknowledgement to the signed-in user's address; if the credential list is
     * still unfilled, get(0) throws, the catch logs it and no mail is sent.
     */
    public void sendEmail(){
        try {
            //-------------------To Customer--------------------------
            String message = "<h4>Dear Customer,</h4><p>Thank You for showing interest in finding the property in H4U property listing portal.</p>" +
                    "<p>This mail is to acknowledge for your booking of residential property id: <i>" + idForEmail + "</i> at City: <strong>" + zoneForEmail + "</strong></zone> and area: <i>" + areaForEmail + "</i>. You can shift to your property at your scheduled time.</p>" +
                    "<p>To know more about your booking history, please go to H4U mobile application and to section <strong>My Bookings</strong></p>" +
                    "<p>For any clarification, please feel free to reply back.</p><p>Warm Regards, </p>\nH4U Team. " +
                    "<p><i>Disclaimer : This email and any files transmitted with it are confidential and intended solely for the use of the individual or entity to whom they are addressed.</i></p>";
            if (!emailNPassList.get(0).isEmpty() && !emailNPassList.get(1).isEmpty()){ //check for empty sender credentials
                SendMail sendMail = new SendMail(this, mAuth.getCurrentUser().getEmail(), "Booking confirmation", message, emailNPassList.get(0), emailNPassList.get(1));
                sendMail.execute();
            }
        }catch (Exception e){
            Log.e("Customer mail not sent: ", String.valueOf(e));
        }
    }

    /**
     * Sends only when an owner address was passed in; the default name is written into the field,
     * so it persists for later calls.
     */
    public void sendEmailOwner(){
        try {
            if (ownerName == null){ //Allocating default 'Customer'
                            ownerName = "Customer";
                        }
            //------------------To Owner-----------------------------
            String messageOwner = "<h4>Dear " + ownerName + ",</h4><p>New Booking is done on you property ID: <i>" + idForEmail + "</i> at :<strong>" + zoneForEmail + "</strong> : <i>" + areaForEmail + "</i>.</p>" +
                    "<p><h4>HERE IS YOUR TENANT DETAILS: </h4></p><p>Email: " + mAuth.getCurrentUser().getEmail() + "</p><p> Contact Number: " + number + "</p><p>Amount Paid: Rs. " + amountForEmail + "</p>" +
                    "<p>Thank you for showing interest in Home4UUU. For further details, go to Home4UUU mobile application-->OwnerAccess-->Booking History</p><p>Warm Regards, </p>\nHome4UUU Team. " +
                    "<p><i>Disclaimer : This email and any files transmitted with it are confidential and intended solely for the use of the individual or entity to whom they are addressed.</i></p>";

            if(ownerEmailSend != null) {
                SendMail sendMail = new SendMail(this, ownerEmailSend, "New Booking Found!", messageOwner, emailNPassList.get(0), emailNPassList.get(1));
                sendMail.execute();
            }
        }catch (Exception e){
            Log.e("Owner mail not sent: ", String.valueOf(e));
        }
    }
}
