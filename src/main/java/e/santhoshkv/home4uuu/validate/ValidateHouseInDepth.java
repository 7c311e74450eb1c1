/*
 * Shows one pending house listing, passed in as a serialized map under the "values" intent extra,
 * so an admin can accept or reject it. onCreate fills the views, amenity icons, image pager and
 * map from that map. Firebase listeners load the admin email list, the owner's wallet amount and
 * the cost breakdown under "Validate/<id>" into fields. Accepting writes the completed listing
 * under "Location/<location>/<area>/<id>", then removes the pending node, emails the owner and may
 * register them as an admin. Rejecting removes the pending node and its stored images, may deduct
 * from the wallet and emails the owner; a field whose listener has not fired yet still holds zero
 * or an empty list.
 */
package e.santhoshkv.home4uuu.validate;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import e.santhoshkv.home4uuu.R;
import e.santhoshkv.home4uuu.adminaccessmain.MainAdminControl;
import e.santhoshkv.home4uuu.bedselection.BedSelection;
import e.santhoshkv.home4uuu.booknow.email.SendMail;
import e.santhoshkv.home4uuu.commons.emailgetters.EmailPasswordGetter;
import e.santhoshkv.home4uuu.commons.passintent.IntentValues;
import e.santhoshkv.home4uuu.homepage.HomePage;
import e.santhoshkv.home4uuu.houseindepth.CostOfLiving;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements OnMapReadyCallback so that getMapAsync in onCreate can hand the ready map back to
 * onMapReady.
 */
public class ValidateHouseInDepth extends AppCompatActivity implements OnMapReadyCallback{
    /**
     * Filled from the passed map in onCreate and loadHouseDetails; tapping ownweInfoTextView opens
     * the owner details dialog and tapping foodPreferenceTextView opens bed selection.
     */
    private TextView streetTextview, priceTextview, depositTextView, sizeTextview, noofbedroomTextview, tenantTypeTextview,
            houseTypeTextView, foodPreferenceTextView, bhkorappTextView, ownweInfoTextView;
    /**
     * rsTextViewMainHide is looked up with the same id as depositTextView, so both fields refer to
     * one view.
     */
    private TextView depositTextViewHide,rsTextViewHide,rsTextViewMainHide;
    /**
     * Points at "Validate/<id>" for the listing being reviewed; loadBreakdownData attaches its
     * listener here.
     */
    private DatabaseReference databaseReference;
    private TextView breakdownTextView,addressTextView;
    private Button breakdown;
    private HorizontalScrollView scrollView;
    /**
     * The six monthly costs are filled by loadBreakdownData; each stays 0 until its child arrives,
     * and all six go to CostOfLiving on the breakdown button and to IntentValues on acceptance.
     */
    private long electricity;
    private long water;
    private long wifi;
    private long cleaning;
    private long cook;
    private long dth;
    private Toolbar apptoolbar;
    /**
     * Static, so one list per process is shared and each onCreate replaces it; entry i decides the
     * icon in imgarray[i].
     */
    public static List<String> amenitiesList;
    /**
     * Static image URL list, set in onCreate before ViewPageAdapterValidate is created and set
     * again in deleteDataNemail before the images are deleted.
     */
    public static List<String> multiImageList;
    /**
     * Thirteen icon slots matched by index to amenitiesList, so the amenities string must hold at
     * most 13 entries.
     */
    private ImageView [] imgarray;
    /**
     * Listing fields from the intent, read by nearly every handler and by both accept and reject
     * paths.
     */
    private HashMap<String, Object> hashMap;
    /**
     * Text inside the square brackets of the amenities, multipleimage and ownerdetails strings;
     * each keeps only the last bracket pair matched.
     */
    private String aments,multiImagestr,ownerInfos;
    /**
     * Sum of the six costs, computed in loadBreakdownData and shown in breakdownTextView.
     */
    private long breakdownfinalvalue;
    /**
     * Appended to as each child of "Admin emails" arrives; addAdmin checks the owner's email
     * against it. Only additions are tracked.
     */
    private List<String> adminEmailList;
    /**
     * Latest "amount" under "Wallet/<deviceid>"; it starts at 0, and deleteDataNemail deducts only
     * when it is at least 200.
     */
    private int walletAmount;
    private Button declineButton,acceptButton,boysorgirls;
    /**
     * Points at the database root, not at "Validate"; the wallet read, the listing write and both
     * removals start from it.
     */
    private DatabaseReference validateDataBaseReference;
    /**
     * emailNPassList is reloaded in onStart. ownerInfosList holds the owner's name, email and
     * number at indices 0, 1 and 2.
     */
    private List<String> emailNPassList,ownerInfosList;

