/*
 * Home screen: two lasting Firebase listeners fill the horizontal city and room-type card lists,
 * and the buttons open other screens. The Zones listener also rebuilds the static searchCityList,
 * which the search button passes to SearchPage. Search therefore gets whatever the latest Zones
 * snapshot held, or an empty list before the first one arrives.
 */
package e.santhoshkv.home4uuu.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import e.santhoshkv.home4uuu.R;
import e.santhoshkv.home4uuu.adminaccess.AddHouses;
import e.santhoshkv.home4uuu.adminaccessmain.MainAdminControl;
import e.santhoshkv.home4uuu.contactus.ContactUs;
import e.santhoshkv.home4uuu.homepagecity.NearbyCityGetter;
import e.santhoshkv.home4uuu.homepagecity.RecyclerViewAdapterCities;
import e.santhoshkv.home4uuu.homepageroomtype.RecyclerViewAdapter;
import e.santhoshkv.home4uuu.homepageroomtype.RoomTypesGetter;
import e.santhoshkv.home4uuu.homestay.HomeStay;
import e.santhoshkv.home4uuu.mybookings.MyBookings;
import e.santhoshkv.home4uuu.myscheduledvisit.MyScheduledVisit;
import e.santhoshkv.home4uuu.search.SearchPage;
import e.santhoshkv.home4uuu.wishlist.WishlistActivity;

import java.util.ArrayList;
import java.util.List;

public class HomePage extends AppCompatActivity {

    /**
     * Static and shared with other classes; it holds the keys of the Zones children, which need
     * not equal each city's name field.
     */
    public static ArrayList<String> searchCityList = new ArrayList<>();
    private DatabaseReference homeDatabaseReference;
    private RecyclerView cityRecyclerView, roomTypeRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);

        Toolbar apptoolbar = (Toolbar) findViewById(R.id.homepagetoolbar);
        setSupportActionBar(apptoolbar);
        getSupportActionBar().setTitle(R.string.app_name);

        cityRecyclerView = (RecyclerView) findViewById(R.id.homecityrecyclerid);
        // Both lists scroll sideways; neither reverses its order.
        cityRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        roomTypeRecyclerView = (RecyclerView) findViewById(R.id.homeroomtyperecyclerid);
        roomTypeRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // Root reference; both listeners below hang off it by child name.
        homeDatabaseReference = FirebaseDatabase.getInstance().getReference();

        //Cities: cards and the list for search
        homeDatabaseReference.child("Zones").addValueEventListener(new ValueEventListener() {
            // Runs once with the current data and again after each change, so each call rebuilds
            // the whole list and sets a new adapter instead of appending.
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Cleared first, so a repeated snapshot doesn't duplicate cities in the search
                // list.
                searchCityList.clear();
                List<NearbyCityGetter> cities = new ArrayList<>();
                for (DataSnapshot city : dataSnapshot.getChildren()) {
                    // Key and value come from the same child, so searchCityList and the cards keep
                    // the same order.
                    searchCityList.add(city.getKey());
                    // Firebase fills NearbyCityGetter through its no-argument constructor and
                    // setters, matching child keys to property names.
                    cities.add(city.getValue(NearbyCityGetter.class));
                }
                cityRecyclerView.setAdapter(new RecyclerViewAdapterCities(HomePage.this, cities));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });

        //Room types
        homeDatabaseReference.child("Room Types").addValueEventListener(new ValueEventListener() {
            // Same rebuild on every change as for cities, but no key list is kept.
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                List<RoomTypesGetter> roomTypes = new ArrayList<>();
                for (DataSnapshot roomType : dataSnapshot.getChildren()) {
                    roomTypes.add(roomType.getValue(RoomTypesGetter.class));
                }
                roomTypeRecyclerView.setAdapter(new RecyclerViewAdapter(HomePage.this, roomTypes));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });

        findViewById(R.id.homesearchbuttonid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent search = new Intent(HomePage.this, SearchPage.class);
                // Sends the list as it is at the moment of the tap; an ArrayList is Serializable,
                // so it fits in the extra.
                search.putExtra("citylist", searchCityList);
                startActivity(search);
            }
        });
        open(R.id.homestaybuttonid, HomeStay.class);
        open(R.id.homewishlistbuttonid, WishlistActivity.class);
        open(R.id.homebookingsbuttonid, MyBookings.class);
        open(R.id.homevisitsbuttonid, MyScheduledVisit.class);
        open(R.id.homecontactbuttonid, ContactUs.class);
        open(R.id.homeownerbuttonid, AddHouses.class);
        open(R.id.homeadminbuttonid, MainAdminControl.class);
    }

    /**
     * Makes the given button start the given screen with a plain intent that has no extras; screen
     * is final so the listener can capture it.
     */
    private void open(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomePage.this, screen));
            }
        });
    }
}
