/*
 * Binds each booking to a card showing its area, house id, amount, date, month and a payment id
 * taken from the stored payment response. A tap on a card reads the booked house once from
 * Location/<zone>/<area>/<houseid> and decodes it into a HouseGetter. It then opens HouseInDepth
 * with values built from both the house and the booking. Rows are read by position from the list
 * that MyBookings owns, so getItemCount follows that list's size.
 */
package e.santhoshkv.home4uuu.mybookings;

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

import org.json.JSONException;
import org.json.JSONObject;

public class RecyclerViewAdapterMyBookings extends RecyclerView.Adapter<RecyclerViewAdapterMyBookings.MyBookingsViewHolder> {
    private Context context;
    /**
     * Not copied: the activity's own list is used directly.
     */
    private List<MyBookingsGetter> myBookingsGettersList;
    private DatabaseReference bookingDatabaseReference;
    /**
     * Holds the house from the latest completed read and is passed straight on to the intent.
     */
    private HouseGetter houseGetter;

    public RecyclerViewAdapterMyBookings(Context context, List<MyBookingsGetter> myBookingsGettersList) {
        this.context = context;
        this.myBookingsGettersList = myBookingsGettersList;
    }

    @Override
    public MyBookingsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mybookingscardview,parent,false);
        MyBookingsViewHolder myBookingsViewHolder = new MyBookingsViewHolder(view);
        return myBookingsViewHolder;
    }

    @Override
    public void onBindViewHolder(MyBookingsViewHolder holder, int position) {
        // Final so the click listener created below can use it; each bind replaces that listener,
        // so a recycled card always opens the booking it currently shows.
        final MyBookingsGetter myBookingsGetter = myBookingsGettersList.get(position);
        try {
            // For a response such as {"id":"PAY-1"} the card shows PAY-1; a response that has no
            // id key or is not JSON throws JSONException and goes to the catch.
            JSONObject jsonObject  = new JSONObject(myBookingsGetter.getPaypalresponse());
            holder.paymentIdTextView.setText(jsonObject.getString("id"));
        } catch (JSONException e) {
            e.printStackTrace();
            // Fall back to the raw response when it holds no payment id
            holder.paymentIdTextView.setText(myBookingsGetter.getPaypalresponse());
        }
        holder.areaTextView.setText(myBookingsGetter.getArea());
        holder.houseIdTextView.setText(myBookingsGetter.getHouseid());
        // The amount is stored as text, so a stored 5000 is shown as Rs. 5000.
        holder.amountPaidTextView.setText("Rs. "+myBookingsGetter.getPaymentamount());
        holder.dateTextView.setText(myBookingsGetter.getDate());
        holder.monthTextView.setText(myBookingsGetter.getMonth());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The path is built from the booking's zone, area and house id, so all three must
                // be set for the tap to work.
                bookingDatabaseReference = FirebaseDatabase.getInstance().getReference()
                        .child("Location")
                        .child(myBookingsGetter.getZone())
                        .child(myBookingsGetter.getArea())
                        .child(myBookingsGetter.getHouseid());
                // One read per tap: later changes to the house node do not start the detail screen again.
                bookingDatabaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        houseGetter = dataSnapshot.getValue(HouseGetter.class);
                        Intent intent = new Intent(context,HouseInDepth.class);
                        // IntentValues.details2MapForBookings builds the extra from the house read
                        // here and the tapped booking.
                        intent.putExtra("values", new IntentValues().details2MapForBookings(houseGetter,myBookingsGetter));
                        context.startActivity(intent);
                    }

                    // A cancelled read does nothing, so the tap opens no screen.
                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return myBookingsGettersList.size();
    }

    public class MyBookingsViewHolder extends RecyclerView.ViewHolder {
        TextView areaTextView,houseIdTextView,amountPaidTextView,paymentIdTextView,dateTextView,monthTextView;

        public MyBookingsViewHolder(View itemView) {
            super(itemView);
            areaTextView = (TextView)itemView.findViewById(R.id.mybookingsareaid);
            houseIdTextView = (TextView)itemView.findViewById(R.id.mybookingshouseid);
            amountPaidTextView = (TextView)itemView.findViewById(R.id.amountpaidmybookingsid);
            paymentIdTextView = (TextView)itemView.findViewById(R.id.paymentid);
            dateTextView = (TextView)itemView.findViewById(R.id.mybookingsdateid);
            monthTextView = (TextView)itemView.findViewById(R.id.mybookingsmonthid);
        }
    }
}
