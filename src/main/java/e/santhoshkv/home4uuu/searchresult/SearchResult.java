/*
 * Lists houses from a Firebase Realtime Database tree laid out as Location, then city, then area,
 * keeping only those that match search criteria passed in the launching Intent. onCreate reads the
 * extras, sets the toolbar title from whichever criteria are present, and uses the "search" extra
 * to pick one of four load methods. Each load method registers child listeners through listen,
 * which records them so onDestroy can detach them. When a house matches, its onChildAdded hides
 * imageView3 and textViewaaa109, appends the house to houseGettersList and attaches a new
 * RecyclerViewAdapterSearch built over that list.
 */
package e.santhoshkv.home4uuu.searchresult;

import android.os.Bundle;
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
import e.santhoshkv.home4uuu.houses.HouseGetter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchResult extends AppCompatActivity {


    private RecyclerView searchResultRecyclerView;
    private Toolbar apptoolbar;
    private List<HouseGetter> houseGettersList = new ArrayList<>();
    private RecyclerView.Adapter searchResultAdapter;
    private RecyclerView.LayoutManager layoutManager;
    private DatabaseReference searchDatabaseReference;
    /** The listeners this screen added and where, removed in onDestroy. */
    private Map<ChildEventListener, Query> listeners = new HashMap<>();
    /**
     * Static, so one value is shared by every instance of this activity and outlives it; onCreate
     * overwrites it from the "area" extra.
     */
    public static String serachArea;
    /**
     * Static like serachArea; onCreate sets it from the "city" extra, cast to String.
     */
    public static String searchCity;
    private String roomType;
    private String tenant;
    private String propType;
    /**
     * Starts empty, but onCreate replaces it with the Intent's "citylist" extra, which must be an
     * ArrayList of Strings for the cast to hold.
     */
    private ArrayList<String> cityList = new ArrayList<>();
    private ArrayList<String> areaList = new ArrayList<>();
    // Match flags shared by the listeners that need both tenant and property type to match
    final boolean[] tenantMatched = {false};
    final boolean[] propTypeMatched = {false};



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);

        // Any exception while reading extras, such as a ClassCastException from one of the casts,
        // is swallowed, and every assignment after the failing one is skipped, so those fields
        // keep their earlier values.
        try{
        serachArea = getIntent().getStringExtra("area");
        searchCity = (String) getIntent().getSerializableExtra("city");
        roomType = getIntent().getStringExtra("roomtype");
        tenant = getIntent().getStringExtra("tenant");
        propType = getIntent().getStringExtra("proptype");
        cityList = (ArrayList<String>) getIntent().getSerializableExtra("citylist");
        areaList = (ArrayList<String>) getIntent().getSerializableExtra("arealist");
    }catch (Exception e){}

        apptoolbar = (Toolbar) findViewById(R.id.searchresultid);
        setSupportActionBar(apptoolbar);
        // The most specific title wins; for example roomType "A", tenant "B" and no propType gives
        // "A & B", while a roomType alone with no tenant or propType matches no branch and leaves
        // the title unset.
        if(roomType!= null && tenant != null && propType != null){
            getSupportActionBar().setTitle(roomType + " & " + tenant + " & " +propType);
        }else if(roomType!= null && tenant != null ){
            getSupportActionBar().setTitle(roomType + " & " + tenant);
        }else if(propType != null){
            getSupportActionBar().setTitle(propType);
        }





        searchResultRecyclerView = (RecyclerView) findViewById(R.id.searchresultrecyclerviewid);
        searchResultRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        searchResultRecyclerView.setLayoutManager(layoutManager);
        // The "search" extra picks the load path; if it is missing, calling equals on null throws
        // and the catch leaves the list empty.
        try{
            if(getIntent().getStringExtra("search").equals("withcity")){
                // Points at one area's houses, so loadData queries Location, then searchCity, then
                // serachArea directly.
                searchDatabaseReference = FirebaseDatabase.getInstance().getReference().child("Location").child(searchCity).child(serachArea);
                searchDatabaseReference.keepSynced(false);
                loadData();
            }else if(getIntent().getStringExtra("search").equals("withcityNprop")){
                searchDatabaseReference = FirebaseDatabase.getInstance().getReference().child("Location").child(searchCity).child(serachArea);
                searchDatabaseReference.keepSynced(false);
                loadDataWithProp();
            }else if(getIntent().getStringExtra("search").equals("withoutcitywithprop")){
                // Points at the Location root because this path walks every city and area pair
                // from the Intent's lists.
                searchDatabaseReference = FirebaseDatabase.getInstance().getReference().child("Location");
                searchDatabaseReference.keepSynced(false);
                loadDataWithoutCityProp();
            } else{
                searchDatabaseReference = FirebaseDatabase.getInstance().getReference().child("Location");
                loadDataWithoutcity(cityList, areaList);
            }
        }catch (Exception e){}




    }

    @Override
    protected void onDestroy() {
        // Detaches each listener from the query it was added to, so no callback fires on this
        // activity's views after it is destroyed.
        for (Map.Entry<ChildEventListener, Query> listener : listeners.entrySet()) {
            listener.getValue().removeEventListener(listener.getKey());
        }
        super.onDestroy();
    }

    /** Adds a listener that stays until onDestroy. */
    private void listen(Query query, ChildEventListener listener) {
        // Each caller passes a new anonymous listener, so keys never collide and every
        // registration is kept for removal in onDestroy.
        listeners.put(listener, query);
        query.addChildEventListener(listener);
    }

    /**
     * Registers one listener per city and area pair, so 2 cities and 3 areas give 6 listeners,
     * each querying houses whose roomtype equals roomType and keeping those with one child equal
     * to tenant and one equal to propType.
     */
    private void loadDataWithoutCityProp() {


        for (String city: cityList) {
            for (String area: areaList) {
                listen(searchDatabaseReference.child(city).child(area).orderByChild("roomtype").equalTo(roomType), new ChildEventListener() {
                    @Override
                    public void onChildAdded(final DataSnapshot dataSnapshot, String s) {
                        final ImageView imageView = (ImageView) findViewById(R.id.imageView3);
                        final TextView textView3 = (TextView) findViewById(R.id.textViewaaa109);
                        // The flags are fields shared by every listener, so they are cleared
                        // before scanning each house to stop a previous house's matches from
                        // carrying over; Firebase delivers callbacks on the main thread one at a
                        // time, so resetting here is enough.
                        tenantMatched[0] = false;
                        propTypeMatched[0] = false;
                        // Scans the house's direct child values; the two matches can come from any
                        // two children in any order, and a value that is not a String, such as a
                        // number, never equals tenant or propType.
                        for (DataSnapshot dss: dataSnapshot.getChildren()) {

                            if(dss.getValue().equals(tenant))
                            {
                                tenantMatched[0] = true;

                            }
                            if(dss.getValue().equals(propType))
                            {
                                propTypeMatched[0] = true;

                            }
                            // Checked inside the loop, so the house is added as soon as the second
                            // match is seen, and the flags are cleared again afterwards.
                            if(tenantMatched[0] && propTypeMatched[0]){

                                imageView.setVisibility(View.GONE);
                                textView3.setVisibility(View.GONE);
                                // Maps the whole house snapshot, not the matching child, onto a
                                // HouseGetter.
                                HouseGetter houseGetter = dataSnapshot.getValue(HouseGetter.class);
                                houseGettersList.add(houseGetter);
                                // A new adapter over the same growing list is built and attached
                                // on every addition, so the view always shows every house found so
                                // far across all listeners.
                                searchResultAdapter = new RecyclerViewAdapterSearch(SearchResult.this,houseGettersList);
                                searchDatabaseReference.keepSynced(false);
                                searchResultRecyclerView.setAdapter(searchResultAdapter);
                                tenantMatched[0] = false;
                                propTypeMatched[0] = false;



                            }
                        }

                    }

                    // Changes, removals and moves are ignored, so the list reflects only houses
                    // seen when they were first added.
                    @Override
                    public void onChildChanged(DataSnapshot dataSnapshot, String s) {

                    }

                    @Override
                    public void onChildRemoved(DataSnapshot dataSnapshot) {

                    }

                    @Override
                    public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                    }

                    // A failed or denied query is ignored, leaving the list as it is with the
                    // image and text still showing if nothing matched.
                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
            }
        }

    }

    /**
     * Same tenant-and-property-type filter as loadDataWithoutCityProp, but a single query on the
     * one area that onCreate resolved.
     */
    private void loadDataWithProp() {


        listen(searchDatabaseReference.orderByChild("roomtype").equalTo(roomType), new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {

                final ImageView imageView = (ImageView) findViewById(R.id.imageView3);
                final TextView textView3 = (TextView) findViewById(R.id.textViewaaa109);
                // Cleared per house for the same reason as in loadDataWithoutCityProp, since this
                // listener shares the same flag fields.
                tenantMatched[0] = false;
                propTypeMatched[0] = false;

                for (DataSnapshot dss: dataSnapshot.getChildren()) {

                    if(dss.getValue().equals(tenant))
                    {
                        tenantMatched[0] = true;

                    }
                    if(dss.getValue().equals(propType))
                    {
                        propTypeMatched[0] = true;

                    }
                    if(tenantMatched[0] && propTypeMatched[0]){

                        imageView.setVisibility(View.GONE);
                        textView3.setVisibility(View.GONE);
                        HouseGetter  houseGetter = dataSnapshot.getValue(HouseGetter.class);
                        houseGettersList.add(houseGetter);
                        searchResultAdapter = new RecyclerViewAdapterSearch(SearchResult.this,houseGettersList);
                        searchDatabaseReference.keepSynced(false);
                        searchResultRecyclerView.setAdapter(searchResultAdapter);
                        tenantMatched[0] = false;
                        propTypeMatched[0] = false;

                    }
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
        });

    }

    /**
     * The parameters hide the fields of the same name; onCreate passes those fields, so they hold
     * the same lists.
     */
    private void loadDataWithoutcity(ArrayList<String> cityList, ArrayList<String> areaList) {


        // With a property type, houses are found by their propertytype child; without one, by
        // roomtype and then tenant.
        if(propType!=null) {






            for (String city: cityList) {
                for (String area: areaList) {
                    // The query already requires propertytype to equal propType, so the loop below
                    // always finds at least that child and adds the house.
                    listen(searchDatabaseReference.child(city).child(area).orderByChild("propertytype").equalTo(propType), new ChildEventListener() {
                        @Override
                        public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                            final ImageView imageView = (ImageView) findViewById(R.id.imageView3);
                            final TextView textView3 = (TextView) findViewById(R.id.textViewaaa109);
                            for (DataSnapshot dss: dataSnapshot.getChildren()) {

                                // Matches on any child value equal to propType, so no flags are
                                // needed here.
                                if(dss.getValue().equals(propType))
                                {
                                    imageView.setVisibility(View.GONE);
                                    textView3.setVisibility(View.GONE);
                                    HouseGetter houseGetter = dataSnapshot.getValue(HouseGetter.class);
                                    houseGettersList.add(houseGetter);
                                    searchResultAdapter = new RecyclerViewAdapterSearch(SearchResult.this,houseGettersList);
                                    searchDatabaseReference.keepSynced(false);
                                    searchResultRecyclerView.setAdapter(searchResultAdapter);




                                }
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
                    });
                }
            }
        }else{
            // Same filter as loadData, repeated for every city and area pair from the Intent's
            // lists.
            for (String city: cityList) {
                for (String area: areaList) {
                    listen(searchDatabaseReference.child(city).child(area).orderByChild("roomtype").equalTo(roomType), new ChildEventListener() {
                        @Override
                        public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                            final ImageView imageView = (ImageView) findViewById(R.id.imageView3);
                            final TextView textView3 = (TextView) findViewById(R.id.textViewaaa109);
                            for (DataSnapshot dss: dataSnapshot.getChildren()) {

                                // One child value equal to tenant is enough to add the house.
                                if(dss.getValue().equals(tenant))
                                {
                                    imageView.setVisibility(View.GONE);
                                    textView3.setVisibility(View.GONE);
                                    HouseGetter houseGetter = dataSnapshot.getValue(HouseGetter.class);
                                    houseGettersList.add(houseGetter);
                                    searchResultAdapter = new RecyclerViewAdapterSearch(SearchResult.this,houseGettersList);
                                    searchDatabaseReference.keepSynced(false);
                                    searchResultRecyclerView.setAdapter(searchResultAdapter);



                                }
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
                    });
                }
            }
        }

    }



    /**
     * Queries the single area resolved in onCreate for houses whose roomtype equals roomType,
     * keeping those with any child value equal to tenant.
     */
    private void loadData() {
        listen(searchDatabaseReference.orderByChild("roomtype").equalTo(roomType), new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                final ImageView imageView = (ImageView) findViewById(R.id.imageView3);
                final TextView textView3 = (TextView) findViewById(R.id.textViewaaa109);
                for (DataSnapshot dss: dataSnapshot.getChildren()) {

                    // Unlike loadDataWithProp, only tenant is tested, so the shared flags are not
                    // used.
                    if(dss.getValue().equals(tenant))
                    {
                        imageView.setVisibility(View.GONE);
                        textView3.setVisibility(View.GONE);
                        HouseGetter houseGetter = dataSnapshot.getValue(HouseGetter.class);
                        houseGettersList.add(houseGetter);
                        searchResultAdapter = new RecyclerViewAdapterSearch(SearchResult.this,houseGettersList);
                        searchDatabaseReference.keepSynced(false);
                        searchResultRecyclerView.setAdapter(searchResultAdapter);

                    }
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
        });
    }







}
