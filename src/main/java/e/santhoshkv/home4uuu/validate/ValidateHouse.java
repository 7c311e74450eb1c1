/*
 * Keeps two parallel lists in step: houseGettersList holds each HouseGetter from Validate, and
 * rowsAdapter holds its "street, area" label. Both are appended together in onChildAdded, so a
 * row's position is also the index of its HouseGetter. Tapping a row turns that entry into a map
 * with IntentValues.details2Map and sends it as "values" to ValidateHouseInDepth.
 */
package e.santhoshkv.home4uuu.validate;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;

import e.santhoshkv.home4uuu.R;
import e.santhoshkv.home4uuu.commons.passintent.IntentValues;
import e.santhoshkv.home4uuu.houses.HouseGetter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the houses that owners posted and that wait under Validate, one row each; a tapped row opens
 * ValidateHouseInDepth.
 */
public class ValidateHouse extends AppCompatActivity {

    /**
     * Must stay aligned by index with rowsAdapter's rows; any add or remove has to touch both
     * lists.
     */
    private List<HouseGetter> houseGettersList = new ArrayList<>();
    private ArrayAdapter<String> rowsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validate_house);

        Toolbar apptoolbar = (Toolbar) findViewById(R.id.validatehousetoolbar);
        setSupportActionBar(apptoolbar);
        getSupportActionBar().setTitle("VALIDATE HOUSES");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ListView listView = (ListView) findViewById(R.id.validatehouselistid);
        // Starts with a new empty list; rows come only from the child listener.
        rowsAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(rowsAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(ValidateHouse.this, ValidateHouseInDepth.class);
                // position is the tapped row, which is also the HouseGetter's index because both
                // lists grow together.
                intent.putExtra("values", new IntentValues().details2Map(houseGettersList, position));
                startActivity(intent);
            }
        });

        // onChildAdded runs once for each existing child and then for each new one. Changes and
        // removals are ignored, so a house stays listed as first read until the screen is created
        // again.
        FirebaseDatabase.getInstance().getReference().child("Validate").addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                HouseGetter houseGetter = dataSnapshot.getValue(HouseGetter.class);
                houseGettersList.add(houseGetter);
                // A row reads, for example, "MG Road, Koramangala".
                rowsAdapter.add(houseGetter.getStreet() + ", " + houseGetter.getArea());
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
