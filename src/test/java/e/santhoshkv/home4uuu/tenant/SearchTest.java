/*
 * Robolectric tests of the ways a tenant finds houses: the home room-type card, the SearchPage
 * form with its radio groups, and the home stay form with dates and working status. The before
 * method seeds three listings shared by every test; search drives SearchPage, then opens each
 * result card to read the house id from the detail intent. Other tests check that likes survive
 * card reuse and that destroyed result screens ignore later listings.
 */
package e.santhoshkv.home4uuu.tenant;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import e.santhoshkv.home4uuu.AppTest;
import e.santhoshkv.home4uuu.Listings;
import e.santhoshkv.home4uuu.R;
import e.santhoshkv.home4uuu.homepage.HomePage;
import e.santhoshkv.home4uuu.homestay.HomeStay;
import e.santhoshkv.home4uuu.houses.HousesDetails;
import e.santhoshkv.home4uuu.search.SearchPage;
import e.santhoshkv.home4uuu.searchresult.SearchResult;
import e.santhoshkv.home4uuu.sortroomtypes.RoomTypeSort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends AppTest {

    /**
     * h1 has no tenant or furnishing fields, h2 is for girls and fully furnished, and h3 is a
     * family full house in Indiranagar at 25000; the search cases below rely on these differences.
     */
    @Before
    public void listings() {
        Listings.cityAndRoomTypes();
        Listings.house("Bangalore", "Koramangala", "h1", "Shared Room");
        Listings.house("Bangalore", "Koramangala", "h2", "Shared Room", "tenanttype", "Girls", "propertytype", "Fully-Furnished");
        Listings.house("Bangalore", "Indiranagar", "h3", "Full House", "tenanttype", "Family", "price", 25000);
    }

    @Test
    public void roomTypeCardListsTheHousesOfThatType() {
        HomePage home = Listings.home();
        View fullHouse = row(home, R.id.homeroomtyperecyclerid, 0);
        assertEquals("Full House", text(fullHouse, R.id.roomtypetextid));
        fullHouse.performClick();
        RoomTypeSort sorted = next(home, RoomTypeSort.class);
        // Only h3 is a Full House, so the sorted list has one row, showing its price.
        assertEquals(1, count(sorted, R.id.roomtypesrecyclerviewid));
        assertEquals("Rs.25000", text(row(sorted, R.id.roomtypesrecyclerviewid, 0), R.id.pricetextviewid));
    }

    @Test
    public void eachKindOfSearchFindsItsHouses() {
        // h1 is expected to match boys with semi-furnishing, while h2 is found with or without an
        // area and even by furnishing alone.
        assertEquals(Arrays.asList("h1"), search("Koramangala", R.id.sharedhouse, R.id.boysradioid, R.id.semifurid));
        assertEquals(Arrays.asList("h2"), search("Koramangala", R.id.sharedhouse, R.id.girlsradioid, 0));
        assertEquals(Arrays.asList("h2"), search("", R.id.sharedhouse, R.id.girlsradioid, R.id.fullfurid));
        assertEquals(Arrays.asList("h3"), search("", R.id.fullhouseid, R.id.familyradioid, 0));
        assertEquals(Arrays.asList("h2"), search("", 0, 0, R.id.fullfurid));
        // A room type without a tenant type starts no result screen, so search returns null and a
        // toast names the required fields.
        assertNull(search("", R.id.sharedhouse, 0, 0));
        assertEquals("Room type and tenant type is mandatory !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void likesStayWithTheirHousesWhenCardsAreReused() {
        signIn("tenant@h4u.test", "secret1");
        // Adds h4 and h5, so Koramangala now holds four shared rooms: h1, h2, h4 and h5.
        Listings.house("Bangalore", "Koramangala", "h4", "Shared Room");
        Listings.house("Bangalore", "Koramangala", "h5", "Shared Room");
        Listings.home();
        RoomTypeSort sorted = Robolectric.buildActivity(RoomTypeSort.class, new Intent().putExtra("roomtype", "Shared Room")).setup().get();
        // SearchResult gets the intent directly, without going through the form.
        SearchResult results = Robolectric.buildActivity(SearchResult.class, searchIn("Koramangala")).setup().get();
        idle();
        assertEquals("0 1", likesAfterReuse((RecyclerView) sorted.findViewById(R.id.roomtypesrecyclerviewid)));
        assertEquals("0 1", likesAfterReuse((RecyclerView) results.findViewById(R.id.searchresultrecyclerviewid)));
    }

    @Test
    public void closedResultScreensStopFollowingTheListings() {
        Listings.home();
        ActivityController<RoomTypeSort> sorted = Robolectric.buildActivity(RoomTypeSort.class,
                new Intent().putExtra("roomtype", "Full House")).setup();
        ActivityController<SearchResult> results = Robolectric.buildActivity(SearchResult.class, searchIn("Koramangala")).setup();
        idle();
        // After both screens are destroyed, h6 would be a second Full House and h7 a Koramangala
        // shared room seeded like h1; each list must stay at one row.
        sorted.pause().stop().destroy();
        results.pause().stop().destroy();
        Listings.house("Bangalore", "Yelahanka", "h6", "Full House");
        Listings.house("Bangalore", "Koramangala", "h7", "Shared Room");
        assertEquals("1 1", count(sorted.get(), R.id.roomtypesrecyclerviewid) + " " + count(results.get(), R.id.searchresultrecyclerviewid));
    }

    /** What SearchPage sends for shared rooms for boys in an area of Bangalore. */
    private static Intent searchIn(String area) {
        return new Intent().putExtra("search", "withcity").putExtra("city", "Bangalore").putExtra("area", area)
                .putExtra("roomtype", "Shared Room").putExtra("tenant", "Boys");
    }

    /** Fills SearchPage as a tenant would and returns the ids that SearchResult lists, null when it doesn't open. */
    private List<String> search(String area, int roomType, int tenant, int furnishing) {
        HomePage home = Listings.home();
        click(home, R.id.homesearchbuttonid);
        SearchPage page = next(home, SearchPage.class);
        type(page, R.id.areatexviewid, area);
        // A choice of 0 leaves that radio group unchecked.
        for (int choice : new int[]{roomType, tenant, furnishing}) {
            if (choice != 0) {
                ((RadioButton) page.findViewById(choice)).setChecked(true);
            }
        }
        // The Search button is found by its label, not by an id.
        buttonLabelled(page.getWindow().getDecorView(), "Search").performClick();
        idle();
        // peek leaves the intent queued so next can still open SearchResult; null means the form
        // refused to search.
        Intent result = shadowOf(page).peekNextStartedActivity();
        if (result == null) {
            return null;
        }
        SearchResult results = next(page, SearchResult.class);
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < count(results, R.id.searchresultrecyclerviewid); i++) {
            ids.add(idOf(results, i));
        }
        return ids;
    }

    private static String idOf(SearchResult results, int row) {
        View card = row(results, R.id.searchresultrecyclerviewid, row);
        // The started intent carries the house's map under "values", which is how the id is
        // learned; getNextStartedActivity removes it, so each row reads its own.
        card.findViewById(R.id.cardviewhouseid).performClick();
        Intent detail = shadowOf(results).getNextStartedActivity();
        return ((java.util.HashMap<?, ?>) detail.getSerializableExtra("values")).get("id").toString();
    }

    @Test
    public void homeStayListsTheHomeStayHousesOfTheCityTyped() {
        // The home stay house sits under the city key "Home Stay" with Mysore as its area.
        Listings.house("Home Stay", "Mysore", "s1", "Private Room");
        HomePage home = Listings.home();
        click(home, R.id.homestaybuttonid);
        HomeStay stay = next(home, HomeStay.class);
        type(stay, R.id.homestayautotextviewid, "Mysore");
        click(stay, R.id.homestaysearchbuttonid);
        // Each press of search stops at the first failing check: missing dates first, then missing
        // working status.
        assertEquals("Enter dates!", ShadowToast.getTextOfLatestToast());
        // Next year keeps both dates in the future whatever day the test runs; check-out is two
        // days after check-in.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        click(stay, R.id.selectcheckindateid);
        pickDate(year, 3, 10);
        pickTime(12, 0);
        click(stay, R.id.selectcheckoutid);
        pickDate(year, 3, 12);
        pickTime(11, 0);
        click(stay, R.id.homestaysearchbuttonid);
        assertEquals("Check your working status!", ShadowToast.getTextOfLatestToast());
        ((RadioButton) stay.findViewById(R.id.yesworkid)).setChecked(true);
        click(stay, R.id.homestaysearchbuttonid);

        HousesDetails houses = next(stay, HousesDetails.class);
        assertEquals(1, count(houses, R.id.housedetailsrecyclerviewid));
        // Home stay rows show "Available" rather than a bed count.
        assertEquals("Available", text(row(houses, R.id.housedetailsrecyclerviewid, 0), R.id.bedsavailableitextviewid));
    }

    private static int count(Activity activity, int recyclerId) {
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) activity.findViewById(recyclerId);
        // A list whose adapter is not set yet counts as empty.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * Depth-first walk of the view tree returning the first Button whose text equals the label,
     * ignoring case, or null when none does.
     */
    private static Button buttonLabelled(View view, String label) {
        if (view instanceof Button && ((Button) view).getText().toString().equalsIgnoreCase(label)) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = buttonLabelled(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
