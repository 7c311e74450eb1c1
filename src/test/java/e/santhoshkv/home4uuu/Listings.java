/*
 * Seed data and navigation helpers for the app's tests. map turns alternating arguments into a
 * record. house, bookingsAndVisits and cityAndRoomTypes build records and hand them to AppTest.set
 * under fixed paths, and tests later read those paths back with get. home opens HomePage, and
 * openFromHome follows a tenant's taps from it to one house's detail screen. Tests seed data
 * before opening a screen, except where they check how an open screen reacts to a later write.
 */
package e.santhoshkv.home4uuu;

import org.robolectric.Robolectric;

import e.santhoshkv.home4uuu.area.Areas;
import e.santhoshkv.home4uuu.homepage.HomePage;
import e.santhoshkv.home4uuu.houseindepth.HouseInDepth;
import e.santhoshkv.home4uuu.houses.HousesDetails;

import java.util.HashMap;
import java.util.Map;

/** Data as the owner and admin screens leave it: a city, room types and published listings. */
public class Listings {
    /**
     * Owner address written into ownerdetails, postedby and owneremail, so tests can tell the
     * owner's house and bookings from another owner's.
     */
    public static final String OWNER = "owner@h4u.test";

    /**
     * Reads the arguments in pairs as key, value. Each key must be a String or the cast throws
     * ClassCastException. An odd count throws ArrayIndexOutOfBoundsException on the last
     * keysAndValues[i + 1]. A repeated key keeps its later value, and no arguments give an empty
     * map. Example: map("a", 1, "b", 2) gives {a=1, b=2}.
     */
    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** A listing under Location/city/area/id; extra key-value pairs replace the defaults. */
    public static Map<String, Object> house(String city, String area, String id, String roomType, Object... extra) {
        // Defaults mix types: deposit is the String "10000" while price is the int 5000. Total
        // beds and beds now are both 4. bedNPriceDetails describes room 1 with two beds (one
        // available at 5000, one unavailable at 4500) and room 2 with one available bed at 6000.
        Map<String, Object> house = map("id", id, "location", city, "area", area, "street", id + " Street",
                "address", "12 Main Road, " + area, "pincode", 560034, "price", 5000, "deposit", "10000",
                "totalnumberofbeds", 4, "totalnumberofbedsnow", 4, "roomtype", roomType, "tenanttype", "Boys",
                "noofBhk", "2 BHK", "bhkorapartment", "Apartment", "propertytype", "Semi-Furnished", "size", "900 sqft",
                "amenities", "[Wifi, TV, Fridge]", "image", "file:///nowhere/" + id + ".png",
                "multipleimage", "[file:///nowhere/" + id + "a.png, file:///nowhere/" + id + "b.png]",
                "latitude", 12.9352, "longitude", 77.6245, "foodpreference", "Veg", "wishlist", "false",
                "bedNPriceDetails", "{noofbedsRoom1=2, room1Bed1Avail=available, priceofRoom1Bed1=5000, "
                        + "room1Bed2Avail=unavailable, priceofRoom1Bed2=4500, noofbedsRoom2=1, room2Bed1Avail=available, "
                        + "priceofRoom2Bed1=6000}",
                "ownerdetails", "[Owner Name, " + OWNER + ", 9876543210]", "postedby", OWNER, "deviceid", "owner-uid",
                "initialamount", 20000, "electricitybreakdown", 500, "waterbreakdown", 200, "wifibreakdown", 300,
                "cleaningbreakdown", 100, "cookbreakdown", 0, "dthbreakdown", 50);
        // extra is applied after the defaults, so a pair such as "price", 7000 replaces 5000. It
        // goes through map, so it follows the same even-count rule, and an empty extra changes
        // nothing.
        house.putAll(map(extra));
        AppTest.set("Location/" + city + "/" + area + "/" + id, house);
        return house;
    }

    /** A booking and a visit for the owner's house h1, and one of each for another owner's house. */
    public static void bookingsAndVisits() {
        // b1 is for OWNER's house h1 and carries a paypalresponse. b2 is for another owner's h9
        // and has none. Each sits under its own tenant key.
        AppTest.set("Bookings/tenant-1/b1", map("houseid", "h1", "zone", "Bangalore", "area", "Koramangala",
                "owneremail", OWNER, "paymentamount", "5000", "paypalresponse", "{\"id\":\"order_1\"}"));
        AppTest.set("Bookings/tenant-2/b2", map("houseid", "h9", "zone", "Bangalore", "area", "Koramangala",
                "owneremail", "other@h4u.test", "paymentamount", "7000"));
        // v1 carries date, month, hours and minutes. v2 below has only a name.
        AppTest.set("Visitnow/tenant-1/v1", map("houseid", "h1", "zone", "Bangalore", "area", "Koramangala",
                "owneremail", OWNER, "name", "Asha", "date", "14", "month", "Mar", "hours", "17", "minutes", "30"));
        AppTest.set("Visitnow/tenant-2/v2", map("houseid", "h9", "zone", "Bangalore", "area", "Koramangala",
                "owneremail", "other@h4u.test", "name", "Ravi"));
    }

    /**
     * One zone and two room types, each stored under its own name.
     */
    public static void cityAndRoomTypes() {
        AppTest.set("Zones/Bangalore", map("name", "Bangalore", "image", "file:///nowhere/bangalore.png"));
        AppTest.set("Room Types/Shared Room", map("type", "Shared Room", "image", "file:///nowhere/shared.png"));
        AppTest.set("Room Types/Full House", map("type", "Full House", "image", "file:///nowhere/full.png"));
    }

    /**
     * setup() takes the activity through create, start and resume. idle then lets pending work
     * finish before the caller reads views.
     */
    public static HomePage home() {
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        AppTest.idle();
        return home;
    }

    /** HomePage, then the first city, its first area and the house in the given row, as a tenant taps them. */
    public static HouseInDepth openFromHome(int houseRow) {
        HomePage home = home();
        // Always taps row 0, so tests that seed one city and one area reach that city and area.
        AppTest.row(home, R.id.homecityrecyclerid, 0).performClick();
        Areas areas = AppTest.next(home, Areas.class);
        AppTest.row(areas, R.id.arearecyclerviewid, 0).performClick();
        HousesDetails houses = AppTest.next(areas, HousesDetails.class);
        // The click goes to the card view inside the row, not to the row itself.
        AppTest.row(houses, R.id.housedetailsrecyclerviewid, houseRow).findViewById(R.id.cardviewhouseid).performClick();
        return AppTest.next(houses, HouseInDepth.class);
    }
}
