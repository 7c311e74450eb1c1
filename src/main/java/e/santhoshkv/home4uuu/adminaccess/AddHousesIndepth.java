/*
 * Builds a form for one house listing and writes it to the Firebase Realtime Database, with its
 * images in Firebase Storage. The room type, tenant type, BHK, house type, zone and area dropdowns
 * are filled from database child listeners. Their selection listeners store the chosen strings in
 * fields that the submit handler reads later. Submit parses the text fields and rejects the form
 * while any value is empty, zero or still a placeholder. After a confirm dialog it geocodes the
 * address, uploads the images, and once every upload has answered writes one map keyed by a fresh
 * push id, under Location/zone/area or, when the intent carries owner info, under Validate. Image
 * picking goes through a runtime permission request whose result opens a picker.
 */
package e.santhoshkv.home4uuu.adminaccess;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.gun0912.tedpicker.ImagePickerActivity;
import com.iceteck.silicompressorr.SiliCompressor;

import e.santhoshkv.home4uuu.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Form state sits in fields shared by the view listeners, the database callbacks and the
 * background upload runnable, so each value holds whatever the last callback or submit attempt
 * left there.
 */
public class AddHousesIndepth extends AppCompatActivity {

    private Toolbar apptoolbar;
    private EditText streetNameEdittext, noofBedsEditText, noofBedsAvailableNowEdittext, dthBreakdownEdittext, electricityBreakdown,
            foodPreference, cookBreakdownEdittext, newAreaEdittext, waterBreakdown, depositEdittex, completeAddressEdittext,
            wifiBreakdown, priceEditText, cleanBreakdownEdittext, sizeEdittext, pincodeEdittext;
    private Button bedsNPricedetailsButton, chosefromGallery, amenitiesButton, doneButton, sumbitButton, multiImageButton;
    private Spinner houseTypeSpinner, roomtypeSpinner, tenantTypeSpinner, noofBhkSpinner, zoneSpinner, areaSpinner;
    /**
     * bedAndPriceDetails and ownerInfos arrive as intent string extras and are stored and
     * forwarded unchanged.
     */
    private String street, bedAndPriceDetails, address, foodPref, size, deposit, ownerInfos;
    /**
     * Each submit resets these to 0 before parsing, and 0 then means "missing" to the
     * mandatory-field check.
     */
    private int nbeds, noofbedsNow, price, pincode;
    private double dth, cook, water, electicity, wifi, clean;
    /**
     * These stay 0.0 unless the geocoder returns at least one match for the address.
     */
    private double lat = 0.0, lon = 0.0;
    private DatabaseReference adminDatabase, roomTypeDatabaseReference, commitDatabse, zoneDatabseReference, areaDatabaseReference;
    private List<String> tenantTypelist, roomTypeList, houseTypesList;
    private ScrollView mainScrollView;
    /**
     * imagesArrayListnew gets one download URL per extra image whose upload succeeded, added from
     * upload callbacks.
     */
    private ArrayList<String> noofBklist,imagesArrayListnew;
    /**
     * zone and area come from the spinner listeners. area can be replaced at submit time by the
     * typed new-area text.
     */
    private String houseTypeSelected, roomtypeSelected, tenanttypeSelected, noofbhkSelected, zone, area, add;
    /**
     * bmp is the primary image, the one submit requires.
     */
    private Bitmap bmp;
    private StorageReference mStorageRef, filepath, multiplefilepath;
    private RelativeLayout amenitiesRelativeLayout;
    private ProgressDialog progress;
    /**
     * pushId names both the listing's database node and its primary image file in Storage, which
     * ties the two together.
     */
    private String pushId;
    /**
     * image_uris holds the extra images returned by the multi-picker under request code 5.
     */
    private ArrayList<Uri> image_uris;
    /**
     * An ArrayAdapter built on a List uses that list as its backing storage, so keys appended to
     * these lists in listener callbacks become spinner items.
     */
    private List<String> zoneList = new ArrayList<>();
    private List<String> areaList = new ArrayList<>();
    /**
     * Holds the labels of the checked amenity boxes, in the order they were checked.
     */
    private ArrayList<String> amenitieslist = new ArrayList<>();
    private String downloadUrl;



