/*
 * Shows booking records: every booking, or only those where the signed-in user is the owner.
 * onCreate reads the usage extra, sets up the toolbar and list, and calls loadPrimaryData. That
 * method listens on Bookings and, for each child key, opens a second listener on Bookings/<key>.
 * This listener is filtered to owneremail equal to the user's email when usage is owner. Every
 * record that arrives is appended to bookedDetailsGettersList and shown through a newly built
 * RecyclerViewAdapterBookedDetails. All listeners are kept in listeners and removed in onDestroy.
 */
package e.santhoshkv.home4uuu.adminaccessmain.bookedhistory;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

import e.santhoshkv.home4uuu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookedDetailsForAdmin extends AppCompatActivity {

    private Toolbar apptoolbar;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter bookedDetailsAdapter;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * Collects the keys of the direct children of Bookings in the order they arrive.
     */
    private List<String> listOfBookedCustomers;
    private FirebaseAuth mAuth;

    private DatabaseReference databaseReference;
    /** Every child listener this screen added, with its query, removed in onDestroy. */
    private final Map<ChildEventListener, Query> listeners = new HashMap<>();

    /**
     * Holds every booking shown, from all keys, in arrival order; it is never cleared.
     */
    public List<BookedDetailsGetter> bookedDetailsGettersList = new ArrayList<>();
    /**
     * usage equal to owner selects the filtered query, and any other value shows every booking;
     * email is only used by that filter.
     */
    private String usage, email;

    @Override
    protected void onStart() {
        super.onStart();

        mAuth = FirebaseAuth.getInstance();
        // loadDataForOwner's query is built from this value, so it must be set before the first
        // child of Bookings arrives.
        email = mAuth.getCurrentUser().getEmail();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booked_details_for_admin);

        apptoolbar = (Toolbar)findViewById(R.id.bookingdetailsforadminappid);
        try{
            // A missing extra gives null here rather than an exception, and null is then handled
            // like any non-owner value.
            usage = getIntent().getStringExtra("usage");
        } catch (Exception e){
            usage = "notowner";
        }
        setSupportActionBar(apptoolbar);
        getSupportActionBar().setTitle("BOOKING HISTORY");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        databaseReference = FirebaseDatabase.getInstance().getReference();
        listOfBookedCustomers = new ArrayList<>();

        recyclerView = (RecyclerView) findViewById(R.id.adminbookingsdetailsid);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        loadPrimaryData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches every top-level and per-key listener from its query, so no further records
        // arrive once the screen is destroyed.
        for (Map.Entry<ChildEventListener, Query> listener : listeners.entrySet()) {
            listener.getValue().removeEventListener(listener.getKey());
        }
    }

    private void loadPrimaryData() {
        // Children of Bookings are grouping keys; the children of each group are the booking
        // records read in the two methods below.
        Query bookings = databaseReference.child("Bookings");
        listeners.put(bookings.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                // The key is recorded before the branch, so it is kept even if loading that group
                // throws.
                listOfBookedCustomers.add(dataSnapshot.getKey());
                try {
                    // Comparing from the literal side keeps a null usage from throwing; for
                    // example, null or "admin" both go to loadData.
                    if ("owner".equals(usage)) loadDataForOwner(dataSnapshot.getKey());
                    else loadData(dataSnapshot.getKey());
                }catch(Exception e){
                    Log.e("Owner exception: ", e.getMessage());
                }
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        }), bookings);
    }

    private void loadDataForOwner(String key) {
        // orderByChild plus equalTo delivers only records under this key whose owneremail exactly
        // equals email; a record owned by any other email never arrives.
        Query bookings = databaseReference.child("Bookings").child(key).orderByChild("owneremail").equalTo(email);
        listeners.put(bookings.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                try{
                    BookedDetailsGetter bookedDetailsGetter = dataSnapshot.getValue(BookedDetailsGetter.class);
                    // A record with an area hides the empty-state image and text; a record without
                    // one is still listed but leaves them showing.
                    if(bookedDetailsGetter.getArea() != null){
                        ImageView noResultFoundImageView = (ImageView) findViewById(R.id.imageViewnotfoundadminbk);
                        TextView noresultFoundTextView = (TextView) findViewById(R.id.textViewaaafoundadminbk);
                        noResultFoundImageView.setVisibility(View.GONE);
                        noresultFoundTextView.setVisibility(View.GONE);
                    }
                    bookedDetailsGettersList.add(bookedDetailsGetter);
                    // The adapter is rebuilt over the same list for each record, which redraws
                    // every row; n records cause n rebuilds.
                    bookedDetailsAdapter = new RecyclerViewAdapterBookedDetails(BookedDetailsForAdmin.this, bookedDetailsGettersList);
                    recyclerView.setAdapter(bookedDetailsAdapter);
                } catch(Exception e){
                    Log.i("Load data for owner: ", e.getMessage());
                }
            }

            // Only additions are handled; edits, removals and moves leave the list unchanged.
            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        }), bookings);
    }

    private void loadData(String key) {
        // Unfiltered, so every record under this key is listed, regardless of owner.
        Query bookings = databaseReference.child("Bookings").child(key);
        listeners.put(bookings.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                try{
                    BookedDetailsGetter bookedDetailsGetter = dataSnapshot.getValue(BookedDetailsGetter.class);
                    // Same handling as the owner path: records with an area hide the empty state,
                    // and each arrival rebuilds the adapter.
                    if(bookedDetailsGetter.getArea() != null){
                        ImageView noResultFoundImageView = (ImageView) findViewById(R.id.imageViewnotfoundadminbk);
                        TextView noresultFoundTextView = (TextView) findViewById(R.id.textViewaaafoundadminbk);
                        noResultFoundImageView.setVisibility(View.GONE);
                        noresultFoundTextView.setVisibility(View.GONE);
                    }
                    bookedDetailsGettersList.add(bookedDetailsGetter);
                    bookedDetailsAdapter = new RecyclerViewAdapterBookedDetails(BookedDetailsForAdmin.this, bookedDetailsGettersList);
                    recyclerView.setAdapter(bookedDetailsAdapter);
                } catch(Exception e){
                    Log.i("Load data for owner: ", e.getMessage());
                }
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        }), bookings);
    }
}
