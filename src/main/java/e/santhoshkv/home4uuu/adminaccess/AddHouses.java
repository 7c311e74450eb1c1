/*
 * Runs the owner's home screen, with buttons to add a house, see bookings and visits, and open a
 * modify/delete panel. The modify-main button opens ModifyHouseFront and shows a panel of three
 * linked spinners: zone names from Zones, areas from Location/<zone>, and house ids from
 * Location/<zone>/<area>. Each selection stores its value in the shared fields zone, area and id
 * and reloads the next list. The modify and delete buttons then read Location/<zone>/<area>/<id>
 * once and parse its ownerdetails. Only when its second entry equals the signed-in user's e-mail
 * do they open ModifyHouse with the three keys, or remove the node after a confirmation dialog.
 */
package e.santhoshkv.home4uuu.adminaccess;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import e.santhoshkv.home4uuu.R;
import e.santhoshkv.home4uuu.addhouseforcusto.AddHouseFront;
import e.santhoshkv.home4uuu.adminaccessmain.bookedhistory.BookedDetailsForAdmin;
import e.santhoshkv.home4uuu.adminaccessmain.scheduledvisithistory.ScheduledVisitHistoryForAdmin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddHouses extends AppCompatActivity {

    private Button bookingDetailsButton, visitDetailsButton, addHouseButton, modifyHouseButton, modifyHouseMainButton, deleteHouse;
    private Toolbar apptoolbar;
    private FirebaseAuth mAuth;
    private Spinner zoneSpinner, areaSpinner, houseIdspinner;
    /**
     * Backing lists for the three spinner adapters. Each adapter wraps its list directly, so
     * clearing or appending to a list changes what its spinner offers, and the placeholder the
     * adapter adds lives in the same list.
     */
    private List<String> zoneList, areaList, houseIdList;
    /**
     * Zones supplies only zone names, while Location holds houses nested as zone, then area, then
     * house id. The root reference is used to build the full Location/<zone>/<area>/<id> path for
     * the modify and delete checks.
     */
    private DatabaseReference zoneDatabseReference, areaDatabaseReference, deleteDatabaseReference;
    /**
     * These fields hold the current spinner selections. They hold the placeholders until each
     * spinner first reports a selection.
     */
    private String zone = "Select Zones", area = "Select Area", id = "Select House ID";
    /**
     * Panel holding the three spinners and the modify and delete buttons. The modify-main button
     * shows it, and either action button hides it again.
     */
    private RelativeLayout modifyHouseRelativeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_house);
        // The lists must exist before showSpinnerList and the spinner callbacks clear or fill
        // them.
        zoneList = new ArrayList<>();
        areaList = new ArrayList<>();
        houseIdList = new ArrayList<>();
        zoneDatabseReference = FirebaseDatabase.getInstance().getReference().child("Zones");
        areaDatabaseReference = FirebaseDatabase.getInstance().getReference().child("Location");
        deleteDatabaseReference = FirebaseDatabase.getInstance().getReference();
        modifyHouseRelativeLayout = findViewById(R.id.modifyhouseid);
        bookingDetailsButton = findViewById(R.id.adminbookinddetailsaddid);
        visitDetailsButton = findViewById(R.id.adminsvdetailsaddid);
        addHouseButton = findViewById(R.id.addhouseid);
        modifyHouseButton = findViewById(R.id.ownermodifyhousebuttonid);
        modifyHouseMainButton = findViewById(R.id.modifyhousebuttonid);
        apptoolbar = findViewById(R.id.ownerappid);
        zoneSpinner = findViewById(R.id.ownerzonespinnermain);
        areaSpinner = findViewById(R.id.ownerareaspinneridmain);
        houseIdspinner = findViewById(R.id.ownerhouseidspinneridmain);
        deleteHouse = findViewById(R.id.ownerdeletehousebuttonidmain);
        // Used only to compare the current user's e-mail with the owner entry stored on a house.
        mAuth = FirebaseAuth.getInstance();

        // getSupportActionBar returns the toolbar only after setSupportActionBar, so the title and
        // up-button calls must come after this line.
        setSupportActionBar(apptoolbar);
        getSupportActionBar().setTitle("WELCOME OWNER");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        addHouseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToAddHouse();
            }
        });
        modifyHouseMainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The owner's properties open first; back here, the modify and delete panel
                // takes the place of the buttons.
                addHouseButton.setVisibility(View.INVISIBLE);
                modifyHouseMainButton.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(AddHouses.this, ModifyHouseFront.class);
                startActivity(intent);
                modifyHouseRelativeLayout.setVisibility(View.VISIBLE);
                visitDetailsButton.setVisibility(View.INVISIBLE);
                bookingDetailsButton.setVisibility(View.INVISIBLE);
                // Rebuilds the zone spinner on every tap, clearing zoneList first so zones are not
                // listed twice.
                showSpinnerList();
            }
        });

        modifyHouseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel closes and the main buttons come back before the selections are
                // checked. So after "All fields are mandatory!" the owner must tap modify-main
                // again, which also reloads the zone list.
                modifyHouseRelativeLayout.setVisibility(View.INVISIBLE);
                addHouseButton.setVisibility(View.VISIBLE);
                modifyHouseMainButton.setVisibility(View.VISIBLE);
                bookingDetailsButton.setVisibility(View.VISIBLE);
                visitDetailsButton.setVisibility(View.VISIBLE);
                // Only proceed once all three spinners hold real choices. zone, area and id hold
                // the placeholders until their spinners first report a selection, and the strings
                // compared here must match the placeholders added in showSpinnerList,
                // areaLoadDropDown and loadHouseId exactly.
                if (!area.equals("Select Area") && !zone.equals("Select Zones") && !id.equals("Select House ID")) {
                    // The house record sits at Location/<zone>/<area>/<id>, read once per click.
                    deleteDatabaseReference.child("Location").child(zone).child(area).child(id).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            if (dataSnapshot.hasChild("ownerdetails")) {
                                // If the node holds a list, getValue returns a List whose toString
                                // already has the bracketed "[a, b, c]" form the regex below
                                // expects.
                                String owererdetails = dataSnapshot.child("ownerdetails").getValue().toString();
                                String string = null;
                                try {
                                    // ownerdetails holds a bracketed list; its second entry is the owner's e-mail
                                    Pattern pattern = Pattern.compile("\\[(.*?)\\]");
                                    Matcher matcher = pattern.matcher(owererdetails);
                                    // Each bracketed group overwrites the last, so only the final
                                    // group counts. Removing spaces turns "[x, y, z]" into
                                    // "x,y,z", and it also strips spaces inside the values.
                                    while (matcher.find()) {
                                        System.out.println(matcher.group(1));
                                        string = matcher.group(1).replaceAll(" ", "");
                                    }
                                    // With no brackets in ownerdetails, string stays null and
                                    // split throws. The catch below handles it, and the owner sees
                                    // no message. For "x,y,z" the list is ["x", "y", "z"].
                                    List<String> myList = new ArrayList<String>(Arrays.asList(string.split(",")));
                                    // Anything other than exactly three entries ends the modify
                                    // path silently. The delete path shows a message in that case.
                                    if (myList.size() == 3) {
                                        // The match is exact and case-sensitive. A missing
                                        // signed-in user makes getCurrentUser return null, and the
                                        // resulting exception goes to the catch below.
                                        if (myList.get(1).equals(mAuth.getCurrentUser().getEmail())) {
                                            Intent intent = new Intent(AddHouses.this, ModifyHouse.class);
                                            // ModifyHouse receives the same three keys that
                                            // located this node, under the extras "zone", "area"
                                            // and "id".
                                            intent.putExtra("zone", zone);
                                            intent.putExtra("area", area);
                                            intent.putExtra("id", id);
                                            startActivity(intent);
                                        } else {
                                            Toast.makeText(AddHouses.this, "You are not the owner for this property!", Toast.LENGTH_SHORT).show();

                                        }
                                    }
                                } catch (Exception e) {
                                    // Any parse failure or missing user is only logged, and the
                                    // screen shows no feedback.
                                    Log.e("Multiple images: ", e.getMessage());

                                }
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {

                        }
                    });
                } else {
                    Toast.makeText(AddHouses.this, "All fields are mandatory!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        bookingDetailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both history screens are started with the extra usage = "owner".
                Intent intent = new Intent(AddHouses.this, BookedDetailsForAdmin.class);
                intent.putExtra("usage", "owner");
                startActivity(intent);
            }
        });
        visitDetailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddHouses.this, ScheduledVisitHistoryForAdmin.class);
                intent.putExtra("usage", "owner");
                startActivity(intent);

            }
        });

        deleteHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with modify, the panel closes before validation, so a failed check also needs
                // the panel reopened.
                modifyHouseRelativeLayout.setVisibility(View.INVISIBLE);
                addHouseButton.setVisibility(View.VISIBLE);
                modifyHouseMainButton.setVisibility(View.VISIBLE);
                visitDetailsButton.setVisibility(View.VISIBLE);
                bookingDetailsButton.setVisibility(View.VISIBLE);
                if (!area.equals("Select Area") && !zone.equals("Select Zones") && !id.equals("Select House ID")) {
                    deleteDatabaseReference.child("Location").child(zone).child(area).child(id).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            // Without an ownerdetails child nothing happens and no message is
                            // shown.
                            if (dataSnapshot.hasChild("ownerdetails")) {
                                String owererdetails = dataSnapshot.child("ownerdetails").getValue().toString();
                                String string = null;
                                try {
                                    // Parses ownerdetails exactly as the modify handler does. The
                                    // last bracketed group, stripped of spaces and split on
                                    // commas, must give three entries, and the second must be the
                                    // owner's e-mail.
                                    Pattern pattern = Pattern.compile("\\[(.*?)\\]");
                                    Matcher matcher = pattern.matcher(owererdetails);
                                    while (matcher.find()) {
                                        System.out.println(matcher.group(1));
                                        string = matcher.group(1).replaceAll(" ", "");
                                    }
                                    List<String> myList = new ArrayList<String>(Arrays.asList(string.split(",")));
                                    if (myList.size() == 3) {
                                        if (myList.get(1).equals(mAuth.getCurrentUser().getEmail())) {
                                            // The node is removed only after the owner confirms in
                                            // this dialog.
                                            AlertDialog.Builder builder = new AlertDialog.Builder(AddHouses.this);
                                            builder.setTitle("Are you sure?");
                                            builder.setMessage("Do you want to submit the request? ");
                                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // The path is built from the zone, area and id
                                                    // fields as they are when Yes is tapped. removeValue
                                                    // deletes the whole house node, including
                                                    // ownerdetails and everything beneath it.
                                                    deleteDatabaseReference.child("Location").child(zone).child(area).child(id).removeValue().addOnCompleteListener(new OnCompleteListener<Void>() {
                                                        @Override
                                                        public void onComplete(@NonNull Task<Void> task) {
                                                            // Only success is reported; a failed removal shows
                                                            // nothing.
                                                            if (task.isSuccessful()) {
                                                                Toast.makeText(AddHouses.this, "Deleted Successfully!", Toast.LENGTH_SHORT).show();
                                                            }
                                                        }
                                                    });
                                                }
                                            });
                                            // A null listener means "No" only dismisses the
                                            // dialog.
                                            builder.setNegativeButton("No", null);
                                            AlertDialog dialog = builder.create();
                                            dialog.show();

                                        } else {
                                            Toast.makeText(AddHouses.this, "You are not the owner for this property!", Toast.LENGTH_SHORT).show();

                                        }
                                    } else {
                                        // Reached when ownerdetails does not split into exactly
                                        // three entries, for example "[x, y]".
                                        Toast.makeText(AddHouses.this, "Owner Info not provided for this property. Please contact Home4uuu Team!", Toast.LENGTH_SHORT).show();

                                    }
                                } catch (Exception e) {
                                    Log.e("Multiple images: ", e.getMessage());

                                }
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {

                        }
                    });
                } else {
                    Toast.makeText(AddHouses.this, "All fields are mandatory!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void showSpinnerList() {
        // Cleared before the listener is attached, because onChildAdded appends each zone key as
        // it arrives.
        zoneList.clear();
        try {
            // onChildAdded runs once for each existing child of Zones and again for each child
            // added later, while the listener stays attached. Only keys are used, not values.
            zoneDatabseReference.addChildEventListener(new ChildEventListener() {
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
            // The adapter wraps zoneList itself, so keys appended by the listener land in the list
            // it shows.
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, zoneList);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // The placeholder is appended to zoneList through the adapter. It must match the
            // "Select Zones" string checked in the modify and delete handlers.
            arrayAdapter.add("Select Zones");
            zoneSpinner.setAdapter(arrayAdapter);
            // The spinner reports its initial position once laid out, so this runs with the
            // placeholder first, and again on each real choice.
            zoneSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The zone field drives areaLoadDropDown, loadHouseId and the checks in both
                    // action handlers.
                    zone = parent.getItemAtPosition(position).toString();
                    // Cleared so that areas from the previous zone do not mix with the new zone's
                    // areas.
                    areaList.clear();
                    areaLoadDropDown(zone);

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


        } catch (Exception e) {
        }
    }

    private void goToAddHouse() {
        startActivity(new Intent(AddHouses.this, AddHouseFront.class));
    }


    /**
     * The zone parameter shadows the field. The only caller passes the field, so both hold the
     * same value here.
     */
    public void areaLoadDropDown(String zone) {
        try {
            // Zone names come from Zones, but areas are read from Location/<zone>. A zone appears
            // with areas only if the same key exists under both nodes.
            areaDatabaseReference.child(zone).addChildEventListener(new ChildEventListener() {
                @Override
                public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                    areaList.add(dataSnapshot.getKey());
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
            // Wraps areaList, which the selection handler cleared just before this call. The
            // listener refills it key by key.
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, areaList);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // This must match the "Select Area" string checked in the modify and delete handlers.
            arrayAdapter.add("Select Area");
            areaSpinner.setAdapter(arrayAdapter);
            areaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Every area change reloads house ids. The first call comes with the
                    // placeholder, just as for zones.
                    area = parent.getItemAtPosition(position).toString();
                    loadHouseId();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception e) {
            Log.i("Error", e.getMessage());
        }
    }

    /**
     * Reads the zone and area fields rather than parameters, so both must be set before it runs;
     * the two selection handlers make sure of that.
     */
    private void loadHouseId() {
        try {
            // Cleared so ids from the previously chosen area are not kept.
            houseIdList.clear();
            // The children of Location/<zone>/<area> are house ids, the same nodes the modify and
            // delete handlers read by id.
            areaDatabaseReference.child(zone).child(area).addChildEventListener(new ChildEventListener() {
                @Override
                public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                    houseIdList.add(dataSnapshot.getKey());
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
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, houseIdList);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // This must match the "Select House ID" string checked in the modify and delete
            // handlers.
            arrayAdapter.add("Select House ID");
            houseIdspinner.setAdapter(arrayAdapter);
            houseIdspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The onItemSelected parameter named id, a long, shadows the field.
                    // AddHouses.this is therefore needed to store the chosen house id in the
                    // String field.
                    AddHouses.this.id = parent.getItemAtPosition(position).toString();

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception e) {
            // Any failure while attaching the listener or building the adapter is only logged, and
            // the id spinner keeps whatever it showed before.
            Log.e("Id spinner: ", e.getMessage());
        }
    }
}
