package e.santhoshkv.home4uuu.tenant;

import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import e.santhoshkv.home4uuu.AppTest;
import e.santhoshkv.home4uuu.Listings;
import e.santhoshkv.home4uuu.R;
import e.santhoshkv.home4uuu.area.Areas;
import e.santhoshkv.home4uuu.homepage.HomePage;
import e.santhoshkv.home4uuu.houses.HousesDetails;
import e.santhoshkv.home4uuu.wishlist.WishlistActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class WishlistTest extends AppTest {

    @Test
    public void likeAndUnlikeOnACardAndTheWishlistScreen() {
        String uid = signIn("tenant@h4u.test", "Room@123");
        Listings.cityAndRoomTypes();
        Listings.house("Bangalore", "Koramangala", "h1", "Shared Room");
        HomePage home = Listings.home();
        row(home, R.id.homecityrecyclerid, 0).performClick();
        Areas areas = next(home, Areas.class);
        row(areas, R.id.arearecyclerviewid, 0).performClick();
        HousesDetails houses = next(areas, HousesDetails.class);
        ImageView like = (ImageView) row(houses, R.id.housedetailsrecyclerviewid, 0).findViewById(R.id.likebutton);

        like.performClick();
        idle();
        assertEquals("1", like.getTag());
        assertEquals("h1", ((Map<?, ?>) ((Map<?, ?>) get("Wishlist/" + uid)).values().iterator().next()).get("id"));
        like.performClick();
        idle();
        assertEquals("0", like.getTag());
        assertNull(get("Wishlist/" + uid));
        like.performClick();
        idle();

        click(home, R.id.homewishlistbuttonid);
        WishlistActivity wishlist = next(home, WishlistActivity.class);
        View card = row(wishlist, R.id.wishlistrecyclerviewid, 0);
        assertEquals("h1 Street", text(card, R.id.homenameid));
        assertEquals("4 beds available", text(card, R.id.bedsavailableitextviewid));
        card.findViewById(R.id.likebutton).performClick();
        idle();
        assertEquals("Successfully removed from wishlist!", ShadowToast.getTextOfLatestToast());
        assertNull(get("Wishlist/" + uid));
    }
}
