/*
 * Shows monthly cost-of-living figures handed over by the launching Intent. onCreate inflates the
 * layout, installs the toolbar as the action bar with a fixed title, and binds seven TextViews.
 * setValue then writes one long extra into each view as decimal text.
 */
package e.santhoshkv.home4uuu.houseindepth;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import e.santhoshkv.home4uuu.R;

public class CostOfLiving extends AppCompatActivity {

    private Toolbar apptoolbar;
    private String zone,area,id;
    private TextView breakdownTextView,elctricityTextView,waterTextView,wifiTextView,cleaningTextView,cookTextView,dthTextView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cost_of_living);

        apptoolbar = (Toolbar) findViewById(R.id.costoflivingapptoolbarid);

        // This must run before getSupportActionBar(), which otherwise has no toolbar to return for
        // the title call.
        setSupportActionBar(apptoolbar);
        getSupportActionBar().setTitle("Cost Of Living");
        breakdownTextView = (TextView) findViewById(R.id.breakdowntextviewid);
        elctricityTextView = (TextView) findViewById(R.id.electricityid);
        waterTextView = (TextView) findViewById(R.id.waterid);
        wifiTextView = (TextView) findViewById(R.id.wifiid);
        cleaningTextView = (TextView) findViewById(R.id.cleaningid);
        cookTextView = (TextView) findViewById(R.id.cookid);
        dthTextView = (TextView) findViewById(R.id.dthid);
        // Runs only after every TextView is bound, since setValue writes into all seven fields.
        setValue();
    }
    private void setValue(){
        // A missing extra, or one stored under a non-long type, yields the default 0, so the view
        // shows "0"; a stored 1500L shows "1500".
        breakdownTextView.setText(getIntent().getLongExtra("breakdown",0)+"");
        elctricityTextView.setText(getIntent().getLongExtra("electricity",0)+"");
        waterTextView.setText(getIntent().getLongExtra("water",0)+"");
        wifiTextView.setText(getIntent().getLongExtra("wifi",0)+"");
        cleaningTextView.setText(getIntent().getLongExtra("cleaning",0)+"");
        cookTextView.setText(getIntent().getLongExtra("cook",0)+"");
        dthTextView.setText(getIntent().getLongExtra("dth",0)+"");

    }
}
