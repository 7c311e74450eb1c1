/*
 * Shows up to twelve beds across four rooms, lets the user pick exactly one, and passes that
 * choice to the booking screen. onCreate reads the listing details and a bed map from the
 * launching Intent. It then hides rooms the flat size lacks and walks the map to hide, grey out or
 * price each bed. Each bed's click listener toggles its check flag and adds or removes that bed in
 * selectedRoomsMap. The done button forwards the listing extras plus that map to BookNow only when
 * the map holds a single entry.
 */
package e.santhoshkv.home4uuu.bedselection;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DatabaseReference;

import e.santhoshkv.home4uuu.R;
import e.santhoshkv.home4uuu.booknow.BookNow;

import java.util.HashMap;

public class BedSelection extends AppCompatActivity {

    private Button doneButton;
    /**
     * Listing details copied from the launching Intent and passed on unchanged to BookNow by the
     * done button.
     */
    private String area,zone,id,ownerEmailSend,ownerName;
    /**
     * noofbhk decides which room rows and labels are hidden, compared against the exact strings "1
     * BHK", "2 BHK" and "3 BHK".
     */
    private String noofbhk,roomType,isHomeStay;
    /**
     * Holds the current selection: each key is a bed's "roomNBedMAvail" key and each value is that
     * bed's price string from extractedMap. Every tap adds or removes one key, so the map's size
     * is the number of selected beds.
     */
    private HashMap<String,String> selectedRoomsMap;
    /**
     * Reset to 0 in onCreate and forwarded to BookNow as the int "price" extra.
     */
    private int totalPrice;
    /**
     * Row containers hidden according to noofbhk; room4relativeLayout and bed4RelativeLayout are
     * looked up by the same id, so both refer to one view.
     */
    private RelativeLayout bed2RelativeLayout,bed4RelativeLayout,bed3RelativeLayout,room4relativeLayout;
    /**
     * Selection flags, one per bed view in order: 0 means not selected and 1 means selected. Each
     * flag is read and flipped only by its own bed's click listener, and it mirrors whether that
     * bed's key is in selectedRoomsMap.
     */
    int check1 = 0;
    int check2 = 0;
    int check3 = 0;
    int check4 = 0;
    int check5 = 0;
    int check6 = 0;
    int check7 = 0;
    int check8 = 0;
    int check9 = 0;
    int check10 = 0;
    int check11 = 0;
    int check12 = 0;

    /**
     * Bed views numbered row by row: bed n is bed (n-1)%3+1 of room (n-1)/3+1, so bed 8 gives
     * (7%3)+1 = 2 and 7/3+1 = 3, which is room 3, bed 2.
     */
    private ImageView bed1,bed2,bed3,bed4,bed5,bed6,bed7,bed8,bed9,bed10,bed11,bed12;
    /**
     * Price labels are paired one to one with the bed views, and room1TV to room3TV are room
     * labels hidden for smaller flats.
     */
    private TextView b1price,b2price,b3price,b4price,b5price,b6price,b7price,b8price,b9price,b10price,b11price,b12price,room1TV,room2TV,room3TV;

    private DatabaseReference databaseReference;

