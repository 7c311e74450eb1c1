/*
 * Renders booking records as text rows and, on a tap, loads the booked house to open its detail
 * screen. Each bind fills ten text views straight from the record. The tap listener reads
 * Location/<zone>/<area>/<houseid> once and maps it to HouseGetter. It then passes a map, built by
 * IntentValues from the house and the booking, to HouseInDepth under the extra values. The list is
 * the caller's own object, read at bind and count time.
 */
package e.santhoshkv.home4uuu.adminaccessmain.bookedhistory;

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

import java.util.List;

public class RecyclerViewAdapterBookedDetails extends RecyclerView.Adapter<RecyclerViewAdapterBookedDetails.BookedDetailsViewHolder>{

    private Context context;

    /**
     * Rebuilt on every tap for the tapped row's house and shared by all rows.
     */
    private DatabaseReference bookingDatabaseReference;

    /**
     * Holds the house from the most recent completed read; each read overwrites it just before
     * starting the detail screen.
     */
    private HouseGetter houseGetter;
    private List<BookedDetailsGetter> bookedDetailsGetterList;

    public RecyclerViewAdapterBookedDetails(Context context, List<BookedDetailsGetter> bookedDetailsGetterList) {
        this.context = context;
        this.bookedDetailsGetterList = bookedDetailsGetterList;
    }

    @Override
    public BookedDetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bookeddetailsforadmin,parent,false);
        return new BookedDetailsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BookedDetailsViewHolder holder, int position) {

        final BookedDetailsGetter bookedDetailsGetter = bookedDetailsGetterList.get(position);

        // Any exception while filling the row or wiring the tap is logged, leaving the row filled
        // only up to the failing step.
        try{


            // A null property shows as empty text, since setText accepts null.
            holder.nameTV.setText(bookedDetailsGetter.getName());
            holder.emailTV.setText(bookedDetailsGetter.getEmailid());
            holder.houseIdTV.setText(bookedDetailsGetter.getHouseid());
            holder.zoneTV.setText(bookedDetailsGetter.getZone());
            holder.areaTV.setText(bookedDetailsGetter.getArea());
            holder.checkInTV.setText(bookedDetailsGetter.getCheckindate());
            holder.amountPaidTV.setText(bookedDetailsGetter.getPaymentamount());
            holder.paymentIdTV.setText(bookedDetailsGetter.getPaypalresponse());
            holder.bedNPriceTV.setText(bookedDetailsGetter.getRoomNrent());
            holder.mobNumbTV.setText(bookedDetailsGetter.getNumber());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The path follows the booking's zone, area and house id; for example, zone Z,
                    // area A and id h1 read Location/Z/A/h1.
                    bookingDatabaseReference = FirebaseDatabase.getInstance()
                            .getReference().child("Location")
                            .child(bookedDetailsGetter.getZone())
                            .child(bookedDetailsGetter.getArea())
                            .child(bookedDetailsGetter.getHouseid());

                    // A single read: each tap opens the screen once, and later changes to the house
                    // do not open it again.
                    bookingDatabaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            // When nothing exists at that path, getValue returns null, so a null
                            // house goes into the map.
                            houseGetter = dataSnapshot.getValue(HouseGetter.class);

                            Intent intent = new Intent(context, HouseInDepth.class);
                            // The map combines the house with the booking, so the detail screen
                            // can show both from a single extra.
                            intent.putExtra("values", new IntentValues().details2MapForBookingsAdmin(houseGetter, bookedDetailsGetter));

                            context.startActivity(intent);
                        }

                        // A cancelled read opens nothing and reports nothing.
                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });

                }
            });

        } catch(Exception e){
            Log.i("Load error", e.getMessage());
        }

    }

    @Override
    public int getItemCount() {
        return bookedDetailsGetterList.size();
    }

    public class BookedDetailsViewHolder extends RecyclerView.ViewHolder{

        /**
         * Each view is looked up once when the row is inflated, so binding only sets text.
         */
        TextView nameTV, emailTV, houseIdTV, zoneTV, areaTV, checkInTV, amountPaidTV, paymentIdTV, bedNPriceTV, mobNumbTV;
        public BookedDetailsViewHolder(View itemView) {
            super(itemView);
            nameTV= (TextView) itemView.findViewById(R.id.namedetailsid);
            emailTV= (TextView) itemView.findViewById(R.id.emaildetailsid);
            houseIdTV= (TextView) itemView.findViewById(R.id.housedetailsforid);
            zoneTV= (TextView) itemView.findViewById(R.id.zoneforadminid);
            areaTV= (TextView) itemView.findViewById(R.id.textView74);
            checkInTV= (TextView) itemView.findViewById(R.id.checkindatforadmin);
            amountPaidTV= (TextView) itemView.findViewById(R.id.amountpaidforadmindetailsid);
            paymentIdTV= (TextView) itemView.findViewById(R.id.paymentiddetailsid);
            bedNPriceTV= (TextView) itemView.findViewById(R.id.bedpricedetailsid);
            mobNumbTV= (TextView) itemView.findViewById(R.id.textView84);
        }

    }
}
