/*
 * Shows one property listing that arrives as a serialized map under the "values" intent extra. The
 * map's entries fill the text views, a row of amenity icons, an image pager with dot indicators
 * and a map marker. onCreate uses one regex to pull the bracketed list text out of the owner
 * details, image and amenity entries. It also keeps a live Firebase listener on the listing's node
 * that sums the monthly cost items. Click handlers start the booking, visit, cost breakdown, share
 * and dial intents, reading whatever onCreate and the listener last stored in the shared fields.
 * The MapView gets the activity's lifecycle calls, and onDestroy removes the Firebase listener
 * added during onCreate.
 */
package e.santhoshkv.home4uuu.houseindepth;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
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
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import e.santhoshkv.home4uuu.R;
import e.santhoshkv.home4uuu.booknow.BookNow;
import e.santhoshkv.home4uuu.visitnow.VisitNow;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implementing OnMapReadyCallback lets getMapAsync(this) in onCreate end in onMapReady, which
 * centres the camera and places the marker.
 */
public class HouseInDepth extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * These lists are static, so they outlive this instance; each later successful parse in
     * onCreate replaces them.
     */
    public static List<String> multiImageList, amenitiesList;
    /**
     * Built from the bracketed part of "ownerdetails", with spaces removed and split on commas.
     * The booking and visit handlers use index 0 as the owner name and index 1 as the second owner
     * field. It stays null when the key is missing or has no brackets.
     */
    private List<String> ownerList;
    public static String image;
    private TextView sizeTextview, addressTextView, bhkorappTextView, streetTextview, priceTextview, houseTypeTV, foodprefTV,depositTextView, rulesTV, propertyTypeTV, depositTextViewHide, rsTextViewHide, rsTextViewMainHide;
    private TextView noofbedroomTextview, tenantTypeTextview, breakdownTextView;
    private DatabaseReference databaseReferenceHouse, breakdownReference;
    private ValueEventListener breakdownListener;
    private Button visitNow, bookNow, breakdown, boysorgirls;
    /**
     * Replaced in onCreate by the map taken from the intent; every handler and helper below reads
     * its entries by key.
     */
    private HashMap<String, Object> extractedMap = new HashMap<>();
    /**
     * The cost items default to 0, so a child missing from the snapshot adds nothing to
     * breakdownfinalvalue. Each keeps the last value read across snapshots.
     */
    private long breakdownfinalvalue, electricity, water, wifi, cleaning, cook, dth;
    private Toolbar apptoolbar;
    /**
     * This instance's map view, which its lifecycle callbacks drive.
     */
    private MapView mapView;
    private GoogleMap map;
    private String multiImagestr, aments;
    /**
     * Thirteen icon slots, filled by an amenity's position in the list rather than by its kind.
     */
    private ImageView[] imgarray = new ImageView[13];
    private ImageButton shareButton;
    private HorizontalScrollView scrollView;

    private ViewPager viewPager;
    LinearLayout sliderDotspanel;
    /**
     * Equals the adapter's page count, with one dot per page in dots.
     */
    private int dotscount;
    private ImageView[] dots;

    /**
     * Steps run in this order: bind views, read the intent map, start the cost listener, fill the
     * texts and icons, build the pager, then attach click handlers. Every field a handler reads is
     * set before any click can arrive.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_in_depth);

        breakdownTextView = (TextView) findViewById(R.id.breakdowntexviewid);
        scrollView = (HorizontalScrollView) findViewById(R.id.scrollid);
        // Stretches the scroll view's child to at least the viewport width, so a short row of
        // icons still spans the screen.
        scrollView.setFillViewport(true);
        apptoolbar = (Toolbar) findViewById(R.id.depth);
        bhkorappTextView = (TextView) findViewById(R.id.bhkapptextviewid);
        priceTextview = (TextView) findViewById(R.id.priceid);
        depositTextView = (TextView) findViewById(R.id.depositpriceid);
        streetTextview = (TextView) findViewById(R.id.streettextviewid);
        visitNow = (Button) findViewById(R.id.visitnowbuttonid);
        bookNow = (Button) findViewById(R.id.booknowbuttonid);
        rulesTV = (TextView) findViewById(R.id.textView21);
        propertyTypeTV = (TextView) findViewById(R.id.proptextviewid);
        sizeTextview = (TextView) findViewById(R.id.sizetextview);
        noofbedroomTextview = (TextView) findViewById(R.id.noofbedroomtextviewid);
        tenantTypeTextview = (TextView) findViewById(R.id.tenanttypetextviewid);
        houseTypeTV = (TextView) findViewById(R.id.housetypetextviewid);
        foodprefTV = (TextView) findViewById(R.id.foodpreferencetextviewid);
        depositTextViewHide = (TextView) findViewById(R.id.securitydeposittextviewid);
        rsTextViewHide = (TextView) findViewById(R.id.rsidd);
        // Uses the same view id as depositTextView, so both fields point at one view.
        rsTextViewMainHide = (TextView) findViewById(R.id.depositpriceid);
        shareButton = (ImageButton) findViewById(R.id.sharepropertybuttonid);
        breakdown = (Button) findViewById(R.id.breakdownbuttonid);
        boysorgirls = (Button) findViewById(R.id.boysorgirlsid);
        // The button only shows the tenant type text set below; no click listener is attached to
        // it.
        boysorgirls.setEnabled(false);

        imgarray[0] = (ImageView) findViewById(R.id.im1);
        imgarray[1] = (ImageView) findViewById(R.id.im2);
        imgarray[2] = (ImageView) findViewById(R.id.im3);
        imgarray[3] = (ImageView) findViewById(R.id.im4);
        imgarray[4] = (ImageView) findViewById(R.id.im5);
        imgarray[5] = (ImageView) findViewById(R.id.im6);
        imgarray[6] = (ImageView) findViewById(R.id.im7);
        imgarray[7] = (ImageView) findViewById(R.id.im8);
        imgarray[8] = (ImageView) findViewById(R.id.im9);
        imgarray[9] = (ImageView) findViewById(R.id.im10);
        imgarray[10] = (ImageView) findViewById(R.id.im11);
        imgarray[11] = (ImageView) findViewById(R.id.im12);
        imgarray[12] = (ImageView) findViewById(R.id.im13);

        addressTextView = (TextView) findViewById(R.id.addresstobedisplayedid);
        mapView = (MapView) findViewById(R.id.mapviewid);
        try {
            // MapView needs its onCreate before getMapAsync. Any exception here is swallowed, so a
            // map failure leaves the rest of the screen loading.
            mapView.onCreate(savedInstanceState);
            mapView.getMapAsync(this);
        } catch (Exception i) {
        }
        databaseReferenceHouse = FirebaseDatabase.getInstance().getReference();
        databaseReferenceHouse.keepSynced(false);
      try{
          // The sender must put a HashMap under "values", because the result is cast to the raw
          // type.
          extractedMap = (HashMap) getIntent().getSerializableExtra("values");
          if (extractedMap.containsKey("ownerdetails")) {
              if (extractedMap.get("ownerdetails") != null) {
                  String singleimg = extractedMap.get("ownerdetails").toString();
                  String regex = "\\[(.*?)\\]";
                  String string = null;
                  try {
                      Pattern pattern = Pattern.compile(regex);
                      Matcher matcher = pattern.matcher(singleimg);
                      while (matcher.find()) {
                          System.out.println(matcher.group(1));
                          string = matcher.group(1).replaceAll(" ", "");
                      }
                      // Arrays.asList returns a fixed-size list backed by the split array.
                      ownerList = Arrays.asList(string.split(","));

                  } catch (Exception i) {
                      Log.e("Multiple images: ", i.getMessage());
                  }

              }
          }
      }catch(Exception o) {
          Log.i("error intnet", o.getMessage());
      }
            try{
                // Both branches make the deposit label, currency label and deposit amount visible.
                depositTextViewHide.setVisibility(View.VISIBLE);
                rsTextViewHide.setVisibility(View.VISIBLE);
                rsTextViewMainHide.setVisibility(View.VISIBLE);
            }catch(Exception u){
                depositTextViewHide.setVisibility(View.VISIBLE);
                rsTextViewHide.setVisibility(View.VISIBLE);
                rsTextViewMainHide.setVisibility(View.VISIBLE);
            }
        // Starts a live listener, so the breakdown text can update at any time while this screen
        // exists; onDestroy removes it.
        loadBreakdownData(extractedMap);
        loadHouseDetails();

        bookNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry must be boxed as an Integer. A value of zero or below shows the
                // fully-booked toast and starts no booking.
                if((Integer) extractedMap.get("totalnumberofbedsnow") > 0) {
                    Intent bookNowIntent = new Intent(HouseInDepth.this, BookNow.class);
                    bookNowIntent.putExtra("zone", extractedMap.get("location").toString());
                    bookNowIntent.putExtra("area", extractedMap.get("area").toString());
                    bookNowIntent.putExtra("id", extractedMap.get("id").toString());
                    bookNowIntent.putExtra("noofbhk", extractedMap.get("noofBhk").toString());
                    bookNowIntent.putExtra("roomtype", extractedMap.get("roomtype").toString());
                    try {
                        // If ownerList is null or has fewer than two entries, the catch still adds
                        // the three fixed extras, so BookNow receives everything except the owner
                        // fields.
                        bookNowIntent.putExtra("values", ownerList.get(1));
                        bookNowIntent.putExtra("ownername", ownerList.get(0));
                        bookNowIntent.putExtra("ishomestayy","No");
                        bookNowIntent.putExtra("checkin","nill");
                        bookNowIntent.putExtra("checkout","nill");
                    } catch (Exception e) {
                        bookNowIntent.putExtra("ishomestayy","No");
                        bookNowIntent.putExtra("checkin","nill");
                        bookNowIntent.putExtra("checkout","nill");
                    }
                    startActivity(bookNowIntent);
                }else
                {
                    Toast.makeText(HouseInDepth.this,"All rooms are booked! Try again later", Toast.LENGTH_SHORT).show();
                }

            }
        });

        breakdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cost values are read at click time and stay 0 until the first onDataChange
                // has stored them.
                Intent breaDownIntent = new Intent(HouseInDepth.this,CostOfLiving.class);
                breaDownIntent.putExtra("electricity",electricity);
                breaDownIntent.putExtra("water",water);
                breaDownIntent.putExtra("wifi",wifi);
                breaDownIntent.putExtra("cleaning",cleaning);
                breaDownIntent.putExtra("cook",cook);
                breaDownIntent.putExtra("dth",dth);
                breaDownIntent.putExtra("breakdown",breakdownfinalvalue);
                startActivity(breaDownIntent);
            }
        });

        // The roomtype, tenanttype and street entries must be non-null because toString is called
        // on them. The entries joined with "" instead show "null" when missing.
        bhkorappTextView.setText(extractedMap.get("roomtype").toString());
        streetTextview.setText(extractedMap.get("propertytype") + "");
        priceTextview.setText(extractedMap.get("price") + "");
        depositTextView.setText(extractedMap.get("deposit") + "");
        boysorgirls.setText(extractedMap.get("tenanttype").toString().toUpperCase());

        setSupportActionBar(apptoolbar);
        getSupportActionBar().setTitle(extractedMap.get("street").toString());

        try{
            // Uses the same bracket regex as the owner parse. If parsing fails, the error is
            // logged and multiImageList keeps its previous value.
            String singleimg = extractedMap.get("multipleimage").toString();
            String regex = "\\[(.*?)\\]";

            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(singleimg);
            while (matcher.find()) {
                System.out.println(matcher.group(1));
                multiImagestr = matcher.group(1).replaceAll(" ", "");
            }
            multiImageList = Arrays.asList(multiImagestr.split(","));
        }catch(Exception i)
        {
            Log.e("Multiple images: ",i.getMessage());
        }

        // A missing "amenities" key, or one without brackets, leaves aments empty and shows no
        // amenity.
        String s1 = extractedMap.get("amenities") + "";
        aments = "";
        String regex = "\\[(.*?)\\]";

        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(s1);
        while (matcher.find()) {
            System.out.println(matcher.group(1));
            aments = matcher.group(1);
        }
        // With no brackets, "".split(",") yields [""], a one-entry list whose empty name matches
        // no amenity.
        amenitiesList = Arrays.asList(aments.split(","));
        System.out.println(amenitiesList+String.valueOf(amenitiesList.size()));

        // Position i in the list picks imgarray[i], so the list may hold at most 13 entries.
        // Unknown names leave their slot as the layout set it.
        for(int i = 0; i < amenitiesList.size(); i++){
            String sam = String.valueOf(amenitiesList.get(i));
            // Removing spaces lets " Washing Machine" match "WashingMachine", including the space
            // left after each comma by the split.
            sam = sam.replace(" ","");
           if(sam.equals("Fridge")){
               imgarray[i].setImageResource(R.drawable.fridge);
               imgarray[i].setVisibility(View.VISIBLE);
            }else if(sam.equals("Geyser")){
               imgarray[i].setImageResource(R.drawable.geyser);
               imgarray[i].setVisibility(View.VISIBLE);
           }else if(sam.equals("DishConnection")){
               imgarray[i].setImageResource(R.drawable.dish);
               imgarray[i].setVisibility(View.VISIBLE);
           }else if(sam.equals("InternetConnection")){
               imgarray[i].setImageResource(R.drawable.wifi);
               imgarray[i].setVisibility(View.VISIBLE);
           }else if(sam.equals("Sofa")){
               imgarray[i].setImageResource(R.drawable.sofa);
               imgarray[i].setVisibility(View.VISIBLE);
           }else if(sam.equals("TV")){
               imgarray[i].setImageResource(R.drawable.tv);
               imgarray[i].setVisibility(View.VISIBLE);
           }else if(sam.equals("WashingMachine")){
               imgarray[i].setImageResource(R.drawable.washingmachine);
               imgarray[i].setVisibility(View.VISIBLE);
           }else if(sam.equals("Cupboard")){
               imgarray[i].setImageResource(R.drawable.cupboard);
               imgarray[i].setVisibility(View.VISIBLE);
           }else if(sam.equals("Bed")){
               imgarray[i].setImageResource(R.drawable.bedmattress);
               imgarray[i].setVisibility(View.VISIBLE);
           }else if(sam.equals("BathRoom")){
               imgarray[i].setImageResource(R.drawable.bathroom);
               imgarray[i].setVisibility(View.VISIBLE);
           }else if(sam.equals("Fridge")){
               imgarray[i].setImageResource(R.drawable.fridge);
               imgarray[i].setVisibility(View.VISIBLE);
           }else if(sam.equals("SwimmingPool")){
               imgarray[i].setImageResource(R.drawable.swimmingpool);
               imgarray[i].setVisibility(View.VISIBLE);
           }else if(sam.equals("Gym")){
               imgarray[i].setImageResource(R.drawable.gym);
               imgarray[i].setVisibility(View.VISIBLE);
           }else if(sam.equals("Parking")){
               imgarray[i].setImageResource(R.drawable.parking);
               imgarray[i].setVisibility(View.VISIBLE);
           }


        }

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        sliderDotspanel = (LinearLayout) findViewById(R.id.SliderDots);

        // Only getCount is used here, to size the dot row.
        ViewPagerAdapter adapter = new ViewPagerAdapter(this);

        viewPager.setAdapter(adapter);

        dotscount = adapter.getCount();
        dots = new ImageView[dotscount];

        for(int i = 0; i < dotscount; i++){

            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            params.setMargins(8, 0, 8, 0);

            sliderDotspanel.addView(dots[i], params);

        }

        // This needs at least one page, because the first dot is marked active before any swipe
        // happens.
        dots[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Resetting every dot before highlighting the selected one keeps exactly one dot
                // active per selection.
                for(int i = 0; i< dotscount; i++){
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
            public void onClick(View v) {
                AlertDialog alertDialog = new AlertDialog.Builder(HouseInDepth.this).create();
                // The address and pincode are joined directly, with no separator between them.
                alertDialog.setMessage(extractedMap.get("address") + String.valueOf(extractedMap.get("pincode")));
                alertDialog.show();
            }
        });

        visitNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent visitIntent = new Intent(HouseInDepth.this, VisitNow.class);
                    visitIntent.putExtra("location", extractedMap.get("location").toString());
                    visitIntent.putExtra("area", extractedMap.get("area").toString());
                    visitIntent.putExtra("id", extractedMap.get("id").toString());
                    visitIntent.putExtra("address", extractedMap.get("address").toString());
                    visitIntent.putExtra("street", extractedMap.get("street").toString());
                    // Owner extras are added only when the list is non-empty. Any missing entry or
                    // null list throws into the empty catch, and no visit screen starts.
                    if (!ownerList.isEmpty()) {
                        visitIntent.putExtra("owneremail", ownerList.get(1));
                        visitIntent.putExtra("ownername", ownerList.get(0));
                    }
                    startActivity(visitIntent);
                } catch (Exception o) {

                }
            }
        });

        foodprefTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks are needed: the key can be present with a null value.
                if (extractedMap.containsKey("ownerdetails") && extractedMap.get("ownerdetails") != null) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(HouseInDepth.this);
                    alertDialog.setTitle("Owner details: ");
                    alertDialog.setMessage(extractedMap.get("ownerdetails").toString());
                    alertDialog.setPositiveButton("Contact Owner", new DialogInterface.OnClickListener() {
                        @SuppressLint("MissingPermission")
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String message = extractedMap.get("ownerdetails").toString();
                            // The number is the third comma-separated piece, cut at the first "]".
                            // Example: "[A,b,123]" gives parts[2] = "123]" and then "123". Any
                            // spaces in that piece are kept.
                            String[] parts = message.split(",");
                            String number = parts[2];
                            parts = number.split("]");
                            number = parts[0];
                            // ACTION_DIAL opens the dialer with the number filled in and places no
                            // call. The CALL_PHONE permission that ACTION_CALL uses below is not
                            // needed here.
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + number));
                            // NEW_TASK starts the dialer in its own task.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    });
                    alertDialog.create().show();
                } else {
                    Toast.makeText(HouseInDepth.this, "No Owner info provided", Toast.LENGTH_SHORT).show();
                }
            }
        });

        rulesTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog alertDialog1 = new AlertDialog.Builder(HouseInDepth.this).create();
                alertDialog1.setMessage("1. You shall take care of the home as your own.\n2. You shall be good to neighbours and not wake them up midnight." +
                        "\n3. You shall look after your roommates like a family.\n4. You shall invite us on your birthday.\n5. You shall party hard but clean up afterwards." +
                        "\n6. You shall use water, electricity judiciously. They are scarce.");
                alertDialog1.show();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareLink();
            }
        });

    }

    @SuppressLint("MissingPermission")
    private void requestPermission() {
        // Below API 23, permissions are granted at install time, so the call is placed directly.
        // On newer versions this method does nothing.
        if (Build.VERSION.SDK_INT < 23) {
            String message = extractedMap.get("ownerdetails").toString();
            String[] parts = message.split(",");
            String number = parts[2];
            parts = number.split("]");
            number = parts[0];
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + number));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }
        @SuppressLint("MissingPermission")
        @Override
        public void onRequestPermissionsResult ( int requestCode, @NonNull String[] permissions,
        @NonNull int[] grantResults){
            // Handles only request code 2. An empty grantResults, as when the request is
            // cancelled, goes to the denial toast.
            if (requestCode == 2) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Uses the same comma and "]" parsing as the dialog's Contact Owner button,
                    // but ACTION_CALL places the call at once.
                    String message = extractedMap.get("ownerdetails").toString();
                    String[] parts = message.split(",");
                    String number = parts[2];
                    parts = number.split("]");
                    number = parts[0];
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + number));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
                }
            }

        }

    public void shareLink() {
       String link = null;
        try {
            // Location and area are URL-encoded as UTF-8, so spaces or symbols in them do not
            // break the query. The id is appended as it is.
            link = "Hey check out this property in H4U: "
                    + "https://links.example/?"
                    + "link=https://listings.example/properties" + ":" + "city=" + URLEncoder.encode(extractedMap.get("location").toString(), "UTF-8") + ":"
                    + "area=" + URLEncoder.encode(extractedMap.get("area").toString(), "UTF-8") + ":"
                    + "id=" +  extractedMap.get("id")
                    + "&apn=com.example.rentals";
        }catch (UnsupportedEncodingException e) {
            Log.e("Encode error: ",e.getMessage());
        }
        // Sends plain text through ACTION_SEND to whichever app the system resolves.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, link);
        sendIntent.setType("text/plain");
        startActivity(sendIntent);

    }

    private void loadHouseDetails() {
        // The size, tenanttype and bhkorapartment entries must be non-null here. noofBhk and
        // propertytype are joined with "" and show "null" when missing.
        sizeTextview.setText(extractedMap.get("size").toString());
        noofbedroomTextview.setText(extractedMap.get("noofBhk") + "");
        tenantTypeTextview.setText(extractedMap.get("tenanttype").toString());
        houseTypeTV.setText(extractedMap.get("bhkorapartment").toString());
        propertyTypeTV.setText(extractedMap.get("propertytype") + "");
    }

    //Map starts
    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Keeps the map in a field. The my-location button and layer are both turned off, so no
        // device position is shown.
        map = googleMap;
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.setMyLocationEnabled(false);
        // Latitude and longitude must be stored as boxed Doubles. Zoom 15 frames the surrounding
        // streets, and the marker uses the same point.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng((Double) extractedMap.get("latitude"), (Double) extractedMap.get("longitude")), 15f);
        LatLng latLng = new LatLng((Double) extractedMap.get("latitude"), (Double) extractedMap.get("longitude"));
        map.animateCamera(cameraUpdate);
        map.addMarker(new MarkerOptions().position(latLng).title("Home4UUU"));

    }

    @Override
    public void onResume() {
        // MapView needs the hosting activity's lifecycle calls forwarded to run its map. Errors
        // are logged instead of thrown.
        try {
            mapView.onResume();
            super.onResume();
        }catch(Exception i)
        {
            Log.i("Map",i.getMessage());
        }
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
            mapView.onPause();
        }catch(Exception e) {

        }
    }

    @Override
    public void onDestroy() {
        // Stops the listener so onDataChange no longer writes into this finished screen.
        // breakdownReference is set by loadBreakdownData during onCreate.
        breakdownReference.removeEventListener(breakdownListener);
        super.onDestroy();
        try {
            mapView.onDestroy();
        }catch(Exception e)
        {}
    }

    @Override
    public void onLowMemory() {
        // Passes the low-memory signal on to the map so it can free memory.
        super.onLowMemory();
        mapView.onLowMemory();
    }
    //Map ends
    //Function to load the breakdown cost from Firebase
    private void loadBreakdownData(HashMap<String, Object> values) {
        // Path is Location/<location>/<area>/<id>. The listener is removed in onDestroy.
        breakdownReference = databaseReferenceHouse.child("Location").child(values.get("location").toString()).child(values.get("area").toString()).child(values.get("id").toString());
        // addValueEventListener returns the listener it registers, and it is kept so onDestroy can
        // remove it. The callback runs once with the current data and again after each change
        // under this node.
        breakdownListener = breakdownReference
                .addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
              try{
                    if (dataSnapshot.hasChild("electricitybreakdown"))
                    {
                        // Firebase returns whole numbers as Long. A value stored with a fraction
                        // comes back as Double, the cast throws, and the catch skips the total and
                        // text update for that snapshot.
                        electricity = (long) dataSnapshot.child("electricitybreakdown").getValue();
                    }
                    if (dataSnapshot.hasChild("waterbreakdown"))
                    {
                        water = (long) dataSnapshot.child("waterbreakdown").getValue();
                    }
                    if (dataSnapshot.hasChild("wifibreakdown"))
                    {
                        wifi = (long) dataSnapshot.child("wifibreakdown").getValue();
                    }
                    if (dataSnapshot.hasChild("cleaningbreakdown"))
                    {
                        cleaning = (long) dataSnapshot.child("cleaningbreakdown").getValue();
                    }
                    if (dataSnapshot.hasChild("cookbreakdown"))
                    {
                        cook = (long) dataSnapshot.child("cookbreakdown").getValue();
                    }
                    if (dataSnapshot.hasChild("dthbreakdown"))
                    {
                        dth = (long) dataSnapshot.child("dthbreakdown").getValue();
                    }
                    // Example: electricity 500, water 200 and wifi 300 with the rest 0 gives 1000,
                    // shown as " 1000". A child deleted later keeps its old value in the sum.
                    breakdownfinalvalue = electricity+water+wifi+cleaning+cook+dth;

                    breakdownTextView.setText(" "+breakdownfinalvalue);
                }catch(Exception u)
                {
                    Log.e("Breakdown error",u.getMessage());
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

}
