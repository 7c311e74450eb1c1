/*
 * Shows the signed-in user's wishlisted houses as cards in a RecyclerView. Each bind fills a card
 * from the list item at that position, then attaches a live value listener to the house's node
 * under Location, so the bed count and price follow the database. That listener is stored on the
 * holder and removed on the next bind or on recycle. Tapping a card opens HouseInDepth with the
 * item's details as a map. Tapping the like icon deletes the user's matching Wishlist entries and
 * restarts WishlistActivity to rebuild the list. The adapter only reads the list it is given,
 * which WishlistActivity fills.
 */
package e.santhoshkv.home4uuu.wishlist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import e.santhoshkv.home4uuu.R;
import e.santhoshkv.home4uuu.commons.passintent.IntentValues;
import e.santhoshkv.home4uuu.houseindepth.HouseInDepth;
import e.santhoshkv.home4uuu.houses.HouseGetter;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class RecyclerViewAdapterWishlist extends RecyclerView.Adapter<RecyclerViewAdapterWishlist.WishListViewHolder>{

    /**
     * WishlistActivity passes its application context, which is why every startActivity call here
     * adds FLAG_ACTIVITY_NEW_TASK.
     */
    private Context context;
    /**
     * Shared with the activity, which appends to it; this adapter only calls get and size on it.
     */
    private List<HouseGetter>wishlistGetterList;
    /**
     * Overwritten by every bind and read only within that same bind, so it holds nothing between
     * calls.
     */
    private HouseGetter houseGetter;
    /**
     * Root reference, reassigned on every bind; the like handler uses its own local root instead.
     */
    private DatabaseReference databaseReference;
    private FirebaseAuth mAuth;

    public RecyclerViewAdapterWishlist(Context context,List<HouseGetter>wishlistGetterList){
        this.context=context;
        this.wishlistGetterList=wishlistGetterList;
    }

    @Override
    public WishListViewHolder
    onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.house_details,parent,false);
        WishListViewHolder wishListViewHolder = new WishListViewHolder(view);
        return wishListViewHolder;
    }

    @Override
    public void onBindViewHolder(final WishListViewHolder holder, final int position) {

        // The holder keeps one value listener, for the house it shows now: the one of its earlier
        // bind is removed first, and onViewRecycled removes it when the row is let go.
        stopListening(holder);
        databaseReference= FirebaseDatabase.getInstance().getReference();
        // Builds the path Location/<location>/<area>/<id> from the bound item; every one of these
        // fields must be non-null, or child() throws here.
        holder.houseReference = databaseReference.child("Location").child(wishlistGetterList.get(position).getLocation()).child(wishlistGetterList.get(position).getArea()).child(wishlistGetterList.get(position).getId());
        holder.houseListener = holder.houseReference.
                addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Set first so the text changes on every update; the branches below
                        // overwrite it whenever the bed count child exists.
                        holder.bedsTextView.setText(dataSnapshot.child("totalnumberofbedsnow").getValue()+" beds available");
                        if(dataSnapshot.hasChild("totalnumberofbedsnow")) {
                            // The room type picks the wording. With a count of 2, "Full House"
                            // shows "Available", "Private Room" shows "2 rooms available", and any
                            // other type shows "2 beds available". A count of "0" shows a red
                            // "Sold Out" for all three.
                            if (wishlistGetterList.get(position).getRoomtype().equals("Full House")) {
                                // The value is compared as text, so a stored number 0 and a stored
                                // string "0" both count as sold out.
                                if (!dataSnapshot.child("totalnumberofbedsnow").getValue().toString().equals("0")) {
                                        holder.bedsTextView.setText("Available");
                                        holder.bedsTextView.setTextColor(Color.parseColor("#93a806"));
                                    }
                                else {
                                        holder.bedsTextView.setText("Sold Out");
                                        holder.bedsTextView.setTextColor(Color.parseColor("#D03E2F"));
                                    }
                                }
                                else if (wishlistGetterList.get(position).getRoomtype().equals("Private Room")) {
                                if (!dataSnapshot.child("totalnumberofbedsnow").getValue().toString().equals("0")) {
                                        holder.bedsTextView.setText(dataSnapshot.child("totalnumberofbedsnow").getValue()+" rooms available");
                                        holder.bedsTextView.setTextColor(Color.parseColor("#93a806"));
                                    }
                                else {
                                        holder.bedsTextView.setText("Sold Out");
                                        holder.bedsTextView.setTextColor(Color.parseColor("#D03E2F"));
                                    }
                                }
                                else {
                                if (!dataSnapshot.child("totalnumberofbedsnow").getValue().toString().equals("0")) {
                                        holder.bedsTextView.setText(dataSnapshot.child("totalnumberofbedsnow").getValue()+" beds available");
                                        holder.bedsTextView.setTextColor(Color.parseColor("#93a806"));
                                    }
                                else {
                                        holder.bedsTextView.setText("Sold Out");
                                        holder.bedsTextView.setTextColor(Color.parseColor("#D03E2F"));
                                    }
                                }
                            // Reached only when the bed count exists; for example, a price of 500
                            // shows "Rs.500 /bed".
                            if(dataSnapshot.hasChild("price"))
                                holder.priceTextView.setText("Rs."+dataSnapshot.child("price").getValue()+" /bed");

                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });


        houseGetter = wishlistGetterList.get(position);

        holder.startFromTextView.setText("starts from");
        holder.houseNameTextView.setText(houseGetter.getStreet());
        String image = houseGetter.getImage();
        // Every card shown here is wishlisted, so the icon is always reset to the liked image,
        // which also clears whatever a recycled holder showed.
        holder.likeButton.setImageResource(R.drawable.like);

        // DiskCacheStrategy.ALL caches the source and the resized image, so scrolling back to a
        // card avoids another download.
        Glide.with(context).load(image).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.houseImageView);

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time, not the holder's current adapter
                // position.
                moveToHouseInDepth(position);
            }
        });

        holder.likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String ID;
                try {
                    ID = wishlistGetterList.get(position).getId();
                    mAuth = FirebaseAuth.getInstance();
                    // With no signed-in user this throws, and the outer catch only logs it, so
                    // nothing is removed.
                    String currentUserId = mAuth.getCurrentUser().getUid();
                    DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();
                    DatabaseReference deleteItem = databaseReference.child("Wishlist");
                    // Queries the user's Wishlist entries by their id field; more than one entry
                    // can match, and each match is removed.
                    deleteItem.child(currentUserId).orderByChild("id").equalTo(ID).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            for (DataSnapshot childsnapshot : dataSnapshot.getChildren()) {
                                childsnapshot.getRef().removeValue();
                                // One toast is shown for each removed entry; if nothing matches,
                                // no toast appears, but the activity below is still restarted.
                                Toast.makeText(context, "Successfully removed from wishlist!", Toast.LENGTH_SHORT).show();
                            }
                            //refreshing the activity
                            try {
                                // The activity is restarted once the removal is written, so the new
                                // list no longer shows the item; it replaces the open wishlist.
                                Intent intent = new Intent(context, WishlistActivity.class);
                                // NEW_TASK is required to start an activity from a non-activity
                                // context. CLEAR_TOP brings the wishlist to the front and
                                // recreates it, so its list is loaded again from the database.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(intent);
                            }
                            catch (Exception e){
                               Log.e("Error in recyclerview: ",e.getMessage());
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }

                    });
                }
                catch (Exception e){
                    Log.e("Error in recyclerview: ",e.getMessage());
                }
            }
        });
    }

    @Override
    public void onViewRecycled(WishListViewHolder holder) {
        // Without this, a row scrolled away would keep updating from, and holding a listener on, a
        // house it no longer shows.
        stopListening(holder);
    }

    /** Removes the value listener that the holder's last bind added, if it is still there. */
    private void stopListening(WishListViewHolder holder) {
        // The null check makes a second call harmless, for example a rebind after a recycle.
        if (holder.houseListener != null) {
            holder.houseReference.removeEventListener(holder.houseListener);
            holder.houseListener = null;
        }
    }

    private void moveToHouseInDepth(int position){

        Intent intent = new Intent(context, HouseInDepth.class);
        IntentValues intentValues = new IntentValues();
        // details2Map builds the extras from the item at position; the cast assumes the returned
        // map is Serializable.
        Map<String,Object> values = intentValues.details2Map(wishlistGetterList,position);
        intent.putExtra("values", (Serializable) values);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }


    @Override
    public int getItemCount() {

        return wishlistGetterList.size();

    }

    public class WishListViewHolder extends RecyclerView.ViewHolder {

        ImageView houseImageView;
        TextView  priceTextView;
        TextView startFromTextView;
        TextView bedsTextView;
        TextView houseNameTextView;
        ImageView likeButton;
        CardView cardView;
        /**
         * Set by each bind to the house node that houseListener is attached to; stopListening
         * needs both to detach it.
         */
        DatabaseReference houseReference;
        /**
         * Non-null only while a listener from the last bind is still attached.
         */
        ValueEventListener houseListener;

        public WishListViewHolder(View itemView){
            super(itemView);
            houseImageView=(ImageView)itemView.findViewById(R.id.houseimageviewid);
            priceTextView=(TextView)itemView.findViewById(R.id.pricetextviewid);
            startFromTextView=(TextView)itemView.findViewById(R.id.streettextview);
            bedsTextView=(TextView)itemView.findViewById(R.id.bedsavailableitextviewid);
            houseNameTextView=(TextView)itemView.findViewById(R.id.homenameid);
            likeButton=(ImageView)itemView.findViewById(R.id.likebutton);
            cardView=(CardView)itemView.findViewById(R.id.cardviewhouseid);


        }
    }
}
