/*
 * Gathers a room type, a BHK count and, for shared or private rooms, the bed count, bed prices and
 * bed availability of up to four rooms, then opens AddHousesIndepth with them as intent extras.
 * The room types are the keys read from the Firebase "Room Types" node into a spinner. onCreate
 * binds the views and wires several listeners: text watchers show or hide room blocks and bed rows
 * and clear entries that are out of range, and radio-group listeners record each bed's
 * availability in string fields. The done button copies every non-empty field and every chosen
 * availability into the static roomPriceDetailsMap. validateNsendIntent then checks, by room type,
 * that the rooms covered by the BHK count are complete before sending the map's string form. The
 * spinner selection sets roomtypeSelected, which both the BHK watcher and the validation branch
 * on, and onDestroy detaches the Firebase listener that fills the spinner.
 */
package e.santhoshkv.home4uuu.adminaccess;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import e.santhoshkv.home4uuu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects bed counts, per-bed prices and availability for up to four rooms, then passes them on
 * to AddHousesIndepth together with the room type and the owner info it was given.
 */
public class BedNPriceDetails extends AppCompatActivity {

    /**
     * Tapping it copies the form into roomPriceDetailsMap and runs the validation that decides
     * whether AddHousesIndepth is opened.
     */
    private Button doneButton;
    /**
     * noofbhkET holds the BHK count, which its watcher keeps to 1 through 4 for shared and private
     * rooms. Each room has a bed count field, kept to 1 through 3 by its own watcher, and three
     * price fields. The done button copies a price field into the map only when it holds text.
     */
    private EditText noofbhkET,noOfBedsInRoom1ET,priceOfRoom1Bed1ET,priceOfRoom1Bed2ET,priceOfRoom1Bed3ET,
            priceOfRoom2Bed1ET,priceOfRoom2Bed2ET,priceOfRoom2Bed3ET,priceOfRoom3Bed1ET,priceOfRoom3Bed2ET,
            priceOfRoom3Bed3ET,noOfBedsInRoom2ET,noOfBedsInRoom3ET,noOfBedsInRoom4ET,priceOfRoom4Bed1ET,
            priceOfRoom4Bed2ET,priceOfRoom4Bed3ET;
    /**
     * Lists the placeholder "Select Room Type" followed by the keys read from Firebase. Its
     * selection listener reconfigures the room blocks and bed count fields for the chosen type.
     */
    private Spinner roomTypeSpinner;
    /**
     * Backing list of the spinner's adapter. The placeholder is added to it first, and each key
     * under "Room Types" is appended as Firebase reports it.
     */
    private List<String> roomTypeList;
    /**
     * Rows for the second and third bed of each room, shown or hidden by that room's bed count
     * watcher. The first bed of a room has no such row, so its price and availability stay in view
     * whenever the room block is visible.
     */
    private RelativeLayout room1Bed3RelativeLayout,room1Bed2RelativeLayout,room2Bed3RelativeLayout,room2Bed2RelativeLayout,
            room3Bed3RelativeLayout,room3Bed2RelativeLayout,room4Bed3RelativeLayout,room4Bed2RelativeLayout;
    /**
     * One block per room. The BHK watcher shows the first N of them, and the spinner listener
     * shows all four or hides all four depending on the room type.
     */
    private RelativeLayout mainRelativeLayoutOne,mainRelativeLayoutTwo,mainRelativeLayoutThree,mainRelativeLayoutFour;
    /**
     * Root reference of the default Firebase database. The "Room Types" child is read through it,
     * and onDestroy removes the listener from that same path.
     */
    private DatabaseReference databaseReference;
    /** The "Room Types" listener, removed in onDestroy. */
    private ChildEventListener roomTypeListener;
    /**
     * Static, so one map is shared by every instance of this screen. It is created afresh in
     * onCreate, and the done button empties it before copying the fields in, so a field cleared
     * after an earlier tap leaves no value behind.
     */
    public static Map<String,String> roomPriceDetailsMap;
    private String roomType,ownerInfos;
    /**
     * Each group holds an available and an unavailable button, and its listener maps the checked
     * button's id to a string field below.
     */
    private RadioGroup availabilityRoom1Bed1RG,availabilityRoom1Bed2RG,availabilityRoom1Bed3RG,availabilityRoom2Bed1RG,
            availabilityRoom2Bed2RG,availabilityRoom2Bed3RG,availabilityRoom3Bed1RG,availabilityRoom3Bed2RG,
            availabilityRoom3Bed3RG,availabilityRoom4Bed1RG,availabilityRoom4Bed2RG,availabilityRoom4Bed3RG;
    /**
     * Each field stays null until its bed's radio group first reports one of its two buttons.
     * After that it holds "available" or "unavailable" and keeps the last choice, even if the bed
     * row or room block is later hidden. The done button copies only non-null values, so a group
     * the user never touched leaves its key out of the map.
     */
    private String room1Bed1avail,room1Bed2avail,room1Bed3avail,room2Bed1avail,room2Bed2avail,room2Bed3avail,
            room3Bed1avail,room3Bed2avail,room3Bed3avail,room4Bed1avail,room4Bed2avail,room4Bed3avail;
    /**
     * Text of the spinner's current item, set by its selection listener. The BHK watcher and
     * validateNsendIntent compare it with the exact strings "Select Room Type", "Shared Room",
     * "Private Room" and "Full House", so a Firebase key spelled any other way matches none of
     * those checks.
     */
    private String roomtypeSelected;
    private Toolbar apptoolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bed_nprice_details);

        // Created before showroomTypelist, which clears this list and hands it to the spinner
        // adapter as that adapter's backing store.
        roomTypeList = new ArrayList<>();

        apptoolbar=(Toolbar)findViewById(R.id.givebedselectappid);
        // Makes the toolbar the action bar, so that its title and up arrow can be set through
        // getSupportActionBar on the next two lines.
        setSupportActionBar(apptoolbar);
        getSupportActionBar().setTitle("BED AND PRICE DETAILS");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The BHK field and the room type spinner are bound before showroomTypelist, which
        // installs the spinner's adapter and selection listener at once.
        noofbhkET=(EditText)findViewById(R.id.noofbhkforbedid);
        roomTypeSpinner=(Spinner)findViewById(R.id.addhouseroomtypespinnerid);

        mainRelativeLayoutOne=(RelativeLayout)findViewById(R.id.mainroomoneetid);
        mainRelativeLayoutTwo=(RelativeLayout)findViewById(R.id.mainrelativetwoid);
        mainRelativeLayoutThree=(RelativeLayout)findViewById(R.id.mainrelativethreeid);
        mainRelativeLayoutFour=(RelativeLayout)findViewById(R.id.mainrelativefourid);


        // Must be assigned before showroomTypelist, which attaches its child listener through this
        // reference.
        databaseReference= FirebaseDatabase.getInstance().getReference();

        // onCreate runs on the main thread, and runOnUiThread runs its Runnable at once when
        // called from that thread. The spinner adapter and the Firebase listener are therefore
        // both in place by the time this call returns.
        showroomTypelist();

        try{
            // The owner info is kept as a plain string and forwarded unchanged on both routes to
            // AddHousesIndepth. It is null if the extra was not supplied.
            ownerInfos=getIntent().getStringExtra("ownerinfolist");
        }
        catch (Exception e){
            // If reading the extra fails, the failure is only logged: ownerInfos stays null and is
            // forwarded as null.
            Log.e("Intent exception: ",e.getMessage());
        }


        roomPriceDetailsMap = new HashMap<String, String>();

        // Room 1 views are bound in this order: the bed count, then a price field and an
        // availability group for each bed, then the rows for beds 3 and 2 that the room's watcher
        // toggles. Rooms 2, 3 and 4 below are bound the same way.
        noOfBedsInRoom1ET=(EditText)findViewById(R.id.noofbedsinrom1edid);
        priceOfRoom1Bed1ET=(EditText)findViewById(R.id.priceofbed1inrom1edid);
        availabilityRoom1Bed1RG=(RadioGroup)findViewById(R.id.bedavailradiogrpid);
        priceOfRoom1Bed2ET=(EditText)findViewById(R.id.priceofbed2inrom1edid);
        availabilityRoom1Bed2RG=(RadioGroup)findViewById(R.id.bedavail2radiogrpid);
        priceOfRoom1Bed3ET=(EditText)findViewById(R.id.priceofbed3inrom1edid);
        availabilityRoom1Bed3RG=(RadioGroup)findViewById(R.id.bedavail3radiogrpid);
        room1Bed3RelativeLayout=(RelativeLayout)findViewById(R.id.bed3relativeid);
        room1Bed2RelativeLayout=(RelativeLayout)findViewById(R.id.bed2relativeid);
        // Room 2 views, bound in the same order as room 1.
        noOfBedsInRoom2ET=(EditText)findViewById(R.id.noofbedsinrom2edid);
        priceOfRoom2Bed1ET=(EditText)findViewById(R.id.priceofroom2bed1inrom1edid);
        availabilityRoom2Bed1RG=(RadioGroup)findViewById(R.id.bedavailroom2radiogrpid);
        priceOfRoom2Bed2ET=(EditText)findViewById(R.id.priceofroom2bed2inrom1edid);
        availabilityRoom2Bed2RG=(RadioGroup)findViewById(R.id.bedavail2room2radiogrpid);
        priceOfRoom2Bed3ET=(EditText)findViewById(R.id.priceofroom2bed3inrom1edid);
        availabilityRoom2Bed3RG=(RadioGroup)findViewById(R.id.bedavail3room2radiogrpid);
        room2Bed3RelativeLayout=(RelativeLayout)findViewById(R.id.room2bed3relativeid);
        room2Bed2RelativeLayout=(RelativeLayout)findViewById(R.id.room2bed2relativeid);
        // Room 3 views, bound in the same order.
        noOfBedsInRoom3ET=(EditText)findViewById(R.id.noofbedsinrom3edid);
        priceOfRoom3Bed1ET=(EditText)findViewById(R.id.priceofroom3bed1inrom1edid);
        availabilityRoom3Bed1RG=(RadioGroup)findViewById(R.id.bedavailroom3radiogrpid);
        priceOfRoom3Bed2ET=(EditText)findViewById(R.id.priceofroom3bed2inrom1edid);
        availabilityRoom3Bed2RG=(RadioGroup)findViewById(R.id.bedavail2room3radiogrpid);
        priceOfRoom3Bed3ET=(EditText)findViewById(R.id.priceofroom3bed3inrom1edid);
        availabilityRoom3Bed3RG=(RadioGroup)findViewById(R.id.bedavail3room3radiogrpid);
        room3Bed3RelativeLayout=(RelativeLayout)findViewById(R.id.room3bed3relativeid);
        room3Bed2RelativeLayout=(RelativeLayout)findViewById(R.id.room3bed2relativeid);
        // Room 4 views, bound in the same order as the other rooms.
        noOfBedsInRoom4ET=(EditText)findViewById(R.id.noofbedsinrom3edidfour);
        priceOfRoom4Bed1ET=(EditText)findViewById(R.id.priceofroom3bed1inrom1edidback);
        availabilityRoom4Bed1RG=(RadioGroup)findViewById(R.id.bedavailroom3radiogrpidfour);
        priceOfRoom4Bed2ET=(EditText)findViewById(R.id.priceofroom3bed2inrom1edidfour);
        availabilityRoom4Bed2RG=(RadioGroup)findViewById(R.id.bedavail2room3radiogrpidfour);
        priceOfRoom4Bed3ET=(EditText)findViewById(R.id.priceofroom3bed3inrom1edidfour);
        availabilityRoom4Bed3RG=(RadioGroup)findViewById(R.id.bedavail3room3radiogrpidfour);
        room4Bed3RelativeLayout=(RelativeLayout)findViewById(R.id.room3bed3relativeidfour);
        room4Bed2RelativeLayout=(RelativeLayout)findViewById(R.id.room3bed2relativeidfour);

        doneButton=(Button)findViewById(R.id.donebuttonforbeddetailsid);

        // For Shared Room or Private Room, a BHK of N shows the first N room blocks. For Full
        // House, and for any other type read from Firebase, the watcher leaves the blocks alone,
        // so Full House keeps them hidden as the spinner set them.
        TextWatcher textWatcherbhk=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // While the placeholder is selected, the entry is not checked at all. A toast
                // appears on each change and the text stays, so an out-of-range value such as "7"
                // can remain in the field after a real type is chosen.
                if(!roomtypeSelected.equals("Select Room Type")) {
                    if (roomtypeSelected.equals("Shared Room") || roomtypeSelected.equals("Private Room")) {
                        // Each branch sets all four blocks explicitly, so going from "4" to "2"
                        // hides blocks three and four again. For example, "3" shows blocks one to
                        // three and hides block four.
                        if (charSequence.toString().equals("2")) {
                            mainRelativeLayoutOne.setVisibility(View.VISIBLE);
                            mainRelativeLayoutTwo.setVisibility(View.VISIBLE);
                            mainRelativeLayoutThree.setVisibility(View.GONE);
                            mainRelativeLayoutFour.setVisibility(View.GONE);
                        } else if (charSequence.toString().equals("3")) {
                            mainRelativeLayoutOne.setVisibility(View.VISIBLE);
                            mainRelativeLayoutTwo.setVisibility(View.VISIBLE);
                            mainRelativeLayoutThree.setVisibility(View.VISIBLE);
                            mainRelativeLayoutFour.setVisibility(View.GONE);
                        } else if (charSequence.toString().equals("1")) {
                            mainRelativeLayoutOne.setVisibility(View.VISIBLE);
                            mainRelativeLayoutTwo.setVisibility(View.GONE);
                            mainRelativeLayoutThree.setVisibility(View.GONE);
                            mainRelativeLayoutFour.setVisibility(View.GONE);
                        } else if (charSequence.toString().equals("4")) {
                            mainRelativeLayoutOne.setVisibility(View.VISIBLE);
                            mainRelativeLayoutTwo.setVisibility(View.VISIBLE);
                            mainRelativeLayoutThree.setVisibility(View.VISIBLE);
                            mainRelativeLayoutFour.setVisibility(View.VISIBLE);
                        }
                        else if (!String.valueOf(charSequence).equals("2") && !String.valueOf(charSequence).equals("3") && !String.valueOf(charSequence).equals("4")
                                && !String.valueOf(charSequence).equals("1")&&!charSequence.toString().equals("")) {
                            Toast.makeText(BedNPriceDetails.this, "Please enter BHK ranging from 1-4", Toast.LENGTH_SHORT).show();
                            noofbhkET.setText("");
                        }
                    }
                }
                else{
                    Toast.makeText(BedNPriceDetails.this, "Please select room type first!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        // Attached after it is built, so both typing and setText run it, including the setText("")
        // the watcher makes from inside itself.
        noofbhkET.addTextChangedListener(textWatcherbhk);


        // Shows room 1's rows for beds 2 and 3 to match a bed count of 1 to 3. The bed 1 row is
        // never touched, so room 1 always offers at least one bed. Unlike the BHK watcher, it runs
        // whatever room type is selected.
        TextWatcher room1TextWatcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(String.valueOf(charSequence).equals("2")){
                    room1Bed2RelativeLayout.setVisibility(View.VISIBLE);
                    // The bed 3 row is hidden whenever fewer than three beds are entered.
                    room1Bed3RelativeLayout.setVisibility(View.GONE);
                }
                else if(String.valueOf(charSequence).equals("1")){
                    // A count of one hides both extra rows. Hidden rows keep any text already
                    // typed in them, and the done button still copies that text into the map.
                    room1Bed2RelativeLayout.setVisibility(View.GONE);
                    room1Bed3RelativeLayout.setVisibility(View.GONE);
                }
                else if(String.valueOf(charSequence).equals("3")){
                    room1Bed2RelativeLayout.setVisibility(View.VISIBLE);
                    room1Bed3RelativeLayout.setVisibility(View.VISIBLE);
                }
                else if (!String.valueOf(charSequence).equals("2") && !String.valueOf(charSequence).equals("3") && !String.valueOf(charSequence).equals("1")&&!charSequence.toString().equals("")) {
                    Toast.makeText(BedNPriceDetails.this, ""+ charSequence.toString() + " rooms is not supported! Enter within supported range(1-3)", Toast.LENGTH_SHORT).show();
                    noOfBedsInRoom1ET.setText("");
                }


            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };

        // Applies room 1's rules to room 2's bed count field and rows: 1, 2 or 3 set the rows,
        // other non-empty text is cleared, and empty text changes nothing.
        TextWatcher room2TextWatcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(String.valueOf(charSequence).equals("2")){
                    room2Bed2RelativeLayout.setVisibility(View.VISIBLE);
                    room2Bed3RelativeLayout.setVisibility(View.GONE);
                }
                else if(String.valueOf(charSequence).equals("1")){
                    room2Bed2RelativeLayout.setVisibility(View.GONE);
                    room2Bed3RelativeLayout.setVisibility(View.GONE);
                }
                else if(String.valueOf(charSequence).equals("3")){
                    room2Bed2RelativeLayout.setVisibility(View.VISIBLE);
                    room2Bed3RelativeLayout.setVisibility(View.VISIBLE);
                }
                else if (!String.valueOf(charSequence).equals("2") && !String.valueOf(charSequence).equals("3") && !String.valueOf(charSequence).equals("1")&&!charSequence.toString().equals("")) {
                    Toast.makeText(BedNPriceDetails.this, ""+ charSequence.toString() + " rooms is not supported! Enter within supported range(1-3)", Toast.LENGTH_SHORT).show();
                    noOfBedsInRoom2ET.setText("");
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };

        // Applies the same rules to room 3's bed count field and rows.
        TextWatcher room3TextWatcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(String.valueOf(charSequence).equals("2")){
                    room3Bed2RelativeLayout.setVisibility(View.VISIBLE);
                    room3Bed3RelativeLayout.setVisibility(View.GONE);
                }
                else if(String.valueOf(charSequence).equals("1")){
                    room3Bed2RelativeLayout.setVisibility(View.GONE);
                    room3Bed3RelativeLayout.setVisibility(View.GONE);
                }
                else if(String.valueOf(charSequence).equals("3")){
                    room3Bed2RelativeLayout.setVisibility(View.VISIBLE);
                    room3Bed3RelativeLayout.setVisibility(View.VISIBLE);
                }
                else if (!String.valueOf(charSequence).equals("2") && !String.valueOf(charSequence).equals("3") && !String.valueOf(charSequence).equals("1")&&!charSequence.toString().equals("")) {
                    Toast.makeText(BedNPriceDetails.this, ""+ charSequence.toString() + " rooms is not supported! Enter within supported range(1-3)", Toast.LENGTH_SHORT).show();
                    noOfBedsInRoom3ET.setText("");
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };

        // Applies the same rules to room 4's bed count field and rows.
        TextWatcher room4TextWatcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(String.valueOf(charSequence).equals("2")){
                    room4Bed2RelativeLayout.setVisibility(View.VISIBLE);
                    room4Bed3RelativeLayout.setVisibility(View.GONE);
                }
                else if(String.valueOf(charSequence).equals("1")){
                    room4Bed2RelativeLayout.setVisibility(View.GONE);
                    room4Bed3RelativeLayout.setVisibility(View.GONE);
                }
                else if(String.valueOf(charSequence).equals("3")){
                    room4Bed2RelativeLayout.setVisibility(View.VISIBLE);
                    room4Bed3RelativeLayout.setVisibility(View.VISIBLE);
                }
                else if (!String.valueOf(charSequence).equals("2") && !String.valueOf(charSequence).equals("3") && !String.valueOf(charSequence).equals("1")&&!charSequence.toString().equals("")) {
                    Toast.makeText(BedNPriceDetails.this, ""+ charSequence.toString() + " rooms is not supported! Enter within supported range(1-3)", Toast.LENGTH_SHORT).show();
                    noOfBedsInRoom4ET.setText("");
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };

        // The spinner's Private Room branch depends on these watchers. Its setText("1") on each
        // field runs them, which hides the bed 2 and bed 3 rows of every room.
        noOfBedsInRoom1ET.addTextChangedListener(room1TextWatcher);
        noOfBedsInRoom2ET.addTextChangedListener(room2TextWatcher);
        noOfBedsInRoom3ET.addTextChangedListener(room3TextWatcher);
        noOfBedsInRoom4ET.addTextChangedListener(room4TextWatcher);

        // Each availability listener maps its group's two button ids to "available" or
        // "unavailable". Any other id, such as the -1 a RadioGroup reports when its check is
        // cleared, leaves the field as it was.
        availabilityRoom1Bed1RG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.availableid:
                        room1Bed1avail="available";
                        break;
                    case R.id.unavailableid:
                        room1Bed1avail="unavailable";
                        break;
                }
            }
        });

        // Same mapping for room 1, bed 2, using the button ids of this group.
        availabilityRoom1Bed2RG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.available1id:
                        room1Bed2avail="available";
                        break;
                    case R.id.unavailable2id:
                        room1Bed2avail="unavailable";
                        break;
                }
            }
        });

        // Same mapping for room 1, bed 3. This value is required only when room 1's bed count is
        // "3".
        availabilityRoom1Bed3RG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.available3id:
                        room1Bed3avail="available";
                        break;
                    case R.id.unavailable3id:
                        room1Bed3avail="unavailable";
                        break;
                }
            }
        });

        // Room 2's three groups follow, then room 3's and room 4's. Each writes only its own bed's
        // field.
        availabilityRoom2Bed1RG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.room2availableid:
                        room2Bed1avail="available";
                        break;
                    case R.id.room2unavailableid:
                        room2Bed1avail="unavailable";
                        break;
                }
            }
        });

        availabilityRoom2Bed2RG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.room2bed2available1id:
                        room2Bed2avail="available";
                        break;
                    case R.id.room2bed2unavailable2id:
                        room2Bed2avail="unavailable";
                        break;
                }
            }
        });

        availabilityRoom2Bed3RG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.r2b3available3id:
                        room2Bed3avail="available";
                        break;
                    case R.id.r2b3unavailable3id:
                        room2Bed3avail="unavailable";
                        break;
                }
            }
        });

        // Room 3, bed 1. This value is required whenever the BHK count is 3 or 4.
        availabilityRoom3Bed1RG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.room3availableid:
                        room3Bed1avail="available";
                        break;
                    case R.id.room3unavailableid:
                        room3Bed1avail="unavailable";
                        break;
                }
            }
        });

        availabilityRoom3Bed2RG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.room3bed2available1id:
                        room3Bed2avail="available";
                        break;
                    case R.id.room3bed2unavailable2id:
                        room3Bed2avail="unavailable";
                        break;
                }
            }
        });

        availabilityRoom3Bed3RG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.r3b3available3id:
                        room3Bed3avail="available";
                        break;
                    case R.id.r3b3unavailable3id:
                        room3Bed3avail="unavailable";
                        break;
                }
            }
        });

        // Room 4, bed 1. This value is required only when the BHK count is 4.
        availabilityRoom4Bed1RG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.room3availableidfour:
                        room4Bed1avail="available";
                        break;
                    case R.id.room3unavailableidfour:
                        room4Bed1avail="unavailable";
                        break;
                }
            }
        });

        availabilityRoom4Bed2RG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.room3bed2available1idfour:
                        room4Bed2avail="available";
                        break;
                    case R.id.room3bed2unavailable2idfour:
                        room4Bed2avail="unavailable";
                        break;
                }
            }
        });

        availabilityRoom4Bed3RG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.r3b3available3idfour:
                        room4Bed3avail="available";
                        break;
                    case R.id.r3b3unavailable3idfour:
                        room4Bed3avail="unavailable";
                        break;
                }
            }
        });


        // Requires a BHK entry. It then rebuilds the map from what is currently entered and passes
        // it to validateNsendIntent, which decides whether the next screen opens.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With an empty BHK, only the toast below appears. The map keeps its earlier
                // contents, because clear() is skipped.
                if(!noofbhkET.getText().toString().isEmpty()){
                    roomPriceDetailsMap.clear();

                    // Fields are copied whether or not their rows or blocks are visible, so text
                    // left in a hidden bed price still reaches the map. Keys follow the patterns
                    // noofbedsRoomN, priceofRoomNBedM and roomNBedMAvail, which
                    // validateNsendIntent reads back.
                    if(!noOfBedsInRoom1ET.getText().toString().isEmpty()){
                        roomPriceDetailsMap.put("noofbedsRoom1",noOfBedsInRoom1ET.getText().toString());
                    }
                    if (!priceOfRoom1Bed1ET.getText().toString().isEmpty()){
                        roomPriceDetailsMap.put("priceofRoom1Bed1",priceOfRoom1Bed1ET.getText().toString());
                    }
                    if (!priceOfRoom1Bed2ET.getText().toString().isEmpty()){
                        roomPriceDetailsMap.put("priceofRoom1Bed2",priceOfRoom1Bed2ET.getText().toString());
                    }
                    if (!priceOfRoom1Bed3ET.getText().toString().isEmpty()){
                        roomPriceDetailsMap.put("priceofRoom1Bed3",priceOfRoom1Bed3ET.getText().toString());
                    }
                    // Availability is copied only after a choice has been made. A required bed
                    // whose group was never touched therefore has no key, and validation treats
                    // that as incomplete.
                    if (room1Bed1avail!=null){
                        roomPriceDetailsMap.put("room1Bed1Avail",room1Bed1avail);
                    }
                    if (room1Bed2avail!=null){
                        roomPriceDetailsMap.put("room1Bed2Avail",room1Bed2avail);
                    }
                    if (room1Bed3avail!=null){
                        roomPriceDetailsMap.put("room1Bed3Avail",room1Bed3avail);
                    }
                    // Room 2 entries, copied under the same rules as room 1.
                    if(!noOfBedsInRoom2ET.getText().toString().isEmpty()){
                        roomPriceDetailsMap.put("noofbedsRoom2",noOfBedsInRoom2ET.getText().toString());
                    }
                    if (!priceOfRoom2Bed1ET.getText().toString().isEmpty()){
                        roomPriceDetailsMap.put("priceofRoom2Bed1",priceOfRoom2Bed1ET.getText().toString());
                    }
                    if (!priceOfRoom2Bed2ET.getText().toString().isEmpty()){
                        roomPriceDetailsMap.put("priceofRoom2Bed2",priceOfRoom2Bed2ET.getText().toString());
                    }
                    if (!priceOfRoom2Bed3ET.getText().toString().isEmpty()){
                        roomPriceDetailsMap.put("priceofRoom2Bed3",priceOfRoom2Bed3ET.getText().toString());
                    }
                    if (room2Bed1avail!=null){
                        roomPriceDetailsMap.put("room2Bed1Avail",room2Bed1avail);
                    }
                    if (room2Bed2avail!=null){
                        roomPriceDetailsMap.put("room2Bed2Avail",room2Bed2avail);
                    }
                    if (room2Bed3avail!=null){
                        roomPriceDetailsMap.put("room2Bed3Avail",room2Bed3avail);
                    }
                    // Room 3 entries, copied under the same rules.
                    if(!noOfBedsInRoom3ET.getText().toString().isEmpty()){
                        roomPriceDetailsMap.put("noofbedsRoom3",noOfBedsInRoom3ET.getText().toString());
                    }
                    if (!priceOfRoom3Bed1ET.getText().toString().isEmpty()){
                        roomPriceDetailsMap.put("priceofRoom3Bed1",priceOfRoom3Bed1ET.getText().toString());
                    }
                    if (!priceOfRoom3Bed2ET.getText().toString().isEmpty()){
                        roomPriceDetailsMap.put("priceofRoom3Bed2",priceOfRoom3Bed2ET.getText().toString());
                    }
                    if (!priceOfRoom3Bed3ET.getText().toString().isEmpty()){
                        roomPriceDetailsMap.put("priceofRoom3Bed3",priceOfRoom3Bed3ET.getText().toString());
                    }
                    if (room3Bed1avail!=null){
                        roomPriceDetailsMap.put("room3Bed1Avail",room3Bed1avail);
                    }
                    if (room3Bed2avail!=null){
                        roomPriceDetailsMap.put("room3Bed2Avail",room3Bed2avail);
                    }
                    if (room3Bed3avail!=null){
                        roomPriceDetailsMap.put("room3Bed3Avail",room3Bed3avail);
                    }
                    // Room 4 entries, copied under the same rules.
                    if(!noOfBedsInRoom4ET.getText().toString().isEmpty()){
                        roomPriceDetailsMap.put("noofbedsRoom4",noOfBedsInRoom4ET.getText().toString());
                    }
                    if (!priceOfRoom4Bed1ET.getText().toString().isEmpty()){
                        roomPriceDetailsMap.put("priceofRoom4Bed1",priceOfRoom4Bed1ET.getText().toString());
                    }
                    if (!priceOfRoom4Bed2ET.getText().toString().isEmpty()){
                        roomPriceDetailsMap.put("priceofRoom4Bed2",priceOfRoom4Bed2ET.getText().toString());
                    }
                    if (!priceOfRoom4Bed3ET.getText().toString().isEmpty()){
                        roomPriceDetailsMap.put("priceofRoom4Bed3",priceOfRoom4Bed3ET.getText().toString());
                    }
                    if (room4Bed1avail!=null){
                        roomPriceDetailsMap.put("room4Bed1Avail",room4Bed1avail);
                    }
                    if (room4Bed2avail!=null){
                        roomPriceDetailsMap.put("room4Bed2Avail",room4Bed2avail);
                    }
                    if (room4Bed3avail!=null){
                        roomPriceDetailsMap.put("room4Bed3Avail",room4Bed3avail);
                    }

                    // Passes the BHK text as a plain string.
                    validateNsendIntent(noofbhkET.getText().toString(),roomPriceDetailsMap);

                }
                else{
                    Toast.makeText(BedNPriceDetails.this, "Enter no of BHK!", Toast.LENGTH_SHORT).show();
                }

            }

            // Receives the static map itself, since the parameter shadows the field. The four
            // counters act as flags: 1 means the room is complete or not needed, and 0 means it is
            // incomplete. The shared and private route starts AddHousesIndepth only when all four
            // are 1.
            private void validateNsendIntent(String noofbhk, Map<String, String> roomPriceDetailsMap) {

                int room1bedCount=0,room2bedCount=0,room3bedCount=0,room4bedCount=0;

                // Rooms beyond the entered BHK count need no details, so they count as complete
                if(noofbhk.equals("1")){
                    // Example: BHK "1" marks rooms 2 to 4 as done, so only room 1 is checked. BHK
                    // "4", or text outside 1 to 4, presets nothing.
                    room4bedCount=1;
                    room3bedCount=1;
                    room2bedCount=1;
                }
                else if(noofbhk.equals("2")){
                    room4bedCount=1;
                    room3bedCount=1;
                }
                else if(noofbhk.equals("3")){
                    room4bedCount=1;
                }

                // Full House skips every per-room check. It needs only the BHK, which the caller
                // has already required to be non-empty, and it adds the BHK to the map under
                // "noofbhk" before sending. Bed entries typed before switching to Full House still
                // travel in the map, because the copy step does not look at the room type.
                if(roomtypeSelected.equals("Full House")){
                    if(!BedNPriceDetails.this.noofbhkET.getText().toString().isEmpty()){
                        Intent addhouseendIntent=new Intent(BedNPriceDetails.this,AddHousesIndepth.class);
                        addhouseendIntent.putExtra("roomtype",roomtypeSelected);
                        addhouseendIntent.putExtra("ownerinfolist",ownerInfos);
                        roomPriceDetailsMap.put("noofbhk",noofbhk);
                        // The map travels as its HashMap.toString text, such as {noofbhk=2}, with
                        // entries in hash order rather than as a Map object.
                        addhouseendIntent.putExtra("bedpricemap",roomPriceDetailsMap.toString());
                        startActivity(addhouseendIntent);
                    }
                    else{
                        Toast.makeText(BedNPriceDetails.this, "Enter no of BHK !", Toast.LENGTH_SHORT).show();
                    }
                }

                // For Shared Room and Private Room, every room covered by the BHK needs a bed
                // count and, for each bed up to that count, a price and an availability. The
                // placeholder or any other room type matches neither branch, so the tap then has
                // no visible effect.
                if(roomtypeSelected.equals("Shared Room")||roomtypeSelected.equals("Private Room")) {

                    try {
                        // The map holds only non-empty values, so a missing entry comes back as
                        // null and calling isEmpty on it throws. The catch below then shows a
                        // single toast and stops checking. Example: BHK "2", room 1 complete with
                        // one bed, room 2's bed count blank. get("noofbedsRoom2") returns null,
                        // the exception is thrown, and no intent is sent.
                        if(!roomPriceDetailsMap.get("noofbedsRoom1").isEmpty()){
                            if(roomPriceDetailsMap.get("noofbedsRoom1").equals("3")){
                                // Three beds need every price and every availability of room 1.
                                if(!roomPriceDetailsMap.get("priceofRoom1Bed1").isEmpty() && !roomPriceDetailsMap.get("priceofRoom1Bed2").isEmpty()
                                        && !roomPriceDetailsMap.get("priceofRoom1Bed2").isEmpty() && !roomPriceDetailsMap.get("priceofRoom1Bed3").isEmpty() && !roomPriceDetailsMap.get("room1Bed1Avail").isEmpty()
                                        && !roomPriceDetailsMap.get("room1Bed2Avail").isEmpty() && !roomPriceDetailsMap.get("room1Bed3Avail").isEmpty()){
                                    room1bedCount=1;
                                }
                                else{
                                    Toast.makeText(BedNPriceDetails.this, "Enter all details in Room 1!", Toast.LENGTH_SHORT).show();
                                }
                            }
                            else if(roomPriceDetailsMap.get("noofbedsRoom1").equals("2")){
                                // Two beds need only bed 1 and bed 2 entries. A bed 3 key from a
                                // filled bed 3 field is ignored.
                                if(!roomPriceDetailsMap.get("priceofRoom1Bed1").isEmpty() && !roomPriceDetailsMap.get("priceofRoom1Bed2").isEmpty()
                                        && !roomPriceDetailsMap.get("room1Bed1Avail").isEmpty() && !roomPriceDetailsMap.get("room1Bed2Avail").isEmpty()){
                                    room1bedCount=1;
                                }
                                else{
                                    Toast.makeText(BedNPriceDetails.this, "Enter all details in room 1!", Toast.LENGTH_SHORT).show();
                                }
                            }
                            else if(roomPriceDetailsMap.get("noofbedsRoom1").equals("1")){
                                if(!roomPriceDetailsMap.get("priceofRoom1Bed1").isEmpty() && !roomPriceDetailsMap.get("room1Bed1Avail").isEmpty()){
                                    room1bedCount=1;
                                }
                                else{
                                    Toast.makeText(BedNPriceDetails.this, "Enter all details in room 1!", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        else{
                            Toast.makeText(BedNPriceDetails.this, "Enter number of beds in room 1!", Toast.LENGTH_SHORT).show();
                        }
                        // Room 2 is checked only for BHK 2 to 4, with the same per-count rules as
                        // room 1.
                        if(noofbhk.equals("2")||noofbhk.equals("3")||noofbhk.equals("4")){
                            if(!roomPriceDetailsMap.get("noofbedsRoom2").isEmpty()){
                                if(roomPriceDetailsMap.get("noofbedsRoom2").equals("3")){
                                    if(!roomPriceDetailsMap.get("priceofRoom2Bed1").isEmpty() && !roomPriceDetailsMap.get("priceofRoom2Bed2").isEmpty()
                                            && !roomPriceDetailsMap.get("priceofRoom2Bed2").isEmpty() && !roomPriceDetailsMap.get("priceofRoom2Bed3").isEmpty()
                                            && !roomPriceDetailsMap.get("room2Bed1Avail").isEmpty() && !roomPriceDetailsMap.get("room2Bed2Avail").isEmpty()
                                            && !roomPriceDetailsMap.get("room2Bed3Avail").isEmpty()){
                                        room2bedCount=1;
                                    }
                                    else{
                                        Toast.makeText(BedNPriceDetails.this, "Enter all details in Room 2!", Toast.LENGTH_SHORT).show();
                                    }
                                }
                                else if(roomPriceDetailsMap.get("noofbedsRoom2").equals("2")){
                                    if(!roomPriceDetailsMap.get("priceofRoom2Bed1").isEmpty() && !roomPriceDetailsMap.get("priceofRoom2Bed2").isEmpty()
                                            && !roomPriceDetailsMap.get("room2Bed1Avail").isEmpty() && !roomPriceDetailsMap.get("room2Bed2Avail").isEmpty()){
                                        room2bedCount=1;
                                    }
                                    else{
                                        Toast.makeText(BedNPriceDetails.this, "Enter all details in room 2!", Toast.LENGTH_SHORT).show();
                                    }
                                }
                                else if(roomPriceDetailsMap.get("noofbedsRoom2").equals("1")){
                                    if(!roomPriceDetailsMap.get("priceofRoom2Bed1").isEmpty() && !roomPriceDetailsMap.get("room2Bed1Avail").isEmpty()){
                                        room2bedCount=1;
                                    }
                                    else{
                                        Toast.makeText(BedNPriceDetails.this, "Enter all details in room 2!", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                            else{
                                Toast.makeText(BedNPriceDetails.this, "Enter number of beds in room 2!", Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Room 3 is checked only for BHK 3 or 4.
                        if(noofbhk.equals("3")||noofbhk.equals("4")){
                            if(!roomPriceDetailsMap.get("noofbedsRoom3").isEmpty()){
                                if(roomPriceDetailsMap.get("noofbedsRoom3").equals("3")){
                                    if(!roomPriceDetailsMap.get("priceofRoom3Bed1").isEmpty() && !roomPriceDetailsMap.get("priceofRoom3Bed2").isEmpty()
                                            && !roomPriceDetailsMap.get("priceofRoom3Bed2").isEmpty() && !roomPriceDetailsMap.get("priceofRoom3Bed3").isEmpty()
                                            && !roomPriceDetailsMap.get("room3Bed1Avail").isEmpty() && !roomPriceDetailsMap.get("room3Bed2Avail").isEmpty()
                                            && !roomPriceDetailsMap.get("room3Bed3Avail").isEmpty()){
                                        room3bedCount=1;
                                    }
                                    else{
                                        Toast.makeText(BedNPriceDetails.this, "Enter all details in Room 3!", Toast.LENGTH_SHORT).show();
                                    }
                                }
                                else if(roomPriceDetailsMap.get("noofbedsRoom3").equals("2")){
                                    if(!roomPriceDetailsMap.get("priceofRoom3Bed1").isEmpty() && !roomPriceDetailsMap.get("priceofRoom3Bed2").isEmpty()
                                            && !roomPriceDetailsMap.get("room3Bed1Avail").isEmpty() && !roomPriceDetailsMap.get("room3Bed2Avail").isEmpty()){
                                        room3bedCount=1;
                                    }
                                    else{
                                        Toast.makeText(BedNPriceDetails.this, "Enter all details in room 3!", Toast.LENGTH_SHORT).show();
                                    }
                                }
                                else if(roomPriceDetailsMap.get("noofbedsRoom3").equals("1")){
                                    if(!roomPriceDetailsMap.get("priceofRoom3Bed1").isEmpty() && !roomPriceDetailsMap.get("room3Bed1Avail").isEmpty()){
                                        room3bedCount=1;
                                    }
                                    else{
                                        Toast.makeText(BedNPriceDetails.this, "Enter all details in room 3!", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                            else{
                                Toast.makeText(BedNPriceDetails.this, "Enter number of beds in room 3!", Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Room 4 is checked only for BHK 4.
                        if(noofbhk.equals("4")){
                            if(!roomPriceDetailsMap.get("noofbedsRoom4").isEmpty()){
                                if(roomPriceDetailsMap.get("noofbedsRoom4").equals("3")){
                                    if(!roomPriceDetailsMap.get("priceofRoom4Bed1").isEmpty() && !roomPriceDetailsMap.get("priceofRoom4Bed2").isEmpty()
                                            && !roomPriceDetailsMap.get("priceofRoom4Bed2").isEmpty() && !roomPriceDetailsMap.get("priceofRoom4Bed3").isEmpty()
                                            && !roomPriceDetailsMap.get("room4Bed1Avail").isEmpty() && !roomPriceDetailsMap.get("room4Bed2Avail").isEmpty()
                                            && !roomPriceDetailsMap.get("room4Bed3Avail").isEmpty()){
                                        room4bedCount=1;
                                    }
                                    else{
                                        Toast.makeText(BedNPriceDetails.this, "Enter all details in Room 4!", Toast.LENGTH_SHORT).show();
                                    }
                                }
                                else if(roomPriceDetailsMap.get("noofbedsRoom4").equals("2")){
                                    if(!roomPriceDetailsMap.get("priceofRoom4Bed1").isEmpty() && !roomPriceDetailsMap.get("priceofRoom4Bed2").isEmpty()
                                            && !roomPriceDetailsMap.get("room4Bed1Avail").isEmpty() && !roomPriceDetailsMap.get("room4Bed2Avail").isEmpty()){
                                        room4bedCount=1;
                                    }
                                    else{
                                        Toast.makeText(BedNPriceDetails.this, "Enter all details in room 4!", Toast.LENGTH_SHORT).show();
                                    }
                                }
                                else if(roomPriceDetailsMap.get("noofbedsRoom4").equals("1")){
                                    if(!roomPriceDetailsMap.get("priceofRoom4Bed1").isEmpty() && !roomPriceDetailsMap.get("room4Bed1Avail").isEmpty()){
                                        room4bedCount=1;
                                    }
                                    else{
                                        Toast.makeText(BedNPriceDetails.this, "Enter all details in room 4!", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                            else{
                                Toast.makeText(BedNPriceDetails.this, "Enter number of beds in room 4!", Toast.LENGTH_SHORT).show();
                            }
                        }

                        // Reached when no lookup threw. A counter still at 0 means a room was
                        // never checked. Example: BHK "7" typed while the placeholder was
                        // selected, then Shared Room chosen and room 1 completed. No preset
                        // applies and rooms 2 to 4 are never checked, so their counters stay 0 and
                        // this toast appears.
                        if(room1bedCount==0||room3bedCount==0||room2bedCount==0||room4bedCount==0){
                            Toast.makeText(BedNPriceDetails.this, "All fields are mandatory !", Toast.LENGTH_SHORT).show();
                        }
                        else{
                            // Sends the same three extras as the Full House route, but the map
                            // here gets no "noofbhk" entry.
                            Intent addhouseendIntent=new Intent(BedNPriceDetails.this,AddHousesIndepth.class);
                            addhouseendIntent.putExtra("bedpricemap",roomPriceDetailsMap.toString());
                            addhouseendIntent.putExtra("ownerinfolist",ownerInfos);
                            addhouseendIntent.putExtra("roomtype",roomtypeSelected);
                            startActivity(addhouseendIntent);
                        }
                    }
                    catch (Exception e){
                        Toast.makeText(BedNPriceDetails.this, "All fields are mandatory!", Toast.LENGTH_SHORT).show();
                    }
                }


            }
        });

    }

    /**
     * Fills the room type spinner from the keys under "Room Types" and installs the selection
     * listener that reconfigures the form for each type.
     */
    private void showroomTypelist() {

        // The Firebase listener delivers its children asynchronously. The adapter below is
        // therefore built straight away over the same list that the listener fills, and told of
        // each key. Both happen on the main thread, where views may be touched.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Starts the list empty before the placeholder and the Firebase keys are added to
                // it.
                roomTypeList.clear();
                // The returned listener is kept so that onDestroy can detach it. While attached,
                // it gets one onChildAdded for each existing child and one for each child added
                // later.
                roomTypeListener = databaseReference.child("Room Types").addChildEventListener(new ChildEventListener() {
                    @Override
                    public void onChildAdded(DataSnapshot dataSnapshot, String s) {

                        // The cast works because the adapter is set further down in this same
                        // Runnable, and Firebase callbacks arrive on the main thread only after
                        // the Runnable returns. Keys land after the placeholder, so position 0
                        // stays "Select Room Type".
                        roomTypeList.add(dataSnapshot.getKey());
                        ((ArrayAdapter<?>) roomTypeSpinner.getAdapter()).notifyDataSetChanged();

                    }

                    // Changes, removals and moves under "Room Types" are ignored, so a key removed
                    // later stays in the spinner until the screen is recreated.
                    @Override
                    public void onChildChanged(DataSnapshot dataSnapshot, String s) {

                    }

                    @Override
                    public void onChildRemoved(DataSnapshot dataSnapshot) {

                    }

                    @Override
                    public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                    }

                    // A cancelled read is not reported. The spinner then lists only the keys
                    // already added.
                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });


                ArrayAdapter<String> roomtypeStringArrayAdapter;

                    // The adapter wraps roomTypeList itself, so both add() below and the
                    // listener's roomTypeList.add change what the spinner shows.
                    roomtypeStringArrayAdapter=new ArrayAdapter<String>(BedNPriceDetails.this,R.layout.spinner_item,roomTypeList);
                    roomtypeStringArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // Added before any Firebase key can arrive, so the placeholder is the first
                    // item. The spinner starts with it selected, which sends roomtypeSelected
                    // through the default case.
                    roomtypeStringArrayAdapter.add("Select Room Type");
                    roomTypeSpinner.setAdapter(roomtypeStringArrayAdapter);
                    roomTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                            // Stores the text of the chosen item. Both the BHK watcher and
                            // validateNsendIntent branch on this value.
                            roomtypeSelected=adapterView.getItemAtPosition(i).toString();


                            switch (roomtypeSelected){

                                // Re-enables the bed count fields that a Private Room choice may
                                // have locked, and clears them. Clearing runs each room watcher
                                // with "", which leaves the bed rows as they were. All four room
                                // blocks are shown whatever the BHK is, until the BHK text changes
                                // again.
                                case "Shared Room":
                                    noOfBedsInRoom1ET.setEnabled(true);
                                    noOfBedsInRoom2ET.setEnabled(true);
                                    noOfBedsInRoom3ET.setEnabled(true);
                                    noOfBedsInRoom4ET.setEnabled(true);
                                    noOfBedsInRoom1ET.setText("");
                                    noOfBedsInRoom2ET.setText("");
                                    noOfBedsInRoom3ET.setText("");
                                    noOfBedsInRoom4ET.setText("");
                                    mainRelativeLayoutOne.setVisibility(View.VISIBLE);
                                    mainRelativeLayoutTwo.setVisibility(View.VISIBLE);
                                    mainRelativeLayoutThree.setVisibility(View.VISIBLE);
                                    mainRelativeLayoutFour.setVisibility(View.VISIBLE);
                                    break;

                                // Fixes every room at one bed. Each setText("1") runs that room's
                                // watcher, which hides its bed 2 and bed 3 rows, and disabling the
                                // field stops the user from changing it. Prices typed earlier in
                                // those hidden rows are kept and are still copied by the done
                                // button.
                                case "Private Room":
                                    noOfBedsInRoom1ET.setText("1");
                                    noOfBedsInRoom1ET.setEnabled(false);
                                    noOfBedsInRoom2ET.setText("1");
                                    noOfBedsInRoom2ET.setEnabled(false);
                                    noOfBedsInRoom3ET.setText("1");
                                    noOfBedsInRoom3ET.setEnabled(false);
                                    noOfBedsInRoom4ET.setText("1");
                                    noOfBedsInRoom4ET.setEnabled(false);
                                    mainRelativeLayoutOne.setVisibility(View.VISIBLE);
                                    mainRelativeLayoutTwo.setVisibility(View.VISIBLE);
                                    mainRelativeLayoutThree.setVisibility(View.VISIBLE);
                                    mainRelativeLayoutFour.setVisibility(View.VISIBLE);
                                    break;

                                // Hides all four room blocks but leaves the bed count fields,
                                // their text and their enabled state as they were. The Full House
                                // validation does not read them.
                                case "Full House":
                                    mainRelativeLayoutOne.setVisibility(View.GONE);
                                    mainRelativeLayoutTwo.setVisibility(View.GONE);
                                    mainRelativeLayoutThree.setVisibility(View.GONE);
                                    mainRelativeLayoutFour.setVisibility(View.GONE);


                                    break;

                                // Covers the placeholder and any other key from Firebase,
                                // resetting the fields and blocks exactly as Shared Room does.
                                default:
                                    noOfBedsInRoom1ET.setEnabled(true);
                                    noOfBedsInRoom2ET.setEnabled(true);
                                    noOfBedsInRoom3ET.setEnabled(true);
                                    noOfBedsInRoom4ET.setEnabled(true);
                                    noOfBedsInRoom1ET.setText("");
                                    noOfBedsInRoom2ET.setText("");
                                    noOfBedsInRoom3ET.setText("");
                                    noOfBedsInRoom4ET.setText("");
                                    mainRelativeLayoutOne.setVisibility(View.VISIBLE);
                                    mainRelativeLayoutTwo.setVisibility(View.VISIBLE);
                                    mainRelativeLayoutThree.setVisibility(View.VISIBLE);
                                    mainRelativeLayoutFour.setVisibility(View.VISIBLE);
                            }



                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });

            }
        });

    }

    /**
     * Removes the listener from the same "Room Types" path it was added to, so Firebase stops
     * calling back into this finished screen and its views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        databaseReference.child("Room Types").removeEventListener(roomTypeListener);
    }
}
