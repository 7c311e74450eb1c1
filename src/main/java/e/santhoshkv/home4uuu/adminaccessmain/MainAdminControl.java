/*
 * Runs the admin home screen, where a column of menu buttons either opens another screen (house
 * validation, bookings, scheduled visits) or hides the menu and shows one panel: add an admin, add
 * a city with a picture, or pick a house to modify or delete. The panels write to the Firebase
 * Realtime Database. Images and the tenant policy PDF are first uploaded to Firebase Storage, and
 * the download URL that comes back is then stored in the database. The house panel chains three
 * spinners: a zone loads its areas from Location/<zone>, an area loads its house ids, and the
 * chosen strings sit in the zone, area and id fields that the modify and delete buttons read.
 * Picked files return through onActivityResult with request code 1 for the PDF and 2 for the city
 * image, and the image waits in the static bmp until the city is submitted.
 */
package e.santhoshkv.home4uuu.adminaccessmain;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import e.santhoshkv.home4uuu.R;
import e.santhoshkv.home4uuu.adminaccess.ImagePicker;
import e.santhoshkv.home4uuu.adminaccess.ModifyHouse;
import e.santhoshkv.home4uuu.adminaccessmain.bookedhistory.BookedDetailsForAdmin;
import e.santhoshkv.home4uuu.adminaccessmain.scheduledvisithistory.ScheduledVisitHistoryForAdmin;
import e.santhoshkv.home4uuu.validate.ValidateHouse;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A panel opens by hiding the menu buttons and closes by setting the same buttons back to VISIBLE.
 * Each completion path repeats that list, so a new menu button must be added to every one of those
 * lists or it will stay hidden after a panel closes.
 */
public class MainAdminControl extends AppCompatActivity {

