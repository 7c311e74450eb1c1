/*
 * Screen that lists the signed-in user's wishlist. onCreate needs a signed-in user; without one it
 * shows a toast and closes before the list is set up. loadData listens to the user's Wishlist node
 * and appends one HouseGetter for each child to the list shared with the adapter. It ignores
 * changed, removed and moved children, so a removal made in the adapter shows only after the
 * adapter restarts this screen. onDestroy detaches this listener and, through the adapter, the
 * rows' listeners.
 */
package e.santhoshkv.home4uuu.wishlist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import e.santhoshkv.home4uuu.R;
import e.santhoshkv.home4uuu.homepage.HomePage;
import e.santhoshkv.home4uuu.houses.HouseGetter;

import java.util.ArrayList;
import java.util.List;

public class WishlistActivity extends AppCompatActivity {

    FirebaseAuth mAuth;
    DatabaseReference wishlistDatabaseReference;

    private Toolbar apptoolbar;

    public RecyclerView wishlistRecyclerView;
    public RecyclerView.Adapter wishlistAdapter;
    private ChildEventListener wishlistListener;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * The only copy of the list; the adapter reads this same instance, so items appended here
     * reach it after notifyDataSetChanged.
     */
    List<HouseGetter> wishlistGettersList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wishlist);

        apptoolbar = findViewById(R.id.wishtoolbar);
        setSupportActionBar(apptoolbar);

        getSupportActionBar().setTitle("WISHLIST");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        try{
            //FIREBASE initializations
            mAuth = FirebaseAuth.getInstance();
            // With no signed-in user this throws, and the catch closes the screen.
            String currentUserId = mAuth.getCurrentUser().getUid();
            wishlistDatabaseReference = FirebaseDatabase.getInstance().getReference().child("Wishlist").child(currentUserId);
            // Turns off keeping this node synced locally; the child listener below still receives
            // live updates.
            wishlistDatabaseReference.keepSynced(false);

            //ADapter
            wishlistAdapter = new RecyclerViewAdapterWishlist(getApplicationContext(), wishlistGettersList);
            wishlistAdapter.notifyDataSetChanged();
        }catch (Exception e){
            Toast.makeText(this, "Sign in to see your wishlist!", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        wishlistRecyclerView = findViewById(R.id.wishlistrecyclerviewid);
        // Safe to declare here because the list's size does not change the RecyclerView's own
        // size.
        wishlistRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        wishlistRecyclerView.setLayoutManager(layoutManager);
        loadData();


    }

    @Override
    public void onBackPressed() {
        // Opens the home page without calling finish or super, so this activity stays in the back
        // stack.
        Intent intent = new Intent(WishlistActivity.this,HomePage.class);
        startActivity(intent);

    }

    private void loadData(){
        // Firebase first calls onChildAdded once for each existing entry, then once for each entry
        // added later.
        wishlistListener = wishlistDatabaseReference.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                HouseGetter wishlistGetter = dataSnapshot.getValue(HouseGetter.class);
                // Any entry with an area hides the "not found" image and text; they stay visible
                // while the list is empty.
                if(wishlistGetter.getArea()!=null){
                    ImageView imageView=findViewById(R.id.imageViewnotfound);
                    TextView textView = findViewById(R.id.textViewaaafound109);
                    imageView.setVisibility(View.GONE);
                    textView.setVisibility(View.GONE);
                }
                // Added even when area is null, so such an entry still gets a row, and its bind
                // then fails on the Location path.
                wishlistGettersList.add(wishlistGetter);
                wishlistAdapter.notifyDataSetChanged();
                // The adapter is first attached to the RecyclerView here, when the first entry
                // arrives; later calls pass the same adapter again.
                wishlistRecyclerView.setAdapter(wishlistAdapter);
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
    }

    /** Stops the wishlist's listener and, by letting go of the rows, the listeners of the rows. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is null when onCreate ended early, and the RecyclerView was then never
        // looked up, so both steps are skipped.
        if (wishlistListener != null) {
            wishlistDatabaseReference.removeEventListener(wishlistListener);
            // Detaching the adapter recycles its rows, which runs onViewRecycled and removes each
            // row's listener.
            wishlistRecyclerView.setAdapter(null);
        }
    }
}
