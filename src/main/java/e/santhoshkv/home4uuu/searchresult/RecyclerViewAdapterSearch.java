/*
 * Binds each HouseGetter in the given list into a house card: price and availability text chosen
 * by room type, an image loaded through Glide, and a like button that mirrors and toggles the
 * house's wishlist flag. Liking writes the house's details map under Wishlist/<uid>/<pushed key>
 * in Firebase. Unliking queries that user's wishlist for entries whose id child equals the house
 * id and deletes each one. Tapping the card opens HouseInDepth with the same details map. The
 * shared likeDatabase root reference is set whenever a view holder is built, before any click can
 * reach the wishlist methods.
 */
package e.santhoshkv.home4uuu.searchresult;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import e.santhoshkv.home4uuu.R;
import e.santhoshkv.home4uuu.commons.passintent.IntentValues;
import e.santhoshkv.home4uuu.houseindepth.HouseInDepth;
import e.santhoshkv.home4uuu.houses.HouseGetter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecyclerViewAdapterSearch extends RecyclerView.Adapter<RecyclerViewAdapterSearch.SearchViewHolder> {

    private Context context;
    /**
     * Held by reference as passed in. Binding, counting and both wishlist methods index it by
     * adapter position.
     */
    private List<HouseGetter> houseGetterList;

    private FirebaseAuth mAuth;
    /**
     * Root database reference, assigned in SearchViewHolder's constructor and used by
     * uploadWishList for its multi-path write.
     */
    private DatabaseReference likeDatabase;

    public RecyclerViewAdapterSearch(Context context, List<HouseGetter> houseGetterList) {
        this.context = context;
        this.houseGetterList = houseGetterList;
    }

    @NonNull
    @Override
    public SearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.house_details, parent, false);
        return new SearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final SearchViewHolder holder, final int position) {

        // Availability only checks zero versus non-zero. For example, a Private Room priced 4000
        // with 2 left shows "Rs.4000 /room" and "2 room available" in green, and with 0 left it
        // shows "Sold Out" in red.
        final HouseGetter houseGetter = houseGetterList.get(position);

        if(houseGetter.getRoomtype().equals("Full House")){
            holder.priceTextView.setText("Rs."+houseGetter.getPrice());
            if(houseGetter.getTotalnumberofbedsnow() != 0) {
                holder.bedsTextView.setText("Available");
                holder.bedsTextView.setTextColor(Color.parseColor("#93a806"));
            }else{
                holder.bedsTextView.setText("Sold Out");
                holder.bedsTextView.setTextColor(Color.parseColor("#D03E2F"));
            }
        }else if(houseGetter.getRoomtype().equals("Private Room")){
            holder.priceTextView.setText("Rs."+houseGetter.getPrice()+" /room");
            if(houseGetter.getTotalnumberofbedsnow() != 0) {
                holder.bedsTextView.setText(houseGetter.getTotalnumberofbedsnow() + " room available");
                holder.bedsTextView.setTextColor(Color.parseColor("#93a806"));
            }else{
                holder.bedsTextView.setText("Sold Out");
                holder.bedsTextView.setTextColor(Color.parseColor("#D03E2F"));
            }
        }else{
            // Any room type other than the two named ones is priced per bed, Shared Room included.
            holder.priceTextView.setText("Rs."+houseGetter.getPrice()+" /bed");
            if(houseGetter.getTotalnumberofbedsnow() != 0) {
                holder.bedsTextView.setText(houseGetter.getTotalnumberofbedsnow() + " beds available");
                holder.bedsTextView.setTextColor(Color.parseColor("#93a806"));
            }else{
                holder.bedsTextView.setText("Sold Out");
                holder.bedsTextView.setTextColor(Color.parseColor("#D03E2F"));
            }
        }

        holder.startFromTextView.setText("starts from");
        holder.houseNameTextView.setText(houseGetter.getArea());

        String image = houseGetter.getImage();

        // DiskCacheStrategy.ALL keeps both the fetched source and the resized result on disk, so a
        // card bound again can reuse them.
        Glide.with(context).load(image).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.houseImageView);

        // The like state lives in the button's tag as the string "0" or "1". The tag sits on a
        // recycled view, so it is set here from the house's own state.
        boolean liked = "true".equals(houseGetter.getWishlist());
        holder.likeButton.setTag(liked ? "1" : "0");
        holder.likeButton.setImageResource(liked ? R.drawable.like : R.drawable.dislike);
        // The click reads the tag rather than houseGetter, and flips the icon, the tag and the
        // model flag together before the database call.
        holder.likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(holder.likeButton.getTag().equals("0")) {
                    holder.likeButton.setImageResource(R.drawable.like);
                    holder.likeButton.setTag("1");
                    houseGetter.setWishlist("true");
                    uploadWishList(houseGetterList, position);
                }else if(holder.likeButton.getTag().equals("1")){
                    holder.likeButton.setImageResource(R.drawable.dislike);
                    holder.likeButton.setTag("0");
                    houseGetter.setWishlist("false");
                    removeWishList(houseGetterList, position);
                }
            }
        });

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(context, HouseInDepth.class);
                // Uses the position captured when this card was bound.
                in.putExtra("values", new IntentValues().details2Map(houseGetterList, position));
                context.startActivity(in);
            }
        });
    }

    @Override
    public int getItemCount() {
        return houseGetterList.size();
    }

    public class SearchViewHolder extends RecyclerView.ViewHolder {

        ImageView houseImageView, likeButton;
        TextView priceTextView, startFromTextView, bedsTextView, houseNameTextView;
        CardView cardView;

        public SearchViewHolder(@NonNull View itemView) {
            super(itemView);

            houseImageView = itemView.findViewById(R.id.houseimageviewid);
            priceTextView = itemView.findViewById(R.id.pricetextviewid);
            startFromTextView = itemView.findViewById(R.id.streettextview);
            bedsTextView = itemView.findViewById(R.id.bedsavailableitextviewid);
            houseNameTextView = itemView.findViewById(R.id.homenameid);
            likeButton = itemView.findViewById(R.id.likebutton);

            // Assigns the adapter's field, not a holder field. Each new holder reassigns the same
            // root reference.
            likeDatabase = FirebaseDatabase.getInstance().getReference();
            // Opts the root reference out of the client's kept-in-sync cache.
            likeDatabase.keepSynced(false);

            cardView = itemView.findViewById(R.id.cardviewhouseid);
        }
    }

    //WISHLIST METHODS
    private void uploadWishList(List<HouseGetter> list, int position){
        // getCurrentUser returns null when nobody is signed in. The uid line then throws, and the
        // empty catch skips the write without any message.
        try {
            //getting user data
            mAuth = FirebaseAuth.getInstance();
            String current_uid = mAuth.getCurrentUser().getUid();


            String wishList_ref = "Wishlist/" + current_uid;
            //push() is used to generate new key
            DatabaseReference wish_push = likeDatabase.child("Wishlist").child(current_uid).push();
            String wish_push_key = wish_push.getKey();

            //getting data
            HashMap<String, Object> wishMap = new IntentValues().details2Map(houseGetterList, position);

            Map wish_map = new HashMap();
            //Using this map item we add the key with values to firebase database
            wish_map.put(wishList_ref+"/"+wish_push_key, wishMap);

            likeDatabase.updateChildren(wish_map, new DatabaseReference.CompletionListener() {
                @Override
                public void onComplete(@Nullable DatabaseError databaseError, @NonNull DatabaseReference databaseReference) {
                    if(databaseError != null){

                        Toast.makeText(context, databaseError.getMessage(), Toast.LENGTH_SHORT).show();

                    }else{

                        Toast.makeText(context, "Added to my Wishlist!", Toast.LENGTH_SHORT).show();

                    }

                }
            });
        }catch (Exception ignore){}
    }

    private void removeWishList(final List<HouseGetter> list, int position){
        try {
            // The query matches stored entries by their id child, so every entry pushed for this
            // house is deleted, including repeats.
            final String postId = list.get(position).getId();

            mAuth = FirebaseAuth.getInstance();
            String current_uid = mAuth.getCurrentUser().getUid();

            Query query = FirebaseDatabase.getInstance().getReference().child("Wishlist").child(current_uid).orderByChild("id").equalTo(postId);

            // A single-value read fires once with all matches. With no match the loop body never
            // runs and no toast appears; otherwise one toast is shown per removed entry.
            query.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    for (DataSnapshot postSnapshot: dataSnapshot.getChildren()) {
                        postSnapshot.getRef().removeValue();

                        Toast.makeText(context, "Successfully removed from Wishlist!", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                }
            });

        }catch (Exception ignore){}
    }
}
