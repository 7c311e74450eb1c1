/*
 * Robolectric tests of the wishlist: liking and unliking on a house card, removing from the
 * wishlist screen, correct binding after scrolling, and the screen closing when nobody is signed
 * in. A like is checked both on the heart's tag, "1" liked and "0" not, and under Wishlist/<uid>
 * in the database.
 */
package e.santhoshkv.home4uuu.tenant;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
        // The entry sits under a key the test does not choose, so the first stored value is read
        // and its id compared.
        assertEquals("h1", ((Map<?, ?>) ((Map<?, ?>) get("Wishlist/" + uid)).values().iterator().next()).get("id"));
        like.performClick();
        idle();
        assertEquals("0", like.getTag());
        // Unliking the only entry leaves nothing at the user's path.
        assertNull(get("Wishlist/" + uid));
        // A third tap likes h1 again so the wishlist screen has a row.
        like.performClick();
        idle();

        click(home, R.id.homewishlistbuttonid);
        WishlistActivity wishlist = next(home, WishlistActivity.class);
        View card = row(wishlist, R.id.wishlistrecyclerviewid, 0);
        assertEquals("h1 Street", text(card, R.id.homenameid));
        assertEquals("4 beds available", text(card, R.id.bedsavailableitextviewid));
        card.findViewById(R.id.likebutton).performClick();
        // Runs main-looper tasks one at a time, at most nine, until the removal starts an
        // activity; peek leaves it queued for next.
        for (int i = 0; i < 9 && shadowOf(wishlist).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The screen that the tap reopens is created as soon as it is started, as on a device
        Intent reopen = shadowOf(wishlist).peekNextStartedActivity();
        WishlistActivity reopened = next(wishlist, WishlistActivity.class);
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.imageViewnotfound).getVisibility());
        // CLEAR_TOP makes the restarted wishlist replace the open one instead of stacking on it.
        assertTrue("replaces the open wishlist", (reopen.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("Successfully removed from wishlist!", ShadowToast.getTextOfLatestToast());
        assertNull(get("Wishlist/" + uid));
    }

    @Test
    public void aRowScrolledIntoViewShowsOnlyItsOwnHouse() {
        String uid = signIn("tenant@h4u.test", "Room@123");
        // Entries w1 to w5 hold houses h1 to h5 with i beds each, so a row's bed count identifies
        // its house.
        for (int i = 1; i <= 5; i++) {
            set("Wishlist/" + uid + "/w" + i, Listings.house("Bangalore", "Koramangala", "h" + i, "Shared Room", "totalnumberofbedsnow", i));
        }
        WishlistActivity wishlist = Robolectric.buildActivity(WishlistActivity.class).setup().get();
        idle();
        RecyclerView list = (RecyclerView) wishlist.findViewById(R.id.wishlistrecyclerviewid);
        // Measuring and laying out at 1080 by 300 pixels gives the list a real size, so only some
        // rows exist at once and scrolling binds views again.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);
        // Ten scrolls of 150 pixels, 1500 in all, reach the end of the list.
        for (int i = 0; i < 10; i++) {
            list.scrollBy(0, 150);
        }
        idle();
        set("Location/Bangalore/Koramangala/h1/totalnumberofbedsnow", 0);
        // The change to h1's listing just made must not reach position 4, which must still show h5
        // with 5 beds.
        View card = list.findViewHolderForAdapterPosition(4).itemView;
        assertEquals("h5 Street", text(card, R.id.homenameid));
        assertEquals("5 beds available", text(card, R.id.bedsavailableitextviewid));
    }

    @Test
    public void withNoSignedInUserTheWishlistClosesInsteadOfCrashing() {
        // With no signIn the screen must finish itself and explain why in a toast.
        WishlistActivity wishlist = Robolectric.buildActivity(WishlistActivity.class).setup().get();
        assertTrue(wishlist.isFinishing());
        assertEquals("Sign in to see your wishlist!", ShadowToast.getTextOfLatestToast());
    }
}
