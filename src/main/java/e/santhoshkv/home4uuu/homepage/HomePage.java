package e.santhoshkv.home4uuu.homepage;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import e.santhoshkv.home4uuu.R;

import java.util.ArrayList;

public class HomePage extends AppCompatActivity {

    public static ArrayList<String> searchCityList = new ArrayList<>();
    private DatabaseReference homeDatabaseReference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);

        Toolbar apptoolbar = (Toolbar) findViewById(R.id.homepagetoolbar);
        setSupportActionBar(apptoolbar);
        getSupportActionBar().setTitle(R.string.app_name);

        homeDatabaseReference = FirebaseDatabase.getInstance().getReference();

        //Cities for search
        homeDatabaseReference.child("Zones").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                searchCityList.clear();
                for (DataSnapshot city : dataSnapshot.getChildren()) {
                    searchCityList.add(city.getKey());
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }
}
