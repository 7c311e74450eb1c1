/*
 * Lists the signed-in user's scheduled house visits, read live from the Firebase node
 * Visitnow/<uid>. onCreate reads the user id and sets up the toolbar and a vertical list. loadData
 * then attaches a child listener that decodes each visit into a ScheduledVisitGetter, appends it
 * to a shared list and sets a fresh RecyclerViewAdapterScheduledVisit over it. A placeholder image
 * and text are hidden once a visit with an area arrives, and onDestroy detaches the stored
 * listener.
 */
package e.santhoshkv.home4uuu.myscheduledvisit;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import e.santhoshkv.home4uuu.R;

import java.util.ArrayList;
import java.util.List;

public class MyScheduledVisit extends AppCompatActivity {
    private Toolbar apptoolbar;
    private RecyclerView scheduledVisitRecyclerView;
    private FirebaseAuth mAuth;
    private DatabaseReference scheduledVisitDatabaseReference;
    private ChildEventListener scheduledVisitListener;
    private String userId;
    private RecyclerView.Adapter scheduledVisitAdapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Public, and shared by reference with each adapter; only onChildAdded adds to it, and nothing
     * here removes entries.
     */
    public List<ScheduledVisitGetter> scheduledVisitGettersList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_scheduled_visit);
        mAuth = FirebaseAuth.getInstance();
        // Needs a signed-in user; with none, getCurrentUser is null and this line throws before
        // the toolbar is set up.
        userId = mAuth.getCurrentUser().getUid().toString();
        apptoolbar = (Toolbar) findViewById(R.id.scheduledvisittoolbar);
        setSupportActionBar(apptoolbar);
        getSupportActionBar().setTitle("My Scheduled  Visit");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        scheduledVisitRecyclerView = (RecyclerView)findViewById(R.id.myscheduledvisitecyclerviewid);
        scheduledVisitDatabaseReference = FirebaseDatabase.getInstance().getReference().child("Visitnow").child(userId);
        layoutManager = new LinearLayoutManager(this);
        scheduledVisitRecyclerView.setLayoutManager(layoutManager);
        loadData();

    }

    private void loadData() {
        // Existing visits arrive first, with one onChildAdded call each, followed by any visits
        // added while the screen is open.
        scheduledVisitListener = scheduledVisitDatabaseReference.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                ScheduledVisitGetter scheduledVisitGetter = dataSnapshot.getValue(ScheduledVisitGetter.class);
                // A visit without an area is still listed but does not hide the placeholder.
                if(scheduledVisitGetter.getArea()!=null)
                {
                    ImageView imageView = (ImageView)findViewById(R.id.imageViewnotfoundsv);
                    TextView textView = (TextView)findViewById(R.id.textViewaaafound109sv);
                    imageView.setVisibility(View.GONE);
                    textView.setVisibility(View.GONE);

                }
                scheduledVisitGettersList.add(scheduledVisitGetter);
                // Replacing the adapter for every added visit rebinds the whole list, so five
                // visits mean five adapters over the same list.
                scheduledVisitAdapter = new RecyclerViewAdapterScheduledVisit(MyScheduledVisit.this,scheduledVisitGettersList);
                scheduledVisitRecyclerView.setAdapter(scheduledVisitAdapter);

            }

            // Edits, deletions and moves of visits are not shown until the activity is created
            // again.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching here stops further callbacks from touching this activity's views and list
        // after it is destroyed.
        scheduledVisitDatabaseReference.removeEventListener(scheduledVisitListener);
    }
}