    /**
     * The MapView needs the activity lifecycle forwarded to it; onCreate, onResume, onPause,
     * onDestroy and onLowMemory do that below.
     */
    private static MapView mapView;
    private static GoogleMap map;

    /**
     * One dot per pager page; the dot at the selected position is drawn active and the rest
     * inactive.
     */
    private ViewPager viewPager;
    LinearLayout sliderDotspanel;
    private int dotscount;
    private ImageView[] dots;

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the list is in place before any button can lead to an email.
        // Both send methods pass its first two entries to SendMail and send nothing if either is
        // empty.
        emailNPassList = new EmailPasswordGetter().emailNPassGetter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        walletAmount=0;
        adminEmailList = new ArrayList<>();
        hashMap =  new HashMap<>();
        // Sized for the thirteen icon views looked up below.
        imgarray = new ImageView[13];
        ownerInfosList = new ArrayList<>();
        setContentView(R.layout.activity_validate_house_in_depth);

        breakdownTextView = (TextView) findViewById(R.id.valbreakdowntexviewid);
        scrollView = (HorizontalScrollView) findViewById(R.id.valscrollid);
        // Stretches the amenity row to the full width of the scroll view when the icons are
        // narrower than it.
        scrollView.setFillViewport(true);

        apptoolbar = (Toolbar) findViewById(R.id.valdepth);
        bhkorappTextView = (TextView) findViewById(R.id.valbhkapptextviewid);
        priceTextview = (TextView) findViewById(R.id.valpriceid);
        depositTextView = (TextView) findViewById(R.id.valdepositpriceid);
        streetTextview = (TextView) findViewById(R.id.valstreettextviewid);
        declineButton = (Button)findViewById(R.id.valvisitnowbuttonid);
        acceptButton = (Button)findViewById(R.id.valbooknowbuttonid);
        sizeTextview = (TextView) findViewById(R.id.valsizetextview);
        ownweInfoTextView = (TextView)findViewById(R.id.valfronttextView21);
        noofbedroomTextview = (TextView) findViewById(R.id.valnoofbedroomtextviewid);
        tenantTypeTextview = (TextView) findViewById(R.id.valtenanttypetextviewid);
        houseTypeTextView = (TextView) findViewById(R.id.valhousetypetextviewid);
        foodPreferenceTextView = (TextView) findViewById(R.id.valfoodpreferencetextviewid);
        depositTextViewHide = (TextView) findViewById(R.id.valsecuritydeposittextviewid);
        rsTextViewHide = (TextView) findViewById(R.id.valrsidd);
        // Same id as depositTextView, so this line and the setText on depositTextView act on one
        // view.
        rsTextViewMainHide = (TextView) findViewById(R.id.valdepositpriceid);
        breakdown = (Button) findViewById(R.id.valbreakdownbuttonid);
        boysorgirls = (Button) findViewById(R.id.valboysorgirlsid);

        imgarray[0] = (ImageView) findViewById(R.id.valim1);
        imgarray[1] = (ImageView) findViewById(R.id.valim2);
        imgarray[2] = (ImageView) findViewById(R.id.valim3);
        imgarray[3] = (ImageView) findViewById(R.id.valim4);
        imgarray[4] = (ImageView) findViewById(R.id.valim5);
        imgarray[5] = (ImageView) findViewById(R.id.valim6);
        imgarray[6] = (ImageView) findViewById(R.id.valim7);
        imgarray[7] = (ImageView) findViewById(R.id.valim8);
        imgarray[8] = (ImageView) findViewById(R.id.valim9);
        imgarray[9] = (ImageView) findViewById(R.id.valim10);
        imgarray[10] = (ImageView) findViewById(R.id.valim11);
        imgarray[11] = (ImageView) findViewById(R.id.valim12);
        imgarray[12] = (ImageView) findViewById(R.id.valim13);
        addressTextView = (TextView)findViewById(R.id.valaddresstobedisplayedid);
        mapView = (MapView) findViewById(R.id.valmapviewid);
        // MapView must receive onCreate before getMapAsync; onMapReady then runs later with the
        // map, once the layout is set up.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);

