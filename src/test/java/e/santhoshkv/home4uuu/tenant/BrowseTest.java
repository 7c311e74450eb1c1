/*
 * Robolectric tests of a tenant's browsing path over seeded listings: home city card, area list,
 * house list and listing detail, then the cost, call and share actions from that detail. Other
 * cases check the area search filter, rows bound after a jump or view reuse, a listing without
 * amenities, pictures loading on the first opening, and that destroyed screens ignore later data
 * writes. Each test seeds its data before building its first activity.
 */
package e.santhoshkv.home4uuu.tenant;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import e.santhoshkv.home4uuu.AppTest;
import e.santhoshkv.home4uuu.Listings;
import e.santhoshkv.home4uuu.R;
import e.santhoshkv.home4uuu.area.Areas;
import e.santhoshkv.home4uuu.homepage.HomePage;
import e.santhoshkv.home4uuu.houseindepth.CostOfLiving;
import e.santhoshkv.home4uuu.houseindepth.HouseInDepth;
import e.santhoshkv.home4uuu.houses.HousesDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BrowseTest extends AppTest {
    /**
     * Gives the picture test a folder for its image files, which JUnit deletes after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void cityCardLeadsThroughAreasAndHousesToTheListing() {
        Listings.cityAndRoomTypes();
        // Three houses in two areas, so the city card counts "3 houses": Koramangala holds h1
        // (shared) and h2 (a full house with no beds left), and Indiranagar holds h3.
        Listings.house("Bangalore", "Koramangala", "h1", "Shared Room", "amenities", "[Internet Connection, TV, Fridge]");
        Listings.house("Bangalore", "Koramangala", "h2", "Full House", "price", 25000, "totalnumberofbedsnow", 0);
        Listings.house("Bangalore", "Indiranagar", "h3", "Private Room");

        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        idle();
        View city = row(home, R.id.homecityrecyclerid, 0);
        assertEquals("Bangalore", text(city, R.id.citytextid));
        assertEquals("3 houses", text(city, R.id.citycountid));
        city.performClick();

        Areas areas = next(home, Areas.class);
        // Indiranagar is expected at row 0, so the click on row 1 opens Koramangala.
        assertEquals("Indiranagar", text(row(areas, R.id.arearecyclerviewid, 0), R.id.areatextviewid));
        row(areas, R.id.arearecyclerviewid, 1).performClick();

        HousesDetails houses = next(areas, HousesDetails.class);
        View shared = row(houses, R.id.housedetailsrecyclerviewid, 0);
        // The shared room shows a per-bed price and its bed count, while h2, seeded with
        // totalnumberofbedsnow 0, shows "Sold Out" instead of a count.
        assertEquals("Rs.5000 /bed", text(shared, R.id.pricetextviewid));
        assertEquals("4 beds available", text(shared, R.id.bedsavailableitextviewid));
        View full = row(houses, R.id.housedetailsrecyclerviewid, 1);
        assertEquals("Rs.25000", text(full, R.id.pricetextviewid));
        assertEquals("Sold Out", text(full, R.id.bedsavailableitextviewid));
        shared.findViewById(R.id.cardviewhouseid).performClick();

        HouseInDepth listing = next(houses, HouseInDepth.class);
        // With the three amenities seeded for h1, the third amenity icon is expected visible and
        // the fourth hidden.
        assertEquals(View.VISIBLE, listing.findViewById(R.id.im3).getVisibility());
        assertEquals(View.GONE, listing.findViewById(R.id.im4).getVisibility());
        // The pager and the dot row must agree, with one dot per picture page, two each here.
        assertEquals(2, ((ViewPager) listing.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals(2, ((LinearLayout) listing.findViewById(R.id.SliderDots)).getChildCount());
        // The map view's only child is the TextView that GoogleMap.describe fills with the camera
        // target to five decimals, so this checks where the listing moved the camera.
        TextView map = (TextView) ((ViewGroup) listing.findViewById(R.id.mapviewid)).getChildAt(0);
        assertTrue(map.getText().toString().contains("12.93520, 77.62450"));
        // The detail screen shows the breakdown total with a leading space, while the CostOfLiving
        // screen shows "1150" without it.
        assertEquals(" 1150", text(listing.getWindow().getDecorView(), R.id.breakdowntexviewid));

        click(listing, R.id.breakdownbuttonid);
        CostOfLiving costs = next(listing, CostOfLiving.class);
        assertEquals("1150", text(costs.getWindow().getDecorView(), R.id.breakdowntextviewid));

        // Tapping the food preference text is expected to open a dialog whose positive button
        // starts a dial intent.
        click(listing, R.id.foodpreferencetextviewid);
        AlertDialog owner = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        owner.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // getNextStartedActivity removes the intent from the queue, so the share intent read later
        // is not mixed up with this one.
        Intent dial = shadowOf(listing).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Spaces are stripped first, so the number may be shown grouped.
        assertEquals("tel:9876543210", dial.getDataString().replace(" ", ""));

        click(listing, R.id.sharepropertybuttonid);
        Intent share = shadowOf(listing).getNextStartedActivity();
        // The shared text carries city, area and id joined by colons.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("city=Bangalore:area=Koramangala:id=h1"));
    }

    @Test
    public void theListingsThreePicturesLoadOnItsFirstOpening() throws Exception {
        Listings.cityAndRoomTypes();
        Listings.house("Bangalore", "Koramangala", "h1", "Shared Room", "multipleimage",
                "[" + image(folder, "room.png") + ", " + image(folder, "kitchen.png") + ", " + image(folder, "bath.png") + "]");
        // Moving to page 1 keeps pages 0, 1 and 2 attached under the pager's default offscreen
        // limit of one page per side, so all three pictures have views to load into.
        ViewPager pager = (ViewPager) Listings.openFromHome(0).findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        int loaded = 0;
        // Polls at most 250 times with 20 ms sleeps between idles, about five seconds; the count
        // is rebuilt from the attached pages each pass and the loop stops once it reaches three.
        for (int wait = 0; wait < 250 && loaded < 3; wait++) {
            Thread.sleep(20);
            idle();
            loaded = 0;
            for (int page = 0; page < pager.getChildCount(); page++) {
                loaded += ((ImageView) pager.getChildAt(page).findViewById(R.id.imageView)).getDrawable() != null ? 1 : 0;
            }
        }
        assertEquals(3, loaded);
    }

    @Test
    public void areaFilterNeedsTheSameFirstLetter() {
        for (String area : new String[]{"Koramangala", "Indiranagar", "Nagarbhavi"}) {
            // Ids are "h-" plus the area's first letter, h-K, h-I and h-N, one house per area.
            Listings.house("Bangalore", area, "h-" + area.charAt(0), "Shared Room");
        }
        Areas areas = Robolectric.buildActivity(Areas.class, new Intent().putExtra("cityname", "Bangalore")).setup().get();
        idle();
        MenuItem search = ((Toolbar) areas.findViewById(R.id.areatoolbar)).getMenu().findItem(R.id.search);
        // The menu item is selected as a tap would be before its action view is read as the
        // SearchView.
        areas.onOptionsItemSelected(search);
        SearchView searchView = (SearchView) search.getActionView();

        // "nag" also occurs inside Indiranagar, yet only Nagarbhavi is expected, so the filter has
        // to match from the start of the name.
        searchView.setQuery("nag", false);
        assertEquals("Nagarbhavi", text(row(areas, R.id.arearecyclerviewid, 0), R.id.areatextviewid));
        assertEquals(1, countOf(areas));
        // Clearing the query brings back all three areas; an unmatched query empties the list.
        searchView.setQuery("", false);
        assertEquals(3, countOf(areas));
        searchView.setQuery("xyz", false);
        assertEquals(0, countOf(areas));
    }

    @Test
    public void anAreaRowReachedByAJumpShowsItsOwnName() {
        // Writes 30 areas, Area 10 to Area 39, each with one house; the last, position 29, is
        // expected to be Area 39.
        for (int i = 10; i < 40; i++) {
            set("Location/Bangalore/Area " + i + "/h" + i, 1);
        }
        Areas areas = Robolectric.buildActivity(Areas.class, new Intent().putExtra("cityname", "Bangalore")).setup().get();
        idle();
        RecyclerView list = (RecyclerView) areas.findViewById(R.id.arearecyclerviewid);
        // Jumps straight to row 29 instead of scrolling through, and the holder found there must
        // show its own area rather than another row's name.
        scrollTo(list, 29);
        assertEquals("Area 39", text(list.findViewHolderForAdapterPosition(29).itemView, R.id.areatextviewid));
    }

    @Test
    public void aLikeStaysWithItsListingWhenItsCardIsReused() {
        signIn("tenant@h4u.test", "secret1");
        for (String id : new String[]{"h1", "h2", "h3"}) {
            Listings.house("Bangalore", "Koramangala", id, "Shared Room");
        }
        HousesDetails houses = Robolectric.buildActivity(HousesDetails.class,
                new Intent().putExtra("cityname", "Bangalore").putExtra("areaname", "Koramangala")).setup().get();
        idle();
        // likesAfterReuse must report "0 1" for three signed-in shared rooms in one area.
        assertEquals("0 1", likesAfterReuse((RecyclerView) houses.findViewById(R.id.housedetailsrecyclerviewid)));
    }

    @Test
    public void aListingWithoutAmenitiesOpens() {
        Listings.cityAndRoomTypes();
        // A null amenities value must still let the listing open, with the first amenity icon
        // hidden.
        Listings.house("Bangalore", "Koramangala", "h1", "Shared Room", "amenities", null);
        assertEquals(View.GONE, Listings.openFromHome(0).findViewById(R.id.im1).getVisibility());
    }

    @Test
    public void closedScreensStopFollowingTheListings() {
        Listings.house("Bangalore", "Koramangala", "h1", "Shared Room");
        ActivityController<Areas> areas = Robolectric.buildActivity(Areas.class,
                new Intent().putExtra("cityname", "Bangalore")).setup();
        ActivityController<HousesDetails> houses = Robolectric.buildActivity(HousesDetails.class,
                new Intent().putExtra("cityname", "Bangalore").putExtra("areaname", "Koramangala")).setup();
        // The listing map is copied into a HashMap so it goes into the intent as a Serializable
        // under "values"; calling Listings.house again for h1 rewrites the same listing.
        ActivityController<HouseInDepth> listing = Robolectric.buildActivity(HouseInDepth.class,
                new Intent().putExtra("values", new java.util.HashMap<>(Listings.house("Bangalore", "Koramangala", "h1", "Shared Room")))).setup();
        idle();
        // Each screen goes through pause, stop and destroy in Android's lifecycle order.
        areas.pause().stop().destroy();
        houses.pause().stop().destroy();
        listing.pause().stop().destroy();
        // These writes would add a house, add the Whitefield area and change h1's electricity
        // breakdown if a closed screen still listened.
        Listings.house("Bangalore", "Koramangala", "h2", "Shared Room");
        Listings.house("Bangalore", "Whitefield", "h3", "Shared Room");
        set("Location/Bangalore/Koramangala/h1/electricitybreakdown", 900);
        // Concatenation gives "1 areas, " + 1 + " houses," + " 1150"; the breakdown text's leading
        // space completes "houses, 1150", and all three values are from before the screens closed.
        assertEquals("1 areas, 1 houses, 1150", areas.get().areaGettersList.size() + " areas, "
                + ((RecyclerView) houses.get().findViewById(R.id.housedetailsrecyclerviewid)).getAdapter().getItemCount()
                + " houses," + text(listing.get().getWindow().getDecorView(), R.id.breakdowntexviewid));
    }

    /**
     * Reads the area list's adapter count, which follows the search query.
     */
    private static int countOf(Areas areas) {
        return ((android.support.v7.widget.RecyclerView) areas.findViewById(R.id.arearecyclerviewid)).getAdapter().getItemCount();
    }
}