    private Toolbar apptoolbar;
    /**
     * Bed data from the Intent. "roomNBedMAvail" holds availability, and the value "unavailable"
     * disables the bed. "priceofRoomNBedM" holds the price text, and "noofbedsRoomN" holds the
     * room's bed count as a string.
     */
    private HashMap<String,String> extractedMap;
    private String bedNPriceDetails;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bed_selection);

        doneButton = (Button)findViewById( R.id.donebuttonid );
        room1TV = (TextView)findViewById( R.id.textView16 );
        room2TV = (TextView)findViewById( R.id.textView17 );
        room3TV = (TextView)findViewById( R.id.textView18 );

        // Reads are wrapped so that a failure, such as the bed-map extra not being a HashMap,
        // skips the remaining reads and falls back to isHomeStay "No".
        try {
            area = getIntent().getStringExtra( "area" );
            zone = getIntent().getStringExtra( "zone" );
            id = getIntent().getStringExtra( "id" );
            noofbhk = getIntent().getStringExtra( "noofbhk" );
            roomType = getIntent().getStringExtra( "roomtype" );
            Intent intent = getIntent();
            // Only the HashMap class is checked by this cast; the String key and value types are
            // unchecked.
            extractedMap = (HashMap<String, String>) intent.getSerializableExtra( "bedpricedetails" );
            ownerEmailSend = intent.getStringExtra( "values" );
            ownerName = getIntent().getStringExtra( "ownername" );
            isHomeStay = getIntent().getStringExtra( "ishomestayy" );

            // Only validation sends "from"; without it the done button shows.
            if("validate".equals( getIntent().getStringExtra( "from" ) )){
                // An invisible button receives no taps, so in this mode the screen only displays
                // beds and forwards no selection.
                doneButton.setVisibility( View.INVISIBLE );
            }else {
                doneButton.setVisibility( View.VISIBLE );
            }
        }catch (Exception e){
            // If the exception came before the done-button branch ran, the button keeps the
            // visibility the layout gave it.
            isHomeStay = "No";
        }

        // For "2 BHK" the third room label is hidden and for "1 BHK" the second; any other value
        // leaves all three labels shown.
        try {
            if (noofbhk.equals( "2 BHK" )) {
                room3TV.setVisibility( View.INVISIBLE );
            }
            if (noofbhk.equals( "1 BHK" )) {
                room2TV.setVisibility( View.INVISIBLE );
            }
        }catch (Exception e){

        }

        bed1 = (ImageView)findViewById( R.id.bed1id );
        bed2 = (ImageView)findViewById( R.id.bed2id );
        bed3 = (ImageView)findViewById( R.id.bed3id );
        bed4 = (ImageView)findViewById( R.id.bed4id );
        // bed5 takes R.id.bed6id and bed6 takes R.id.bed5id; everything below goes by the field,
        // so bed5 is room 2, bed 2 and bed6 is room 2, bed 3.
        bed5 = (ImageView)findViewById( R.id.bed6id );
        bed6 = (ImageView)findViewById( R.id.bed5id );
        bed7 = (ImageView)findViewById( R.id.bed7id );
        bed8 = (ImageView)findViewById( R.id.bed8id );
        bed9 = (ImageView)findViewById( R.id.bed9id );
        bed10 = (ImageView)findViewById( R.id.bed10id );
        bed11 = (ImageView)findViewById( R.id.bed11id );
        bed12 = (ImageView)findViewById( R.id.bed12id );

        b1price = (TextView)findViewById( R.id.b1priceid );
        b2price = (TextView)findViewById( R.id.b2priceid );
        b3price = (TextView)findViewById( R.id.b3priceid );
        b4price = (TextView)findViewById( R.id.b4priceid );
        b5price = (TextView)findViewById( R.id.b5priceid );
        b6price = (TextView)findViewById( R.id.b6priceid );
        b7price = (TextView)findViewById( R.id.b7priceid );
        b8price = (TextView)findViewById( R.id.b8priceid );
        b9price = (TextView)findViewById( R.id.b9priceid );
        b10price = (TextView)findViewById( R.id.b10priceid );
        b11price = (TextView)findViewById( R.id.b11priceid );
        b12price = (TextView)findViewById( R.id.b12priceid );

        room4relativeLayout = (RelativeLayout)findViewById( R.id.bedrppm4id );

        bed2RelativeLayout = (RelativeLayout)findViewById( R.id.bedroom2id );
        bed4RelativeLayout = (RelativeLayout)findViewById( R.id.bedrppm4id );
        bed3RelativeLayout = (RelativeLayout)findViewById( R.id.bedrppm3id );

        totalPrice = 0;

        apptoolbar = (Toolbar)findViewById( R.id.bedselectappid );
        // After the toolbar is installed as the action bar, getSupportActionBar() returns it, so
        // the title set next appears on that toolbar.
        setSupportActionBar( apptoolbar );
        getSupportActionBar().setTitle( "SELECT BED" );

        // Starts empty on each creation; only the bed click listeners below fill it.
        selectedRoomsMap = new HashMap<String, String>(  );


        // Row hiding by flat size: "3 BHK" keeps rooms 1 to 3, "2 BHK" keeps rooms 1 and 2, "1
        // BHK" keeps only room 1, and any other value shows all four rows. INVISIBLE keeps each
        // row's space in the layout, so the remaining rows don't shift.
        if(noofbhk.equals( "2 BHK" )){
            bed3RelativeLayout.setVisibility( View.INVISIBLE );
            room4relativeLayout.setVisibility( View.INVISIBLE );

        }
        if(noofbhk.equals( "1 BHK" )){
            bed3RelativeLayout.setVisibility( View.INVISIBLE );
            room4relativeLayout.setVisibility( View.INVISIBLE );
            bed2RelativeLayout.setVisibility( View.INVISIBLE );


        }
        if(noofbhk.equals( "3 BHK" )){
            room4relativeLayout.setVisibility( View.INVISIBLE );
        }

        //checking the availability and prices of the beds in extractedMap and setting up the bed views
        try {
            // Each of the twelve blocks has its own try. A null extractedMap or a missing
            // "noofbedsRoomN" entry throws on the equals call and aborts only that one bed, which
            // is logged under its tag. The bed then keeps whatever visibility and label it had.
            if (extractedMap.containsKey( "room1Bed1Avail" ) && extractedMap.containsKey( "priceofRoom1Bed1" )) {


                // Only the exact value "unavailable" disables the bed; any other value leaves it
                // selectable. A disabled view doesn't deliver taps to its click listener, and the
                // MULTIPLY filter tints the image with the accent colour.
                if (extractedMap.get( "room1Bed1Avail" ).equals( "unavailable" )) {
                    bed1.setEnabled( false );
                    bed1.setColorFilter( ContextCompat.getColor( getApplicationContext(), R.color.colorAccent ), android.graphics.PorterDuff.Mode.MULTIPLY );
                }

                // Bed 1 has no else branch, so when its two keys are missing it stays visible and
                // its price label is left unchanged.
                b1price.setText( "Rs. " + extractedMap.get( "priceofRoom1Bed1" ) );

            }
        }catch (Exception e){
            Log.e( "b1","not found" );
        }

        try {
            // Both the availability key and the price key must exist for the second bed to be
            // shown; otherwise the else below hides the bed and its label.
            if (extractedMap.containsKey( "room1Bed2Avail" ) && extractedMap.containsKey( "priceofRoom1Bed2" )) {


                // A room recorded with "1" bed hides bed 2 even when its keys exist; for example,
                // noofbedsRoom1 = "1" leaves bed1 as the room's only choice.
                if (extractedMap.get( "noofbedsRoom1" ).equals( "1" )) {
                    bed2.setVisibility( View.INVISIBLE );
                    b2price.setVisibility( View.INVISIBLE );
                } else {
                    if (extractedMap.get( "room1Bed2Avail" ).equals( "unavailable" )) {
                    bed2.setEnabled( false );
                    bed2.setColorFilter( ContextCompat.getColor( getApplicationContext(), R.color.colorAccent ), android.graphics.PorterDuff.Mode.MULTIPLY );
                }
                b2price.setText( "Rs. " + extractedMap.get( "priceofRoom1Bed2" ) );
                }

            } else{
                bed2.setVisibility( View.INVISIBLE );
                b2price.setVisibility( View.INVISIBLE );
            }
        }catch (Exception e){
            Log.e( "b2","not found" );
        }

        try {
            if (extractedMap.containsKey( "room1Bed3Avail" ) && extractedMap.containsKey( "priceofRoom1Bed3" )) {

                // Bed 3 is hidden when the room has "2" or "1" beds.
                if (extractedMap.get( "noofbedsRoom1" ).equals( "2" ) || extractedMap.get( "noofbedsRoom1" ).equals( "1" )) {

                    bed3.setVisibility( View.INVISIBLE );
                    b3price.setVisibility( View.INVISIBLE );

                }else {

                    if (extractedMap.get( "room1Bed3Avail" ).equals( "unavailable" )) {
                    bed3.setEnabled( false );
                    bed3.setColorFilter( ContextCompat.getColor( getApplicationContext(), R.color.colorAccent ), android.graphics.PorterDuff.Mode.MULTIPLY );
                     }
                }
                // The price is written even when the bed was hidden just above, but the label is
                // invisible then, so nothing shows.
                b3price.setText( "Rs. " + extractedMap.get( "priceofRoom1Bed3" ) );

            } else{
                bed3.setVisibility( View.INVISIBLE );
                b3price.setVisibility( View.INVISIBLE );
            }
        }catch (Exception e){
            Log.e( "b3","notfound" );
        }



        // Rooms 2 to 4 repeat room 1's pattern, with beds 4 to 6 for room 2; unlike bed 1, each
        // later room's first bed is hidden when its keys are absent.
        try {
            if (extractedMap.containsKey( "room2Bed1Avail" ) && extractedMap.containsKey( "priceofRoom2Bed1" )) {


                if (extractedMap.get( "room2Bed1Avail" ).equals( "unavailable" )) {
                    bed4.setEnabled( false );
                    bed4.setColorFilter( ContextCompat.getColor( getApplicationContext(), R.color.colorAccent ), android.graphics.PorterDuff.Mode.MULTIPLY );
                }

                b4price.setText( "Rs. " + extractedMap.get( "priceofRoom2Bed1" ) );

            }else{
                bed4.setVisibility( View.INVISIBLE );
                b4price.setVisibility( View.INVISIBLE );
            }
        }catch (Exception e){
            Log.e( "b4","not found" );
        }

        try {
            if (extractedMap.containsKey( "room2Bed2Avail" ) && extractedMap.containsKey( "priceofRoom2Bed2" )) {

                // The one-bed rule from room 1, here reading noofbedsRoom2 for bed5.
                if (extractedMap.get( "noofbedsRoom2" ).equals( "1" )) {
                    bed5.setVisibility( View.INVISIBLE );
                    b5price.setVisibility( View.INVISIBLE );
                }else {

                    if (extractedMap.get( "room2Bed2Avail" ).equals( "unavailable" )) {
                    bed5.setEnabled( false );
                    bed5.setColorFilter( ContextCompat.getColor( getApplicationContext(), R.color.colorAccent ), android.graphics.PorterDuff.Mode.MULTIPLY );

                }

                b5price.setText( "Rs. " + extractedMap.get( "priceofRoom2Bed2" ) );
                }


            } else{
                bed5.setVisibility( View.INVISIBLE );
                b5price.setVisibility( View.INVISIBLE );
            }
        }catch (Exception e){
            Log.e( "b5","not found" );
        }


        try {
            if (extractedMap.containsKey( "room2Bed3Avail" ) && extractedMap.containsKey( "priceofRoom2Bed3" )) {
                // This has the same rule as room 1: "2" or "1" hides the third bed.
                if (extractedMap.get( "noofbedsRoom2" ).equals( "2" ) || extractedMap.get( "noofbedsRoom2" ).equals( "1" )) {
                    bed6.setVisibility( View.INVISIBLE );
                    b6price.setVisibility( View.INVISIBLE );
                } else {

                    if (extractedMap.get( "room2Bed3Avail" ).equals( "unavailable" )) {
                        bed6.setEnabled( false );
                        bed6.setColorFilter( ContextCompat.getColor( getApplicationContext(), R.color.colorAccent ), android.graphics.PorterDuff.Mode.MULTIPLY );
                    }
                }

                b6price.setText( "Rs. " + extractedMap.get( "priceofRoom2Bed3" ) );


            } else{
                bed6.setVisibility( View.INVISIBLE );
                b6price.setVisibility( View.INVISIBLE );
            }
        }catch (Exception e) {
            Log.e( "b6", "not found" );
        }


        try {
            // Room 3 maps to beds 7 to 9 and labels b7price to b9price, with the same hiding and
            // disabling rules.
            if (extractedMap.containsKey( "room3Bed1Avail" ) && extractedMap.containsKey( "priceofRoom3Bed1" )) {


                if (extractedMap.get( "room3Bed1Avail" ).equals( "unavailable" )) {
                    bed7.setEnabled( false );
                    bed7.setColorFilter( ContextCompat.getColor( getApplicationContext(), R.color.colorAccent ), android.graphics.PorterDuff.Mode.MULTIPLY );
                }

                b7price.setText( "Rs. " + extractedMap.get( "priceofRoom3Bed1" ) );

            } else{
                bed7.setVisibility( View.INVISIBLE );
                b7price.setVisibility( View.INVISIBLE );
            }
        }catch (Exception e){
            Log.e( "b7","not found" );
        }

        try {
            if (extractedMap.containsKey( "room3Bed2Avail" ) && extractedMap.containsKey( "priceofRoom3Bed2" )) {

                // The value "1" in noofbedsRoom3 hides bed8; its price is written only in the else
                // branch, so a hidden bed's label keeps its old text.
                if (extractedMap.get( "noofbedsRoom3" ).equals( "1" )) {
                    bed8.setVisibility( View.INVISIBLE );
                    b8price.setVisibility( View.INVISIBLE );
                }else {

                    if (extractedMap.get( "room3Bed2Avail" ).equals( "unavailable" )) {
                        bed8.setEnabled( false );
                        bed8.setColorFilter( ContextCompat.getColor( getApplicationContext(), R.color.colorAccent ), android.graphics.PorterDuff.Mode.MULTIPLY );
                    }

                    b8price.setText( "Rs. " + extractedMap.get( "priceofRoom3Bed2" ) );
                }


            } else{
                bed8.setVisibility( View.INVISIBLE );
                b8price.setVisibility( View.INVISIBLE );
            }
        }catch (Exception e){
            Log.e( "b8","not found" );
        }

        try {
            if (extractedMap.containsKey( "room3Bed3Avail" ) && extractedMap.containsKey( "priceofRoom3Bed3" )) {

                if (extractedMap.get( "noofbedsRoom3" ).equals( "2" ) || extractedMap.get( "noofbedsRoom3" ).equals( "1" )) {
                    bed9.setVisibility( View.INVISIBLE );
                    b9price.setVisibility( View.INVISIBLE );
                }else {
                    if (extractedMap.get( "room3Bed3Avail" ).equals( "unavailable" )) {
                        bed9.setEnabled( false );
                        bed9.setColorFilter( ContextCompat.getColor( getApplicationContext(), R.color.colorAccent ), android.graphics.PorterDuff.Mode.MULTIPLY );
                    }
                }
                b9price.setText( "Rs. " + extractedMap.get( "priceofRoom3Bed3" ) );


            }  else{
                bed9.setVisibility( View.INVISIBLE );
                b9price.setVisibility( View.INVISIBLE );
            }
        }catch (Exception e){
            Log.e( "b9","not found" );
        }


        try {
            // Room 4 maps to beds 10 to 12, and its row is visible only when noofbhk is none of "1
            // BHK", "2 BHK" or "3 BHK".
            if (extractedMap.containsKey( "room4Bed1Avail" ) && extractedMap.containsKey( "priceofRoom4Bed1" )) {

                if (extractedMap.get( "room4Bed1Avail" ).equals( "unavailable" )) {
                    bed10.setEnabled( false );
                    bed10.setColorFilter( ContextCompat.getColor( getApplicationContext(), R.color.colorAccent ), android.graphics.PorterDuff.Mode.MULTIPLY );
                }
                b10price.setText( "Rs. " + extractedMap.get( "priceofRoom4Bed1" ) );

            }else{
                bed10.setVisibility( View.INVISIBLE );
                b10price.setVisibility( View.INVISIBLE );
            }
        }catch (Exception e){
            Log.e( "b10","not found" );
        }

        try {
            if (extractedMap.containsKey( "room4Bed2Avail" ) && extractedMap.containsKey( "priceofRoom4Bed2" )) {

                if (extractedMap.get( "noofbedsRoom4" ).equals( "1" )) {

                    bed11.setVisibility( View.INVISIBLE );
                    b11price.setVisibility( View.INVISIBLE );

                }else {
                    if (extractedMap.get( "room4Bed2Avail" ).equals( "unavailable" )) {
                        bed11.setEnabled( false );
                        bed11.setColorFilter( ContextCompat.getColor( getApplicationContext(), R.color.colorAccent ), android.graphics.PorterDuff.Mode.MULTIPLY );
                    }
                    b11price.setText( "Rs. " + extractedMap.get( "priceofRoom4Bed2" ) );
                }


            } else{
                bed11.setVisibility( View.INVISIBLE );
                b11price.setVisibility( View.INVISIBLE );
            }
        }catch (Exception e){
            Log.e( "b11","not found" );
        }

        try {
            if (extractedMap.containsKey( "room4Bed3Avail" ) && extractedMap.containsKey( "priceofRoom4Bed3" )) {

                if (extractedMap.get( "noofbedsRoom4" ).equals( "2" ) || extractedMap.get( "noofbedsRoom4" ).equals( "1" )) {
                    bed12.setVisibility( View.INVISIBLE );
                    b12price.setVisibility( View.INVISIBLE );
                } else{

                    if (extractedMap.get( "room4Bed3Avail" ).equals( "unavailable" )) {
                        bed12.setEnabled( false );
                        bed12.setColorFilter( ContextCompat.getColor( getApplicationContext(), R.color.colorAccent ), android.graphics.PorterDuff.Mode.MULTIPLY );

                    }
                }
                b12price.setText( "Rs. " + extractedMap.get( "priceofRoom4Bed3" ) );


            } else{
                bed12.setVisibility( View.INVISIBLE );
                b12price.setVisibility( View.INVISIBLE );
            }
        }catch (Exception e){
            Log.e( "b12","not found" );
        }


        // The first tap greys the background and stores the bed's price under its availability
        // key. The next tap clears the background and removes the key, so tapping bed1 twice
        // leaves selectedRoomsMap as it was.
        bed1.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(check1 == 0){
                    bed1.setBackgroundColor( Color.parseColor( "#696969" ) );
                    // The value is read from extractedMap at tap time. If the price key is
                    // missing, HashMap stores null, and the entry still counts toward the
                    // selection size.
                    selectedRoomsMap.put( "room1Bed1Avail",extractedMap.get( "priceofRoom1Bed1" ) );
                    check1 = 1;
                }else {
                    bed1.setBackgroundColor( Color.TRANSPARENT );
                    selectedRoomsMap.remove("room1Bed1Avail");
                    check1 = 0;
                }
            }
        } );

        bed2.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(check2 == 0){
                    bed2.setBackgroundColor( Color.parseColor( "#696969" ) );
                    selectedRoomsMap.put( "room1Bed2Avail",extractedMap.get( "priceofRoom1Bed2" ) );
                    check2 = 1;
                }else {
                    bed2.setBackgroundColor( Color.TRANSPARENT );
                    selectedRoomsMap.remove("room1Bed2Avail");
                    check2 = 0;
                }
            }
        } );

        bed3.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(check3 == 0){
                    bed3.setBackgroundColor( Color.parseColor( "#696969" ) );
                    selectedRoomsMap.put("room1Bed3Avail",extractedMap.get( "priceofRoom1Bed3" ) );
                    check3 = 1;
                }else{
                    bed3.setBackgroundColor( Color.TRANSPARENT );
                    selectedRoomsMap.remove("room1Bed3Avail");
                    check3 = 0;
                }
            }
        } );

        // The key put and the key removed must match, or a deselected bed would stay counted in
        // selectedRoomsMap.
        bed4.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(check4 == 0){
                    bed4.setBackgroundColor( Color.parseColor( "#696969" ) );
                    selectedRoomsMap.put( "room2Bed1Avail",extractedMap.get( "priceofRoom2Bed1" ) );
                    check4 = 1;
                }else{
                    bed4.setBackgroundColor( Color.TRANSPARENT );
                    selectedRoomsMap.remove("room2Bed1Avail");
                    check4 = 0;
                }
            }
        } );

        bed5.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(check5 == 0){
                    bed5.setBackgroundColor( Color.parseColor( "#696969" ) );
                    selectedRoomsMap.put( "room2Bed2Avail",extractedMap.get( "priceofRoom2Bed2" ) );
                    check5 = 1;
                }else {
                    bed5.setBackgroundColor( Color.TRANSPARENT );
                    selectedRoomsMap.remove("room2Bed2Avail");
                    check5 = 0;
                }
            }
        } );

        // bed6 writes the room 2, bed 3 key, matching its field name rather than the view id it
        // was bound to.
        bed6.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(check6 == 0){
                    bed6.setBackgroundColor( Color.parseColor( "#696969" ) );
                    selectedRoomsMap.put( "room2Bed3Avail",extractedMap.get( "priceofRoom2Bed3" ) );
                    check6 = 1;
                }else{
                    bed6.setBackgroundColor( Color.TRANSPARENT );
                    selectedRoomsMap.remove("room2Bed3Avail");
                    check6 = 0;
                }
            }
        } );

        bed7.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(check7 == 0){
                    bed7.setBackgroundColor( Color.parseColor( "#696969" ) );
                    selectedRoomsMap.put( "room3Bed1Avail",extractedMap.get( "priceofRoom3Bed1" ) );
                    check7 = 1;
                }else {
                    bed7.setBackgroundColor( Color.TRANSPARENT );
                    selectedRoomsMap.remove("room3Bed1Avail");
                    check7 = 0;
                }
            }
        } );

        bed8.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(check8 == 0){
                    bed8.setBackgroundColor( Color.parseColor( "#696969" ) );
                    selectedRoomsMap.put( "room3Bed2Avail",extractedMap.get( "priceofRoom3Bed2" ) );
                    check8 = 1;
                }else {
                    bed8.setBackgroundColor( Color.TRANSPARENT );
                    selectedRoomsMap.remove("room3Bed2Avail");
                    check8 = 0;
                }
            }
        } );

        bed9.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(check9 == 0){
                    bed9.setBackgroundColor( Color.parseColor( "#696969" ) );
                    selectedRoomsMap.put( "room3Bed3Avail",extractedMap.get( "priceofRoom3Bed3" ) );
                    check9 = 1;
                }else {
                    bed9.setBackgroundColor( Color.TRANSPARENT );
                    selectedRoomsMap.remove("room3Bed3Avail");
                    check9 = 0;
                }
            }
        } );

        bed10.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(check10 == 0){
                    bed10.setBackgroundColor( Color.parseColor( "#696969" ) );
                    selectedRoomsMap.put( "room4Bed1Avail",extractedMap.get( "priceofRoom4Bed1" ) );
                    check10 = 1;
                }else {
                    bed10.setBackgroundColor( Color.TRANSPARENT );
                    selectedRoomsMap.remove("room4Bed1Avail");
                    check10 = 0;
                }
            }
        } );

        bed11.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(check11 == 0){
                    bed11.setBackgroundColor( Color.parseColor( "#696969" ) );
                    selectedRoomsMap.put( "room4Bed2Avail",extractedMap.get( "priceofRoom4Bed2" ) );
                    check11 = 1;
                }else{
                    bed11.setBackgroundColor( Color.TRANSPARENT );
                    selectedRoomsMap.remove("room4Bed2Avail");
                    check11 = 0;
                }
            }
        } );

        bed12.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(check12 == 0){
                    bed12.setBackgroundColor( Color.parseColor( "#696969" ) );
                    selectedRoomsMap.put( "room4Bed3Avail",extractedMap.get( "priceofRoom4Bed3" ) );
                    check12 = 1;
                }else {
                    bed12.setBackgroundColor( Color.TRANSPARENT );
                    selectedRoomsMap.remove("room4Bed3Avail");
                    check12 = 0;
                }
            }
        } );

        // Forwards only when exactly one bed is chosen. A single tap on bed4 gives size 1 and
        // opens BookNow, while bed1 plus bed4 gives size 2 and only shows the toast, as does no
        // selection.
        doneButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if(selectedRoomsMap.size() == 1) {

                    Intent intent = new Intent( BedSelection.this, BookNow.class );
                    intent.putExtra( "area", area );
                    intent.putExtra( "zone", zone );
                    intent.putExtra( "id", id );
                    // Sent as an int extra, so the receiving screen has to read it as an int.
                    intent.putExtra( "price", totalPrice );
                    intent.putExtra( "noofbhk", noofbhk );
                    // HashMap is Serializable, so the whole selection travels as one extra, and
                    // its single key tells which room and bed were picked.
                    intent.putExtra( "selectedbedmap", selectedRoomsMap );
                    intent.putExtra( "values", ownerEmailSend );
                    intent.putExtra( "ownername", ownerName );
                    intent.putExtra( "roomtype", roomType );
                    intent.putExtra( "ishomestayy", isHomeStay );
                    startActivity( intent );
                    // Finishing removes this screen from the back stack, so leaving BookNow
                    // doesn't return to this selection.
                    finish();
                }else {
                    // Shown for zero or several selected beds; the selection is kept as it is so
                    // the user can adjust it and tap again.
                    Toast.makeText( BedSelection.this,"Select one bed!",Toast.LENGTH_SHORT ).show();
                }

            }
        } );


    }
}
