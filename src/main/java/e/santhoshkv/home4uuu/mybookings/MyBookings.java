/*
 * Shows the signed-in user's bookings as a list that is read live from the Firebase node
 * Bookings/<uid>. onCreate sets up the toolbar and a vertical layout manager, then loadData
 * attaches a child listener. The listener decodes each booking into a MyBookingsGetter, appends it
 * to a list the activity holds, and sets a RecyclerViewAdapterMyBookings over that list. A
 * placeholder image and text stay visible until a booking with an area arrives, and onDestroy
 * detaches the listener that loadData stored.
 */
package e.santhoshkv.home4uuu.mybookings;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import e.santhoshkv.home4uuu.R;

import java.util.ArrayList;
import java.util.List;

public class MyBookings extends AppCompatActivity {
    private Toolbar apptoolbar;
    private RecyclerView myBookingRecyclerView;
    private FirebaseAuth mAuth;
    private DatabaseReference databaseReference;
    /**
     * Kept so onDestroy can remove exactly the listener that loadData attached.
     */
    private ChildEventListener bookingsListener;
    private String userId;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Only onChildAdded adds to this list, and nothing here removes entries; each adapter built
     * there shares it.
     */
    private List<MyBookingsGetter> myBookingsGettersList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bookings);

        apptoolbar = (Toolbar) findViewById(R.id.mybookingsapptoolbar);
        myBookingRecyclerView = (RecyclerView) findViewById(R.id.mybookingrecyclerviewid);
        setSupportActionBar(apptoolbar);
        getSupportActionBar().setTitle("MY BOOKINGS");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mAuth = FirebaseAuth.getInstance();
        // Needs a signed-in user, because getCurrentUser returns null when nobody is signed in and
        // this call then throws.
        userId = mAuth.getCurrentUser().getUid();
        databaseReference = FirebaseDatabase.getInstance().getReference().child("Bookings").child(userId);
        layoutManager = new LinearLayoutManager(this);
        myBookingRecyclerView.setLayoutManager(layoutManager);
        loadData();

    }

    private void loadData() {
        // Firebase calls onChildAdded once for each booking already stored, then once for each
        // booking added later.
        bookingsListener = databaseReference.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                MyBookingsGetter myBookingsGetter = dataSnapshot.getValue(MyBookingsGetter.class);
                // The placeholder is hidden only when the decoded booking has an area; a booking
                // without one is still listed below but leaves the placeholder showing.
                if(myBookingsGetter.getArea()!=null)
                {
                    ImageView imageView = (ImageView)findViewById(R.id.imageViewnotfoundmb);
                    TextView textView = (TextView)findViewById(R.id.textViewaaafound109mb);
                    imageView.setVisibility(View.GONE);
                    textView.setVisibility(View.GONE);

                }

                myBookingsGettersList.add(myBookingsGetter);
                // A new adapter is built over the same growing list for every added child, so
                // three bookings mean three adapters and a full rebind each time.
                adapter = new RecyclerViewAdapterMyBookings(MyBookings.this,myBookingsGettersList);
                myBookingRecyclerView.setAdapter(adapter);

            }

            // Changes, removals and moves are ignored, so the list keeps the values it first read
            // until the screen is opened again.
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
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the listener would keep appending to the list after the activity is gone.
        databaseReference.removeEventListener(bookingsListener);
    }
}
