/*
 * Shows one card per scheduled visit for an admin and opens the visited house when a card is
 * tapped. onCreateViewHolder inflates the card, and ViewHolderSV finds its nine text views once.
 * onBindViewHolder fills those views from the ScheduledVisitGetter at that position and attaches a
 * click listener. On a tap, the listener reads the house record at Location/zone/area/houseid once
 * and starts HouseInDepth with a map built from that house and the visit. The list is kept by
 * reference, so getItemCount reports the caller's list as it stands when called.
 */
package e.santhoshkv.home4uuu.adminaccessmain.scheduledvisithistory;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import e.santhoshkv.home4uuu.myscheduledvisit.ScheduledVisitGetter;

import java.util.List;

public class RecyclerViewAdapterSVForAdmin extends RecyclerView.Adapter <RecyclerViewAdapterSVForAdmin.ViewHolderSV> {

    /**
     * This is the list the caller passed in, held by reference; items the caller appends are
     * counted by getItemCount the next time it is called.
     */
    private List<ScheduledVisitGetter> scheduledVisitGettersGetterList;
    private Context context;
    /**
     * This field is shared by every row and overwritten on each tap, so it holds the house from
     * the most recent completed read.
     */
    private HouseGetter houseGetter;
    /**
     * The click listener reassigns this on every tap to the node of the tapped visit's house.
     */
    private DatabaseReference visitDatabaseReference;

    public RecyclerViewAdapterSVForAdmin(Context context, List<ScheduledVisitGetter> scheduledVisitGettersGetterList) {
        this.context = context;
        this.scheduledVisitGettersGetterList = scheduledVisitGettersGetterList;
    }

    @Override
    public RecyclerViewAdapterSVForAdmin.ViewHolderSV onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.scheduledvisitforadmincardview,parent,false);
        return new RecyclerViewAdapterSVForAdmin.ViewHolderSV(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewAdapterSVForAdmin.ViewHolderSV holder, final int position) {
        // This item is captured as final so the click listener below uses the visit bound here,
        // even if the list changes later.
        final ScheduledVisitGetter scheduledVisitGetter = scheduledVisitGettersGetterList.get(position);
        // If any setter throws, the message is logged and the rest of this block is skipped,
        // including attaching the click listener.
        try {
            holder.nameTV.setText(scheduledVisitGetter.getName());
            holder.emailTV.setText(scheduledVisitGetter.getEmail());
            holder.houseIdTV.setText(scheduledVisitGetter.getHouseid());
            holder.zoneTV.setText(scheduledVisitGetter.getZone());
            holder.areaTV.setText(scheduledVisitGetter.getArea());
            // Values are joined as they are with no padding, so a date of 12 and month of 5 show
            // as "12 - 5", and hours 9 with minutes 5 show as "9 : 5".
            holder.dateTV.setText(scheduledVisitGetter.getDate()+" - "+scheduledVisitGetter.getMonth());
            holder.timeTV.setText(scheduledVisitGetter.getHours()+" : "+scheduledVisitGetter.getMinutes());
            holder.addressTV.setText(scheduledVisitGetter.getAddress());
            holder.mobNumbTV.setText(scheduledVisitGetter.getMobilenumber());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The path uses the visit's own zone, area and houseid, so the house is found
                    // under Location/zone/area/houseid for that visit.
                    visitDatabaseReference = FirebaseDatabase.getInstance().getReference()
                            .child("Location").child(scheduledVisitGetter.getZone()).child(scheduledVisitGetter.getArea())
                            .child(scheduledVisitGetter.getHouseid());

                    // A single read, so each tap starts HouseInDepth once and later changes to
                    // this house do not start it again.
                    visitDatabaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            // The snapshot is mapped onto HouseGetter and then handed, with the
                            // visit, to IntentValues to build the "values" extra that HouseInDepth
                            // receives.
                            houseGetter = dataSnapshot.getValue(HouseGetter.class);
                            Intent intent = new Intent(context, HouseInDepth.class);
                            intent.putExtra("values", new IntentValues().details2MapForScheduledVisit(houseGetter,
                                    scheduledVisitGetter));
                            context.startActivity(intent);
                        }
                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });
                }
            });
        }catch (Exception e){
            Log.i("load error",e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return scheduledVisitGettersGetterList.size();
    }

    /**
     * Holds one card's text views so each bind sets text without searching the layout again.
     */
    public class ViewHolderSV extends RecyclerView.ViewHolder{

        /**
         * Each field is tied to a layout id only by the constructor below; for example, the time
         * is shown in the view with id svamountpaidforadmindetailsid.
         */
        TextView nameTV,emailTV,houseIdTV,zoneTV,areaTV, dateTV,timeTV,addressTV,mobNumbTV;

        public ViewHolderSV(View itemView) {
            super(itemView);

            nameTV= (TextView) itemView.findViewById(R.id.svnamedetailsid);
            emailTV= (TextView) itemView.findViewById(R.id.svemaildetailsid);
            houseIdTV= (TextView) itemView.findViewById(R.id.svhousedetailsforid);
            zoneTV= (TextView) itemView.findViewById(R.id.svzoneforadminid);
            areaTV= (TextView) itemView.findViewById(R.id.svtextView74);
            dateTV= (TextView) itemView.findViewById(R.id.svcheckindatforadmin);
            timeTV= (TextView) itemView.findViewById(R.id.svamountpaidforadmindetailsid);
            addressTV= (TextView) itemView.findViewById(R.id.svpaymentiddetailsid);
            mobNumbTV= (TextView) itemView.findViewById(R.id.svtextView84);

        }
    }
}
