/*
 * Binds each house in a shared list to a card row. The price and availability text depend on the
 * room type, the photo loads through Glide, and a heart icon toggles the house in the signed-in
 * user's wishlist in the Firebase Realtime Database. The like state lives both in the house object
 * and in the icon's view tag, and a click reads the tag to choose between adding a new wishlist
 * entry and deleting the entries whose id matches. Tapping the card opens the detail screen with
 * the house's values. The root reference used for wishlist writes is set when a view holder is
 * built, so it exists before any click.
 */
package e.santhoshkv.home4uuu.sortroomtypes;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecyclerViewAdapterRoomType extends RecyclerView.Adapter<RecyclerViewAdapterRoomType.RoomTypeViewHolder> {

    private Context context;
    /**
     * The same list instance the caller passes in, so its size drives getItemCount and items the
     * owner appends show up on the next bind.
     */
    private List<HouseGetter> houseGetterList ;
    private FirebaseAuth mAuth;
    /**
     * Root reference shared by all holders, assigned in the view holder constructor and used by
     * uploadWishList.
     */
    private DatabaseReference likeDatabase;
    public RecyclerViewAdapterRoomType(Context context,List<HouseGetter>houseGetterList){

        this.context=context;
        this.houseGetterList=houseGetterList;
    }

    @Override
    public RoomTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.house_details,parent,false);
        return new RoomTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RoomTypeViewHolder holder, final int position) {

        final HouseGetter houseGetter;
        houseGetter = houseGetterList.get(position);

        // Worked example: a Private Room priced 5000 with 3 left shows "Rs.5000 /room" and "3
        // rooms available". A Full House shows only the price and the word Available, and any type
        // other than these two is priced per bed.
        if (houseGetter.getRoomtype().equals("Full House")){
            holder.priceTextView.setText("Rs."+houseGetter.getPrice());
            // Green when the count is not zero, red Sold Out when it is zero.
            if (houseGetter.getTotalnumberofbedsnow()!=0) {
                holder.bedsTextView.setText("Available");
                holder.bedsTextView.setTextColor(Color.parseColor("#93a806"));
            }
            else{
                holder.bedsTextView.setText("Sold Out");
                holder.bedsTextView.setTextColor(Color.parseColor("#D03E2F"));
            }
        }
        else if (houseGetter.getRoomtype().equals("Private Room")){
            holder.priceTextView.setText("Rs."+houseGetter.getPrice()+" /room");
            if (houseGetter.getTotalnumberofbedsnow()!=0) {
                holder.bedsTextView.setText(houseGetter.getTotalnumberofbedsnow() + " rooms available");
                holder.bedsTextView.setTextColor(Color.parseColor("#93a806"));
            }
            else{
                holder.bedsTextView.setText("Sold Out");
                holder.bedsTextView.setTextColor(Color.parseColor("#D03E2F"));
            }

        }
        else{
            holder.priceTextView.setText("Rs."+houseGetter.getPrice()+" /bed");
            if (houseGetter.getTotalnumberofbedsnow()!=0) {
                holder.bedsTextView.setText(houseGetter.getTotalnumberofbedsnow() + " beds available");
                holder.bedsTextView.setTextColor(Color.parseColor("#93a806"));
            }
            else{
                holder.bedsTextView.setText("Sold Out");
                holder.bedsTextView.setTextColor(Color.parseColor("#D03E2F"));
            }

        }
        holder.startFromTextView.setText("starts from");
        holder.houseNameTextView.setText(houseGetter.getArea());

        String imgUrl=houseGetter.getImage();
        // Glide caches both the downloaded and the resized image on disk, so rows that scroll back
        // into view don't download again.
        Glide.with(context).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.houseImageView);

        // The like state shows in the view tag, "0" or "1", set here from the house so that a
        // reused row doesn't keep another house's state.
        boolean liked = "true".equals(houseGetter.getWishlist());
        holder.likeButton.setTag(liked ? "1" : "0");
        holder.likeButton.setImageResource(liked ? R.drawable.like : R.drawable.dislike);
        // The click reads the tag rather than the house, so it flips whatever state is shown. The
        // house object is updated too, so a later bind of this position shows the new state.
        holder.likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(holder.likeButton.getTag().equals("0")){
                    holder.likeButton.setImageResource(R.drawable.like);
                    holder.likeButton.setTag("1");
                    houseGetter.setWishlist("true");
                    // position is the one captured at bind time, so the upload uses the house this
                    // row showed then.
                    uploadWishList(houseGetterList,position);
                }

                else if(holder.likeButton.getTag().equals("1")){
                    holder.likeButton.setImageResource(R.drawable.dislike);
                    holder.likeButton.setTag("0");
                    houseGetter.setWishlist("false");
                    // Deletes by the house id rather than by push key, since the key made in
                    // uploadWishList is not kept.
                    removeWishList(houseGetterList,position);
                }

            }
        });

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, HouseInDepth.class);
                // details2Map turns the house at this position into the map that the detail screen
                // reads from the values extra.
                intent.putExtra("values",new IntentValues().details2Map(houseGetterList,position));
                context.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        return houseGetterList.size();
    }

    public class RoomTypeViewHolder extends RecyclerView.ViewHolder {

        ImageView houseImageView,likeButton;
        TextView priceTextView,startFromTextView,bedsTextView,houseNameTextView;
        CardView cardView;

        /**
         * Looks up the card's views once, so each bind reuses them instead of searching the view
         * tree.
         */
        public RoomTypeViewHolder(final View itemView) {
            super(itemView);

            houseImageView = (ImageView)itemView.findViewById(R.id.houseimageviewid);
            priceTextView = (TextView)itemView.findViewById(R.id.pricetextviewid);
            startFromTextView = (TextView)itemView.findViewById(R.id.streettextview);
            bedsTextView = (TextView)itemView.findViewById(R.id.bedsavailableitextviewid);
            houseNameTextView = (TextView)itemView.findViewById(R.id.homenameid);
            likeButton = (ImageView)itemView.findViewById(R.id.likebutton);

            // Sets the adapter-wide root reference, and keepSynced(false) keeps this location out
            // of offline syncing.
            likeDatabase = FirebaseDatabase.getInstance().getReference();
            likeDatabase.keepSynced(false);

            cardView = (CardView)itemView.findViewById(R.id.cardviewhouseid);

        }
    }


    /**
     * Writes the house's details as a new child under Wishlist/<uid> with a push key made on the
     * device. It does this through one multi-path update at the root, then shows a toast with
     * either the error message or a success note.
     */
    private void uploadWishList(final List<HouseGetter> houseGetterList, final int position){

        try {
            mAuth = FirebaseAuth.getInstance();
            // With no signed-in user, getCurrentUser() returns null. The exception from getUid()
            // is caught below, so nothing is written and no toast shows.
            String currentUser = mAuth.getCurrentUser().getUid();

            String path = "Wishlist/" + currentUser;
            // push().getKey() only creates a unique, time-ordered key locally, and nothing is
            // written until updateChildren.
            String key = likeDatabase.child("Wishlist").child(currentUser).push().getKey();

            HashMap houseDetails = new IntentValues().details2Map(houseGetterList,position);
            Map<String, Object> map = new HashMap<>();
            // The map key is a path relative to the root, such as Wishlist/<uid>/<key>, so only
            // that child is set and its siblings stay.
            map.put(path + "/" + key, houseDetails);
            likeDatabase.updateChildren(map, new DatabaseReference.CompletionListener() {
                @Override
                public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                    if (databaseError != null) {
                        Toast.makeText(context, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        // Save complete.
                        Toast.makeText(context, "Successfully added to my Wishlist!", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }
        catch (Exception e){

        }


    }

    /**
     * Finds every entry in the user's wishlist whose id child equals this house's id with one
     * read, then removes each one. A house added twice loses both entries and shows one toast per
     * entry.
     */
    private void removeWishList(List<HouseGetter> houseGetterList, int position) {

        try {
            String id = houseGetterList.get(position).getId();

            mAuth = FirebaseAuth.getInstance();
            String currentUser = mAuth.getCurrentUser().getUid();

            DatabaseReference dbs = FirebaseDatabase.getInstance().getReference().child("Wishlist").child(currentUser);
            // addListenerForSingleValueEvent reads once and then detaches, so this listener needs
            // no cleanup.
            dbs.orderByChild("id").equalTo(id).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    for (DataSnapshot snapshot1 : dataSnapshot.getChildren()) {
                        snapshot1.getRef().removeValue();
                        Toast.makeText(context, "Removed from my wishlist!", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
        }
        catch (Exception e){

        }


    }
}
