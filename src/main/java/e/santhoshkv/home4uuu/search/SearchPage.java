/*
 * Lets the user pick an area, a tenant type, a room type and a furnishing level, then opens
 * SearchResult with those choices. On creation it reads the city list passed by the caller and
 * attaches a Firebase child listener under Location/<city> for each city, so area names stream
 * asynchronously into areaList, which backs the area auto-complete. When searchNow runs, the three
 * radio readers fill tenure, roomType and propType. Which of those are filled, and whether the
 * area box is empty, picks one of five search modes sent as the "search" extra. The modes that use
 * a typed area first confirm that the area exists under a city before launching.
 */
package e.santhoshkv.home4uuu.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import e.santhoshkv.home4uuu.R;
import e.santhoshkv.home4uuu.searchresult.SearchResult;

import java.util.ArrayList;

public class SearchPage extends AppCompatActivity {
    private Toolbar apptoolbar;
    private RadioGroup searchRadioGroup, propTypeRadioGroup;
    private AutoCompleteTextView autoCompleteTextView;
    /**
     * Area keys gathered from every city's Location node. Listeners fill it after onCreate
     * returns, and the modes without a typed area pass it whole to SearchResult.
     */
    private ArrayList<String> areaList;
    private RadioGroup radioGroup;
    private DatabaseReference areaDatabaseReference;
    /**
     * Checked ids from the three radio groups. The value is -1 when nothing is checked, which
     * makes findViewById return null.
     */
    private int radioButtonSearchId, radioButtonPropType, radioButtonid;
    /**
     * Chosen filter labels. Only the get methods set them and nothing here resets them, so each
     * stays null until its group has a checked button.
     */
    private String tenure, roomType, propType;
    /**
     * Cities passed by the caller as the "citylist" serializable extra. Every database lookup in
     * this class iterates over it.
     */
    ArrayList<String> cityList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_page);
        /*Areas fetch code*********START********************/
        areaList = new ArrayList<>();

        autoCompleteTextView = findViewById(R.id.areatexviewid);
        radioGroup = findViewById(R.id.radiogroupid);
        searchRadioGroup = findViewById(R.id.radiogrouproomtypeid);
        propTypeRadioGroup = findViewById(R.id.radiogroupproptypeid);
        // Read before fetchAreasToList, which loops over it. If the extra is missing, that loop
        // throws and the surrounding catch skips the whole area fetch.
        cityList = (ArrayList<String>) getIntent().getSerializableExtra("citylist");
        try {
            fetchAreasToList();
        }catch (Exception ignore){}

        apptoolbar = findViewById(R.id.searchappbar);

        setSupportActionBar(apptoolbar);
        getSupportActionBar().setTitle("Search");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The adapter wraps the same areaList object that the listeners append to, so names
        // arriving after this point land in its backing list.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_list_item_1, areaList);
        autoCompleteTextView.setAdapter(arrayAdapter);
        /*END********************/
    }

    /**
     * Reads all three radio groups, then dispatches on which filters are present. For example,
     * with area "X" typed, Boys and Shared Room chosen and no furnishing picked, the first branch
     * fails on propType and the second runs with mode "withcity".
     */
    public void searchNow(View view) {
        try {
            getTenure();
            getRoomType();
            getPropertyType();
        } catch (Exception e) {
            Log.e("Error while search: ",e.getMessage());
        }

        // final so that the listener callbacks below can still read it after this method has
        // returned.
        final String area = autoCompleteTextView.getText().toString();
        //Cases of search
        if(!autoCompleteTextView.getText().toString().isEmpty() && roomType != null && tenure != null && propType != null){

            // Attaches one listener per city. Any city whose children include a key equal to the
            // typed area launches SearchResult, so an area present under two cities starts it
            // twice.
            for(final String city: cityList) {
                areaDatabaseReference = FirebaseDatabase.getInstance().getReference().child("Location").child(city);
                areaDatabaseReference.addChildEventListener(new ChildEventListener() {
                    @Override
                    public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                        // onChildAdded fires once for each existing child and again for each child
                        // added later. Each key is compared to the typed text by exact,
                        // case-sensitive equality.
                        if (dataSnapshot.getKey().equals(area)) {
                            Intent location = new Intent(SearchPage.this, SearchResult.class);
                            location.putExtra("city", city);
                            location.putExtra("area", area);
                            location.putExtra("roomtype", roomType);
                            location.putExtra("tenant", tenure);
                            location.putExtra("proptype", propType);
                            location.putExtra("search", "withcityNprop");
                            startActivity(location);
                        }
                    }

                    @Override
                    public void onChildChanged(DataSnapshot dataSnapshot, String s) {}

                    @Override
                    public void onChildRemoved(DataSnapshot dataSnapshot) {}

                    @Override
                    public void onChildMoved(DataSnapshot dataSnapshot, String s) {}

                    @Override
                    public void onCancelled(DatabaseError databaseError) {}
                });

            }

        }else if(!autoCompleteTextView.getText().toString().isEmpty() && roomType != null && tenure != null){

            for(final String city: cityList) {
                areaDatabaseReference = FirebaseDatabase.getInstance().getReference().child("Location").child(city);
                areaDatabaseReference.addChildEventListener(new ChildEventListener() {
                    @Override
                    public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                        if (dataSnapshot.getKey().equals(area)) {
                            Intent location = new Intent(SearchPage.this, SearchResult.class);
                            location.putExtra("city", city);
                            location.putExtra("area", area);
                            location.putExtra("roomtype", roomType);
                            location.putExtra("tenant", tenure);
                            // propType is read when the callback runs, not when this branch was
                            // chosen.
                            if(propType != null)
                                location.putExtra("proptype", propType);
                            location.putExtra("search", "withcity");
                            startActivity(location);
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

        }else if(autoCompleteTextView.getText().toString().isEmpty() && roomType != null && tenure != null && propType != null){

            // With no area typed, the database check is skipped and SearchResult gets the full
            // city and area lists to filter against.
            Intent location = new Intent(SearchPage.this, SearchResult.class);
            location.putExtra("citylist", cityList);
            location.putExtra("arealist", areaList);
            location.putExtra("roomtype", roomType);
            location.putExtra("tenant", tenure);
            location.putExtra("proptype", propType);
            location.putExtra("search", "withoutcitywithprop");
            startActivity(location);

        }else if(autoCompleteTextView.getText().toString().isEmpty() && roomType != null && tenure != null){

            Intent location = new Intent(SearchPage.this, SearchResult.class);
            location.putExtra("citylist", cityList);
            location.putExtra("arealist", areaList);
            location.putExtra("roomtype", roomType);
            location.putExtra("tenant", tenure);
            location.putExtra("search", "withoutcitywithoutprop");
            startActivity(location);

        }else{

            // Reached when room type or tenant type is missing, whether or not an area is typed. A
            // furnishing choice alone still runs a search, and the area, room and tenant choices
            // are dropped.
            if(propType != null){
                Intent location = new Intent(SearchPage.this, SearchResult.class);
                location.putExtra("citylist", cityList);
                location.putExtra("arealist", areaList);
                location.putExtra("search", "withoutcity");
                location.putExtra("proptype", propType);
                startActivity(location);
            }else{
                Toast.makeText(this, "Room type and tenant type is mandatory !", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Maps the checked tenant button to its label. With nothing checked, radioButton is null, so
     * the getId call throws inside the try and tenure keeps its earlier value.
     */
    public void getTenure() {

        radioButtonid = radioGroup.getCheckedRadioButtonId();
        RadioButton radioButton = findViewById(radioButtonid);
        try {
            if (radioButton.getId() == R.id.girlsradioid) {
                tenure = "Girls";
            } else if (radioButton.getId() == R.id.boysradioid) {
                tenure = "Boys";
            } else if (radioButton.getId() == R.id.familyradioid) {
                tenure = "Family";
            } else if (radioButton.getId() == R.id.anyradioid) {
                tenure = "Any";
            }
        } catch (Exception e) {
            Log.d("Search: ",e.getMessage());
        }
    }

    //Gets the room type in search box of search page
    public void getRoomType() {
        // Follows the same null-on-unchecked path as getTenure, so roomType stays null until a
        // room button is checked.
        radioButtonSearchId = searchRadioGroup.getCheckedRadioButtonId();
        RadioButton radioButton = findViewById(radioButtonSearchId);
        try {
            if (radioButton.getId() == R.id.privateid) {
                roomType = "Private Room";
            } else if (radioButton.getId() == R.id.fullhouseid) {
                roomType = "Full House";
            } else if (radioButton.getId() == R.id.sharedhouse) {
                roomType = "Shared Room";
            }
        } catch (Exception e) {
            Log.d("Search: ", e.getMessage());
        }
    }

    //Gets the Property type in search box of search page
    public void getPropertyType() {
        // Follows the same pattern as getRoomType. A null propType steers searchNow toward the
        // branches that do not use furnishing.
        radioButtonPropType = propTypeRadioGroup.getCheckedRadioButtonId();
        RadioButton radioButton = findViewById(radioButtonPropType);
        try {
            if (radioButton.getId() == R.id.unfurid) {
                propType = "Un-Furnished";
            } else if (radioButton.getId() == R.id.semifurid) {
                propType = "Semi-Furnished";
            } else if (radioButton.getId() == R.id.fullfurid) {
                propType = "Fully-Furnished";
            }
        } catch (Exception e) {
            Log.d("Search: ", e.getMessage());
        }
    }

    /*DATABASE ACCESS CODE*/

    //Fetches the area of respective cities and adds to Array list
    private void fetchAreasToList() {
        // Runs asynchronously: onChildAdded delivers each area key under Location/<city> after
        // this method returns. Keys are appended as-is, so an area name that exists under two
        // cities appears twice.
        for (String city : cityList) {
            // The field is overwritten on each pass, while each listener stays attached to the
            // reference it was added to.
            areaDatabaseReference = FirebaseDatabase.getInstance().getReference().child("Location").child(city);
            areaDatabaseReference.addChildEventListener(new ChildEventListener() {
                @Override
                public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                    try {
                        areaList.add(dataSnapshot.getKey());
                    } catch (Exception e) {
                        Log.e("Fetch exception: ",e.getMessage());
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
