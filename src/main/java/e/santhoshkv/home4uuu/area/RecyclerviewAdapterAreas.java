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

/**
 * Shows one area name per row; tapping a row opens HousesDetails for that area in Areas.city.
 */
public class RecyclerviewAdapterAreas extends RecyclerView.Adapter<RecyclerviewAdapterAreas.AreasViewHolder>{

    private Context context;
    private List<String> areaList=new ArrayList<>();
    /**
     * Filled as rows are bound; an index lines up with the row only when rows bind once in order
     * 0, 1, 2, so rebinding or scrolling back shifts it.
     */
    private List<String> text=new ArrayList<>();

    public RecyclerviewAdapterAreas(Context context, List<String> areaList) {
        this.context = context;
        this.areaList = areaList;
    }

    @Override
    public AreasViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.areaadapter,parent,false);
        //Adding the recycler data to the view after handing it over to AreasViewHolder
        AreasViewHolder Viewholder=new AreasViewHolder(view);

        //returning the above stored recycler data
        return  Viewholder;
    }

    @Override
    public void onBindViewHolder(AreasViewHolder holder, final int position) {
        try{

        //Binding the retrieved data to the view
            text.add(areaList.get(position));
            // When position is past the end of text, this throws and is logged, leaving the
            // recycled row's old label.
            holder.area.setText(text.get(position));
        }catch (Exception e){
            Log.e("Area retrieve: ",e.getMessage());
        }

        //ONCLICK LISTENER
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, HousesDetails.class);
                // Read from text, not areaList, so a mismatch above sends the wrong area or throws
                // on click.
                intent.putExtra("areaname",text.get(position));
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
