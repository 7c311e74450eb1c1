/*
 * Checks HomePage's city list: the static searchCityList is filled from Zones, and a city card
 * reused at a new position shows only its own city's house count.
 */
package e.santhoshkv.home4uuu.homepage;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import e.santhoshkv.home4uuu.AppTest;
import e.santhoshkv.home4uuu.Listings;
import e.santhoshkv.home4uuu.R;

import static org.junit.Assert.assertEquals;

public class HomePageTest extends AppTest {

    @Test
    public void searchCityListHoldsTheZones() {
        set("Zones/Bangalore/name", "Bangalore");
        set("Zones/Chennai/name", "Chennai");
        Robolectric.buildActivity(HomePage.class).setup();
        idle();
        // Zones appear in the order Bangalore, Chennai.
        assertEquals(Arrays.asList("Bangalore", "Chennai"), HomePage.searchCityList);
    }

    @Test
    public void aReusedCityCardCountsOnlyItsOwnCity() {
        for (String city : new String[]{"Bangalore", "Chennai", "Delhi"}) {
            set("Zones/" + city + "/name", city);
        }
        Listings.house("Bangalore", "Koramangala", "h1", "Shared Room");
        RecyclerView cities = (RecyclerView) Listings.home().findViewById(R.id.homecityrecyclerid);
        // With no view cache, scrolling through three positions makes the list rebind recycled
        // holders.
        cities.setItemViewCacheSize(0);
        for (int position = 0; position < 3; position++) {
            scrollTo(cities, position);
        }
        View delhi = cities.findViewHolderForAdapterPosition(2).itemView;
        // A house added in Bangalore after scrolling must leave Delhi's card at 0.
        Listings.house("Bangalore", "Indiranagar", "h2", "Shared Room");
        assertEquals("Delhi 0 houses", text(delhi, R.id.citytextid) + " " + text(delhi, R.id.citycountid));
    }
}
