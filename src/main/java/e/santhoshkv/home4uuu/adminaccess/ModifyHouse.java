/*
 * Edits one house record stored in the Firebase Realtime Database at Location/zone/area/id, where
 * zone, area and id come from the launching intent. onCreate binds the views, then a single read
 * fills the text fields and four spinners, each spinner listing options from a lookup node with
 * the stored value placed first. Per-bed prices and availability are kept in the record as one
 * map-shaped string, parsed into extractedMap, shown by validateNExtract and merged back by
 * checkForbedNPrice. Spinner listeners save choices in fields that the confirmed submit reads,
 * parses and writes child by child before opening AddHouses and closing.
 */
package e.santhoshkv.home4uuu.adminaccess;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import e.santhoshkv.home4uuu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The form views, the values picked in spinners and the parsed bed map are all fields because the
 * Firebase callbacks, the spinner listeners and the submit dialog run at different times and share
 * data only through these fields.
 */
public class ModifyHouse extends AppCompatActivity {
    private EditText addressEdittext, bedsEdittext, depositEdittext,noofBedsEdittext;
    private EditText pincodeEdittext, priceEdittext, sizeEditText, streetEdittext,initialAmountET;
    private EditText cleaningBreakdownEdittext, cookingBreakdownEdittext, dthBreakdownEdittext, electricityBreakdownEdittext, waterBreakdownEdittext, wifiBreakdownEdittext;
    /**
     * address, deposit, size and street are read as plain text at submit and written as strings;
     * houseTypeSelected is set only by the house type spinner listener.
     */
    private String address,deposit, size, street,houseTypeSelected;
    /**
     * These are filled at submit by Integer.parseInt, which throws on empty or non-numeric text
     * such as "" or "12a"; that throw lands in the dialog's catch before any write happens.
     */
    private int beds, noofbedrooms, pincode, price,initial;
    private ArrayAdapter<String> tenantArrayAdater;
    private ArrayAdapter<String> roomtypesArrayAdater;
    /**
     * Set only from spinner listeners, so each stays null until its spinner reports a selection,
     * and submit writes whatever value it holds at that moment.
     */
    private String tenanttype, roomtype,noofbhkSelected;
    private Spinner tenantTypeSpinner, roomTypeSpinner,numberOfBhk,houseTypeSpinner;
    private List<String> tenantTypelist, roomTypeList, noofbhkList,houseTypeList;
    private Button submitButtonid;
    private TextView areaTextView, zoneTextView;
    /**
     * Root reference of the database; every read and write path in this activity is built from it
     * with child().
     */
    private DatabaseReference houseDetailsDatabaseReference;
    /**
     * zone, area and id come from the intent and name the record; bedNPricedetails holds the raw
     * bedNPriceDetails text while it is being stripped of its braces.
     */
    private String area, zone, id,bedNPricedetails;
    /**
     * Shared between loading and saving: it holds the parsed bed details, checkForbedNPrice writes
     * the edited values into it, and its toString() is what gets stored back, so keys the form
     * does not touch, such as noofbedsRoom1, survive a save.
     */
    private HashMap<String,String> extractedMap;
    private RelativeLayout bedNPriceMainREL;

    /**
     * Twelve availability spinners, one for each bed of four rooms with up to three beds each; R
     * names the room and B the bed.
     */
    private Spinner availR1B1SP,availR1B2SP,availR1B3SP,availR2B1SP,availR2B2SP,availR2B3SP,availR3B1SP,availR3B2SP,availR3B3SP,availR4B1SP,availR4B2SP,availR4B3SP;
    private EditText priceR1B1ET,priceR1B2ET,priceR1B3ET,priceR2B1ET,priceR2B2ET,priceR2B3ET,priceR3B1ET,priceR3B2ET,priceR3B3ET,priceR4B1ET,priceR4B2ET,priceR4B3ET;
    /**
     * Each stays null until its spinner is set up by the matching availRxBy method and reports a
     * selection; checkForbedNPrice skips null ones, so beds that were never shown keep their old
     * map entries.
     */
    private String availR1B1Selected,availR1B2Selected,availR1B3Selected,availR2B1Selected,availR2B2Selected,availR2B3Selected,availR3B1Selected,availR3B2Selected,availR3B3Selected,availR4B1Selected,availR4B2Selected,availR4B3Selected;
    /**
     * Replaced with a new list by every initializeList call, so each availability spinner keeps
     * its own list and this field refers only to the most recent one.
     */
    private List<String> availablityList;
    /**
     * Rows that validateNExtract can hide; room 1 has no field for its first bed row, so that row
     * stays visible whenever the bed section itself is shown.
     */
    private RelativeLayout room1Bed2RL,room1Bed3RL,room2Bed1RL,room2Bed2RL,room2Bed3RL,room3Bed1RL,room3Bed2RL,room3Bed3RL,room4Bed1RL,room4Bed2RL,room4Bed3RL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_house);
        // Keeps the keyboard hidden when the form opens even though it starts with editable
        // fields.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The lists must exist before the Firebase listeners below start appending to them and
        // before the adapters are built over them.
        tenantTypelist = new ArrayList<>();
        roomTypeList = new ArrayList<>();
        noofbhkList = new ArrayList<>();
        houseTypeList = new ArrayList<>();
        extractedMap = new HashMap<>();
        try {
            //get from intent
            area = getIntent().getStringExtra("area");
            zone = getIntent().getStringExtra("zone");
            id = getIntent().getStringExtra("id");
        }catch (Exception e)
        {
            Log.e("Intent :",e.getMessage());
        }
