/*
 * Shows the area names stored as keys under Location/<city>, where the city comes from the
 * "cityname" extra. The list is kept sorted case-insensitively, and a search menu filters it. A
 * single read of Location checks whether the city exists, and shows a not-found image and text if
 * it does not. loadData keeps a child listener that appends each area key and rebinds the adapter;
 * onDestroy removes that listener. city is static because RecyclerviewAdapterAreas reads it when a
 * row is tapped, so it holds the city last set by any Areas screen.
 */
package e.santhoshkv.home4uuu.area;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import e.santhoshkv.home4uuu.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Areas extends AppCompatActivity {

    private Toolbar apptoolbar;
    private DatabaseReference areaDatabaseReference;
    private DatabaseReference cityDatabaseReference;
    private ChildEventListener areaListener;
    private RecyclerView areaRecyclerView;
    private RecyclerView.Adapter areaAdapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * This is the full, sorted list of area keys; search never changes it and builds
     * searchAreaGettersList from it instead.
     */
    public List<String> areaGettersList=new ArrayList<>();
    public List<String> searchAreaGettersList=new ArrayList<>();
    /**
     * Static so RecyclerviewAdapterAreas can read it when a row is tapped; each new Areas screen
     * overwrites it.
     */
    public static String city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_areas);

        apptoolbar=(Toolbar)findViewById(R.id.areatoolbar);
        city= getIntent().getStringExtra("cityname");

        setSupportActionBar(apptoolbar);
        getSupportActionBar().setTitle(city);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        areaDatabaseReference=FirebaseDatabase.getInstance().getReference().child("Location");
        areaDatabaseReference.keepSynced(false);

        // The single read of all of Location is only used to test whether the city key exists; the
        // area names themselves come from loadData.
        areaDatabaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Shows the not-found image and text when Location has no child named after this
                // city.
                if (!dataSnapshot.hasChild(city)){
                    customToast();
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        areaRecyclerView=(RecyclerView)findViewById(R.id.arearecyclerviewid);
        layoutManager=new LinearLayoutManager(this);
        areaRecyclerView.setLayoutManager(layoutManager);

        loadData();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.searchmenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.search) {
            //adding custom action on search
            SearchView mysearchView = (SearchView) item.getActionView();

            // The query listener is attached when the search item is selected, and setting it
            // again replaces the previous listener.
            mysearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String query) {
                    // rebuild the filtered list and show it
                    searchAreaGettersList =new ArrayList<>();

                    for (String areaGetter:areaGettersList){

                        // An empty query copies every area, which restores the full list once the
                        // search text is cleared.
                        if (query.equals("")){
                            searchAreaGettersList.add(areaGetter);
                            areaAdapter =new RecyclerviewAdapterAreas(Areas.this, searchAreaGettersList);
                            areaRecyclerView.setAdapter(areaAdapter);
                        }

                        if (!query.equals("")){
                            // An area matches only if it contains the query and starts with the
                            // query's first letter, ignoring case. For example, "ko" matches
                            // "Kotpur", but it does not match "Bankot", because 'b' differs from
                            // 'k'.
                            if (areaGetter.toLowerCase().contains(query.toLowerCase())){
                                if (areaGetter.toLowerCase().substring(0,1).equals(query.toLowerCase().substring(0,1))){
                                    searchAreaGettersList.add(areaGetter);
                                    areaAdapter =new RecyclerviewAdapterAreas(Areas.this, searchAreaGettersList);
                                    areaRecyclerView.setAdapter(areaAdapter);
                                }
                            }
                        }
                    }
                    // Also shown when nothing matches, so the previous results don't stay.
                    areaAdapter =new RecyclerviewAdapterAreas(Areas.this, searchAreaGettersList);
                    areaRecyclerView.setAdapter(areaAdapter);
                    // Returning false leaves the SearchView to apply its default handling as well.
                    return false;
                }
            });
        }
        return super.onOptionsItemSelected(item);
    }

    private void customToast() {

        ImageView imageView=(ImageView)findViewById(R.id.imageView8);
        TextView textView=(TextView)findViewById(R.id.textView109);

        imageView.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // cityDatabaseReference and areaListener are set in loadData, which onCreate calls, so
        // they are in place here once onCreate has finished.
        cityDatabaseReference.removeEventListener(areaListener);
        super.onDestroy();
    }

    //  >>>>> LOADING AREAS NAMES <<<<<<
    // The listener stays for the life of this screen; onDestroy removes it.
    private void loadData() {
        // The areas are the direct child keys of Location/<city>.
        cityDatabaseReference = areaDatabaseReference.child(city);
        areaListener = cityDatabaseReference.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                areaGettersList.add(dataSnapshot.getKey());
                // Sorting after each addition keeps the list ordered however keys arrive; for
                // example, adding "b" then "A" gives ["A", "b"].
                Collections.sort(areaGettersList, String.CASE_INSENSITIVE_ORDER);
                areaAdapter =new RecyclerviewAdapterAreas(Areas.this, areaGettersList);
                areaRecyclerView.setAdapter(areaAdapter);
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
