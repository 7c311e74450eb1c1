/*
 * Shows each room type as a card with its name and a Glide-loaded image, and opens RoomTypeSort
 * when a card is tapped. onCreateViewHolder inflates roon_types_cardview, and onBindViewHolder
 * fills it from the RoomTypesGetter at that position. onBindViewHolder also attaches the click
 * handler, which passes the type name as the "roomtype" extra.
 */
package e.santhoshkv.home4uuu.homepageroomtype;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import e.santhoshkv.home4uuu.R;
import e.santhoshkv.home4uuu.sortroomtypes.RoomTypeSort;

import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder>{

    /*
     This is the custom adapter class for room type card view.
     This class contain the view holder for rendering the views.
     OnClick listener is attached to the row and it passes the user to the particular sort page -> RoomTypeSort.class.
     */

    private static List<RoomTypesGetter> roomTypesGetters;
    private Context context;
    /**
     * The list is kept in a static field, so a newer adapter replaces the list that all instances
     * use.
     */
    public RecyclerViewAdapter(Context context, List<RoomTypesGetter> roomTypesGetters){
        this.context = context;
        this.roomTypesGetters = roomTypesGetters;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View typeView = LayoutInflater.from(parent.getContext()).inflate(R.layout.roon_types_cardview, parent, false);
        return new ViewHolder(typeView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Declared final so the click listener below can capture the item bound at this position.
        final RoomTypesGetter roomTypesGetter = roomTypesGetters.get(position);
        holder.typeTextView.setText(roomTypesGetter.getType());
        String typeImageURL = roomTypesGetter.getImage();
        Glide.with(context).load(typeImageURL).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder                       .typeImageView);
        // Set on every bind, this listener takes the place of the one the ViewHolder constructor
        // registered on the same view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent roomtypeIntent = new Intent(context,RoomTypeSort.class);
                // The type name is the only data handed to RoomTypeSort.
                roomtypeIntent.putExtra("roomtype",roomTypesGetter.getType());
                context.startActivity(roomtypeIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return roomTypesGetters.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        ImageView typeImageView;
        TextView typeTextView;
        public ViewHolder(View itemView) {
            super(itemView);
            typeTextView = itemView.findViewById(R.id.roomtypetextid);
            typeImageView = itemView.findViewById(R.id.roomtypeimageid);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
        }
    }

}