//.............................................. initialize bedNPrice details ......................................

        bedNPriceMainREL = findViewById(R.id.bedNPriceRelMainid);
        room1Bed2RL = findViewById(R.id.room1bed2id);
        room1Bed3RL = findViewById(R.id.room1bed3id);
        priceR1B1ET = findViewById(R.id.noofbedsr1ET);
        availR1B1SP = findViewById(R.id.availroom1bed1idspinnerid);
        priceR1B2ET = findViewById(R.id.noofbedsr2ET);
        availR1B2SP = findViewById(R.id.availroom1bed2idspinnerid);
        priceR1B3ET = findViewById(R.id.noofbedsr3ET);
        availR1B3SP = findViewById(R.id.availroom1bed3idspinnerid);

        room2Bed1RL = findViewById(R.id.room2bed1id);
        room2Bed2RL = findViewById(R.id.room2bed2id);
        room2Bed3RL = findViewById(R.id.room2bed3id);
        priceR2B1ET = findViewById(R.id.noofbedsr2b1ET);
        availR2B1SP = findViewById(R.id.availroom2bed1idspinnerid);
        priceR2B2ET = findViewById(R.id.noofbedsr2b2ET);
        availR2B2SP = findViewById(R.id.availroom2bed2idspinnerid);
        priceR2B3ET = findViewById(R.id.noofbedsr2b3ET);
        availR2B3SP = findViewById(R.id.availroom2bed3idspinnerid);

        room3Bed1RL = findViewById(R.id.room3bed1id);
        room3Bed2RL = findViewById(R.id.room3bed2id);
        room3Bed3RL = findViewById(R.id.room3bed3id);
        priceR3B1ET = findViewById(R.id.noofbedsr3b1ET);
        availR3B1SP = findViewById(R.id.availroom3bed1idspinnerid);
        priceR3B2ET = findViewById(R.id.noofbedsr3b2ET);
        availR3B2SP = findViewById(R.id.availroom3bed2idspinnerid);
        priceR3B3ET = findViewById(R.id.noofbedsr3b3ET);
        availR3B3SP = findViewById(R.id.availroom3bed3idspinnerid);

        room4Bed1RL = findViewById(R.id.room4bed1id);
        room4Bed2RL = findViewById(R.id.room4bed2id);
        room4Bed3RL = findViewById(R.id.room4bed3id);
        priceR4B1ET = findViewById(R.id.noofbedsr4b1ET);
        availR4B1SP = findViewById(R.id.availroom4bed1idspinnerid);
        priceR4B2ET = findViewById(R.id.noofbedsr4b2ET);
        availR4B2SP = findViewById(R.id.availroom4bed2idspinnerid);
        priceR4B3ET = findViewById(R.id.noofbedsr4b3ET);
        availR4B3SP = findViewById(R.id.availroom4bed3idspinnerid);
        areaTextView = findViewById(R.id.areatextviewid);
        zoneTextView = findViewById(R.id.zonetextviewid);
        // The area is shown with a leading " / " separator next to the zone text view.
        areaTextView.setText(" / "+area);
        zoneTextView.setText(zone);

//................................................Initialize Components.......................................................................
        addressEdittext = findViewById(R.id.modifyaddressid);
        // Loaded from and saved to totalnumberofbeds, and parsed as an int at submit.
        bedsEdittext = findViewById(R.id.modifyaddressedittextid);
        depositEdittext = findViewById(R.id.modifydepositedittext);
        // Loaded from and saved to totalnumberofbedsnow; at submit its value goes through the
        // noofbedrooms field.
        noofBedsEdittext=findViewById(R.id.modifynoofbedroomsedittext);
        pincodeEdittext = findViewById(R.id.modifypincodeedittextid);
        priceEdittext = findViewById(R.id.modifypriceedittextid);
        roomTypeSpinner = findViewById(R.id.roomtypespinnerid);
        sizeEditText = findViewById(R.id.modifysizeedittextid);
        streetEdittext = findViewById(R.id.modifystreetedittextid);
        tenantTypeSpinner = findViewById(R.id.tenanttypespinnerid);
        numberOfBhk = findViewById(R.id.bhktypespinnerid);
        houseTypeSpinner = findViewById(R.id.housetypetypespinnerid);
        //..........breakdowns
        cleaningBreakdownEdittext = findViewById(R.id.cleaningedittextbreakdownid);
        cookingBreakdownEdittext = findViewById(R.id.cookedittextbreakdownid);
        dthBreakdownEdittext = findViewById(R.id.dthdittextbreakdownid);
        electricityBreakdownEdittext = findViewById(R.id.electricitydittextbreakdownid);
        waterBreakdownEdittext = findViewById(R.id.waterdittextbreakdownid);
        wifiBreakdownEdittext = findViewById(R.id.wifidittextbreakdownid);

        // Loaded from and saved to initialamount, parsed as an int at submit.
        initialAmountET = findViewById(R.id.modifystreetedittextidinitial);
        submitButtonid = findViewById(R.id.sumbitmodifybuttonid);
