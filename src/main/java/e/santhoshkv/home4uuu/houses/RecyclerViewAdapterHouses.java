/*
 * Binds each HouseGetter to a card that shows its image, area name, price label and availability,
 * with wording that depends on HousesDetails.isHomestay and on the listing's room type. A heart
 * button toggles the listing's wishlist flag and mirrors it to Wishlist/<uid> in the database: a
 * like pushes a new child holding the listing's details map, and an unlike deletes every child
 * whose "id" matches the listing. Tapping the card opens HouseInDepth with that same map plus the
 * home-stay extras. likeDatabase is assigned whenever a view holder is built, which happens before
 * any heart can be tapped.
 */
package e.santhoshkv.home4uuu.houses;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import e.santhoshkv.home4uuu.R;
import e.santhoshkv.home4uuu.commons.passintent.IntentValues;
import e.santhoshkv.home4uuu.houseindepth.HouseInDepth;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecyclerViewAdapterHouses extends RecyclerView.Adapter<RecyclerViewAdapterHouses.HouseViewHolder>
{
    /**
     * Used for Glide, toasts and starting the detail activity.
     */
    private Context context;
    private List<HouseGetter> houseGetterList;
    /**
     * Root database reference, reassigned by each HouseViewHolder constructor.
     */
    private DatabaseReference likeDatabase;
    private FirebaseAuth mAuth;



    public RecyclerViewAdapterHouses(Context context, List<HouseGetter> houseGetterList)
    {
        this.context = context;
        this.houseGetterList = houseGetterList;
    }

    @NonNull
    @Override
    public HouseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
    {
        // attachToRoot is false because the RecyclerView adds the card itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.house_details,viewGroup,false);
        return new HouseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HouseViewHolder holder, int position)
    {
        // A listing without a room type is priced per bed, like any other type; the image and the
        // click handlers are set whatever the labels do.
        final HouseGetter houseGetter = houseGetterList.get(position);


        try {
            // Home-stay cards set only the availability label, not the price, and any count below
            // 1 reads Sold Out.
            if (HousesDetails.isHomestay.equals("Home Stay")) {
                if (houseGetter.getTotalnumberofbedsnow() >= 1) {
                    holder.bedsTextView.setText("Available");
                    holder.bedsTextView.setTextColor(Color.parseColor("#93a806"));
                } else {
                    holder.bedsTextView.setText("Sold Out");
                    holder.bedsTextView.setTextColor(Color.parseColor("#D03E2F"));
                }
            } else {
                // Constant-first equals keeps a null room type from throwing here.
                if ("Full House".equals(houseGetter.getRoomtype())) {
                    holder.priceTextView.setText("Rs." + houseGetter.getPrice());
                    if (houseGetter.getTotalnumberofbedsnow() != 0) {
                        holder.bedsTextView.setText("Available");
                        holder.bedsTextView.setTextColor(Color.parseColor("#93a806"));

                    } else {
                        holder.bedsTextView.setText("Sold Out");
                        holder.bedsTextView.setTextColor(Color.parseColor("#D03E2F"));
                    }
                } else {
                    if ("Private Room".equals(houseGetter.getRoomtype())) {
                        // For example, price 5000 with 2 free rooms reads "Rs.5000 /room" and "2
                        // rooms available".
                        holder.priceTextView.setText("Rs." + houseGetter.getPrice() + " /room");
                        if (houseGetter.getTotalnumberofbedsnow() != 0) {
                            holder.bedsTextView.setText(houseGetter.getTotalnumberofbedsnow() + " rooms available");
                            holder.bedsTextView.setTextColor(Color.parseColor("#93a806"));
                        } else {
                            holder.bedsTextView.setText("Sold Out");
                            holder.bedsTextView.setTextColor(Color.parseColor("#D03E2F"));
                        }
                    } else {
                        holder.priceTextView.setText("Rs." + houseGetter.getPrice() + " /bed");
                        // Any non-zero count, a negative one included, reads as beds available.
                        if (houseGetter.getTotalnumberofbedsnow() != 0) {
                            holder.bedsTextView.setText(houseGetter.getTotalnumberofbedsnow() + " beds available");
                            holder.bedsTextView.setTextColor(Color.parseColor("#93a806"));
                        } else {
                            holder.bedsTextView.setText("Sold Out");
                            holder.bedsTextView.setTextColor(Color.parseColor("#D03E2F"));
                        }
                    }

                }
            }

            holder.startFromTextView.setText("starts from");
            holder.houseNameTextView.setText(houseGetter.getArea());

        }
        catch (Exception e){

        }


        String image = houseGetter.getImage();
        // The image is loaded outside the try, so a failure in the labels does not stop it.
        Glide.with(context).load(image).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.houseImageView);

        // The like state follows the listing, not the reused card.
        boolean liked = "true".equals(houseGetter.getWishlist());
        // The click handler reads this tag to decide whether the tap adds or removes the like.
        holder.likeButton.setTag(liked ? "1" : "0");
        holder.likeButton.setImageResource(liked ? R.drawable.like : R.drawable.dislike);

        holder.likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds "0" or "1" as the like state, set on bind from the listing.
                if (holder.likeButton.getTag().equals("0")) {
                    // The icon, the tag and the listing's flag change at once, before the database
                    // write completes.
                    holder.likeButton.setImageResource(R.drawable.like);
                    holder.likeButton.setTag("1");
                    houseGetter.setWishlist("true");
                    // position is the one captured at bind time; it selects the entry whose
                    // details are written.
                    uploadWishList(houseGetterList, position);

                } else {
                    if (holder.likeButton.getTag().equals("1")) {
                        holder.likeButton.setImageResource(R.drawable.dislike);
                        holder.likeButton.setTag("0");
                        houseGetter.setWishlist("false");
                        removeWishList(houseGetterList, position);
                    }
                }
            }
        });

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent housedetailsIntent = new Intent(context,HouseInDepth.class);
                // Builds the same details map that a like stores.
                housedetailsIntent.putExtra("values",new  IntentValues().details2Map(houseGetterList,position));

                // Outside home stays all three extras are the string "No", so the receiving screen
                // gets text, never null.
                if (HousesDetails.isHomestay.equals("Home Stay")){
                    housedetailsIntent.putExtra("ishomestay",HousesDetails.isHomestay);
                    housedetailsIntent.putExtra("checkin",HousesDetails.checkin);
                    housedetailsIntent.putExtra("checkout",HousesDetails.checkout);
                }
                else {
                    housedetailsIntent.putExtra("ishomestay","No");
                    housedetailsIntent.putExtra("checkin","No");
                    housedetailsIntent.putExtra("checkout","No");
                }
                context.startActivity(housedetailsIntent);
            }
        });


    }

    @Override
    public int getItemCount() {
        // Shares the list that HousesDetails appends to, so the count grows as children arrive.
        return houseGetterList.size();
    }

    /**
     * An inner class so that its constructor can set the adapter's likeDatabase field.
     */
    public class HouseViewHolder extends RecyclerView.ViewHolder
    {
        ImageView houseImageView;
        TextView priceTextView;
        TextView startFromTextView;
        TextView bedsTextView;
        TextView houseNameTextView;
        ImageView likeButton;
        CardView cardView;

        public HouseViewHolder(@NonNull View itemView)
        {
            super(itemView);
            houseImageView = itemView.findViewById(R.id.houseimageviewid);
            priceTextView = itemView.findViewById(R.id.pricetextviewid);
            startFromTextView = itemView.findViewById(R.id.streettextview);
            bedsTextView = itemView.findViewById(R.id.bedsavailableitextviewid);
            houseNameTextView = itemView.findViewById(R.id.homenameid);
            likeButton = itemView.findViewById(R.id.likebutton);
            likeDatabase = FirebaseDatabase.getInstance().getReference();
            likeDatabase.keepSynced(false);
            cardView=itemView.findViewById(R.id.cardviewhouseid);

        }
    }
    /**
     * With no signed-in user, getCurrentUser() returns null, the getUid call throws, and the catch
     * drops the error, so nothing is written.
     */
    private void uploadWishList(List<HouseGetter> houseGetterList, int position)
    {
        try {
            mAuth = FirebaseAuth.getInstance();
            final String uid = mAuth.getCurrentUser().getUid();
            String wishlistpath = "Wishlist/" + uid;

            // push() creates a unique key on the client; only that key is used, and the write
            // itself goes through updateChildren below.
            final DatabaseReference user_wishlist_push = likeDatabase.child("Wishlist").child(uid).push();
            final String pushid = user_wishlist_push.getKey();

            Map details = new IntentValues().details2Map(houseGetterList, position);
            Map update_hashmap = new HashMap();

            // A slash-separated path as the map key writes the details at Wishlist/<uid>/<pushid>
            // and leaves sibling entries untouched.
            update_hashmap.put(wishlistpath + "/" + pushid, details);

            // Firebase runs this completion callback on the main thread, so the toast can be shown
            // from here.
            likeDatabase.updateChildren(update_hashmap, new DatabaseReference.CompletionListener() {
                @Override
                public void onComplete(@Nullable DatabaseError databaseError, @NonNull DatabaseReference databaseReference) {
                    if (databaseError != null) {
                        String error = databaseError.getMessage();
                        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(context, "Added to WishList!", Toast.LENGTH_SHORT).show();

                    }
                }
            });
        }
        catch (Exception e){

        }

    }
    /**
     * Entries are found by their "id" child matching the listing's id, not by push key, so every
     * matching entry is deleted, duplicates included.
     */
    private void removeWishList(List<HouseGetter> houseGetterList, int position)
    {

        try {
            final String postId = houseGetterList.get(position).getId();

            mAuth = FirebaseAuth.getInstance();
            final String uid = mAuth.getCurrentUser().getUid();

            DatabaseReference remove = FirebaseDatabase.getInstance().getReference().child("Wishlist").child(uid);
            Query query = remove.orderByChild("id").equalTo(postId);

            query.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    // One toast is shown per deleted entry; when nothing matches, there is no
                    // toast at all.
                    for (DataSnapshot postsnap : dataSnapshot.getChildren()) {
                        postsnap.getRef().removeValue();
                        Toast.makeText(context, "Successfully removed from WishList!", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            });

        } catch (Exception e) {
            Log.e("Wishlist ex: ", e.getMessage());
        }
    }

}
