/*
 * Shows one area name per row and, when a row is tapped, opens HousesDetails with the tapped area
 * as "areaname" and Areas.city as "cityname". Areas passes in either its full area list or the
 * filtered search list. The adapter keeps that list by reference.
 */
package e.santhoshkv.home4uuu.area;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import e.santhoshkv.home4uuu.R;
import e.santhoshkv.home4uuu.houses.HousesDetails;

import java.util.ArrayList;
import java.util.List;

public class RecyclerviewAdapterAreas extends RecyclerView.Adapter<RecyclerviewAdapterAreas.AreasViewHolder>{

    private Context context;
    private List<String> areaList=new ArrayList<>();

    public RecyclerviewAdapterAreas(Context context, List<String> areaList) {
        this.context = context;
        // This replaces the empty list set at the field, so the adapter reads the caller's list
        // directly.
        this.areaList = areaList;
    }

    @Override
    public AreasViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.areaadapter,parent,false);
        //Adding the recycler data to the view after handing it over to AreasViewHolder
        return new AreasViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AreasViewHolder holder, final int position) {
        try{

        //Binding the retrieved data to the view
            holder.area.setText(areaList.get(position));
        }catch (Exception e){
            Log.e("Area retrieve: ",e.getMessage());
        }

        //ONCLICK LISTENER
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, HousesDetails.class);
                // Uses the position captured at bind time to pick which area name is sent to
                // HousesDetails.
                intent.putExtra("areaname",areaList.get(position));
                // Reads the static city from Areas, which is the city set by the most recently
                // created Areas screen.
                intent.putExtra("cityname",Areas.city);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return areaList.size();
    }

    public class AreasViewHolder extends RecyclerView.ViewHolder {

        TextView area;

        public AreasViewHolder(View itemView) {
            super(itemView);

            area=itemView.findViewById(R.id.areatextviewid);
        }

    }
}