    private Toolbar apptoolbar;
    /**
     * Menu buttons are hidden while a panel is open and restored when its work ends; the submit
     * and picture buttons live inside the panels.
     */
    private Button addAdminButton,uploadTennantRulesButton,addCityButton,submitAdminButton,submitRoomCityButton,choosePicButton,validateHouseButton,bookingDetailsButton,visitDetailsButton;
    private Button modifydelHouseButton,modifyFinalButton,deleteFinalButton;
    private RelativeLayout addAdminRelativeLayout,cityrelativeLayout,modifyRelativeLayout;
    private EditText emailEdittext,nameEdittext,mobileNumberEdittext,cityNRoomEdittext;
    private Spinner zoneSpinner,areaSpinner,idSpinner;
    private ProgressBar progressBar;
    /**
     * The spinner adapters are built over these same list objects, and each adapter.add call
     * appends its placeholder text to the list itself.
     */
    private List<String> zoneList,areaList,houseIdList;
    private DatabaseReference commonDatabaseReference;
    /**
     * The Storage root, taken once in onCreate, and the path of the most recent city image, set
     * each time a city is submitted.
     */
    private StorageReference mStorageRef,cityRoomStoragePath;
    private Uri resultURI;
    /**
     * These hold the current spinner selections and are null until each spinner reports its first
     * selection; the modify and delete buttons compare them with the placeholder texts.
     */
    private String zone,area,id;
    /**
     * Because it is static, the picked image outlives a recreated activity in the same process and
     * is shared by every instance. The city submit proceeds only while it is non-null.
     */
    private static Bitmap bmp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_admin_control);

        zoneList = new ArrayList<>();
        areaList = new ArrayList<>();
        houseIdList = new ArrayList<>();

        validateHouseButton = findViewById(R.id.housevalidatehid);
        apptoolbar = findViewById(R.id.mainadminappid);
        submitAdminButton = findViewById(R.id.submitnewbuttonid);
        uploadTennantRulesButton = findViewById(R.id.tennatrulesaddid);
        addAdminButton = findViewById(R.id.addemailbuttonid);
        bookingDetailsButton = findViewById(R.id.bookinddetailsaddid);
        visitDetailsButton = findViewById(R.id.svdetailsaddid);
        mStorageRef = FirebaseStorage.getInstance().getReference();
        emailEdittext = findViewById(R.id.addemailedittextid);
        nameEdittext = findViewById(R.id.addadminnameedittextid);
        addAdminRelativeLayout = findViewById(R.id.addadminrelativelayoutid);
        mobileNumberEdittext = findViewById(R.id.addmobilenumberedittextid);
        progressBar = findViewById(R.id.progressbartenatpolicyid);
        cityrelativeLayout = findViewById(R.id.addcityrelid);//add city
        addCityButton = findViewById(R.id.addcityid);
        submitAdminButton = findViewById(R.id.submitnewbuttonid);
        cityNRoomEdittext = findViewById(R.id.cityorrommedittextid);
        choosePicButton = findViewById(R.id.imageforcityid);
        submitRoomCityButton = findViewById(R.id.cityroomsubmitbuttonid);
        modifydelHouseButton = findViewById(R.id.modifdeleid);
        modifyRelativeLayout = findViewById(R.id.modifyhouseidmain);
        modifyFinalButton = findViewById(R.id.ownermodifyhousebuttonidmain);
        deleteFinalButton = findViewById(R.id.ownerdeletehousebuttonidmain);
        zoneSpinner = findViewById(R.id.ownerzonespinnermain);
        areaSpinner = findViewById(R.id.ownerareaspinneridmain);
        idSpinner = findViewById(R.id.ownerhouseidspinneridmain);
        setSupportActionBar(apptoolbar);
        // setSupportActionBar must run first so that the toolbar is the bar being titled and given
        // an up arrow.
        getSupportActionBar().setTitle("WELCOME ADMIN");
        commonDatabaseReference = FirebaseDatabase.getInstance().getReference();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                                //ADDING EMAILS
        addAdminButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Shows only the admin form. Its submit button runs addEmails, and every
                // completion path there restores the menu.
                addAdminButton.setVisibility(View.INVISIBLE);
                addCityButton.setVisibility(View.INVISIBLE);
                uploadTennantRulesButton.setVisibility(View.INVISIBLE);
                bookingDetailsButton.setVisibility(View.INVISIBLE);
                visitDetailsButton.setVisibility(View.INVISIBLE);
                validateHouseButton.setVisibility(View.INVISIBLE);
                addAdminRelativeLayout.setVisibility(View.VISIBLE);
                modifydelHouseButton.setVisibility(View.INVISIBLE);
            }
        });

        //Validate houses

        validateHouseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent validinti = new Intent(MainAdminControl.this,ValidateHouse.class);
                startActivity(validinti);
            }
        });

        //SUBMITTING MAIL TO FIREBASE
        submitAdminButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                addEmails();
            }
        });

                                //TENNANT RULES
        uploadTennantRulesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Lets any app that can return a PDF answer; the chosen file comes back in
                // onActivityResult under request code 1.
                Intent intent = new Intent();
                intent.setType("application/pdf");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent,"SELECT PDF"),1);
            }
        });

                        //BOOKING DETAILS

        bookingDetailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(MainAdminControl.this,BookedDetailsForAdmin.class);
                in.putExtra("usage","admin");
                startActivity(in);
            }
        });

        //Scheduled visit details for admin

        visitDetailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent sched = new Intent(MainAdminControl.this,ScheduledVisitHistoryForAdmin.class);
                sched.putExtra("usage","admin");
                startActivity(sched);
            }
        });
                            //ADDING CITIES AND ROOMS

        addCityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the city panel with its name field, picture button and submit, and keeps
                // the rest of the menu hidden until the upload finishes.
                addCityButton.setVisibility(View.INVISIBLE);
                cityrelativeLayout.setVisibility(View.VISIBLE);
                addAdminButton.setVisibility(View.INVISIBLE);
                uploadTennantRulesButton.setVisibility(View.INVISIBLE);
                validateHouseButton.setVisibility(View.INVISIBLE);
                bookingDetailsButton.setVisibility(View.INVISIBLE);
                visitDetailsButton.setVisibility(View.INVISIBLE);
                addAdminRelativeLayout.setVisibility(View.INVISIBLE);
                modifydelHouseButton.setVisibility(View.INVISIBLE);
            }
        });

        submitRoomCityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressBar.setVisibility(View.VISIBLE);

                // The name and image must be given before submitting. Without them, nothing is
                // uploaded and the progress bar stays visible.
                if (!TextUtils.isEmpty(cityNRoomEdittext.getText()) && bmp!=null){

                    try {
                        // This push key from Zones only gives the image a unique file name.
                        // Nothing is written at that key, and Firebase makes push keys on the
                        // device without a network call.
                        String push1 = commonDatabaseReference.child("Zones").push().getKey();
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // Re-encodes the held bitmap as JPEG at quality 75 into memory; putBytes
                        // uploads exactly these bytes.
                        bmp.compress(Bitmap.CompressFormat.JPEG, 75, baos);

                        byte[] imageCrop = baos.toByteArray();
                        // The file is named after the push key rather than the typed name, so two
                        // submissions with the same city name still get separate files.
                        cityRoomStoragePath = mStorageRef.child("City Images").child(push1+".png");
                        // The database entry is written only after the upload succeeds, because it
                        // needs the download URL from the finished task.
                        cityRoomStoragePath.putBytes(imageCrop).addOnCompleteListener(new OnCompleteListener<UploadTask.TaskSnapshot>() {
                            @Override
                            public void onComplete(@NonNull Task<UploadTask.TaskSnapshot> task) {
                                if (task.isSuccessful()){
                                    progressBar.setVisibility(View.INVISIBLE);
                                    // The typed name becomes the database key. Typing Pune writes
                                    // Zones/Pune = {name: Pune, image: <download URL>}, and Pune
                                    // then shows up in the zone spinner, which lists the keys
                                    // under Zones.
                                    String c1 = cityNRoomEdittext.getText().toString();
                                    Map map2 = new HashMap();
                                    map2.put("name",cityNRoomEdittext.getText().toString());
                                    map2.put("image",task.getResult().getDownloadUrl().toString());
                                    Map map1 = new HashMap();
                                    // updateChildren sets the whole value at the path
                                    // Zones/<name>. Submitting a name that is already there
                                    // replaces its name and image, and any other fields stored
                                    // under it are dropped.
                                    map1.put(c1+"/",map2);
                                    commonDatabaseReference.child("Zones").updateChildren(map1).addOnCompleteListener(new OnCompleteListener() {
                                        @Override
                                        public void onComplete(@NonNull Task task) {
                                            if (task.isSuccessful()){
                                                Toast.makeText(MainAdminControl.this, "Inserted Successfully!", Toast.LENGTH_SHORT).show();
                                                // On success the panel closes and the menu returns.
                                                // The name field and the static bitmap keep their
                                                // values, so an immediate second submit would reuse
                                                // them.
                                                cityrelativeLayout.setVisibility(View.INVISIBLE);
                                                addAdminButton.setVisibility(View.VISIBLE);
                                                uploadTennantRulesButton.setVisibility(View.VISIBLE);
                                                bookingDetailsButton.setVisibility(View.VISIBLE);
                                                visitDetailsButton.setVisibility(View.VISIBLE);
                                                modifydelHouseButton.setVisibility(View.VISIBLE);
                                                addCityButton.setVisibility(View.VISIBLE);
                                                validateHouseButton.setVisibility(View.VISIBLE);
                                                addAdminRelativeLayout.setVisibility(View.INVISIBLE);
                                            }else {
                                                // When the database write fails, the panel stays
                                                // open with the error shown, so the admin can press
                                                // submit again.
                                                Toast.makeText(MainAdminControl.this, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                                                progressBar.setVisibility(View.INVISIBLE);
                                                        }

                                        }
                                    });

                                }else {
                                    // When the upload fails, the panel closes and the menu returns
                                    // without a message, and nothing is written to the database.
                                    cityrelativeLayout.setVisibility(View.INVISIBLE);
                                    addAdminButton.setVisibility(View.VISIBLE);
                                    uploadTennantRulesButton.setVisibility(View.VISIBLE);
                                    bookingDetailsButton.setVisibility(View.VISIBLE);
                                    visitDetailsButton.setVisibility(View.VISIBLE);
                                    modifydelHouseButton.setVisibility(View.VISIBLE);
                                    addCityButton.setVisibility(View.VISIBLE);
                                    validateHouseButton.setVisibility(View.VISIBLE);
                                    addAdminRelativeLayout.setVisibility(View.INVISIBLE);
                                }

                            }
                        });


                    }catch (Exception e){
                        e.printStackTrace();

                    }


                }


            }
        });

        choosePicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From Android 6.0 (API 23), storage access is requested at run time, so the
                // chooser opens from onRequestPermissionsResult once access is granted. Older
                // versions open it directly. Both paths use request code 2, the code
                // onActivityResult treats as an image.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},2);
                }else {
                    Intent intent1 = new Intent();
                    intent1.setType("image/*");
                    intent1.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent1,"SELECT IMAGE"),2);

                }
            }
        });



