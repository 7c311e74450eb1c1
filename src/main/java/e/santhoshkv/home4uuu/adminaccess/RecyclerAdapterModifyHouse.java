/*
 * Renders the owner's houses as cards and opens ModifyHouse for the tapped one. Each card shows
 * availability, price per bed, the street and an image loaded with Glide. A tap passes the house's
 * location, area and id as extras named zone, area and id. The adapter keeps the caller's list
 * rather than its own, so each bind reads whatever that list holds at the time.
 */
package e.santhoshkv.home4uuu.adminaccess;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import e.santhoshkv.home4uuu.R;
import e.santhoshkv.home4uuu.houses.HouseGetter;

import java.util.List;

public class RecyclerAdapterModifyHouse extends RecyclerView.Adapter<RecyclerAdapterModifyHouse.ModifyViewHolder>{

    private Context context;
    private List<HouseGetter> houseGetterList;
    private FirebaseAuth mAuth;
    /**
     * Set to the database root by every ViewHolder as it is created, so the most recently created
     * holder's assignment is the one kept.
     */
    private DatabaseReference likeDatabase;

    public RecyclerAdapterModifyHouse(Context context, List<HouseGetter> houseGetterList) {
        this.context = context;
        this.houseGetterList = houseGetterList;
    }

    @Override
    public ModifyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.house_details, parent, false);
        return new ModifyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ModifyViewHolder holder, int position) {
        final HouseGetter houseGetter = houseGetterList.get(position);
        // The match is exact and case-sensitive. Full houses show only Available or Sold Out;
        // other room types show the count, so 3 gives "3 beds available". Zero beds means Sold Out
        // in both branches.
        if(houseGetter.getRoomtype().equals("Full House")){
            if(houseGetter.getTotalnumberofbedsnow() != 0){
                holder.bedsTextView.setText("Available");
                holder.bedsTextView.setTextColor(Color.parseColor("#93a806"));
            }
            else {
                holder.bedsTextView.setText("Sold Out");
                holder.bedsTextView.setTextColor(Color.parseColor("#D03E2F"));
            }
        } else {
            if(houseGetter.getTotalnumberofbedsnow() != 0) {
                holder.bedsTextView.setText(houseGetter.getTotalnumberofbedsnow() + " beds available");
                holder.bedsTextView.setTextColor(Color.parseColor("#93a806"));
            } else {
                holder.bedsTextView.setText("Sold Out");
                holder.bedsTextView.setTextColor(Color.parseColor("#D03E2F"));
            }
        }
        // For example, a price of 500 renders as "Rs.500 /bed".
        holder.priceTextView.setText("Rs."+houseGetter.getPrice()+" /bed");
        holder.startFromTextView.setText("starts from");
        // The street doubles as the card's name line.
        holder.houseNameTextView.setText(houseGetter.getStreet());

        String image = houseGetter.getImage();
        // ALL keeps both the downloaded original and the resized result on disk, so scrolling back
        // or reopening the list can reuse the image without refetching it.
        Glide.with(context).load(image).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.houseImageView);

        // A new listener is set on every bind and captures this row's house, so a recycled card
        // always opens the house it currently shows.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ModifyHouse.class);
                // Together, the three extras identify the house: its location sent as zone, its
                // area and its id.
                intent.putExtra("zone", houseGetter.getLocation());
                intent.putExtra("area", houseGetter.getArea());
                intent.putExtra("id", houseGetter.getId());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return houseGetterList.size();
    }

    /**
     * Looks up each view once per inflated row, so binding only sets values.
     */
    public class ModifyViewHolder extends RecyclerView.ViewHolder{
        TextView priceTextView, startFromTextView, bedsTextView, houseNameTextView;
        ImageView houseImageView, likeButton;
        CardView cardView;
        public ModifyViewHolder(View itemView) {
            super(itemView);
            houseImageView = (ImageView) itemView.findViewById(R.id.houseimageviewid);
            priceTextView = (TextView) itemView.findViewById(R.id.pricetextviewid);
            startFromTextView = (TextView) itemView.findViewById(R.id.streettextview);
            bedsTextView = (TextView) itemView.findViewById(R.id.bedsavailableitextviewid);
            houseNameTextView = (TextView) itemView.findViewById(R.id.homenameid);

            likeButton = (ImageView) itemView.findViewById(R.id.likebutton);

            likeDatabase = FirebaseDatabase.getInstance().getReference();
            // With keepSynced(false), the client is not asked to keep the root's data cached and
            // refreshed locally.
            likeDatabase.keepSynced(false);

            cardView = (CardView) itemView.findViewById(R.id.cardviewhouseid);
        }

    }
}
