/*
 * Shows each scheduled visit as a card with its date, month, street, address and time, reading
 * rows by position from the list that MyScheduledVisit keeps appending to. Tapping a card reads
 * the house once from Location/<zone>/<area>/<houseid> and decodes it into a HouseGetter. It then
 * starts HouseInDepth with values combined from the house and the visit. The click handler is set
 * again on each bind, so a recycled card follows its current row.
 */
package e.santhoshkv.home4uuu.myscheduledvisit;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import e.santhoshkv.home4uuu.R;
import e.santhoshkv.home4uuu.commons.passintent.IntentValues;
import e.santhoshkv.home4uuu.houseindepth.HouseInDepth;
import e.santhoshkv.home4uuu.houses.HouseGetter;

import java.util.List;

public class RecyclerViewAdapterScheduledVisit extends RecyclerView.Adapter<RecyclerViewAdapterScheduledVisit.ScheduledViewHolder> {
    private Context context;
    private List<ScheduledVisitGetter> scheduledGetterList;
    private DatabaseReference visitDatabaseReference;
    /**
     * Holds the most recently read house and is handed straight to the intent; each tap's read
     * overwrites it.
     */
    private HouseGetter houseGetter;

    public RecyclerViewAdapterScheduledVisit(Context context, List<ScheduledVisitGetter> scheduledGetterList) {
        this.context = context;
        this.scheduledGetterList = scheduledGetterList;
    }

    @Override
    public ScheduledViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.scheduledvisitcardview,parent,false);
        ScheduledViewHolder scheduledViewHolder = new ScheduledViewHolder(view);
        return scheduledViewHolder;
    }

    @Override
    public void onBindViewHolder(ScheduledViewHolder holder, int position) {
        // Final so the click listener below can read it after this method returns.
        final ScheduledVisitGetter scheduledVisitGetter = scheduledGetterList.get(position);
        holder.dateTextView.setText(scheduledVisitGetter.getDate());
        holder.monthTextView.setText(scheduledVisitGetter.getMonth());
        holder.streetNameTextView.setText(scheduledVisitGetter.getStreet());
        holder.addressTextView.setText(scheduledVisitGetter.getAddress());
        // The two parts are joined with no padding, so hours 9 and minutes 5 are shown as 9:5.
        holder.timeTextView.setText(scheduledVisitGetter.getHours()+":"+scheduledVisitGetter.getMinutes());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The path is built from the visit's zone, area and house id, which must all be
                // set for it to form.
                visitDatabaseReference = FirebaseDatabase.getInstance().getReference()
                        .child("Location")
                        .child(scheduledVisitGetter.getZone())
                        .child(scheduledVisitGetter.getArea())
                        .child(scheduledVisitGetter.getHouseid());
                // A single read per tap: later changes to the house do not restart the detail screen.
                visitDatabaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        houseGetter = dataSnapshot.getValue(HouseGetter.class);
                        Intent intent = new Intent(context,HouseInDepth.class);
                        // IntentValues.details2MapForScheduledVisit builds the extra from the
                        // house read here and the tapped visit, and it is passed under the key
                        // values.
                        intent.putExtra("values", new IntentValues().details2MapForScheduledVisit(houseGetter,scheduledVisitGetter));
                        context.startActivity(intent);
                    }

                    // Nothing happens when the read is cancelled, so the tap opens no screen.
                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        // Follows the shared list, so visits the activity has added are counted once a new adapter
        // is set over it.
        return scheduledGetterList.size();
    }

    /**
     * Looks up its five text views once per inflated card, so each bind only sets text.
     */
    public class ScheduledViewHolder extends RecyclerView.ViewHolder{
        TextView dateTextView, monthTextView, streetNameTextView, addressTextView, timeTextView;
        public ScheduledViewHolder(View itemView) {
            super(itemView);
            dateTextView = (TextView)itemView.findViewById(R.id.datetextview);
            monthTextView = (TextView)itemView.findViewById(R.id.monthtextview);
            streetNameTextView = (TextView)itemView.findViewById(R.id.streetnamescheduletextviewid);
            addressTextView = (TextView)itemView.findViewById(R.id.addressscheduledtextviewid);
            timeTextView = (TextView)itemView.findViewById(R.id.timescheduletextviewid);
        }
    }
}