        // The listener stays attached for the life of the activity, so it first delivers every
        // existing admin and then each new one.
        FirebaseDatabase.getInstance().getReference().child("Admin emails").addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                // Children without an "email" field are skipped; changes and removals leave the
                // list as it is.
                if(dataSnapshot.hasChild("email")){
                    adminEmailList.add(dataSnapshot.child("email").getValue().toString());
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

        try{
            // The extra must be a HashMap keyed by field name. If the cast fails, hashMap keeps
            // the empty map created above; if the extra is missing, it becomes null. Either way,
            // lookups further down such as "id" throw.
            hashMap = (HashMap<String, Object>) getIntent().getSerializableExtra("values");
            try{
                Pattern pattern = Pattern.compile("\\[(.*?)\\]");
                Matcher matcher = pattern.matcher(hashMap.get("ownerdetails").toString());
                while (matcher.find()) {
                    System.out.println(matcher.group(1));
                    ownerInfos = matcher.group(1).replaceAll("\\s*,\\s*", ",");
                }
                // The rest of the code reads indices 0, 1 and 2 as name, email and number. If no
                // bracket matched, ownerInfos is null and the split is caught below, which leaves
                // the list empty.
                ownerInfosList = Arrays.asList(ownerInfos.split(","));
            }catch (Exception e){
                Log.e("Multiple images: ", e.getMessage());
            }
        }catch (Exception e){
            Log.e("Intent error",e.getMessage());
        }

        try{
            // All three deposit views are made visible for every listing; the catch repeats the
            // same calls.
            depositTextViewHide.setVisibility(View.VISIBLE);
            rsTextViewHide.setVisibility(View.VISIBLE);
            rsTextViewMainHide.setVisibility(View.VISIBLE);
        }catch (Exception e){
            depositTextViewHide.setVisibility(View.VISIBLE);
            rsTextViewHide.setVisibility(View.VISIBLE);
            rsTextViewMainHide.setVisibility(View.VISIBLE);
        }

        // A "Full House" listing only shows a toast; any other room type opens BedSelection with
        // the per-bed prices.
        foodPreferenceTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(hashMap.get("roomtype").equals("Full House")) {
                    Toast.makeText(ValidateHouseInDepth.this, "This is Full House! ", Toast.LENGTH_SHORT).show();
                }else {
                    // bedNPriceDetails is expected in a map's toString form: "{b1=5000, b2=4500}"
                    // loses its outer braces and becomes {b1=5000, b2=4500} as String pairs. Keys
                    // and values must not contain "," or "=", and a pair without "=" throws
                    // ArrayIndexOutOfBoundsException.
                    String s = hashMap.get("bedNPriceDetails").toString();
                    s = s.substring(1, s.length() - 1);           //removes the enclosing brackets
                    String[] keyValuePairs = s.split(",");              //split the string to creat key-value pairs
                    HashMap<String,String> map = new HashMap<>();               //Hashmap to store the key-value pairs.

                    for (String pair : keyValuePairs)                        //iterate over the pairs
                    {
                        String[] entry = pair.split("=");                   //split the pairs to get key and value
                        map.put(entry[0].trim(), entry[1].trim());          //add them to the hashmap and trim whitespaces
                    }
                    Intent intent = new Intent(ValidateHouseInDepth.this, BedSelection.class);
                    intent.putExtra("area",hashMap.get("area").toString());
                    intent.putExtra("zone",hashMap.get("location").toString());
                    intent.putExtra("id",hashMap.get("id").toString());
                    intent.putExtra("noofbhk",hashMap.get("noofBhk").toString());
                    intent.putExtra("bedpricedetails",map);
                    intent.putExtra("from","validate");
                    startActivity(intent);
                }
            }
        });

        // This line sits outside any try, so a map without "id" stops onCreate here.
        databaseReference = FirebaseDatabase.getInstance().getReference().child("Validate").child(hashMap.get("id").toString());
        validateDataBaseReference = FirebaseDatabase.getInstance().getReference();
        try {
            // Keeps walletAmount current while the activity lives. A missing deviceid throws
            // before the listener is attached; the empty catch swallows it and walletAmount stays
            // 0.
            validateDataBaseReference.child("Wallet").child(hashMap.get("deviceid").toString()).addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (dataSnapshot.hasChild("amount")) {
                        // The stored amount must be a whole number within int range;
                        // Integer.parseInt throws on a value such as "150.5".
                        walletAmount = Integer.parseInt(dataSnapshot.child("amount").getValue().toString());
                    }
                }
                @Override
                public void onCancelled(DatabaseError databaseError) { }
            });
        }catch (Exception e){}

        // Both calls need hashMap and databaseReference set above. loadBreakdownData only attaches
        // a listener, so the costs are still 0 when it returns.
        loadBreakdownData();
        loadHouseDetails();

        // Sends the current costs and their total. If it is pressed before the first breakdown
        // callback, all seven values are 0.
        breakdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ValidateHouseInDepth.this, CostOfLiving.class);
                intent.putExtra("electricity", electricity);
                intent.putExtra("water", water);
                intent.putExtra("wifi", wifi);
                intent.putExtra("cleaning", cleaning);
                intent.putExtra("cook", cook);
                intent.putExtra("dth", dth);
                intent.putExtra("breakdown", breakdownfinalvalue);
                startActivity(intent);
            }
        });
        bhkorappTextView.setText(hashMap.get("roomtype").toString());
        streetTextview.setText(hashMap.get("street").toString());
        // String concatenation shows "null" for a missing price or deposit, whereas the toString
        // calls around it throw.
        priceTextview.setText(""+hashMap.get("price"));
        depositTextView.setText(""+hashMap.get("deposit"));
        boysorgirls.setText(hashMap.get("tenanttype").toString().toUpperCase());
        setSupportActionBar(apptoolbar);
        // getSupportActionBar returns the toolbar only after the setSupportActionBar call above.
        getSupportActionBar().setTitle(hashMap.get("street").toString());

        try{
            // The same bracket parsing as for the owner, but every space is removed: "[u1, u2]"
            // gives ["u1","u2"]. If nothing matches, the split on a null string throws into the
            // catch and multiImageList keeps its earlier value.
            Pattern pattern = Pattern.compile("\\[(.*?)\\]");
            Matcher matcher = pattern.matcher(hashMap.get("multipleimage").toString());
            while(matcher.find()) {
                System.out.println(matcher.group(1));
                multiImagestr = matcher.group(1).replaceAll(" ", "");
            }
            multiImageList = Arrays.asList(multiImagestr.split(","));
        }catch (Exception e){
            Log.e("Multiple images: ", e.getMessage());
        }

        // Unlike the other two parses, this one has no try, so an amenities value without brackets
        // makes the split below throw.
        String carrier = hashMap.get("amenities").toString();// used to get the amenities facilities
        Pattern pattern1 = Pattern.compile("\\[(.*?)\\]");
        Matcher matcher1 = pattern1.matcher(carrier);
        while(matcher1.find()) {
            System.out.println(matcher1.group(1));
            aments = matcher1.group(1);
        }
        amenitiesList = Arrays.asList(aments.split(","));
        System.out.println(amenitiesList+ String.valueOf(amenitiesList.size()));
        // Slots follow list order, so the third amenity always goes to imgarray[2]. Spaces are
        // stripped before comparing, so " Washing Machine" matches "WashingMachine". An
        // unrecognised name leaves its slot unchanged.
        for(int i = 0; i< amenitiesList.size(); i++){//if amenities are available make those visible
            String s = amenitiesList.get(i);
            s = s.replace(" ","");
            if(s.equals("Fridge")){
                imgarray[i].setImageResource(R.drawable.fridge);
                imgarray[i].setVisibility(View.VISIBLE);
            }
            else if(s.equals("Geyser")) {
                imgarray[i].setImageResource(R.drawable.geyser);
                imgarray[i].setVisibility(View.VISIBLE);
            }
            else if(s.equals("DishConnection")){
                imgarray[i].setImageResource(R.drawable.dish);
                imgarray[i].setVisibility(View.VISIBLE);
            }
            else if(s.equals("InternetConnection")){
                imgarray[i].setImageResource(R.drawable.wifi);
                imgarray[i].setVisibility(View.VISIBLE);
            }
            else if(s.equals("Sofa")){
                imgarray[i].setImageResource(R.drawable.sofa);
                imgarray[i].setVisibility(View.VISIBLE);
            }
            else if(s.equals("TV")) {
                imgarray[i].setImageResource(R.drawable.tv);
                imgarray[i].setVisibility(View.VISIBLE);
            }
            else if(s.equals("WashingMachine")) {
                imgarray[i].setImageResource(R.drawable.washingmachine);
                imgarray[i].setVisibility(View.VISIBLE);
            }
            else if(s.equals("Cupboard")) {
                imgarray[i].setImageResource(R.drawable.cupboard);
                imgarray[i].setVisibility(View.VISIBLE);
            }
            else if(s.equals("Bed")) {
                imgarray[i].setImageResource(R.drawable.bedmattress);
                imgarray[i].setVisibility(View.VISIBLE);
            }
            else if(s.equals("BathRoom")) {
                imgarray[i].setImageResource(R.drawable.bathroom);
                imgarray[i].setVisibility(View.VISIBLE);
            }
            else if(s.equals("Fridge")) {
                imgarray[i].setImageResource(R.drawable.fridge);
                imgarray[i].setVisibility(View.VISIBLE);
            }
            else if(s.equals("SwimmingPool")) {
                imgarray[i].setImageResource(R.drawable.swimmingpool);
                imgarray[i].setVisibility(View.VISIBLE);
            }
            else if(s.equals("Gym")) {
                imgarray[i].setImageResource(R.drawable.gym);
                imgarray[i].setVisibility(View.VISIBLE);
            }
            else if(s.equals("Parking")) {
                imgarray[i].setImageResource(R.drawable.parking);
                imgarray[i].setVisibility(View.VISIBLE);
            }
        }

        viewPager = (ViewPager) findViewById(R.id.valviewPager);
        sliderDotspanel = (LinearLayout)findViewById(R.id.valSliderDots);

        // Created after multiImageList has been parsed above.
        ViewPageAdapterValidate viewPageAdapter = new ViewPageAdapterValidate(this);

        viewPager.setAdapter(viewPageAdapter);

        // The adapter must report at least one page, because dots[0] is marked active right after
        // the loop.
        dotscount = viewPageAdapter.getCount();
        dots = new ImageView[dotscount];

        for(int i=0; i<dotscount; i++)
        {
            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // setMargins takes pixels, so each dot gets 8 px on its left and right whatever the
            // screen density.
            params.setMargins(8,0,8,0);
            sliderDotspanel.addView(dots[i],params);

        }
        dots[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Resets every dot before marking the selected one, so exactly one dot is active
                // at a time.
                for(int i=0; i< dotscount; i++){
                    dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));
                }

                dots[position].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        addressTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog alertDialog = new AlertDialog.Builder(ValidateHouseInDepth.this).create();
                // Address and pincode are joined with no separator; a missing key prints as
                // "null".
                alertDialog.setMessage(hashMap.get("address")+String.valueOf(hashMap.get("pincode")));
                alertDialog.show();

            }
        });

        ownweInfoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the raw ownerdetails string, brackets included, rather than the parsed
                // ownerInfosList.
                if(hashMap.get("ownerdetails") != null){
                    AlertDialog alertDialog = new AlertDialog.Builder(ValidateHouseInDepth.this).create();
                    alertDialog.setMessage(hashMap.get("ownerdetails").toString());
                    alertDialog.show();
                }else{
                    Toast.makeText(ValidateHouseInDepth.this, "Owner Info not provided!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Two confirmations must both be answered Yes before add2DatabaseNemail runs; No on either
        // dialog closes it without writing.
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ValidateHouseInDepth.this);
                builder.setTitle("Are you sure?");
                builder.setMessage("Have you verified Bed details? ");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(ValidateHouseInDepth.this);
                        builder1.setTitle("Are you sure?");
                        builder1.setMessage("Do you want to make this house Live? ");
                        builder1.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                add2DatabaseNemail();
                            }
                        });
                        builder1.setNegativeButton("No",null);
                        AlertDialog alertDialog = builder1.create();
                        alertDialog.show();
                    }
                });
                builder.setNegativeButton("No", null);
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });

        // A single Yes runs deleteDataNemail; No only dismisses the dialog.
        declineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ValidateHouseInDepth.this);
                builder.setTitle("Are you sure?");
                builder.setMessage("Do you want to reject this house? ");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteDataNemail();
                    }
                });
                builder.setNegativeButton("No", null);
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });
    }

    /**
     * Removes the pending listing first, then deletes the listing's images in Firebase Storage,
     * adjusts the wallet, returns to MainAdminControl and finally emails the owner. Each later
     * step has its own try, so a failure in one does not stop the next. The storage deletes run
     * asynchronously, and their failures are not reported.
     */
    private void deleteDataNemail() {
        validateDataBaseReference.child("Validate").child(hashMap.get("id").toString()).removeValue();

        try{
            // Re-parsed from hashMap here; if the parse fails, the loop below uses whatever
            // multiImageList held before.
            Pattern pattern = Pattern.compile("\\[(.*?)\\]");
            Matcher matcher = pattern.matcher(hashMap.get("multipleimage").toString());
            while(matcher.find()) {
                System.out.println(matcher.group(1));
                multiImagestr = matcher.group(1).replaceAll(" ", "");
            }
            multiImageList = Arrays.asList(multiImagestr.split(","));
        }catch (Exception e){
            Log.e("Multiple images: ", e.getMessage());
        }
        try {
            // getReferenceFromUrl throws on a string that is not a Storage URL. Because the loop
            // and the main "image" delete share one try, that throw also skips the remaining
            // images and the main image.
            for (String imgurl : multiImageList) {
                // Create a StorageReference from the url
                StorageReference photoRef = FirebaseStorage.getInstance().getReferenceFromUrl(imgurl);
                photoRef.delete().addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // File deleted successfully
                    }
                });
            }

            // Create a StorageReference from the url
            StorageReference photoRef = FirebaseStorage.getInstance().getReferenceFromUrl(hashMap.get("image").toString());
            photoRef.delete();
        }catch (Exception e){}

        try {
            // A deduction happens only when the balance is at least 200: a balance of 350 is
            // written back as 150, while 0 or 150 leave the wallet unchanged.
            if (walletAmount != 0) {
                if (walletAmount >= 200) {
                    validateDataBaseReference.child("Wallet").child(hashMap.get("deviceid").toString()).child("amount").setValue(walletAmount - 200);
                }
            }
        }catch (Exception e){}

        Toast.makeText(this, "Rejected Successfully!", Toast.LENGTH_SHORT).show();
        Intent intent1 = new Intent(ValidateHouseInDepth.this,MainAdminControl.class);
        startActivity(intent1);
        // finish only schedules the teardown, so sendEmailForRejection below still runs with this
        // instance's fields.
        finish();

        sendEmailForRejection();
    }

    /**
     * Builds the path "Location/<location>/<area>" and writes the full record under its id with
     * one updateChildren on the root; for example, location "North" and area "Park" give
     * "Location/North/Park/<id>". Only when that write succeeds does it go home, remove the
     * Validate entry, email the owner and call addAdmin. On error it only shows the message, and
     * the pending entry stays.
     */
    private void add2DatabaseNemail() {
        String loc = "Location";
        String location = hashMap.get("location").toString();
        String locPlusloc = loc + "/" + location;
        String area = hashMap.get("area").toString();
        String locPlus = locPlusloc + "/" + area;

        IntentValues passIntent = new IntentValues();
        // Combines hashMap with the six costs loaded by loadBreakdownData; any cost that has not
        // arrived yet is 0.
        HashMap<String, Object> map = passIntent.completeDetails2Map(hashMap, cleaning, cook,
                wifi, water, electricity,dth);
        Map<String, Object> updateMap = new HashMap<>();
        // A slash-separated key in updateChildren writes only that one path, so other listings
        // under the same area are untouched.
        updateMap.put(locPlus + "/" + hashMap.get("id").toString(), map);
        validateDataBaseReference.updateChildren(updateMap, new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                if (databaseError != null) {
                    Log.e("Data error: ", databaseError.getMessage());
                    Toast.makeText(ValidateHouseInDepth.this, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(ValidateHouseInDepth.this, "Inserted Successfully", Toast.LENGTH_SHORT).show();
                    Intent intent1 = new Intent(ValidateHouseInDepth.this, HomePage.class);
                    startActivity(intent1);
                    finish();
                    validateDataBaseReference.child("Validate").child(hashMap.get("id").toString()).removeValue();
                    sendEmail();
                    addAdmin();
                }

            }
        });
    }

    /**
     * This registers the owner as an admin when their email (index 1) is not already known. The
     * details are written under "Admin details/<push key>". After that write succeeds, the email is
     * stored under the same key in "Admin emails". If ownerInfosList has fewer than 3
     * entries, the method throws.
     */
    public void addAdmin() {
        // The comparison is exact, so an email that differs only in case or spacing counts as new.
        if(!adminEmailList.contains(ownerInfosList.get(1))){
            final DatabaseReference userDatabase = FirebaseDatabase.getInstance().getReference();
            // push().getKey() only generates a unique key on the device; nothing is written under
            // "Admin emails" until the second update below.
            final String userId = userDatabase.child("Admin emails").push().getKey();

            Map<String, Object> adminDetails = new HashMap<>();
            adminDetails.put("name", ownerInfosList.get(0).toString());
            adminDetails.put("number", ownerInfosList.get(2).toString());

            Map<String, Object> userDetailsUpdateMap = new HashMap<>();
            userDetailsUpdateMap.put("Admin details/" + userId, adminDetails);
            userDatabase.updateChildren(userDetailsUpdateMap, new DatabaseReference.CompletionListener() {
                @Override
                public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference1) {
                    if (databaseError == null) {
                        Map<String, Object> locationUpdate = new HashMap<>();
                        locationUpdate.put("email", ownerInfosList.get(1).toString());

                        String loc1 = "Admin emails";
                        String loc2 = loc1 + "/" + userId;

                        Map<String, Object> locationUpdateMap = new HashMap<>();
                        locationUpdateMap.put(loc2, locationUpdate);
                        userDatabase.updateChildren(locationUpdateMap, new DatabaseReference.CompletionListener() {
                            @Override
                            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {

                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Builds an HTML acceptance mail and escapes the owner's name, location and area with
     * TextUtils.htmlEncode, so characters such as < or & in them show as text. Any exception, for
     * example from an empty ownerInfosList, is swallowed, and no mail goes out.
     */
    public void sendEmail() {
        try {
            String mail =
                    "<h4>Dear " + TextUtils.htmlEncode(ownerInfosList.get(0)) + ",</h4>" +
                            "<p>Thank you for showing interest in posting your property in Home4UUU property listing portal.</p>" +
                            "<p>This mail is the acknowledgement for successful insertion of your residential property at " +
                            "<strong>" + TextUtils.htmlEncode(hashMap.get("location").toString()) + "</strong><i> : " + TextUtils.htmlEncode(hashMap.get("area").toString()) + "</i>. " +
                            "Soon you will receive the enquiries from potential tenants. " +
                            "5%+GST of booking amount will be charged for the service.  " +
                            "</p>" +
                            "<p>For any clarification, please feel free to reply back.</p>" +
                            "<p>Warm Regards, " +
                            "</p>\n" +
                            "Home4UUU Team." +
                            "<p><i>Disclaimer : This email and any files transmitted with it are " +
                            "confidential and intended solely for the use of the individual or entity to whom they are addressed.</i></p>";

            // Entries 0 and 1 of emailNPassList are passed to SendMail after the recipient,
            // subject and body.
            if (!emailNPassList.get(0).isEmpty() && !emailNPassList.get(1).isEmpty()) {
                SendMail sendMail = new SendMail(ValidateHouseInDepth.this, ownerInfosList.get(1), "Your property is Live", mail,
                        emailNPassList.get(0), emailNPassList.get(1));
                sendMail.execute();
            }
        }catch (Exception e){}
    }

    /**
     * Built the same way as sendEmail, with the rejection text and subject. It is called after
     * finish() and still reads this instance's ownerInfosList and hashMap.
     */
    public void sendEmailForRejection() {
        try {
            String mail =
                    "<h4>Dear " + TextUtils.htmlEncode(ownerInfosList.get(0)) + ",</h4>" +
                            "<p>Thank you for showing interest in posting your property in Home4UUU property listing portal.</p>" +
                            "<p>We regret to inform you that insertion of your residential property at " +
                            "<strong>" + TextUtils.htmlEncode(hashMap.get("location").toString()) + "</strong><i> : " + TextUtils.htmlEncode(hashMap.get("area").toString()) + "</i> " +
                            "in Home4UUU portal has been " + "rejected because of insufficient details. " +
                            "</p>" +
                            "<p>Please fill all the necessary details correctly and post again.</p>" +
                            "<p>For any clarification, please feel free to reply back.</p>" +
                            "<p>Warm Regards, " +
                            "</p>\n" +
                            "Home4UUU Team." +
                            "<p><i>Disclaimer : This email and any files transmitted with it are " +
                            "confidential and intended solely for the use of the individual or entity to whom they are addressed.</i></p>";

            if (!emailNPassList.get(0).isEmpty() && !emailNPassList.get(1).isEmpty()) {
                SendMail sendMail = new SendMail(ValidateHouseInDepth.this, ownerInfosList.get(1), "Your property is Rejected", mail,
                        emailNPassList.get(0), emailNPassList.get(1));
                sendMail.execute();
            }
        }catch (Exception e){}
    }

    /**
     * The lint suppression covers setMyLocationEnabled, which is set to false here. Latitude and
     * longitude must be stored as Double; a missing key or another number type makes the cast
     * throw. The camera zooms to level 15 on the same point where the marker is placed.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.setMyLocationEnabled(false);
        CameraUpdate location = CameraUpdateFactory.newLatLngZoom(new LatLng((Double)hashMap.get("latitude"), (Double) hashMap.get("longitude")),15);
        LatLng latLng = new LatLng((Double)hashMap.get("latitude"), (Double) hashMap.get("longitude"));
        map.animateCamera(location);
        map.addMarker(new MarkerOptions().position(latLng).title("Home4UUU"));
    }
    /**
     * mapView.onResume runs before super.onResume inside one try, so an exception from the map
     * skips both and is only logged.
     */
    @Override
    public void onResume() {
        try {
            mapView.onResume();
            super.onResume();
        }catch (Exception e){ Log.i("Map",e.getMessage());}
    }
    @Override
    public void onPause() {
        try {
            super.onPause();
            mapView.onPause();
        }catch (Exception e){ }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            mapView.onDestroy();
        }catch (Exception e){}
    }
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    /**
     * Listens on "Validate/<id>", so any later change there recomputes the total. Each value must
     * arrive as a Long: Firebase returns whole numbers as Long, while a decimal arrives as Double
     * and makes the cast throw, which leaves the remaining fields and the total as they were.
     */
    private void loadBreakdownData(){
        databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {

                    if (dataSnapshot.hasChild("electricitybreakdown")) {
                        electricity = (long) dataSnapshot.child("electricitybreakdown").getValue();
                    }
                    if (dataSnapshot.hasChild("waterbreakdown")) {
                        water = (long) dataSnapshot.child("waterbreakdown").getValue();
                    }
                    if (dataSnapshot.hasChild("wifibreakdown")) {
                        wifi = (long) dataSnapshot.child("wifibreakdown").getValue();
                    }
                    if (dataSnapshot.hasChild("cleaningbreakdown")) {
                        cleaning = (long) dataSnapshot.child("cleaningbreakdown").getValue();
                    }
                    if (dataSnapshot.hasChild("cookbreakdown")) {
                        cook = (long) dataSnapshot.child("cookbreakdown").getValue();
                    }
                    if (dataSnapshot.hasChild("dthbreakdown")) {
                        dth = (long) dataSnapshot.child("dthbreakdown").getValue();
                    }

                    // Costs that are absent keep their previous value, which is 0 on the first
                    // call: electricity 500, water 200, wifi 700 and no other children give 1400,
                    // shown as " 1400".
                    breakdownfinalvalue = electricity + water + wifi + cleaning + cook + dth;

                    breakdownTextView.setText(" " + breakdownfinalvalue);
                }catch (Exception e){
                    Log.e("Breakdown error", e.getMessage());
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

    }

    /**
     * noofBhk is shown through string concatenation, so a missing or numeric value still displays.
     * The other three fields call toString and throw if their key is missing.
     */
    private void loadHouseDetails(){
        sizeTextview.setText(hashMap.get("size").toString());
        noofbedroomTextview.setText(""+hashMap.get("noofBhk"));
        tenantTypeTextview.setText(hashMap.get("tenanttype").toString());
        houseTypeTextView.setText(hashMap.get("bhkorapartment").toString());
    }
}
