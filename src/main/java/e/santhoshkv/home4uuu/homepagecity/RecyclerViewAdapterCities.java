/*
 * Binds a list of nearby cities to card rows. Each row shows the city name, a Glide-loaded image
 * and a house count read live from the Firebase Realtime Database. Each bind attaches a child
 * listener under Location/<city name>, and its callbacks update that row's count text as children
 * arrive, after the bind has already written a starting value; the listener is removed when the
 * row is recycled. Tapping a row opens Areas with the city name as the "cityname" extra.
 */
package e.santhoshkv.home4uuu.homepagecity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import e.santhoshkv.home4uuu.R;
import e.santhoshkv.home4uuu.area.Areas;

import java.util.List;

public class RecyclerViewAdapterCities extends RecyclerView.Adapter<RecyclerViewAdapterCities.CityViewHolder> {

     /*
     This is the custom adapter class for city card view.
     This class contain the view holder for rendering the views.
     The method retrieves the city data from the firebase database and displays it accordingly based on the number of houses present.
     OnClick listener is attached to the row and it passes the user to the particular banner page -> Areas.class.
     */

    private static List<NearbyCityGetter> nearbyCityGettersList;
    private Context context;
    private DatabaseReference databaseReference;
    /**
     * The list goes into a static field, so building a second adapter changes the list that every
     * instance reads from.
     */
    public RecyclerViewAdapterCities(Context context, List<NearbyCityGetter> nearbyCityGettersList){
        this.context = context;
        this.nearbyCityGettersList = nearbyCityGettersList;
    }

    @Override
    public CityViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View cityView = LayoutInflater.from(parent.getContext()).inflate(R.layout.city_cardview, parent, false);
        return new CityViewHolder(cityView);
    }

    @Override
    public void onBindViewHolder(final CityViewHolder holder, final int position) {

        // position indexes the current list directly, and getItemCount reports that list's size,
        // so both must see the same list.
        final NearbyCityGetter nearbyCityGetter = nearbyCityGettersList.get(position);
        holder.cityTextView.setText(nearbyCityGetter.getName());

        // A one-element array lets the anonymous listener change the running total, since captured
        // locals must be effectively final.
        final int[] count = {0};
        databaseReference = FirebaseDatabase.getInstance().getReference();
        try{
            // Each child under Location/<name> adds its own child count to the total. Children
            // holding 3 and 2 entries show "3 houses", then "5 houses". A child with no children
            // adds nothing.
            holder.countReference = databaseReference.child("Location").child(nearbyCityGetter.getName());
            holder.countListener = holder.countReference.addChildEventListener(new                             ChildEventListener() {
                @Override
                public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                    if(dataSnapshot.hasChildren()){
                        count[0] += dataSnapshot.getChildrenCount();
                        holder.cityCountView.setText(count[0]+" houses");
                    }else
                        holder.cityCountView.setText(count[0]+" houses");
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
        }catch (Exception e){
            Log.e("Retrieving error: ",e.getMessage());
        }


        // Listener callbacks arrive later on the main thread, so this line runs first and shows
        // the starting 0 until onChildAdded updates the text.
        holder.cityCountView.setText(String.valueOf(count[0]) +" houses");
        String cityImageURL = nearbyCityGetter.getImage();
        // DiskCacheStrategy.ALL keeps both the downloaded and the resized image on disk, so
        // scrolling back to a row reuses them instead of downloading again.
        Glide.with(context).load(cityImageURL).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder                       .cityImageView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The city name is the only data handed to Areas, under the "cityname" key.
                Intent areattent = new Intent(context,Areas.class);
                areattent.putExtra("cityname",nearbyCityGetter.getName());
                context.startActivity(areattent);
            }
        });
    }
    @Override
    public void onViewRecycled(CityViewHolder holder) {
        // The row is about to show another city, or the list has another adapter: its count
        // listener stops writing into it.
        if (holder.countListener != null) {
            holder.countReference.removeEventListener(holder.countListener);
        }
    }

    @Override
    public int getItemCount() {
        return nearbyCityGettersList.size();
    }

    //ViewHolder class
    class CityViewHolder extends RecyclerView.ViewHolder{
        ImageView cityImageView;
        TextView cityTextView,cityCountView;
        DatabaseReference countReference;
        ChildEventListener countListener;
        CityViewHolder(View itemView) {
            super(itemView);
            // The three ids must exist in city_cardview, the layout inflated in
            // onCreateViewHolder.
            cityImageView = itemView.findViewById(R.id.cityimageid);
            cityTextView = itemView.findViewById(R.id.citytextid);
            cityCountView = itemView.findViewById(R.id.citycountid);
        }

    }

}