//..........................................Firebase initial setup......................................................
        houseDetailsDatabaseReference = FirebaseDatabase.getInstance().getReference();
        // Adds each key under Room Types to roomTypeList; showroomTypelist later clears this same
        // list and registers its own listener on the node once the record has loaded.
        houseDetailsDatabaseReference.child("Room Types").addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                // Room types are taken from the child keys, not from a name field as House Types
                // are.
                roomTypeList.add(dataSnapshot.getKey());
            }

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

        // Reads the one house picked by zone, area and id from the intent, once, to fill the form;
        // the spinner lists below are loaded once with it.
        houseDetailsDatabaseReference.child("Location").child(zone).child(area).child(id).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Children are read in order and getValue().toString() throws when a child is
                // missing, so the first absent child jumps to the outer catch and every field
                // after it stays empty.
                try
                {
                    // The four spinner values are read first so the spinners are built even if a
                    // later text child is missing.
                    String tt = dataSnapshot.child("tenanttype").getValue().toString();
                    String rt = dataSnapshot.child("roomtype").getValue().toString();
                    String noofbhk = dataSnapshot.child("noofBhk").getValue().toString();
                    String housetype = dataSnapshot.child("bhkorapartment").getValue().toString();

                    // Each of these calls registers a lookup listener and builds its adapter with
                    // the stored value as the first item, which the spinner shows before any
                    // option arrives.
                    showtenantTypelist(tt);
                    showroomTypelist(rt);
                    shownoofbhk(noofbhk);
                    houseTypeSpinnerLoad(housetype);

                    // Numeric children are shown through toString(), for example a stored 3000
                    // shows as "3000", which is the text that parseInt reads back at submit.
                    addressEdittext.setText(dataSnapshot.child("address").getValue().toString());
                    bedsEdittext.setText(dataSnapshot.child("totalnumberofbeds").getValue().toString());
                    depositEdittext.setText(dataSnapshot.child("deposit").getValue().toString());
                    noofBedsEdittext.setText(dataSnapshot.child("totalnumberofbedsnow").getValue().toString());
                    pincodeEdittext.setText(dataSnapshot.child("pincode").getValue().toString());
                    priceEdittext.setText(dataSnapshot.child("price").getValue().toString());
                    sizeEditText.setText(dataSnapshot.child("size").getValue().toString());
                    streetEdittext.setText(dataSnapshot.child("street").getValue().toString());
                    //.breakdowns
                    cleaningBreakdownEdittext.setText(dataSnapshot.child("cleaningbreakdown").getValue().toString());
                    dthBreakdownEdittext.setText(dataSnapshot.child("dthbreakdown").getValue().toString());
                    cookingBreakdownEdittext.setText(dataSnapshot.child("cookbreakdown").getValue().toString());
                    electricityBreakdownEdittext.setText(dataSnapshot.child("electricitybreakdown").getValue().toString());
                    waterBreakdownEdittext.setText(dataSnapshot.child("waterbreakdown").getValue().toString());
                    wifiBreakdownEdittext.setText(dataSnapshot.child("wifibreakdown").getValue().toString());

                    initialAmountET.setText(dataSnapshot.child("initialamount").getValue().toString());
                    // Has its own catch so that a missing or malformed bed string is only logged
                    // and leaves the fields filled above in place.
                    try{

                        // The stored value is the toString() of a map, for example
                        // "{noofbedsRoom1=2, priceofRoom1Bed1=3000}"; cutting the first and last
                        // character gives "noofbedsRoom1=2, priceofRoom1Bed1=3000".
                        bedNPricedetails = dataSnapshot.child("bedNPriceDetails").getValue().toString();
                        bedNPricedetails = bedNPricedetails.substring(1, bedNPricedetails.length() - 1);
                        // Splitting on "," and then on "=" assumes no key or value contains either
                        // character; the trim calls remove the space that follows each comma.
                        String[] keyValuePairs = bedNPricedetails.split(",");
                        // Replaces the map made in onCreate, so what checkForbedNPrice later
                        // merges into starts from the stored bed details.
                        extractedMap = new HashMap<>();

                        for(String pair : keyValuePairs)                        //iterate over the pairs
                        {
                            // For the stored value "{}" the stripped text is "", the split yields
                            // one empty pair, entry has no second element, and the exception goes
                            // to the inner catch with nothing added.
                            String[] entry = pair.split("=");                   //split the pairs to get key and value
                            extractedMap.put(entry[0].trim(), entry[1].trim());          //add them to the hashmap and trim whitespaces
                            Log.i("extra",extractedMap.toString());
                        }
                        //validate and assign
                        validateNExtract(extractedMap,rt);
                    }catch (Exception e)
                    {
                        Log.e("Bed details: ","No Bed N Price details found!");
                    }

                }catch (Exception e){
                    Log.e("Data extraction error: ",e.getMessage());
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });

        //...................................................OnClickLisntener to the submit button.......................................
        submitButtonid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a confirmation dialog; nothing is read from the form or written until the
                // user presses Yes.
                updateToDatabase();
            }
        });
        // This listener is replaced when showroomTypelist sets its own on the same spinner; both
        // store the chosen text in roomtype.
        roomTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                roomtype= parent.getItemAtPosition(i).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    //................................................logic methods......................................................................

    private void validateNExtract(HashMap<String, String> extractedMap, String rt) {
        // The match is exact and case-sensitive, so only the text "Full House" hides the whole
        // section.
        if(!(rt.equals("Full House")))
        {
            //room 1
            if(extractedMap.containsKey("noofbedsRoom1"))
            {
                // Counts are compared as text; a value other than "1", "2" or "3", such as "4",
                // matches no branch and leaves the rows visible and unfilled.
                if(extractedMap.get("noofbedsRoom1").equals("1"))
                {
                    // With one bed only the bed 1 row is left; for example "noofbedsRoom1=1" with
                    // "priceofRoom1Bed1=3000" shows a single row priced 3000.
                    room1Bed2RL.setVisibility(View.GONE);
                    room1Bed3RL.setVisibility(View.GONE);

                    priceR1B1ET.setText(extractedMap.get("priceofRoom1Bed1"));
                    availR1B1(extractedMap.get("room1Bed1Avail"));

                }
                else if(extractedMap.get("noofbedsRoom1").equals("2"))
                {
                    // With two beds only the third row is hidden and the first two are filled.
                    room1Bed3RL.setVisibility(View.GONE);
                    priceR1B1ET.setText(extractedMap.get("priceofRoom1Bed1"));
                    priceR1B2ET.setText(extractedMap.get("priceofRoom1Bed2"));
                    availR1B1(extractedMap.get("room1Bed1Avail"));
                    availR1B2(extractedMap.get("room1Bed2Avail"));

                }else if(extractedMap.get("noofbedsRoom1").equals("3"))
                {
                    // Three beds is the most the layout holds, so all rows of the room stay
                    // visible.
                    priceR1B1ET.setText(extractedMap.get("priceofRoom1Bed1"));
                    priceR1B2ET.setText(extractedMap.get("priceofRoom1Bed2"));
                    priceR1B3ET.setText(extractedMap.get("priceofRoom1Bed3"));

                    availR1B1(extractedMap.get("room1Bed1Avail"));
                    availR1B2(extractedMap.get("room1Bed2Avail"));
                    availR1B3(extractedMap.get("room1Bed3Avail"));
                }
            }

            //room2
            if(extractedMap.containsKey("noofbedsRoom2"))
            {
                // Room 2 follows the same one, two or three bed pattern as room 1, using the room2
                // keys.
                if(extractedMap.get("noofbedsRoom2").equals("1"))
                {
                    room2Bed2RL.setVisibility(View.GONE);
                    room2Bed3RL.setVisibility(View.GONE);

                    priceR2B1ET.setText(extractedMap.get("priceofRoom2Bed1"));
                    availR2B1(extractedMap.get("room2Bed1Avail"));

                }
                else if(extractedMap.get("noofbedsRoom2").equals("2"))
                {
                    room2Bed3RL.setVisibility(View.GONE);
                    priceR2B1ET.setText(extractedMap.get("priceofRoom2Bed1"));
                    priceR2B2ET.setText(extractedMap.get("priceofRoom2Bed2"));
                    availR2B1(extractedMap.get("room2Bed1Avail"));
                    availR2B2(extractedMap.get("room2Bed2Avail"));

                }else if(extractedMap.get("noofbedsRoom2").equals("3"))
                {
                    priceR2B1ET.setText(extractedMap.get("priceofRoom2Bed1"));
                    priceR2B2ET.setText(extractedMap.get("priceofRoom2Bed2"));
                    priceR2B3ET.setText(extractedMap.get("priceofRoom2Bed3"));

                    availR2B1(extractedMap.get("room2Bed1Avail"));
                    availR2B2(extractedMap.get("room2Bed2Avail"));
                    availR2B3(extractedMap.get("room2Bed3Avail"));
                }
            }
            else
            {
                // No count key for room 2 means the room is absent from the stored details, so all
                // three of its rows are hidden.
                room2Bed1RL.setVisibility(View.GONE);
                room2Bed2RL.setVisibility(View.GONE);
                room2Bed3RL.setVisibility(View.GONE);
            }
                //room3
            if(extractedMap.containsKey("noofbedsRoom3"))
            {
                // Room 3 follows the same pattern with the room3 keys.
                if(extractedMap.get("noofbedsRoom3").equals("1"))
                {
                    room3Bed2RL.setVisibility(View.GONE);
                    room3Bed3RL.setVisibility(View.GONE);

                    priceR3B1ET.setText(extractedMap.get("priceofRoom3Bed1"));
                    availR3B1(extractedMap.get("room3Bed1Avail"));

                }
                else if(extractedMap.get("noofbedsRoom3").equals("2"))
                {
                    room3Bed3RL.setVisibility(View.GONE);
                    priceR3B1ET.setText(extractedMap.get("priceofRoom3Bed1"));
                    priceR3B2ET.setText(extractedMap.get("priceofRoom3Bed2"));
                    availR3B1(extractedMap.get("room3Bed1Avail"));
                    availR3B2(extractedMap.get("room3Bed2Avail"));

                }else if(extractedMap.get("noofbedsRoom3").equals("3"))
                {
                    priceR3B1ET.setText(extractedMap.get("priceofRoom3Bed1"));
                    priceR3B2ET.setText(extractedMap.get("priceofRoom3Bed2"));
                    priceR3B3ET.setText(extractedMap.get("priceofRoom3Bed3"));

                    availR3B1(extractedMap.get("room3Bed1Avail"));
                    availR3B2(extractedMap.get("room3Bed2Avail"));
                    availR3B3(extractedMap.get("room3Bed3Avail"));
                }
            }
            else
            {
                // Room 3 is absent from the stored details, so its three rows are hidden.
                room3Bed1RL.setVisibility(View.GONE);
                room3Bed2RL.setVisibility(View.GONE);
                room3Bed3RL.setVisibility(View.GONE);
            }

            //room4
            if(extractedMap.containsKey("noofbedsRoom4"))
            {
                // Room 4 follows the same pattern with the room4 keys.
                if(extractedMap.get("noofbedsRoom4").equals("1"))
                {
                    room4Bed2RL.setVisibility(View.GONE);
                    room4Bed3RL.setVisibility(View.GONE);

                    priceR4B1ET.setText(extractedMap.get("priceofRoom4Bed1"));
                    availR4B1(extractedMap.get("room4Bed1Avail"));

                }
                else if(extractedMap.get("noofbedsRoom4").equals("2"))
                {
                    room4Bed3RL.setVisibility(View.GONE);
                    priceR4B1ET.setText(extractedMap.get("priceofRoom4Bed1"));
                    priceR4B2ET.setText(extractedMap.get("priceofRoom4Bed2"));
                    availR4B1(extractedMap.get("room4Bed1Avail"));
                    availR4B2(extractedMap.get("room4Bed2Avail"));

                }else if(extractedMap.get("noofbedsRoom4").equals("3"))
                {
                    priceR4B1ET.setText(extractedMap.get("priceofRoom4Bed1"));
                    priceR4B2ET.setText(extractedMap.get("priceofRoom4Bed2"));
                    priceR4B3ET.setText(extractedMap.get("priceofRoom4Bed3"));

                    availR4B1(extractedMap.get("room4Bed1Avail"));
                    availR4B2(extractedMap.get("room4Bed2Avail"));
                    availR4B3(extractedMap.get("room4Bed3Avail"));
                }
            }
            else
            {
                // Room 4 is absent from the stored details, so its three rows are hidden.
                room4Bed1RL.setVisibility(View.GONE);
                room4Bed2RL.setVisibility(View.GONE);
                room4Bed3RL.setVisibility(View.GONE);
            }
        }
        else
        {
            // A full house has no per-bed pricing, so the whole bed section is hidden and no
            // availability spinner gets an adapter.
            bedNPriceMainREL.setVisibility(View.GONE);
        }

    }

    /**
     * Builds a fresh three-item list with the stored value first; for a stored "available" the
     * list is [available, available, unavailable], so the spinner opens on the stored value at
     * position 0.
     */
    private void initializeList(String s) {
        availablityList = new ArrayList<>();
        availablityList.add(s);
        availablityList.add("available");
        availablityList.add("unavailable");
    }

    /**
     * Sets up the room 4 bed 3 spinner from the stored availability s; the other eleven availRxBy
     * methods repeat this pattern for their own spinner and field.
     */
    private void availR4B3(String s) {

        initializeList(s);
        // simple_list_item_1 draws the closed spinner and the dropdown resource set next draws the
        // open list; both show the same items.
        ArrayAdapter<String>  adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, availablityList);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        availR4B3SP.setAdapter(adapter2);
        availR4B3SP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                // The field receives the chosen text; until the spinner reports a selection it
                // stays null and checkForbedNPrice leaves the stored entry alone.
                availR4B3Selected= parent.getItemAtPosition(i).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Same pattern for room 4 bed 2, storing the choice in availR4B2Selected.
     */
    private void availR4B2(String s) {

        initializeList(s);
        ArrayAdapter<String>  adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, availablityList);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        availR4B2SP.setAdapter(adapter2);
        availR4B2SP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                availR4B2Selected= parent.getItemAtPosition(i).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Same pattern for room 4 bed 1, storing the choice in availR4B1Selected.
     */
    private void availR4B1(String s) {

        initializeList(s);
        ArrayAdapter<String>  adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, availablityList);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        availR4B1SP.setAdapter(adapter2);
        availR4B1SP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                availR4B1Selected= parent.getItemAtPosition(i).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Same pattern for room 3 bed 3, storing the choice in availR3B3Selected.
     */
    private void availR3B3(String s) {

        initializeList(s);
        ArrayAdapter<String>  adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, availablityList);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        availR3B3SP.setAdapter(adapter2);
        availR3B3SP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                availR3B3Selected= parent.getItemAtPosition(i).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    
    }

    /**
     * Same pattern for room 3 bed 2, storing the choice in availR3B2Selected.
     */
    private void availR3B2(String s) {

        initializeList(s);
        ArrayAdapter<String>  adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, availablityList);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        availR3B2SP.setAdapter(adapter2);
        availR3B2SP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                availR3B2Selected= parent.getItemAtPosition(i).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /**
     * Same pattern for room 3 bed 1, storing the choice in availR3B1Selected.
     */
    private void availR3B1(String s) {

        initializeList(s);
        ArrayAdapter<String>  adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, availablityList);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        availR3B1SP.setAdapter(adapter2);
        availR3B1SP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                availR3B1Selected= parent.getItemAtPosition(i).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /**
     * Same pattern for room 2 bed 3, storing the choice in availR2B3Selected.
     */
    private void availR2B3(String s) {

        initializeList(s);
        ArrayAdapter<String>  adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, availablityList);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        availR2B3SP.setAdapter(adapter2);
        availR2B3SP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                availR2B3Selected= parent.getItemAtPosition(i).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /**
     * Same pattern for room 2 bed 2, storing the choice in availR2B2Selected.
     */
    private void availR2B2(String s) {

        initializeList(s);
        ArrayAdapter<String>  adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, availablityList);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        availR2B2SP.setAdapter(adapter2);
        availR2B2SP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                availR2B2Selected= parent.getItemAtPosition(i).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /**
     * Same pattern for room 2 bed 1, storing the choice in availR2B1Selected.
     */
    private void availR2B1(String s) {

        initializeList(s);
        ArrayAdapter<String>  adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, availablityList);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        availR2B1SP.setAdapter(adapter2);
        availR2B1SP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                availR2B1Selected= parent.getItemAtPosition(i).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /**
     * Same pattern for room 1 bed 1, storing the choice in availR1B1Selected; validateNExtract
     * calls it for every count of beds in room 1.
     */
    private void availR1B1(String s) {

        initializeList(s);
        ArrayAdapter<String>  adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, availablityList);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        availR1B1SP.setAdapter(adapter2);
        availR1B1SP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                availR1B1Selected= parent.getItemAtPosition(i).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /**
     * Same pattern for room 1 bed 2, storing the choice in availR1B2Selected.
     */
    private void availR1B2(String s) {

        initializeList(s);
        ArrayAdapter<String>  adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, availablityList);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        availR1B2SP.setAdapter(adapter2);
        availR1B2SP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                availR1B2Selected= parent.getItemAtPosition(i).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /**
     * Same pattern for room 1 bed 3, storing the choice in availR1B3Selected.
     */
    private void availR1B3(String s) {

        initializeList(s);
        ArrayAdapter<String>  adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, availablityList);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        availR1B3SP.setAdapter(adapter2);
        availR1B3SP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                availR1B3Selected= parent.getItemAtPosition(i).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


    }

    /**
     * Fills the house type spinner: the listener appends each house type name to houseTypeList,
     * and the stored houseType is added through the adapter so it becomes the first item and the
     * initial selection.
     */
    private void houseTypeSpinnerLoad(String houseType) {
        //populate
        houseDetailsDatabaseReference.child("House Types").addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                // House types are read from each child's name value, unlike the other lookups,
                // which use child keys.
                houseTypeList.add(dataSnapshot.child("name").getValue().toString());
            }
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

        //sets adapter
        ArrayAdapter<String>  adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, houseTypeList);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The adapter was built over houseTypeList, so this add appends to that same list;
        // Firebase callbacks run on the main thread after this method returns, so the stored value
        // is added before any name from the database.
        adapter2.add(houseType);
        houseTypeSpinner.setAdapter(adapter2);
        houseTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                // The selection becomes the bhkorapartment value written at submit.
                houseTypeSelected = parent.getItemAtPosition(i).toString();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Fills the BHK spinner from the keys under Number of BHK, with the stored noofbhk added first
     * in the same way as the house type spinner.
     */
    private void shownoofbhk(String noofbhk) {


        houseDetailsDatabaseReference.child("Number of BHK").addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                noofbhkList.add(dataSnapshot.getKey());
            }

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

        //sets adapter
        ArrayAdapter<String>  adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, noofbhkList);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Unlike showroomTypelist and showtenantTypelist, this method does not clear its list
        // first.
        adapter2.add(noofbhk);
        numberOfBhk.setAdapter(adapter2);
        numberOfBhk.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                // The selection becomes the noofBhk value written at submit.
                noofbhkSelected = parent.getItemAtPosition(i).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    private void showroomTypelist(String rt)
    {
        // Clearing first drops any room types that the listener registered in onCreate has already
        // added, so this adapter's list starts from the stored value.
        roomTypeList.clear();
        houseDetailsDatabaseReference.child("Room Types").addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                roomTypeList.add(dataSnapshot.getKey());
            }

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

        //sets adapter
        roomtypesArrayAdater = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, roomTypeList);
        roomtypesArrayAdater.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The stored room type goes in first, so the spinner opens showing the value the record
        // holds.
        roomtypesArrayAdater.add(rt);
        roomTypeSpinner.setAdapter(roomtypesArrayAdater);
        roomTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                // The selection becomes the roomtype value written at submit.
                roomtype= parent.getItemAtPosition(i).toString();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void showtenantTypelist(String tt) {
        // Cleared before the listener is registered so the stored tenant type added below is the
        // first item.
        tenantTypelist.clear();
        //gets tenant list
        houseDetailsDatabaseReference.child("Tenant Types").addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                // Tenant types are taken from the child keys of Tenant Types.
                tenantTypelist.add(dataSnapshot.getKey());
            }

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

        //sets adapter
        tenantArrayAdater = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, tenantTypelist);
        tenantArrayAdater.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The stored tenant type goes in first and is the initial selection.
        tenantArrayAdater.add(tt);
        tenantTypeSpinner.setAdapter(tenantArrayAdater);
        tenantTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                // The selection becomes the tenanttype value written at submit.
                tenanttype= parent.getItemAtPosition(i).toString();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    //final method to upload data to firebase
    private void updateToDatabase() {
        //confirm alert
        AlertDialog.Builder builder = new AlertDialog.Builder(ModifyHouse.this);
        builder.setTitle("Are you sure?");
        builder.setMessage("Do you want to submit the request? ");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // The bed map is merged before the numeric parsing, so a parse failure still
                    // leaves the edits in extractedMap, and a retry puts the same values again.
                    String nestedInfo = checkForbedNPrice();                            //has bed n price info

                    address = addressEdittext.getText().toString();
                    // All parsing happens before the first write, so an empty or non-numeric field
                    // throws here and nothing is written for that attempt.
                    beds = Integer.parseInt(bedsEdittext.getText().toString());
                    deposit = depositEdittext.getText().toString();
                    noofbedrooms = Integer.parseInt(noofBedsEdittext.getText().toString());
                    pincode = Integer.parseInt(pincodeEdittext.getText().toString());
                    price = Integer.parseInt(priceEdittext.getText().toString());
                    size = sizeEditText.getText().toString();
                    // initialAmountET is parsed as an int like the other numeric fields and stored
                    // as initialamount.
                    initial = Integer.parseInt(initialAmountET.getText().toString());
                    street = streetEdittext.getText().toString();

                    //get breakdown values
                    cleaning = Long.valueOf(cleaningBreakdownEdittext.getText().toString());
                    dth = Long.valueOf(dthBreakdownEdittext.getText().toString());
                    cook = Long.valueOf(cookingBreakdownEdittext.getText().toString());
                    electicity = Long.valueOf(electricityBreakdownEdittext.getText().toString());
                    water = Long.valueOf(waterBreakdownEdittext.getText().toString());
                    wifi = Long.valueOf(wifiBreakdownEdittext.getText().toString());

                    //adds info to database
                    houseDetailsDatabaseReference.child("Location").child(zone).child(area).child(id).child("address").setValue(address);
                    houseDetailsDatabaseReference.child("Location").child(zone).child(area).child(id).child("totalnumberofbeds").setValue(beds);
                    houseDetailsDatabaseReference.child("Location").child(zone).child(area).child(id).child("deposit").setValue(deposit);
                    houseDetailsDatabaseReference.child("Location").child(zone).child(area).child(id).child("totalnumberofbedsnow").setValue(noofbedrooms);
                    houseDetailsDatabaseReference.child("Location").child(zone).child(area).child(id).child("pincode").setValue(pincode);
                    houseDetailsDatabaseReference.child("Location").child(zone).child(area).child(id).child("price").setValue(price);
                    // roomtype and tenanttype hold whatever their spinner last reported, which
                    // starts as the stored value placed first in each list.
                    houseDetailsDatabaseReference.child("Location").child(zone).child(area).child(id).child("roomtype").setValue(roomtype);
                    houseDetailsDatabaseReference.child("Location").child(zone).child(area).child(id).child("size").setValue(size);
                    houseDetailsDatabaseReference.child("Location").child(zone).child(area).child(id).child("street").setValue(street);
                    houseDetailsDatabaseReference.child("Location").child(zone).child(area).child(id).child("tenanttype").setValue(tenanttype);

                    //upload breakdown values
                    houseDetailsDatabaseReference.child("Location").child(zone).child(area).child(id).child("cleaningbreakdown").setValue(cleaning);
                    houseDetailsDatabaseReference.child("Location").child(zone).child(area).child(id).child("dthbreakdown").setValue(dth);
                    houseDetailsDatabaseReference.child("Location").child(zone).child(area).child(id).child("cookbreakdown").setValue(cook);
                    houseDetailsDatabaseReference.child("Location").child(zone).child(area).child(id).child("electricitybreakdown").setValue(electicity);
                    houseDetailsDatabaseReference.child("Location").child(zone).child(area).child(id).child("waterbreakdown").setValue(water);
                    houseDetailsDatabaseReference.child("Location").child(zone).child(area).child(id).child("wifibreakdown").setValue(wifi);
                    // The BHK and house type values come from the spinner selection fields rather
                    // than from text fields.
                    houseDetailsDatabaseReference.child("Location").child(zone).child(area).child(id).child("noofBhk").setValue(noofbhkSelected);
                    houseDetailsDatabaseReference.child("Location").child(zone).child(area).child(id).child("bhkorapartment").setValue(houseTypeSelected);
                    houseDetailsDatabaseReference.child("Location").child(zone).child(area).child(id).child("initialamount").setValue(initial);

                    // Stored in the same map-text form that onCreate parses, so the next edit of
                    // this house reads it back the same way.
                    houseDetailsDatabaseReference.child("Location").child(zone).child(area).child(id).child("bedNPriceDetails").setValue(nestedInfo);

                    //toast
                    Toast.makeText(ModifyHouse.this, "Modified successfully !", Toast.LENGTH_SHORT).show();

                    //CLEARING ALL EXISTING DETAILS
                    tenantTypelist = new ArrayList<>();
                    roomTypeList = new ArrayList<>();

                    //redirect
                    Intent i = new Intent(ModifyHouse.this, AddHouses.class);
                    startActivity(i);
                    finish();


                }
                catch (Exception e)
                {
                    // Any exception in the block above, most often a number parse failure, shows
                    // this toast and keeps the form open with its values.
                    Toast.makeText(ModifyHouse.this, "Something went wrong. Try again later!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //cancel button
        builder.setNegativeButton("No", null);
        // The No button was given no listener, so it only closes the dialog.
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Merges the form's bed section into extractedMap and returns the map as text. Prices are
     * copied only when their field is non-empty and availabilities only when a selection exists,
     * so an emptied price field keeps its old value. For example, a map with noofbedsRoom1=1 where
     * bed 1 is now set to 3500 and "unavailable" returns text such as "{noofbedsRoom1=1,
     * priceofRoom1Bed1=3500, room1Bed1Avail=unavailable}", with keys in HashMap order.
     */
    private String checkForbedNPrice() {
        // Room 1: price text is copied as text, not parsed, so any typed characters are stored as
        // they are.
        if(!(priceR1B1ET.getText().toString().isEmpty()))
        {
            extractedMap.put("priceofRoom1Bed1",priceR1B1ET.getText().toString());                                //priceofRoom1Bed1
        }
        if(availR1B1Selected!=null)
        {
            extractedMap.put("room1Bed1Avail",availR1B1Selected);                                //room1Bed1Avail
        }
        if(!(priceR1B2ET.getText().toString().isEmpty()))
        {
            extractedMap.put("priceofRoom1Bed2",priceR1B2ET.getText().toString());                                 //priceofRoom1Bed2
        }
        if(availR1B2Selected!=null)
        {
            extractedMap.put("room1Bed2Avail",availR1B2Selected);                                //room1Bed2Avail
        }
        if(!(priceR1B3ET.getText().toString().isEmpty()))
        {
            extractedMap.put("priceofRoom1Bed3",priceR1B3ET.getText().toString());                                //priceofRoom1Bed3
        }
        if(availR1B3Selected!=null)
        {
            extractedMap.put("room1Bed3Avail",availR1B3Selected);                                //room1Bed3Avail
        }

        // Room 2 entries use the same rules as room 1.
        if(!(priceR2B1ET.getText().toString().isEmpty()))
        {
            extractedMap.put("priceofRoom2Bed1",priceR2B1ET.getText().toString());                                //priceofRoom2Bed1
        }
        if(availR2B1Selected!=null)
        {
            extractedMap.put("room2Bed1Avail",availR2B1Selected);                                //room2Bed1Avail
        }
        if(!(priceR2B2ET.getText().toString().isEmpty()))
        {
            extractedMap.put("priceofRoom2Bed2",priceR2B2ET.getText().toString());                                 //priceofRoom2Bed2
        }
        if(availR2B2Selected!=null)
        {
            extractedMap.put("room2Bed2Avail",availR2B2Selected);                                //room2Bed2Avail
        }
        if(!(priceR2B3ET.getText().toString().isEmpty()))
        {
            extractedMap.put("priceofRoom2Bed3",priceR2B3ET.getText().toString());                                //priceofRoom2Bed3
        }
        if(availR2B3Selected!=null)
        {
            extractedMap.put("room2Bed3Avail",availR2B3Selected);                                //room2Bed3Avail
        }

        // Room 3 entries use the same rules as room 1.
        if(!(priceR3B1ET.getText().toString().isEmpty()))
        {
            extractedMap.put("priceofRoom3Bed1",priceR3B1ET.getText().toString());                                //priceofRoom3Bed1
        }
        if(availR3B1Selected!=null)
        {
            extractedMap.put("room3Bed1Avail",availR3B1Selected);                                //room3Bed1Avail
        }
        if(!(priceR3B2ET.getText().toString().isEmpty()))
        {
            extractedMap.put("priceofRoom3Bed2",priceR3B2ET.getText().toString());                                 //priceofRoom3Bed2
        }
        if(availR3B2Selected!=null)
        {
            extractedMap.put("room3Bed2Avail",availR3B2Selected);                                //room3Bed2Avail
        }
        if(!(priceR3B3ET.getText().toString().isEmpty()))
        {
            extractedMap.put("priceofRoom3Bed3",priceR3B3ET.getText().toString());                                //priceofRoom3Bed3
        }
        if(availR3B3Selected!=null)
        {
            extractedMap.put("room3Bed3Avail",availR3B3Selected);                                //room3Bed3Avail
        }

        // Room 4 entries use the same rules as room 1.
        if(!(priceR4B1ET.getText().toString().isEmpty()))
        {
            extractedMap.put("priceofRoom4Bed1",priceR4B1ET.getText().toString());                                //priceofRoom4Bed1
        }
        if(availR4B1Selected!=null)
        {
            extractedMap.put("room4Bed1Avail",availR4B1Selected);                                //room4Bed1Avail
        }
        if(!(priceR4B2ET.getText().toString().isEmpty()))
        {
            extractedMap.put("priceofRoom4Bed2",priceR4B2ET.getText().toString());                                 //priceofRoom4Bed2
        }
        if(availR4B2Selected!=null)
        {
            extractedMap.put("room4Bed2Avail",availR4B2Selected);                                //room4Bed2Avail
        }
        if(!(priceR4B3ET.getText().toString().isEmpty()))
        {
            extractedMap.put("priceofRoom4Bed3",priceR4B3ET.getText().toString());                                //priceofRoom4Bed3
        }
        if(availR4B3Selected!=null)
        {
            extractedMap.put("room4Bed3Avail",availR4B3Selected);                                //room4Bed3Avail
        }


        // HashMap.toString() gives "{key=value, key=value}", the format that onCreate strips of
        // its braces and splits on commas and equals signs.
        return extractedMap.toString();
    }

    //Private values
    private long water,wifi,cleaning,cook,dth,electicity;

}
