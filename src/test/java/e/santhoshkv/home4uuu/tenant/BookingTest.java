/*
 * Robolectric tests for the tenant side: scheduling visits, booking beds or whole houses, the bed
 * picker, the confirmation writes and contact mail. Most tests sign in as a tenant, seed a house
 * h1 in Bangalore, Koramangala through Listings, then move from HomePage to HouseInDepth and on to
 * VisitNow or BookNow, and check toasts, the data stored under Visitnow, Bookings and Location,
 * and the captured mails. bookNowFor is the shared path into BookNow, and uid reads the signed-in
 * user's id, which keys the per-user records.
 */
package e.santhoshkv.home4uuu.tenant;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.mail.internet.MimeMessage;

import e.santhoshkv.home4uuu.AppTest;
import e.santhoshkv.home4uuu.Listings;
import e.santhoshkv.home4uuu.R;
import e.santhoshkv.home4uuu.bedselection.BedSelection;
import e.santhoshkv.home4uuu.booknow.BookNow;
import e.santhoshkv.home4uuu.booknow.ConfirmationActivity;
import e.santhoshkv.home4uuu.contactus.ContactUs;
import e.santhoshkv.home4uuu.homepage.HomePage;
import e.santhoshkv.home4uuu.houseindepth.HouseInDepth;
import e.santhoshkv.home4uuu.mybookings.MyBookings;
import e.santhoshkv.home4uuu.myscheduledvisit.MyScheduledVisit;
import e.santhoshkv.home4uuu.visitnow.VisitNow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BookingTest extends AppTest {
    /**
     * Picked dates fall next year, so they always lie in the future whatever day the tests run.
     */
    private static final int NEXT_YEAR = Calendar.getInstance().get(Calendar.YEAR) + 1;

    @Test
    public void visitNowIsListedInMyScheduledVisits() {
        signIn("tenant@h4u.test", "Room@123");
        Listings.cityAndRoomTypes();
        Listings.house("Bangalore", "Koramangala", "h1", "Shared Room");
        HouseInDepth listing = Listings.openFromHome(0);
        click(listing, R.id.visitnowbuttonid);
        VisitNow visit = next(listing, VisitNow.class);

        type(visit, R.id.visitnameid, "Asha");
        click(visit, R.id.visitschedulebuttonid);
        // The schedule is refused while number, date and time are missing.
        assertEquals("All fields are mandatory!", ShadowToast.getTextOfLatestToast());
        type(visit, R.id.visitnumberid, "9000000001");
        click(visit, R.id.visitdateid);
        // pickDate takes a zero-based month, so 2 gives 14 March, which is shown as Mar on the
        // card.
        pickDate(NEXT_YEAR, 2, 14);
        click(visit, R.id.visittimeid);
        pickTime(17, 30);
        click(visit, R.id.visitschedulebuttonid);
        // The visit screen finishes only when the schedule is accepted.
        assertTrue(visit.isFinishing());

        HomePage home = Listings.home();
        click(home, R.id.homevisitsbuttonid);
        MyScheduledVisit visits = next(home, MyScheduledVisit.class);
        View card = row(visits, R.id.myscheduledvisitecyclerviewid, 0);
        assertEquals("14", text(card, R.id.datetextview));
        assertEquals("Mar", text(card, R.id.monthtextview));
        assertEquals("17:30", text(card, R.id.timescheduletextviewid));
        // The street label is taken from the house h1 that Listings seeded.
        assertEquals("h1 Street", text(card, R.id.streetnamescheduletextviewid));
        // Visits are stored under the tenant's uid, keyed by generated ids, and the test takes the
        // single entry.
        Map<?, ?> stored = (Map<?, ?>) ((Map<?, ?>) get("Visitnow/" + uid())).values().iterator().next();
        assertEquals(Listings.OWNER, stored.get("owneremail"));
        assertEquals("tenant@h4u.test", stored.get("email"));
    }

    @Test
    public void bookingABedRecordsItMarksTheBedAndMailsTenantAndOwner() throws Exception {
        // Mail capture starts first, so both booking mails are caught.
        startMail();
        BookNow bookNow = bookNowFor("Shared Room");
        click(bookNow, R.id.booknowbuttonid);
        assertEquals("Select a bed!", ShadowToast.getTextOfLatestToast());
        click(bookNow, R.id.booknowselectbedid);

        BedSelection beds = next(bookNow, BedSelection.class);
        // Selecting beds 1 and 4 together triggers the one-bed toast.
        beds.findViewById(R.id.bed1id).performClick();
        beds.findViewById(R.id.bed4id).performClick();
        click(beds, R.id.donebuttonid);
        assertEquals("Select one bed!", ShadowToast.getTextOfLatestToast());
        // A second tap on bed 4 clears it, which leaves only bed 1 selected.
        beds.findViewById(R.id.bed4id).performClick();
        click(beds, R.id.donebuttonid);

        bookNow = next(beds, BookNow.class);
        // BookNow shows the chosen bed key and its price from the bed map.
        assertEquals("room1Bed1 - Rs. 5000", text(bookNow.getWindow().getDecorView(), R.id.booknowbedtextid));
        click(bookNow, R.id.booknowbuttonid);
        // The checks run in order: bed, then mobile number, then check-in date, and each one stops
        // the booking with its own toast.
        assertEquals("Enter your mobile number!", ShadowToast.getTextOfLatestToast());
        type(bookNow, R.id.booknownumberid, "9000000001");
        click(bookNow, R.id.booknowbuttonid);
        assertEquals("Select the check-in date!", ShadowToast.getTextOfLatestToast());
        click(bookNow, R.id.booknowcheckinid);
        pickDate(NEXT_YEAR, 0, 5);
        click(bookNow, R.id.booknowbuttonid);

        ConfirmationActivity confirmation = next(bookNow, ConfirmationActivity.class);
        Map<?, ?> booking = (Map<?, ?>) ((Map<?, ?>) get("Bookings/" + uid())).values().iterator().next();
        assertEquals("5000", booking.get("paymentamount"));
        // roomNrent records the chosen bed key with its price, and paymentamount is 5000, the
        // price of that one bed.
        assertEquals("{room1Bed1Avail=5000}", booking.get("roomNrent"));
        assertEquals(Listings.OWNER, booking.get("owneremail"));
        String beds1 = (String) get("Location/Bangalore/Koramangala/h1/bedNPriceDetails");
        // The booked bed's flag in the stored bed map becomes unavailable.
        assertTrue(beds1.contains("room1Bed1Avail=unavailable"));
        assertEquals(3L, get("Location/Bangalore/Koramangala/h1/totalnumberofbedsnow"));
        // Two mails are awaited, one for the tenant and one for the owner.
        MimeMessage[] mails = awaitMails(2);
        assertEquals(2, mails.length);
        // The confirmation does not move on at once; after the main looper runs 5 s ahead, it
        // starts HomePage.
        assertNull(shadowOf(confirmation).getNextStartedActivity());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(HomePage.class.getName(), shadowOf(confirmation).getNextStartedActivity().getComponent().getClassName());

        HomePage home = Listings.home();
        click(home, R.id.homebookingsbuttonid);
        MyBookings bookings = next(home, MyBookings.class);
        View card = row(bookings, R.id.mybookingrecyclerviewid, 0);
        assertEquals(booking.get("orderId"), text(card, R.id.paymentid));
        assertEquals("Rs. 5000", text(card, R.id.amountpaidmybookingsid));
        // Month 0 is January, so the booking card shows day 5 and month Jan.
        assertEquals("5", text(card, R.id.mybookingsdateid));
        assertEquals("Jan", text(card, R.id.mybookingsmonthid));
    }

    @Test
    public void aFullHouseIsBookedWholeForItsInitialAmount() {
        // A Full House gets an empty bed map, so the select-bed button is hidden and the whole
        // house is booked.
        BookNow bookNow = bookNowFor("Full House", "bedNPriceDetails", "{}");
        assertEquals(View.GONE, bookNow.findViewById(R.id.booknowselectbedid).getVisibility());
        type(bookNow, R.id.booknownumberid, "9000000001");
        click(bookNow, R.id.booknowcheckinid);
        pickDate(NEXT_YEAR, 5, 1);
        click(bookNow, R.id.booknowbuttonid);
        next(bookNow, ConfirmationActivity.class);
        Map<?, ?> booking = (Map<?, ?>) ((Map<?, ?>) get("Bookings/" + uid())).values().iterator().next();
        assertEquals("20000", booking.get("paymentamount"));
        // With no bed chosen, roomNrent uses the Full House key, and the amount 20000 comes from
        // the seeded house.
        assertEquals("{Full House=20000}", booking.get("roomNrent"));
    }

    @Test
    public void bedSelectionShowsRoomsByBhkAndDisablesUnavailableBeds() {
        // With a 1 BHK listing, the sections for rooms 2 to 4 are hidden.
        BookNow bookNow = bookNowFor("Shared Room", "noofBhk", "1 BHK");
        click(bookNow, R.id.booknowselectbedid);
        BedSelection beds = next(bookNow, BedSelection.class);

        assertEquals(View.INVISIBLE, beds.findViewById(R.id.bedroom2id).getVisibility());
        assertEquals(View.INVISIBLE, beds.findViewById(R.id.bedrppm3id).getVisibility());
        assertEquals(View.INVISIBLE, beds.findViewById(R.id.bedrppm4id).getVisibility());
        assertTrue(beds.findViewById(R.id.bed1id).isEnabled());
        // Bed 2 is shown but disabled, and bed 3 is hidden, so beds and their availability follow
        // the seeded bed map.
        assertFalse(beds.findViewById(R.id.bed2id).isEnabled());
        assertEquals(View.INVISIBLE, beds.findViewById(R.id.bed3id).getVisibility());
        assertEquals("Rs. 5000", text(beds.getWindow().getDecorView(), R.id.b1priceid));
    }

    @Test
    public void aOneBedRoomOffersNoSecondOrThirdBed() {
        // Room 1 claims one bed but also lists a third bed, and the bed count rules, so beds 2 and
        // 3 stay hidden.
        BookNow bookNow = bookNowFor("Shared Room", "bedNPriceDetails", "{noofbedsRoom1=1, room1Bed1Avail=available, "
                + "priceofRoom1Bed1=5000, room1Bed3Avail=available, priceofRoom1Bed3=4000}");
        click(bookNow, R.id.booknowselectbedid);
        BedSelection beds = next(bookNow, BedSelection.class);
        assertEquals(View.INVISIBLE, beds.findViewById(R.id.bed2id).getVisibility());
        assertEquals(View.INVISIBLE, beds.findViewById(R.id.bed3id).getVisibility());
    }

    @Test
    public void twoBookingsOfOneHouseAtOnceBothCount() {
        signIn("tenant@h4u.test", "Room@123");
        Listings.house("Bangalore", "Koramangala", "h1", "Shared Room");
        // Two ConfirmationActivity instances are built back to back for different beds, with no
        // idle between them, so their writes to h1 overlap.
        for (String bed : new String[]{"room1Bed1Avail", "room2Bed1Avail"}) {
            HashMap<String, String> roomNrent = new HashMap<>(), extracted = new HashMap<>();
            roomNrent.put(bed, "5000");
            // Both instances get the same extracted map, in which both beds are still available.
            extracted.put("room1Bed1Avail", "available");
            extracted.put("room2Bed1Avail", "available");
            Robolectric.buildActivity(ConfirmationActivity.class, new Intent().putExtra("zone", "Bangalore")
                    .putExtra("area", "Koramangala").putExtra("houseid", "h1").putExtra("PaymentAmount", "5000")
                    .putExtra("roomNrent", roomNrent).putExtra("extractedmap", extracted)).setup();
        }
        idle();
        // Both bookings count: the bed total ends at 2 and both beds are marked unavailable, so
        // neither write overwrote the other.
        assertEquals(2L, get("Location/Bangalore/Koramangala/h1/totalnumberofbedsnow"));
        String beds = (String) get("Location/Bangalore/Koramangala/h1/bedNPriceDetails");
        assertTrue(beds, beds.contains("room1Bed1Avail=unavailable") && beds.contains("room2Bed1Avail=unavailable"));
    }

    @Test
    public void tappingABookingOrVisitOpensTheHouseOnlyOncePerTap() {
        String uid = signIn("tenant@h4u.test", "Room@123");
        Listings.house("Bangalore", "Koramangala", "h1", "Shared Room");
        // The same record is seeded as one booking and one visit for the tenant.
        Map<String, Object> stay = Listings.map("houseid", "h1", "zone", "Bangalore", "area", "Koramangala",
                "paypalresponse", "{\"id\":\"order_1\"}");
        set("Bookings/" + uid + "/b1", stay);
        set("Visitnow/" + uid + "/v1", stay);
        MyBookings bookings = Robolectric.buildActivity(MyBookings.class).setup().get();
        MyScheduledVisit visits = Robolectric.buildActivity(MyScheduledVisit.class).setup().get();
        idle();
        row(bookings, R.id.mybookingrecyclerviewid, 0).performClick();
        row(visits, R.id.myscheduledvisitecyclerviewid, 0).performClick();
        idle();
        // One tap on each card starts HouseInDepth once.
        assertEquals(HouseInDepth.class.getName(), shadowOf(bookings).getNextStartedActivity().getComponent().getClassName());
        assertEquals(HouseInDepth.class.getName(), shadowOf(visits).getNextStartedActivity().getComponent().getClassName());
        set("Location/Bangalore/Koramangala/h1/totalnumberofbedsnow", 3);
        assertNull(shadowOf(bookings).getNextStartedActivity());
    }

    @Test
    public void contactUsMailsTheTeam() throws Exception {
        startMail();
        signIn("tenant@h4u.test", "Room@123");
        HomePage home = Listings.home();
        click(home, R.id.homecontactbuttonid);
        ContactUs contact = next(home, ContactUs.class);
        type(contact, R.id.nameetidd, "Asha");
        type(contact, R.id.contnumeditid, "9000000001");
        click(contact, R.id.sumbitbtid);
        assertEquals("All fields are mandatory!", ShadowToast.getTextOfLatestToast());
        type(contact, R.id.emailetidd, "asha@h4u.test");
        // The angle brackets in the message are expected to be HTML-escaped in the mail body.
        type(contact, R.id.messageetid, "The <geyser> is broken");
        click(contact, R.id.sumbitbtid);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        MimeMessage mail = awaitMails(1)[0];
        assertEquals("Support Required", mail.getSubject());
        // The support mail is addressed to SENDER.
        assertEquals(SENDER, mail.getAllRecipients()[0].toString());
        assertTrue(mail.getContent().toString().contains("The &lt;geyser&gt; is broken"));
    }

    /** A signed-in tenant taps Book Now on a listing of the given room type, reached from HomePage. */
    private static BookNow bookNowFor(String roomType, Object... extra) {
        signIn("tenant@h4u.test", "Room@123");
        Listings.cityAndRoomTypes();
        Listings.house("Bangalore", "Koramangala", "h1", roomType, extra);
        HouseInDepth listing = Listings.openFromHome(0);
        click(listing, R.id.booknowbuttonid);
        return next(listing, BookNow.class);
    }

    /**
     * The id of the current Firebase user, which keys the tenant's Bookings and Visitnow records;
     * it needs a prior signIn.
     */
    private static String uid() {
        return com.google.firebase.auth.FirebaseAuth.getInstance().getCurrentUser().getUid();
    }
}
