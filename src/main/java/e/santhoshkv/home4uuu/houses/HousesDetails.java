/*
 * Lists the rental listings for one area. onCreate reads the intent extras to decide whether a
 * home-stay search is running and stores that choice in public static fields, which
 * RecyclerViewAdapterHouses reads later when it binds cards and opens detail screens. It then
 * attaches a child listener at Location/<location>/<area>, and each child it receives is mapped to
 * a HouseGetter and appended to a list that the adapter displays.
 */
package e.santhoshkv.home4uuu.houses;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import e.santhoshkv.home4uuu.R;

import java.util.ArrayList;
import java.util.List;

public class HousesDetails extends AppCompatActivity {

    /**
     * These static fields outlive the activity and are shared by every instance; the adapter reads
     * them, so whichever screen set them last decides how every card is labelled.
     */
    public static String location;
    public static String isHomestay;
    public static String area;
    public static String checkin;
    public static String checkout;

    private DatabaseReference houseDatabaseReference;
    private ChildEventListener houseListener;
    private RecyclerView houseRecyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter houseAdapter;
    private List<HouseGetter> houseGettersList;

    private Toolbar apptoolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_houses_details);

        houseGettersList = new ArrayList<>();


        apptoolbar = findViewById(R.id.detailsss);


        // A missing "roomtype" extra makes equals throw on null; the catch then takes the
        // city-and-area path and sets isHomestay to "No".
        try {
            if (getIntent().getStringExtra("roomtype").equals("Home Stay")) {
                // For home stays the database path becomes Location/Home Stay/<area>, not a city.
                location = "Home Stay";
                isHomestay = "Home Stay";
                checkin = getIntent().getStringExtra("checkindate");
                checkout = getIntent().getStringExtra("checkoutdate");

            } else {
                location = getIntent().getStringExtra("cityname");
                isHomestay = "No";

            }
            area = getIntent().getStringExtra("areaname");
        } catch (Exception e) {
            location = getIntent().getStringExtra("cityname");
            area = getIntent().getStringExtra("areaname");
            isHomestay = "No";
        }

        setSupportActionBar(apptoolbar);


        getSupportActionBar().setTitle(area);


        // location and area must already be set above, because they form the path this listener
        // reads.
        houseDatabaseReference = FirebaseDatabase.getInstance().getReference().child("Location").child(location).child(area);
        houseDatabaseReference.keepSynced(false);

        houseRecyclerView = findViewById(R.id.housedetailsrecyclerviewid);
        houseRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        houseRecyclerView.setLayoutManager(layoutManager);


        loadData();


    }

    @Override
    protected void onDestroy() {
        // Detaching here stops callbacks from touching the list and views after the activity is
        // gone.
        houseDatabaseReference.removeEventListener(houseListener);
        super.onDestroy();
    }

    /**
     * The listener stays attached for the life of the activity, so listings added later are also
     * shown; onDestroy removes it.
     */
    private void loadData() {
        houseListener = houseDatabaseReference.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, String s) {
                // Mapping goes through HouseGetter's private no-argument constructor and setters.
                HouseGetter houseGetter = dataSnapshot.getValue(HouseGetter.class);

                houseGettersList.add(houseGetter);
                // A new adapter is built and set for each added child, so every arrival rebinds
                // the whole list; each adapter shares this same list object.
                houseAdapter = new RecyclerViewAdapterHouses(HousesDetails.this, houseGettersList);
                houseDatabaseReference.keepSynced(false);
                houseRecyclerView.setAdapter(houseAdapter);

            }

            // Changed, removed and moved children leave the list as it is.
            @Override
            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });


    }


}
