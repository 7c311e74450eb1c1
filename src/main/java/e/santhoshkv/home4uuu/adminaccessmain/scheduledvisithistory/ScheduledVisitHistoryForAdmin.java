/*
 * Lists scheduled visits either for the signed-in owner or for everyone, depending on the "usage"
 * extra. onCreate reads the extra, sets up the list, and calls loadData. loadData listens on
 * Visitnow, and for each child key it adds a second listener. That listener is either filtered to
 * records whose owneremail equals the signed-in email, or unfiltered. Each record is appended to
 * SVGettersList, and a fresh adapter is set after every append. Every listener is recorded in the
 * listeners map, and onDestroy removes them all. loadDataForOwner reads email, which onStart sets,
 * so it relies on the child callback running after onStart.
 */
package e.santhoshkv.home4uuu.adminaccessmain.scheduledvisithistory;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

import e.santhoshkv.home4uuu.R;
import e.santhoshkv.home4uuu.myscheduledvisit.ScheduledVisitGetter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScheduledVisitHistoryForAdmin extends AppCompatActivity {

    private Toolbar apptoolbar;
    private DatabaseReference databaseReference;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter SVDetailsAdapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Every adapter created here is given this same list, so each new adapter shows all the visits
     * appended so far.
     */
    public List<ScheduledVisitGetter> SVGettersList=new ArrayList<>();
    private List<String> listOfSVCustomers;
    /** Every child listener this screen added, with its query, removed in onDestroy. */
    private final Map<ChildEventListener, Query> listeners = new HashMap<>();

    private FirebaseAuth mAuth;
    private String email;
    private String usage;

    @Override
    protected void onStart() {
        super.onStart();

        mAuth= FirebaseAuth.getInstance();
        // Requires a signed-in user: FirebaseAuth returns null from getCurrentUser when nobody is
        // signed in, and getEmail would then throw here.
        email=mAuth.getCurrentUser().getEmail();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scheduled_visit_history_for_admin);

        apptoolbar=(Toolbar)findViewById(R.id.svdetailsforadminappid);
        setSupportActionBar(apptoolbar);
        getSupportActionBar().setTitle("SCHEDULED VISIT HISTORY");

        try{
            // If the extra is absent, usage stays null and usage.equals throws inside
            // onChildAdded's try block, so neither loader runs for any key.
            usage= getIntent().getStringExtra("usage");
        }catch (Exception e){}

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        databaseReference= FirebaseDatabase.getInstance().getReference();

        listOfSVCustomers=new ArrayList<>();

        recyclerView=(RecyclerView)findViewById(R.id.svdetailsid);
        layoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the top-level Visitnow listener and every per-key listener the two loaders
        // added, so no callback touches this screen after it is destroyed.
        for (Map.Entry<ChildEventListener, Query> listener : listeners.entrySet()) {
            listener.getValue().removeEventListener(listener.getKey());
        }
    }

    private void loadData() {
        // onChildAdded fires once for each key already under Visitnow, then again for each key
        // added while the screen is open.
        Query visits = databaseReference.child("Visitnow");
        listeners.put(visits.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                listOfSVCustomers.add(dataSnapshot.getKey());
                try{
                    // The match is exact and case-sensitive; any value other than "owner" loads
                    // every visit under the key.
                    if (usage.equals("owner")){
                        loadDataForOwner(dataSnapshot.getKey());
                    }else {
                        loadData(dataSnapshot.getKey());
                    }
                }catch (Exception e){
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
        }), visits);
    }

    private void loadDataForOwner(final String key) {
        // Restricts the children under Visitnow/key to those whose owneremail field equals the
        // signed-in email; other records never reach onChildAdded.
        Query visits = databaseReference.child("Visitnow").child(key).orderByChild("owneremail")
                .equalTo(email);
        listeners.put(visits.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                ScheduledVisitGetter scheduledVisitGetter= dataSnapshot.getValue(ScheduledVisitGetter.class);
                // The empty-state image and text are hidden once a record with an area arrives; a
                // record whose area is null is still added to the list.
                if(scheduledVisitGetter.getArea()!=null){
                    ImageView imageView=(ImageView)findViewById(R.id.imageViewnotfoundmbadmin);
                    TextView textView=(TextView)findViewById(R.id.textViewaaafound109mbadmin);

                    imageView.setVisibility(View.GONE);
                    textView.setVisibility(View.GONE);
                }
                SVGettersList.add(scheduledVisitGetter);
                // A new adapter is built on every addition instead of notifying the old one;
                // because the list is shared, the new adapter shows every item.
                SVDetailsAdapter=new RecyclerViewAdapterSVForAdmin(ScheduledVisitHistoryForAdmin.this,SVGettersList);
                recyclerView.setAdapter(SVDetailsAdapter);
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
        }), visits);
    }

    /**
     * Unfiltered counterpart of loadDataForOwner; failures for a single record are caught and
     * logged so the others still load.
     */
    private void loadData(final String key) {
        // Has no owneremail filter, so every record under Visitnow/key is listed.
        Query visits = databaseReference.child("Visitnow").child(key);
        listeners.put(visits.addChildEventListener(new ChildEventListener() {
                    @Override
                    public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                        try {
                            ScheduledVisitGetter scheduledVisitGetter = dataSnapshot.getValue(ScheduledVisitGetter.class);
                            // Uses the same empty-state rule as loadDataForOwner: only a record
                            // with a non-null area hides the not-found image and text.
                            if (scheduledVisitGetter.getArea() != null) {
                                ImageView imageView = (ImageView) findViewById(R.id.imageViewnotfoundmbadmin);
                                TextView textView = (TextView) findViewById(R.id.textViewaaafound109mbadmin);

                                imageView.setVisibility(View.GONE);
                                textView.setVisibility(View.GONE);
                            }
                            SVGettersList.add(scheduledVisitGetter);
                            SVDetailsAdapter = new RecyclerViewAdapterSVForAdmin(ScheduledVisitHistoryForAdmin.this, SVGettersList);
                            recyclerView.setAdapter(SVDetailsAdapter);
                        }catch (Exception e){
                            Log.i("err",e.getMessage());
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
                }), visits);
    }
}