    /**
     * All wiring happens here. This runs on the main thread, so no database callback can arrive
     * before it returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_house_indepth);
        tenantTypelist = new ArrayList<>();
        roomTypeList = new ArrayList<>();
        houseTypesList = new ArrayList<>();
        noofBklist  = new ArrayList<>();
        imagesArrayListnew = new ArrayList<>();
        imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

        apptoolbar = findViewById(R.id.adminlogtoolbar);
        AlertDialog.Builder databuilder = new AlertDialog.Builder(getApplicationContext());
        streetNameEdittext = findViewById(R.id.streetnameedittextid);
        noofBedsEditText = findViewById(R.id.bedsedittextid);
        noofBedsAvailableNowEdittext = findViewById(R.id.noofbededittextid);
        bedsNPricedetailsButton = findViewById(R.id.bedselectbuttonid);

        dthBreakdownEdittext = findViewById(R.id.dthbrkedittextid);
        electricityBreakdown = findViewById(R.id.elecbrkedittextid);
        foodPreference = findViewById(R.id.foodprefedittextid);
        cookBreakdownEdittext = findViewById(R.id.cookbrkedittextid);
        newAreaEdittext = findViewById(R.id.newareadittextid);
        waterBreakdown = findViewById(R.id.watrbrkedittextid);
        depositEdittex = findViewById(R.id.depositedittextid);
        sizeEdittext = findViewById(R.id.sizeedittextid);
        wifiBreakdown = findViewById(R.id.wifibrkedittextid);
        houseTypeSpinner = findViewById(R.id.addhousehousetypespinnerid);
        roomtypeSpinner = findViewById(R.id.addhouseroomtypespinnerid);
        tenantTypeSpinner = findViewById(R.id.addhousetenanttypespinnerid);
        noofBhkSpinner = findViewById(R.id.addhousenoofbhkspinnerid);
        priceEditText = findViewById(R.id.pricesedittextid);
        cleanBreakdownEdittext = findViewById(R.id.cleanbrkedittextid);
        chosefromGallery = findViewById(R.id.gallerybuttonid);
        amenitiesButton = findViewById(R.id.amenitiesbuttonid);
        amenitiesRelativeLayout = findViewById(R.id.amenitiesrelativelayout);
        mainScrollView = findViewById(R.id.mainscrollviewid);
        doneButton = findViewById(R.id.donebuttonid);
        completeAddressEdittext = findViewById(R.id.addressedittextid);
        sumbitButton = findViewById(R.id.submitbuttonid);
        pincodeEdittext = findViewById(R.id.pincodeedittextid);
        multiImageButton = findViewById(R.id.multiimagebuttonid);

        // bedAndPriceDetails stays null when the intent has no "bedpricemap" extra, and submit
        // refuses a null value. ownerInfos is there when an owner came through AddHouseFront.
        try{
            bedAndPriceDetails = getIntent().getStringExtra("bedpricemap");
            ownerInfos = getIntent().getStringExtra("ownerinfolist");
        }
        catch (Exception e) {
            Log.i("bedn",bedAndPriceDetails);
        }





        // commitDatabse is the root reference used for the final multi-path write. adminDatabase
        // under "Location" is used only to mint push keys.
        commitDatabse =  FirebaseDatabase.getInstance().getReference();
        mStorageRef = FirebaseStorage.getInstance().getReference();
        adminDatabase = FirebaseDatabase.getInstance().getReference().child("Location");
        roomTypeDatabaseReference = FirebaseDatabase.getInstance().getReference();

        // The four spinner loaders set adapters on views, so they run on the main thread, and so
        // do the tasks that three of them start.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                showroomTypelist();
                showtenantTypelist();
                shownoofBhK();
                showhouseTypelist();

            }
        });


        // Forwards ownerInfos so the bed and price screen keeps the same owner context.
        bedsNPricedetailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddHousesIndepth.this,BedNPriceDetails.class);
                intent.putExtra("ownerinfolist", ownerInfos);
                startActivity(intent);
            }
        });

        // On API 23 and later the storage permission is asked first, and
        // onRequestPermissionsResult with code 1 opens the same chooser. Below that the chooser
        // opens at once. Either way the result comes back to onActivityResult under request code
        // 1, which sets bmp.
        chosefromGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
                }
                else{
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent,"SELECT IMAGE"),1);
                }
            }
        });

        // Opens the multi-image picker through a permission request with code 2, and the picker
        // answers with request code 5.
        multiImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermission();
            }
        });

        sumbitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The typed area is taken only when a zone is set. With an empty zone the check
                // below stops submit anyway.
                if(!zone.isEmpty()) {
                    try{
                        // a typed-in area name overrides the spinner selection
                        String areanew = newAreaEdittext.getText().toString();
                        if(!areanew.isEmpty()) {
                            area = areanew;
                        }
                    }
                    catch (Exception e) {}
                }




                // When zone or area is empty, submit does nothing and shows no message.
                if(zone.isEmpty() || area.isEmpty()) {}
                else {

                    Log.i("areanew",area);
                    // Parsing stops at the first field that fails. The failing field and every
                    // field after it stay null or 0, as reset here, and count as missing.
                    deposit = address = size = foodPref = null;
                    nbeds = price = noofbedsNow = pincode = 0;
                    clean = cook = electicity = dth = water = wifi = 0;
                    try{
                        // Example: if the price field holds "12a", parseInt throws here, so
                        // deposit, noofbedsNow and every later field keep their reset values and
                        // the check below shows the toast.
                        street = streetNameEdittext.getText().toString();
                        nbeds = Integer.parseInt(noofBedsEditText.getText().toString());
                        price = Integer.parseInt(priceEditText.getText().toString());
                        deposit = depositEdittex.getText().toString();
                        noofbedsNow = Integer.parseInt(noofBedsAvailableNowEdittext.getText().toString());
                        address = completeAddressEdittext.getText().toString();
                        pincode = Integer.parseInt(pincodeEdittext.getText().toString());
                        size = sizeEdittext.getText().toString();
                        foodPref = foodPreference.getText().toString();

                        // Double.valueOf accepts values such as "0.5". An entered 0 still counts
                        // as missing, so every breakdown must be nonzero.
                        clean = Double.valueOf(cleanBreakdownEdittext.getText().toString());
                        cook = Double.valueOf(cookBreakdownEdittext.getText().toString());
                        electicity = Double.valueOf(electricityBreakdown.getText().toString());
                        dth = Double.valueOf(dthBreakdownEdittext.getText().toString());
                        water = Double.valueOf(waterBreakdown.getText().toString());
                        wifi = Double.valueOf(wifiBreakdown.getText().toString());

                    }
                    catch (Exception e) {

                    }
                    // Spinner selections are compared with the placeholder strings that the
                    // loaders add to their adapters, so each literal here must match the one added
                    // there exactly.
                    if(TextUtils.isEmpty(street)||TextUtils.isEmpty(address)||(amenitieslist.size()==0)
                            ||TextUtils.isEmpty(deposit)||TextUtils.isEmpty(size)||TextUtils.isEmpty(foodPref) || pincode==0
                            || noofbhkSelected.equals("Select No.of.BHK")
                            || nbeds == 0 || price==0 || noofbedsNow==0 || pincode==0 || clean==0
                            || cook==0 || dth==0 || electicity==0 || water==0 || wifi==0
                            || tenanttypeSelected.equals("Select Tenant Type")
                            || roomtypeSelected.equals("Select Room Type")
                            || houseTypeSelected.equals("Select House Type")
                            || bedAndPriceDetails==null || bmp==null) {
                        Toast.makeText(AddHousesIndepth.this,"All Fields are mandatory!",Toast.LENGTH_SHORT).show();
                    }
                    else {
                        // Nothing is uploaded or written until "Yes" is pressed. "No" just closes
                        // the dialog.
                        AlertDialog.Builder builder = new AlertDialog.Builder(AddHousesIndepth.this);
                        builder.setTitle("Are you sure?")
                                .setMessage("Do you want to submit the request? ")
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        // The dialog cannot be cancelled. It is dismissed only on
                                        // the upload-failure path or in the database write
                                        // callback.
                                        progress = new ProgressDialog(AddHousesIndepth.this);
                                        progress.setTitle("Uploading");
                                        progress.setMessage("Wait for sometime...");
                                        progress.setCancelable(false);
                                        progress.show();
                                        // The geocoder asks the network and the images are
                                        // compressed, so the rest runs off the main thread, behind
                                        // the progress dialog. Upload answers come on the main thread.
                                        AsyncTask.execute(new Runnable() { @Override public void run() {
                                        final List<Task<?>> uploads = new ArrayList<>();
                                        try {
                                            // push() only generates a key locally. Nothing is
                                            // written at myRef; the key is used for the write
                                            // through commitDatabse further down.
                                            final DatabaseReference myRef = adminDatabase.child(zone).child(area).push();
                                            pushId = myRef.getKey();
                                            Geocoder g = new Geocoder(getApplicationContext());
                                            // Example: address "12 Main Road" with pincode 560001
                                            // gives the query "12 Main Road,560001".
                                            add = address + "," + pincode;
                                            try {
                                                // Up to five matches are asked for, and only the
                                                // first is used for the coordinates.
                                                List<Address> fromLocationName = g.getFromLocationName(add, 5);
                                                if (fromLocationName != null && !fromLocationName.isEmpty()) {
                                                    // This local add shadows the String field of the
                                                    // same name inside this block.
                                                    Address add = fromLocationName.get(0);
                                                    lat = add.getLatitude();
                                                    lon = add.getLongitude();
                                                }
                                            }
                                            catch (IOException e) {
                                                Log.e("Geocoder: ", e.getMessage());
                                            }
                                            // Each extra image is compressed and uploaded on its
                                            // own, and all of these uploads run in parallel with
                                            // the primary upload. A download URL is added to
                                            // imagesArrayListnew only when its upload completes.
                                            // The "multipleimage" field is built once every upload
                                            // has answered.
                                            for(Uri ur : image_uris) {

                                                // The extra push key only gives each extra image a
                                                // unique file name. No database node is created for
                                                // it.
                                                String multiplePushId = adminDatabase.child(zone).child(area).push().getKey();
                                                Bitmap compressedImageBitmap = SiliCompressor.with(getApplicationContext()).getCompressBitmap(ur.toString());
                                                ByteArrayOutputStream baosnew = new ByteArrayOutputStream();
                                                // The stored bytes are JPEG at quality 75. The
                                                // ".png" suffix is only part of the object name.
                                                compressedImageBitmap.compress(Bitmap.CompressFormat.JPEG, 75, baosnew);
                                                byte[] multipledata = baosnew.toByteArray();
                                                // Extra images are grouped as House Multiple
                                                // Images/zone/area/pushId/<key>.png, so all images
                                                // of one listing share a folder.
                                                multiplefilepath = mStorageRef.child("House Multiple Images").child(zone).child(area).child(pushId).child(multiplePushId+".png");
                                                // addOnCompleteListener returns the same upload
                                                // task, so the task collected in uploads is the one
                                                // whose listener records the URL.
                                                uploads.add(multiplefilepath.putBytes(multipledata).addOnCompleteListener(new OnCompleteListener<UploadTask.TaskSnapshot>(){
                                                    @Override
                                                    public void onComplete(@NonNull Task<UploadTask.TaskSnapshot> task) {
                                                        if(task.isSuccessful()) {
                                                            // URLs are appended in completion order, which need
                                                            // not match the order in which the images were
                                                            // picked.
                                                            imagesArrayListnew.add(task.getResult().getDownloadUrl().toString());

                                                        }
                                                        else {
                                                            Log.i("load","uncessfull");
                                                        }
                                                    }
                                                }));
                                            }

                                        } catch(Exception e) {
                                            Log.e("Multi image: ",e.getMessage());
                                        }

                                        // The primary image is encoded after the extra uploads
                                        // have been started, so it is sent alongside them.
                                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                        // bmp is set only by the single-image picker (request code
                                        // 1) in onActivityResult, and submit refuses a null one.
                                        bmp.compress(Bitmap.CompressFormat.JPEG, 75, baos);
                                        byte[] data = baos.toByteArray();
                                        // Primary images are stored flat by pushId, not under zone
                                        // and area like the extra images.
                                        filepath = mStorageRef.child("House Primary Image").child(pushId+".png");
                                        // The primary task is kept apart because whenAllComplete
                                        // succeeds even when some uploads fail. Only the primary
                                        // outcome decides whether the listing is written.
                                        final Task<UploadTask.TaskSnapshot> primaryUpload = filepath.putBytes(data);
                                        uploads.add(primaryUpload);
                                        // This waits for every upload, successful or not, so
                                        // imagesArrayListnew is complete before the map is built.
                                        Tasks.whenAllComplete(uploads).addOnCompleteListener(new OnCompleteListener<List<Task<?>>>() {
                                            @Override
                                            public void onComplete(@NonNull Task<List<Task<?>>> task) {
                                                // When the primary upload failed, nothing is written
                                                // to the database.
                                                if(primaryUpload.isSuccessful()) {
                                                    downloadUrl = primaryUpload.getResult().getDownloadUrl().toString();

                                                    // This is the default path for a listing. The owner
                                                    // branch below replaces it.
                                                    String destination="Location/"+zone+"/"+area;
                                                    // The raw map mixes Integer, Double and String
                                                    // values, and each becomes the matching database
                                                    // type.
                                                    Map houseDetails = new HashMap();
                                                    // The amenities are stored as a single string such
                                                    // as "[Bed, Parking]", not as a database list.
                                                    houseDetails.put("amenities", amenitieslist.toString());
                                                    houseDetails.put("totalnumberofbeds",nbeds);
                                                    houseDetails.put("deposit",deposit);
                                                    houseDetails.put("area",area);
                                                    houseDetails.put("location",zone);
                                                    houseDetails.put("totalnumberofbedsnow",noofbedsNow);
                                                    // Example: a size of "1200" is stored as "1200 sqft"
                                                    // for a direct listing.
                                                    houseDetails.put("size",size+" sqft");
                                                    houseDetails.put("roomtype",roomtypeSelected);
                                                    houseDetails.put("tenanttype",tenanttypeSelected);
                                                    houseDetails.put("noofBhk",noofbhkSelected);
                                                    houseDetails.put("cleaningbreakdown",clean);
                                                    houseDetails.put("cookbreakdown",cook);
                                                    houseDetails.put("dthbreakdown",dth);
                                                    houseDetails.put("electricitybreakdown",electicity);
                                                    houseDetails.put("waterbreakdown",water);
                                                    houseDetails.put("wifibreakdown",wifi);
                                                    houseDetails.put("bhkorapartment",houseTypeSelected);
                                                    houseDetails.put("id",pushId);
                                                    houseDetails.put("image",downloadUrl);
                                                    houseDetails.put("price",price);
                                                    // wishlist is written as the string "false", not as
                                                    // a boolean.
                                                    houseDetails.put("wishlist","false");
                                                    houseDetails.put("street",street);
                                                    houseDetails.put("foodpreference",foodPref);
                                                    houseDetails.put("pincode",pincode);
                                                    houseDetails.put("address",address);
                                                    houseDetails.put("latitude",lat);
                                                    houseDetails.put("longitude",lon);
                                                    // The extra image URLs are stored as one string,
                                                    // such as "[url1, url2]", or "[]" when none
                                                    // succeeded.
                                                    houseDetails.put("multipleimage",imagesArrayListnew.toString());
                                                    houseDetails.put("bedNPriceDetails",bedAndPriceDetails);
                                                    // houseValues holds a single entry whose key is the
                                                    // full path, such as Location/<zone>/<area>/<pushId>
                                                    // or Validate/<pushId>.
                                                    Map houseValues = new HashMap();
                                                    if (ownerInfos != null) {
                                                        // An owner's listing waits under Validate for an admin.
                                                        destination = "Validate";
                                                        houseDetails.put("ownerdetails", ownerInfos);
                                                        // the admin's acceptance adds the unit
                                                        houseDetails.put("size", size);
                                                        // Records the email and uid of the account signed in
                                                        // with FirebaseAuth on this device along with the
                                                        // owner's listing.
                                                        houseDetails.put("postedby", FirebaseAuth.getInstance().getCurrentUser().getEmail());
                                                        houseDetails.put("deviceid", FirebaseAuth.getInstance().getCurrentUser().getUid());
                                                    }
                                                    houseValues.put(destination+"/"+pushId,houseDetails);
                                                    // With a path as the key, updateChildren sets the
                                                    // whole map at that path in one write.
                                                    commitDatabse.updateChildren(houseValues, new DatabaseReference.CompletionListener() {
                                                        @Override
                                                        public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                                                            // The progress dialog is dismissed either way. The
                                                            // form is restarted only when the write succeeded;
                                                            // after an error it stays filled for another try.
                                                            progress.dismiss();
                                                            if(databaseError!=null) {
                                                                Log.e("Data error: ",databaseError.getMessage());
                                                                Toast.makeText(AddHousesIndepth.this,"Something went wrong. Try again later!",Toast.LENGTH_SHORT).show();
                                                                return;
                                                            }
                                                            Toast.makeText(AddHousesIndepth.this,"Inserted Successfully",Toast.LENGTH_SHORT).show();
                                                            // Restarting this activity with the same ownerInfos
                                                            // gives an empty form for the next listing and keeps
                                                            // owner mode.
                                                            Intent i=new Intent(AddHousesIndepth.this,AddHousesIndepth.class);
                                                            i.putExtra("ownerinfolist", ownerInfos);
                                                            startActivity(i);
                                                            finish();
                                                        }
                                                    });
                                                } else {
                                                    // Both the progress dialog and the toast are handled
                                                    // here because the database callback that would
                                                    // otherwise close the dialog is never reached on
                                                    // this path.
                                                    Log.i("Primary img","Loaded UnSuccesfull");
                                                    progress.dismiss();
                                                    Toast.makeText(AddHousesIndepth.this,"Something went wrong. Try again later!",Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });
                                        }});


                                    }
                                })
                                .setNegativeButton("No", null)
                                .show();
                    }
                }
            }
        });

        // The amenities panel and the form swap visibility. INVISIBLE keeps each view's layout
        // space.
        amenitiesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainScrollView.setVisibility(View.INVISIBLE);
                amenitiesRelativeLayout.setVisibility(View.VISIBLE);
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainScrollView.setVisibility(View.VISIBLE);
                amenitiesRelativeLayout.setVisibility(View.INVISIBLE);
            }
        });

        // Zone names are the child keys of "Zones". Area names are the child keys of
        // Location/<zone>.
        zoneDatabseReference = FirebaseDatabase.getInstance().getReference().child("Zones");
        areaDatabaseReference = FirebaseDatabase.getInstance().getReference().child("Location");

        zoneSpinner = findViewById(R.id.spinner);
        areaSpinner = findViewById(R.id.areaspinner);
        zoneSpinner.setPrompt("Select Zone");

        setSupportActionBar(apptoolbar);
        getSupportActionBar().setTitle("ADD HOUSE");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        try {
            // onChildAdded fires once for each existing zone and again for each zone added later,
            // appending keys to the list that backs zoneAdapter.
            zoneDatabseReference.addChildEventListener(new ChildEventListener() {
                @Override
                public void onChildAdded(DataSnapshot dataSnapshot, String s) {

                    zoneList.add(dataSnapshot.getKey());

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

            // This runs before any callback arrives, so "Home Stay" comes first, then the "Select
            // Zones" placeholder, then the database keys. Position 0, the first selection, is
            // "Home Stay".
            zoneList.add("Home Stay");
        }
        catch (Exception e) {

        }



        ArrayAdapter<String> zoneAdapter = new ArrayAdapter<>(AddHousesIndepth.this,android.R.layout.simple_list_item_1,zoneList);
        zoneAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // ArrayAdapter.add appends to zoneList itself, because the adapter is backed by that list.
        zoneAdapter.add("Select Zones");
        zoneSpinner.setAdapter(zoneAdapter);

        // Each zone selection rebuilds the area spinner for that zone.
        zoneSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Picking the "Select Zones" entry also sets zone, and areas are then looked up
                // under that literal name.
                zone = adapterView.getItemAtPosition(i).toString();


                // The shared area list is emptied before the new adapter and listener are built
                // over it.
                areaList.clear();
                areaLoadDropDown(zone);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    private boolean isEmpty(EditText[] editTexts) {

        for(int i=0;i>editTexts.length;i++) {
            if(editTexts[i].getText().toString().isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * This is called from inside the runOnUiThread block in onCreate, so it also runs on the main
     * thread. The placeholder is added before any key arrives, so it sits at position 0 and is the
     * initial selection.
     */
    private void shownoofBhK() {

        roomTypeDatabaseReference.child("Number of BHK").addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                String bhkNumbers = dataSnapshot.getKey();
                noofBklist.add(bhkNumbers);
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


        ArrayAdapter<String> noofBhkAdapter = new ArrayAdapter<>(AddHousesIndepth.this,android.R.layout.simple_list_item_1,noofBklist);
        noofBhkAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        noofBhkAdapter.add("Select No.of.BHK");
        noofBhkSpinner.setAdapter(noofBhkAdapter);

        noofBhkSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The selected text is stored as is, including the placeholder, which submit then
                // rejects.
                noofbhkSelected = adapterView.getItemAtPosition(i).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Loads the child keys of "Room Types" into the room type spinner, with "Select Room Type"
     * first.
     */
    private void showroomTypelist() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clearing first keeps earlier entries out if the loader runs again.
                roomTypeList.clear();
                roomTypeDatabaseReference.child("Room Types").addChildEventListener(new ChildEventListener() {
                    @Override
                    public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                        String keyname = dataSnapshot.getKey();
                        roomTypeList.add(keyname);
                        ((ArrayAdapter<?>) roomtypeSpinner.getAdapter()).notifyDataSetChanged();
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

                ArrayAdapter<String> roomTypeAdapter = new ArrayAdapter<>(AddHousesIndepth.this,android.R.layout.simple_list_item_1,roomTypeList);
                roomTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                roomTypeAdapter.add("Select Room Type");
                roomtypeSpinner.setAdapter(roomTypeAdapter);

                roomtypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        roomtypeSelected = adapterView.getItemAtPosition(i).toString();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

            }
        });
    }

    /**
     * Loads the child keys of "Tenant Types" into the tenant type spinner, with "Select Tenant
     * Type" first.
     */
    private void showtenantTypelist() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tenantTypelist.clear();
                roomTypeDatabaseReference.child("Tenant Types").addChildEventListener(new ChildEventListener() {
                    @Override
                    public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                        String keyname = dataSnapshot.getKey();
                        tenantTypelist.add(keyname);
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

                ArrayAdapter<String> tenantTypeAdapter = new ArrayAdapter<>(AddHousesIndepth.this,android.R.layout.simple_list_item_1,tenantTypelist);
                tenantTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                tenantTypeAdapter.add("Select Tenant Type");
                tenantTypeSpinner.setAdapter(tenantTypeAdapter);
                tenantTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        tenanttypeSelected = adapterView.getItemAtPosition(i).toString();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

            }
        });

    }

    /**
     * The item text is each child's "name" value, not its key, so each House Types child is
     * expected to have a name field.
     */
    private void showhouseTypelist() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                houseTypesList.clear();
                roomTypeDatabaseReference.child("House Types").addChildEventListener(new ChildEventListener() {
                    @Override
                    public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                        String housenames = dataSnapshot.child("name").getValue().toString();
                        houseTypesList.add(housenames);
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

                ArrayAdapter<String> houseTypeAdapter = new ArrayAdapter<>(AddHousesIndepth.this,android.R.layout.simple_list_item_1,houseTypesList);
                houseTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                houseTypeAdapter.add("Select House Type");
                houseTypeSpinner.setAdapter(houseTypeAdapter);
                houseTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        houseTypeSelected = adapterView.getItemAtPosition(i).toString();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });

            }
        });

    }

    /**
     * Request code 1 comes from the single-image chooser, and code 5 from the multi-image picker.
     */
    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==1) {
            try{
                // The helper is given resultCode, and any exception is logged while bmp keeps its
                // previous value.
                bmp = ImagePicker.getImageFromResult(this,resultCode,data);
            }
            catch (Exception e) {
                Log.i("exception",e.getMessage());
            }
        }

        // A cancelled multi-picker returns no RESULT_OK, so image_uris keeps any earlier
        // selection.
        if(requestCode == 5 && resultCode == RESULT_OK){
            image_uris = data.getParcelableArrayListExtra("image_uris");
            System.out.println(image_uris+"images");
        }
    }

    /**
     * Permission request code 2 separates this path from the single-image path, which uses code 1.
     */
    private void requestPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},2);
        } else {
            Intent intent = new Intent(getApplicationContext(), ImagePickerActivity.class);
            startActivityForResult(intent, 5);
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A denied code 1 request does nothing and shows no message. Only the code 2 path shows a
        // toast.
        if(requestCode==1 && grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent,"SELECT IMAGE"),1);
        }

        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(getApplicationContext(), ImagePickerActivity.class);
                startActivityForResult(intent, 5);

            } else {
                Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
            }
        }

    }
    /**
     * imm is assigned in onCreate.
     */
    private InputMethodManager imm;

    /**
     * Takes the clicked CheckBox and syncs amenitieslist with its state. Any view other than a
     * CheckBox fails the cast.
     */
    public void selectedItem(View view) {

        boolean checked = ((CheckBox) view).isChecked();
        Log.i("checked",amenitieslist.toString());

        // Checking appends a label and unchecking removes its first occurrence. Ids not listed
        // leave the list unchanged.
        switch (view.getId()) {

            case R.id.bedid:
                if (checked) {
                    amenitieslist.add("Bed");
                }
                else {
                    amenitieslist.remove("Bed");
                }
                break;

            case R.id.sofaid:
                if (checked) {
                    amenitieslist.add("Sofa");
                }
                else {
                    amenitieslist.remove("Sofa");
                }
                break;

            case R.id.cupboardid:

                if (checked) {
                    amenitieslist.add("Cup board");
                }
                else {
                    amenitieslist.remove("Cup board");
                }
                break;

            case R.id.parkingid:
                if (checked) {
                    amenitieslist.add("Parking");
                }
                else {
                    amenitieslist.remove("Parking");
                }
                break;

            case R.id.tvid:
                if (checked) {
                    amenitieslist.add("TV");
                }
                else {
                    amenitieslist.remove("TV");
                }
                break;

            case R.id.bathroomid:
                if (checked) {
                    amenitieslist.add("Bath Room");
                }
                else {
                    amenitieslist.remove("Bath Room");
                }
                break;

            case R.id.dishid:
                if (checked) {
                    amenitieslist.add("Dish Connection");
                }
                else {
                    amenitieslist.remove("Dish Connection");
                }
                break;

            case R.id.fridgeid:

                if (checked) {
                    amenitieslist.add("Fridge");
                }
                else {
                    amenitieslist.remove("Fridge");
                }
                break;

            case R.id.geyserid:

                if (checked) {
                    amenitieslist.add("Geyser");
                }
                else {
                    amenitieslist.remove("Geyser");
                }
                break;

            case R.id.swimingpoolid:
                if (checked) {
                    amenitieslist.add("Swimming Pool");
                }
                else {
                    amenitieslist.remove("Swimming Pool");
                }
                break;

            case R.id.washingmachineid:
                if (checked) {
                    amenitieslist.add("Washing Machine");
                }
                else {
                    amenitieslist.remove("Washing Machine");
                }
                break;

            case R.id.gymid:
                if (checked) {
                    amenitieslist.add("Gym");
                }
                else {
                    amenitieslist.remove("Gym");
                }
                break;

            case R.id.internetid:
                if (checked) {
                    amenitieslist.add("Internet Connection");
                }
                else {
                    amenitieslist.remove("Internet Connection");
                }
                break;

        }
    }

    /**
     * Lists the area keys under Location/<zoneName> in a fresh adapter over areaList, with "Select
     * Area" first, and stores the selected area in the area field.
     */
    public void areaLoadDropDown(String zoneName) {

        try{
            Log.i("zon",zoneName);

            // Each call attaches another listener, and every callback appends to the same
            // areaList.
            areaDatabaseReference.child(zoneName).addChildEventListener(new ChildEventListener() {
                @Override
                public void onChildAdded(DataSnapshot dataSnapshot, String s) {

                    areaList.add(dataSnapshot.getKey());
                    Log.i("arealist",dataSnapshot.getKey());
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

            ArrayAdapter<String> areaAdapter = new ArrayAdapter<>(this,android.R.layout.simple_list_item_1,areaList);
            areaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // The placeholder is added synchronously, so it comes before any area key from the
            // callbacks.
            areaAdapter.add("Select Area");
            areaSpinner.setAdapter(areaAdapter);

            areaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // area holds whatever text is selected, including the placeholder.
                    area = adapterView.getItemAtPosition(i).toString();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }
        catch (Exception e) {
            Log.i("Error",e.getMessage());
        }



    }


}
