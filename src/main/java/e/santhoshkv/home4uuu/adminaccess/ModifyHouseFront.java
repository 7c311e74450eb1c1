/*
 * Lists the houses the signed-in user has posted so one can be picked for editing. onStart stores
 * the user's email. onCreate sets up the toolbar and list, takes the city names from HomePage and
 * calls loadAreas. For each city, a listener on Location/<city> reacts to each area child by
 * opening a second query on that area, filtered to houses whose postedby equals the email. Each
 * matching house is appended to houseGettersList and the list is redrawn through a freshly built
 * RecyclerAdapterModifyHouse. Every listener is recorded in listeners so onDestroy can detach them
 * all.
 */
package e.santhoshkv.home4uuu.adminaccess;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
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

public class ModifyHouseFront extends AppCompatActivity {

    private Toolbar apptoolbar;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter modifyResultAdapter;
    private RecyclerView.LayoutManager layoutManager;

    private DatabaseReference fetchDatabaseReference;
    private DatabaseReference databaseReference;

    private FirebaseAuth mAuth;
    private String ownerEmail;
    /**
     * Replaced in onCreate by the list that HomePage.searchCityList refers to, so both names point
     * at one list object; loadAreas attaches one listener per entry.
     */
    public ArrayList <String> cityList = new ArrayList<>();
    /*Strings below to get the location*/
    public static String roomTypeCity, roomTypeArea;

    /**
     * Accumulates every matching house from all cities and areas in arrival order and is never
     * cleared; each new adapter is handed this same list.
     */
    private List<HouseGetter> houseGettersList = new ArrayList<>();
    /** Every listener this screen added, with the query it listens on; removed in onDestroy. */
    private Map<ChildEventListener, Query> listeners = new HashMap<>();

    @Override
    protected void onStart() {
        super.onStart();
        /*Getting email of the one who is using*/
        mAuth = FirebaseAuth.getInstance();
        // The per-area queries compare postedby against this value, so it must be set before the
        // first area of any city arrives.
        ownerEmail = mAuth.getCurrentUser().getEmail();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_house_front);

        /*Setting to action bar*/
        apptoolbar = (Toolbar) findViewById(R.id.ownerappidmodify);
        setSupportActionBar(apptoolbar);
        getSupportActionBar().setTitle("MODIFY YOUR PROPERTY");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        /*Getting cities from home page activity*/
        cityList = HomePage.searchCityList;

        /*Linking recycler view with private recyclerview variable*/
        recyclerView = (RecyclerView) findViewById(R.id.modifyrecuclerviewid);
        // Rows never change the RecyclerView's own size, so it can skip a full relayout when its
        // content changes.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        /*Getting the database reference for searching results*/
        databaseReference = FirebaseDatabase.getInstance().getReference();

        // Each area callback reassigns this to its own area node, so once setup finishes it points
        // at whichever area was reached last.
        fetchDatabaseReference = FirebaseDatabase.getInstance().getReference().child("Location");
        loadAreas();
    }

    /**
     * One listener per city; each area under it adds a second listener filtered to postedby ==
     * ownerEmail. The outer try only covers setup, not callbacks. Both kinds are kept in listeners.
     */
    private void loadAreas() {
        try {
            for(final String city: cityList){
                // Children of Location/<city> are areas, and the children of each area are houses
                // keyed by id, which is why the house's parent key is taken as its area below.
                DatabaseReference cityReference = databaseReference.child("Location").child(city);
                // addChildEventListener returns the listener it was given, so that listener
                // becomes the map key with its query as the value.
                listeners.put(cityReference.addChildEventListener(new ChildEventListener() {
                    @Override
                    public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                        /*Houses of every area in the city posted by this owner*/
                        fetchDatabaseReference = FirebaseDatabase.getInstance().getReference().child("Location").child(city).child(dataSnapshot.getKey());
                        // equalTo on the ordered child keeps only exact matches: for area A in
                        // city C, only children of Location/C/A whose postedby equals ownerEmail
                        // are delivered.
                        Query ownerHouses = fetchDatabaseReference.orderByChild("postedby").equalTo(ownerEmail);
                        // One such filtered query exists per area in every city, and each is
                        // recorded in listeners alongside the city listeners.
                        listeners.put(ownerHouses.addChildEventListener(new ChildEventListener() {
                            @Override
                            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                                try {
                                    HouseGetter houseGetter = dataSnapshot.getValue(HouseGetter.class);
                                    // The first house with a non-empty area hides the empty-state
                                    // image and text; nothing here shows them again, so they stay
                                    // hidden.
                                    if(!houseGetter.getArea().isEmpty()){
                                        ImageView noResultFoundImageView = (ImageView) findViewById(R.id.imageView3modifyy);
                                        TextView  noresultFoundTextView = (TextView) findViewById(R.id.textViewaaa109modify);
                                        noResultFoundImageView.setVisibility(View.GONE);
                                        noresultFoundTextView.setVisibility(View.GONE);
                                    }

                                    houseGettersList.add(houseGetter);
                                    // These statics are overwritten by every arriving house, so
                                    // they end up naming the city and area of the most recently
                                    // received one. For example, a house at Location/C/A/h1 sets C
                                    // and A.
                                    roomTypeCity = city;
                                    roomTypeArea = dataSnapshot.getRef().getParent().getKey();
                                    // A new adapter over the same list is built and attached on
                                    // every arrival, which redraws the whole list; n houses cause
                                    // n rebuilds.
                                    modifyResultAdapter = new RecyclerAdapterModifyHouse(ModifyHouseFront.this, houseGettersList);
                                    recyclerView.setAdapter(modifyResultAdapter);
                                } catch (Exception e) {
                                    Toast.makeText(ModifyHouseFront.this, "Something went wrong. Try again later!", Toast.LENGTH_SHORT).show();
                                }

                            }

                            // Only additions are handled. Edits, removals and moves of these
                            // houses, and a cancelled query, leave the displayed list unchanged.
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
                        }), ownerHouses);
                    }

                    // Only new areas matter at this level; later changes to a city's areas leave
                    // existing queries and listed houses as they are.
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
                }), cityReference);
            }
        } catch (Exception e) {
            Toast.makeText(this, "Something went wrong. Try again later!", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches each city and area listener from the query it was added to, so no more children
        // are delivered to this screen once it is gone.
        for (Map.Entry<ChildEventListener, Query> listener : listeners.entrySet()) {
            listener.getValue().removeEventListener(listener.getKey());
        }
    }
}