//MODIFY AND DELETE THE HOUSE


        modifydelHouseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the house panel and starts filling the zone spinner. The area and id
                // spinners fill in a chain as selections arrive.
                addAdminButton.setVisibility(View.INVISIBLE);
                addCityButton.setVisibility(View.INVISIBLE);
                uploadTennantRulesButton.setVisibility(View.INVISIBLE);
                bookingDetailsButton.setVisibility(View.INVISIBLE);
                visitDetailsButton.setVisibility(View.INVISIBLE);
                validateHouseButton.setVisibility(View.INVISIBLE);
                addAdminRelativeLayout.setVisibility(View.INVISIBLE);
                modifyRelativeLayout.setVisibility(View.VISIBLE);
                modifydelHouseButton.setVisibility(View.INVISIBLE);
                // Each opening of the panel builds a fresh zone adapter and attaches another child
                // listener to Zones.
                showSpinnerList();
            }
        });


        modifyFinalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each spinner's placeholder counts as no choice. With all three set, the zone,
                // area and id go to the edit screen as extras, and the menu is restored at once
                // without waiting for that screen.
                if (!area.equals("Select Area") && !zone.equals("Select Zones") && !id.equals("Select House ID")){

                    Intent moifyint = new Intent(MainAdminControl.this,ModifyHouse.class);
                    moifyint.putExtra("zone",zone);
                    moifyint.putExtra("area",area);
                    moifyint.putExtra("id",id);
                    startActivity(moifyint);
                    addAdminButton.setVisibility(View.VISIBLE);
                    addCityButton.setVisibility(View.VISIBLE);
                    modifydelHouseButton.setVisibility(View.VISIBLE);
                    uploadTennantRulesButton.setVisibility(View.VISIBLE);
                    bookingDetailsButton.setVisibility(View.VISIBLE);
                    visitDetailsButton.setVisibility(View.VISIBLE);
                    validateHouseButton.setVisibility(View.VISIBLE);
                    addAdminRelativeLayout.setVisibility(View.INVISIBLE);
                    modifyRelativeLayout.setVisibility(View.INVISIBLE);
                }
                else {
                    Toast.makeText(MainAdminControl.this, "All fields are mandatory!", Toast.LENGTH_SHORT).show();
                }

            }
        });


                //DELETE THE HOUSE

        deleteFinalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The same three-way placeholder check guards the delete. The removal itself runs
                // only if Yes is pressed.
                if (!area.equals("Select Area") && !zone.equals("Select Zones") && !id.equals("Select House ID")){

                    AlertDialog.Builder builder1 = new AlertDialog.Builder(MainAdminControl.this);
                    builder1.setTitle("Are you sure?");
                    builder1.setMessage("Do you want to submit the request? ");

                    builder1.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            // This removes the whole node Location/<zone>/<area>/<id>, including
                            // everything stored beneath the house id.
                            commonDatabaseReference.child("Location").child(zone).child(area).child(id).removeValue().addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    // Only success produces a message; a failed removal shows
                                    // nothing.
                                    if (task.isSuccessful()){
                                        Toast.makeText(MainAdminControl.this, "Deleted Successfully!", Toast.LENGTH_SHORT).show();

                                    }
                                }
                            });

                        }
                    });
                    // A null listener means No only dismisses the dialog.
                    builder1.setNegativeButton("No", null );
                    AlertDialog alertDialog = builder1.create();
                    alertDialog.show();

                    // The menu returns and the panel closes as soon as the dialog appears, before
                    // the admin answers. A later Yes still deletes, because the listener captured
                    // the current field values when it ran.
                    addAdminButton.setVisibility(View.VISIBLE);
                    addCityButton.setVisibility(View.VISIBLE);
                    uploadTennantRulesButton.setVisibility(View.VISIBLE);
                    bookingDetailsButton.setVisibility(View.VISIBLE);
                    visitDetailsButton.setVisibility(View.VISIBLE);
                    validateHouseButton.setVisibility(View.VISIBLE);
                    modifydelHouseButton.setVisibility(View.VISIBLE);
                    addAdminRelativeLayout.setVisibility(View.INVISIBLE);
                    modifyRelativeLayout.setVisibility(View.INVISIBLE);
                    
                }else {
                    Toast.makeText(MainAdminControl.this, "All Fields are mandatory!", Toast.LENGTH_SHORT).show();
                    
                }

            }
        });





    }



    /**
     * Fills the zone spinner from the child keys under Zones, the same keys the city panel writes.
     * The child listener appends each key as Firebase reports it and stays attached, so zones
     * added later are appended too. The placeholder goes into the same list through adapter.add.
     */
    private void showSpinnerList(){
                    // Emptied before the listener is attached so the new adapter starts from the
                    // keys reported from here on.
                    zoneList.clear();
                    try {
                        commonDatabaseReference.child("Zones").addChildEventListener(new ChildEventListener() {
                            @Override
                            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                                zoneList.add(dataSnapshot.getKey());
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


                        ArrayAdapter<String> adapter = new ArrayAdapter<>(MainAdminControl.this,android.R.layout.simple_list_item_1,zoneList);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        adapter.add("Select Zones");
                        zoneSpinner.setAdapter(adapter);

                        // Android reports an initial selection when a spinner gets its adapter, so
                        // zone is assigned and an area load starts before the admin touches
                        // anything. Each later zone change clears the areas and loads them again.
                        zoneSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                                // The displayed text itself is used as the key under Location, so
                                // a zone must be spelled the same under Zones and under Location
                                // for its areas to appear.
                                zone = adapterView.getItemAtPosition(i).toString();
                                areaList.clear();
                                areaLoadDropDown(zone);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });

                    }catch (Exception e){


                    }}



    /**
     * Lists the area keys under Location/<zoneName> into areaList and rebuilds the area spinner with a
     * "Select Area" placeholder. Picking an area then loads the house ids.
     */
    public void areaLoadDropDown(String zoneName){

                try {
                    // Each child key of Location/<zone> is an area name; only additions are
                    // handled, so renamed or removed areas stay in the list.
                    commonDatabaseReference.child("Location").child(zoneName).addChildEventListener(new ChildEventListener() {
                        @Override
                        public void onChildAdded(DataSnapshot dataSnapshot, String s) {

                            areaList.add(dataSnapshot.getKey());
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

                    ArrayAdapter<String> adapter = new ArrayAdapter<>(MainAdminControl.this,android.R.layout.simple_list_item_1,areaList);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    adapter.add("Select Area");
                    areaSpinner.setAdapter(adapter);

                    areaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                            // Every area change reloads the house ids, using the current zone
                            // field together with this area.
                            area = adapterView.getItemAtPosition(i).toString();
                            loadHouseId();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });


                }catch (Exception E){
                    // Only the message is logged; the area spinner keeps whatever adapter it had
                    // before.
                    Log.i("Error",E.getMessage());

                }


    }


    /**
     * Fills the house id spinner from the child keys under Location/<zone>/<area>. It reads the
     * zone and area fields rather than taking parameters, so both must already be set, which the
     * area spinner callback guarantees by assigning area just before calling it.
     */
    private void loadHouseId(){

                try {
                    // Emptied before new ids are requested so the list starts with this area's
                    // ids.
                    houseIdList.clear();
                    commonDatabaseReference.child("Location").child(zone).child(area).addChildEventListener(new ChildEventListener() {
                        @Override
                        public void onChildAdded(DataSnapshot dataSnapshot, String s) {

                            houseIdList.add(dataSnapshot.getKey());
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
                    ArrayAdapter<String> adapter1 = new ArrayAdapter<>(MainAdminControl.this,android.R.layout.simple_list_item_1,houseIdList);
                    adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    adapter1.add("Select House ID");
                    // Setting the adapter makes the spinner report its first entry, so id is
                    // assigned without any touch from the admin.
                    idSpinner.setAdapter(adapter1);

                    idSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // This is the last of the three values the modify and delete buttons
                            // check.
                            id = adapterView.getItemAtPosition(i).toString();

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });


                }catch (Exception e){
                    Log.e("Id spinner: ",e.getMessage());
                }
            }





    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 1 means a PDF was picked for the tenant policy; backing out of the chooser uploads nothing.
        if (requestCode == 1 && resultCode == RESULT_OK){

            try {
                progressBar.setVisibility(View.VISIBLE);

                Uri uri = data.getData();


                // The storage name is fixed, so each new upload replaces the previous policy file
                // instead of adding another one.
                mStorageRef.child("Tennant Policy Pdf").child("PrivacyPolicy.pdf").putFile(uri).addOnCompleteListener(new OnCompleteListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<UploadTask.TaskSnapshot> task) {

                        if (task.isSuccessful()){

                            // After the upload, the download URL is stored at Tennant
                            // Policy/PrivacyPolicyPDF/pdf. Because updateChildren sets the whole
                            // PrivacyPolicyPDF child, only the pdf field is kept there.
                            Map map = new HashMap();
                            map.put("pdf",task.getResult().getDownloadUrl().toString());
                            Map map1 = new HashMap();
                            map1.put("PrivacyPolicyPDF"+ "/",map);
                            try {
                                commonDatabaseReference.child("Tennant Policy").updateChildren(map1, new DatabaseReference.CompletionListener() {
                                    @Override
                                    public void onComplete(@Nullable DatabaseError databaseError, @NonNull DatabaseReference databaseReference) {

                                        // A null error means the write succeeded; both outcomes
                                        // hide the progress bar and show a message.
                                        if (databaseError == null){
                                            Toast.makeText(MainAdminControl.this, "Uploaded Successfully", Toast.LENGTH_SHORT).show();
                                            progressBar.setVisibility(View.INVISIBLE);
                                        }
                                        else {
                                            progressBar.setVisibility(View.INVISIBLE);
                                            Toast.makeText(MainAdminControl.this, "Something went wrong! Try again later", Toast.LENGTH_SHORT).show();

                                        }
                                    }
                                });
                            }catch (Exception e){
                                Log.i("exx",e.getMessage());

                            }


                        }  else {
                            // A failed upload only hides the progress bar, with no message and no
                            // database write.
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    }
                });

            }catch (Exception e){
                Log.i("Upload doc error: ",e.getMessage());
            }


        }

        if (requestCode == 2){
            // resultCode and data are handed to ImagePicker.getImageFromResult, and its return
            // value replaces bmp. The city submit goes ahead only when bmp is non-null.
            bmp = ImagePicker.getImageFromResult(this,resultCode,data);
    }
}

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 2){
            // The length is checked first because the result arrays can be empty when the request
            // is interrupted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                Intent intg = new Intent();
                intg.setType("image/*");
                intg.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intg,"SELECT IMAGE"),2);
            }
        }
    }

    /**
     * Saves a new admin in two writes. The name and number go under Admin details/<push key>, and
     * after that succeeds the email goes under Admin emails/<same push key>.
     */
    private void addEmails(){

        // The key is made before the fields are checked, so one is produced even when validation
        // fails. Making it writes nothing to the database.
        final String pushId = commonDatabaseReference.child("Admin emails").push().getKey();
        final String email = emailEdittext.getText().toString();
        final String name = nameEdittext.getText().toString();
        String mobileNumber = mobileNumberEdittext.getText().toString();

        Map map1 = new HashMap();
        map1.put("name",name);
        map1.put("number",mobileNumber);
        Map map5 = new HashMap();
        // Keyed by the push key, so admins who share a name keep their own numbers.
        map5.put("Admin details"+"/"+pushId,map1);

        // All three fields must be non-empty. Otherwise only the toast shows, and the form stays
        // open with its text intact.
        if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(mobileNumber)){

            // The email write is nested in this callback so that it runs only after the details
            // are saved. If this first write fails, no email is written, and the form closes with
            // the error shown.
            commonDatabaseReference.updateChildren(map5, new DatabaseReference.CompletionListener() {
                @Override
                public void onComplete(@Nullable DatabaseError databaseError, @NonNull DatabaseReference databaseReference) {
                    if (databaseError == null){
                        final Map map = new HashMap();
                        map.put("email",email);

                        String s = "Admin emails"+"/"+pushId;


                        Map map1 = new HashMap();
                        map1.put(s,map);

                        // Both writes use the same pushId, so Admin details/<k> and Admin
                        // emails/<k> describe the same admin and can be joined by key.
                        commonDatabaseReference.updateChildren(map1, new DatabaseReference.CompletionListener() {
                            @Override
                            public void onComplete(@Nullable DatabaseError databaseError, @NonNull DatabaseReference databaseReference) {

                                if (databaseError == null){
                                    Toast.makeText(MainAdminControl.this, "Inserted Successfully!", Toast.LENGTH_SHORT).show();
                                    addAdminRelativeLayout.setVisibility(View.INVISIBLE);
                                    addAdminButton.setVisibility(View.VISIBLE);
                                    uploadTennantRulesButton.setVisibility(View.VISIBLE);
                                    validateHouseButton.setVisibility(View.VISIBLE);
                                    bookingDetailsButton.setVisibility(View.VISIBLE);
                                    visitDetailsButton.setVisibility(View.VISIBLE);
                                    addCityButton.setVisibility(View.VISIBLE);
                                    modifydelHouseButton.setVisibility(View.VISIBLE);

                                }else {

                                    // If the email write fails, the details saved in the first
                                    // step remain without a matching email entry, and the error
                                    // message is shown.
                                    addAdminRelativeLayout.setVisibility(View.INVISIBLE);
                                    addAdminButton.setVisibility(View.VISIBLE);
                                    uploadTennantRulesButton.setVisibility(View.VISIBLE);
                                    bookingDetailsButton.setVisibility(View.VISIBLE);
                                    visitDetailsButton.setVisibility(View.VISIBLE);
                                    validateHouseButton.setVisibility(View.VISIBLE);
                                    addCityButton.setVisibility(View.VISIBLE);
                                    modifydelHouseButton.setVisibility(View.VISIBLE);
                                    Toast.makeText(MainAdminControl.this, databaseError.getMessage(), Toast.LENGTH_SHORT).show();

                                }


                            }
                        });

                    }
                    else {
                        Toast.makeText(MainAdminControl.this, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                          addAdminRelativeLayout.setVisibility(View.INVISIBLE);
                          addAdminButton.setVisibility(View.VISIBLE);
                          uploadTennantRulesButton.setVisibility(View.VISIBLE);
                          bookingDetailsButton.setVisibility(View.VISIBLE);
                          visitDetailsButton.setVisibility(View.VISIBLE);
                          validateHouseButton.setVisibility(View.VISIBLE);
                          addCityButton.setVisibility(View.VISIBLE);
                            modifydelHouseButton.setVisibility(View.VISIBLE);
                    }
                }
            });


        }else {

            Toast.makeText(this, "All fields are mandatory!", Toast.LENGTH_SHORT).show();
        }
            }
}
