/*
 * Shows every house of one room type, taken from the launching intent, across the cities in
 * HomePage.searchCityList. Firebase child listeners work at two levels: one maps each city to its
 * areas, and one maps each area to its matching houses. Each match is appended to one list, and
 * the list is handed to a new RecyclerViewAdapterRoomType after every append. Each listener is
 * recorded with its query when attached and detached in onDestroy. The static fields expose the
 * city and area of the last house added.
 */
package e.santhoshkv.home4uuu.sortroomtypes;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

import e.santhoshkv.home4uuu.R;
import e.santhoshkv.home4uuu.homepage.HomePage;
import e.santhoshkv.home4uuu.houses.HouseGetter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomTypeSort extends AppCompatActivity {

    private RecyclerView.LayoutManager layoutManager;
    private DatabaseReference areaDatabaseReference;
    private DatabaseReference fetchDatabaseReference;
    private RecyclerView.Adapter roomTypeResultAdapter;
    /** The listeners this screen added and where, removed in onDestroy. */
    private Map<ChildEventListener, Query> listeners = new HashMap<>();
    private List<HouseGetter>houseGettersList = new ArrayList<>();
    private RecyclerView roomTypeResultRecyclerView;
    private String roomType;
    private Toolbar apptoolbar;
    /**
     * Public and static, so any class can read them. They hold the city and area of the most
     * recent match, not a value per house.
     */
    public static String roomTypeCity;
    public static String roomTypeArea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_type_sort);

        apptoolbar = findViewById(R.id.roomtypeappbar);

        // The room type string serves both as the toolbar title and as the value matched against
        // each house's roomtype child.
        roomType = getIntent().getStringExtra("roomtype");
        setSupportActionBar(apptoolbar);
        getSupportActionBar().setTitle(roomType);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        roomTypeResultRecyclerView = (RecyclerView)findViewById(R.id.roomtypesrecyclerviewid);
        // Changes in row count don't resize the RecyclerView itself.
        roomTypeResultRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(RoomTypeSort.this);
        roomTypeResultRecyclerView.setLayoutManager(layoutManager);


        areaDatabaseReference = FirebaseDatabase.getInstance().getReference().child("Location");
        fetchDatabaseReference = FirebaseDatabase.getInstance().getReference().child("Location");

        loadAreas();

    }

    @Override
    protected void onDestroy() {
        // Removes each recorded listener from the query it was added to. Without this, the
        // database keeps calling back into a finished activity.
        for (Map.Entry<ChildEventListener, Query> listener : listeners.entrySet()) {
            listener.getValue().removeEventListener(listener.getKey());
        }
        super.onDestroy();
    }

    /** Adds a listener that stays until onDestroy. */
    private void listen(Query query, ChildEventListener listener) {
        // Keyed by listener, so each anonymous listener maps to the one query it was attached to.
        listeners.put(listener, query);
        query.addChildEventListener(listener);
    }

    /**
     * Two levels of listeners. For each city, every area child triggers a query for houses of the
     * wanted type, and each match is appended to houseGettersList. The listeners stay attached until
     * onDestroy, so areas or houses added later also append.
     */
    private void loadAreas() {


        for(final String city : HomePage.searchCityList) {

            listen(areaDatabaseReference.child(city), new ChildEventListener() {
                @Override
                public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

                    // Each area under the city gets its own query, for example
                    // Location/Chennai/Adyar filtered to houses whose roomtype equals roomType.
                    fetchDatabaseReference = FirebaseDatabase.getInstance().getReference().child("Location").child(city).child(dataSnapshot.getKey());
                    listen(fetchDatabaseReference.orderByChild("roomtype").equalTo(roomType), new ChildEventListener() {
                        @Override
                        public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

                            // Fires once for each matching house already present, and again for
                            // each one added later while the screen lives.
                            HouseGetter houseGetter = dataSnapshot.getValue(HouseGetter.class);

                            // Hides the empty-state image and text as soon as a house with a
                            // non-empty area arrives.
                            if (!houseGetter.getArea().isEmpty()) {

                                ImageView imageView = findViewById(R.id.imageView3roomtype);
                                TextView textView = findViewById(R.id.textViewaaa109roomtype);
                                imageView.setVisibility(View.GONE);
                                textView.setVisibility(View.GONE);
                            }

                            houseGettersList.add(houseGetter);
                            roomTypeCity = city;

                            DatabaseReference ref = dataSnapshot.getRef();
                            ref = ref.getParent();
                            // The house's parent key is its area. For
                            // Location/Chennai/Adyar/<house>, the city is Chennai and the area is
                            // Adyar.
                            roomTypeArea = ref.getKey();
                            // A new adapter over the same list is set after each append, so every
                            // row is bound again.
                            roomTypeResultAdapter = new RecyclerViewAdapterRoomType(RoomTypeSort.this, houseGettersList);
                            roomTypeResultRecyclerView.setAdapter(roomTypeResultAdapter);

                        }

                        // Only additions are handled. A changed, removed or moved house leaves the
                        // list as it is.
                        @Override
                        public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

                        }

                        @Override
                        public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {

                        }

                        @Override
                        public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {

                        }
                    });
                }

                // Changes to the area children under a city are not acted on; only new areas start
                // a query.
                @Override
                public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

                }

                @Override
                public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {

                }

                @Override
                public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            });

        }

    }

}
