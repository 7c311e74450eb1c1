package e.santhoshkv.home4uuu.homepage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import e.santhoshkv.home4uuu.AppTest;

import static org.junit.Assert.assertEquals;

public class HomePageTest extends AppTest {

    @Test
    public void searchCityListHoldsTheZones() {
        set("Zones/Bangalore/name", "Bangalore");
        set("Zones/Chennai/name", "Chennai");
        Robolectric.buildActivity(HomePage.class).setup();
        idle();
        assertEquals(Arrays.asList("Bangalore", "Chennai"), HomePage.searchCityList);
    }
}
