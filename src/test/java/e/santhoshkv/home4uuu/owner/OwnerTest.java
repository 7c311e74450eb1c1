/*
 * Robolectric tests for the owner side of the app, run against the shared fixtures and helpers of
 * AppTest and Listings. Each test signs in as an owner, seeds data under paths such as Location,
 * Validate, Bookings and Visitnow, then drives the owner screens by taps and typing and checks
 * toasts, started activities and the stored values. The private helpers chain together in order:
 * bedDetails returns to a fresh listing form, submit calls fill and pickPrimaryImage, adds two
 * gallery images and waits for the upload dialog to close. The listed counter is shared across
 * submit calls so that every image file name is new.
 */
package e.santhoshkv.home4uuu.owner;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.gun0912.tedpicker.ImagePickerActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import e.santhoshkv.home4uuu.AppTest;
import e.santhoshkv.home4uuu.Listings;
import e.santhoshkv.home4uuu.R;
import e.santhoshkv.home4uuu.addhouseforcusto.AddHouseFront;
import e.santhoshkv.home4uuu.adminaccess.AddHouses;
import e.santhoshkv.home4uuu.adminaccess.AddHousesIndepth;
import e.santhoshkv.home4uuu.adminaccess.BedNPriceDetails;
import e.santhoshkv.home4uuu.adminaccess.ModifyHouse;
import e.santhoshkv.home4uuu.adminaccess.ModifyHouseFront;
import e.santhoshkv.home4uuu.adminaccessmain.bookedhistory.BookedDetailsForAdmin;
import e.santhoshkv.home4uuu.adminaccessmain.scheduledvisithistory.ScheduledVisitHistoryForAdmin;
import e.santhoshkv.home4uuu.homepage.HomePage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OwnerTest extends AppTest {
    /**
     * Each test gets its own temporary folder, which holds the picked image files and the
     * directory or file that firebase.storage.dir points to.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Counts calls to submit in one test, so the image names front, room and kitchen get the
     * suffix 1 on the first listing and 2 on the second, and no file is reused.
     */
    private int listed;

    /**
     * Runs before every test, so each form spinner has its city, area, room type, tenant, BHK and
     * house type choices before a test selects from it by label.
     */
    @Before
    public void lists() {
        // The three set calls create one name entry for each of the tenant, BHK and house type
        // spinners, using the exact labels that fill later selects.
        Listings.cityAndRoomTypes();
        set("Tenant Types/Boys/name", "Boys");
        set("Number of BHK/1 BHK/name", "1 BHK");
        set("House Types/apartment/name", "Apartment");
    }

    /**
     * Opens the owner screen from HomePage with the owner button and returns the AddHouses
     * activity that this tap starts.
     */
    private static AddHouses ownerScreen() {
        HomePage home = Listings.home();
        click(home, R.id.homeownerbuttonid);
        return next(home, AddHouses.class);
    }

    @Test
    public void anOwnerListsAPropertyThatWaitsForValidation() throws Exception {
        // The mail capture must start before signing up, because the OTP is read back from the
        // body of the first captured mail.
        startMail();
        String uid = signIn(Listings.OWNER, "Own@1234");
        Listings.house("Bangalore", "Koramangala", "h1", "Shared Room");
        System.setProperty("firebase.storage.dir", folder.newFolder("storage").getPath());

        AddHouses owner = ownerScreen();
        click(owner, R.id.addhouseid);
        AddHouseFront front = next(owner, AddHouseFront.class);
        click(front, R.id.nextbuttonid);
        click(front, R.id.submitfronthousebtid);
        // Submitting the front form with every field blank has to produce the mandatory-fields
        // toast before any OTP mail is sent.
        assertEquals("All fields are mandatory!", ShadowToast.getTextOfLatestToast());
        type(front, R.id.namefrontedid, "Ravi");
        type(front, R.id.emailfronthouseetid, Listings.OWNER);
        type(front, R.id.numberfronthouseetid, "9876543210");
        click(front, R.id.submitfronthousebtid);
        // Pulls the digits out of the HTML strong tag in the first mail body, and find must
        // succeed before group(1) can be read.
        Matcher otp = Pattern.compile("<strong>(\\d+)</strong>").matcher(awaitMails(1)[0].getContent().toString());
        assertTrue(otp.find());
        // Appending 1 to the real code gives a wrong OTP, so the first validate is refused with
        // the invalid-OTP toast.
        type(front, R.id.otpid, otp.group(1) + "1");
        click(front, R.id.validatebuttonid);
        assertEquals("Invalid OTP!", ShadowToast.getTextOfLatestToast());
        // three wrong tries spend the code; the resent one is taken
        click(front, R.id.validatebuttonid);
        click(front, R.id.validatebuttonid);
        type(front, R.id.otpid, otp.group(1));
        click(front, R.id.validatebuttonid);
        // After the three failures the correct first code starts no new activity, so the form
        // still waits on the OTP step.
        assertNull(shadowOf(front).getNextStartedActivity());
        click(front, R.id.resendotpid);
        // The resent code comes in the second captured mail, at index 1.
        otp = Pattern.compile("<strong>(\\d+)</strong>").matcher(awaitMails(2)[1].getContent().toString());
        assertTrue(otp.find());
        type(front, R.id.otpid, otp.group(1));
        click(front, R.id.validatebuttonid);

        AddHousesIndepth form = next(front, AddHousesIndepth.class);
        click(form, R.id.submitbuttonid);
        assertEquals("All Fields are mandatory!", ShadowToast.getTextOfLatestToast());
        // The bed details screen returns a fresh AddHousesIndepth, and submit then fills that
        // form, not the earlier one.
        submit(bedDetails(form));
        // Validate holds the pending listings keyed by generated ids, and this test takes the only
        // entry there.
        Map<?, ?> waiting = (Map<?, ?>) ((Map<?, ?>) get("Validate")).values().iterator().next();
        // The owner details are stored as the string form of the name, email and number list typed
        // on the front screen.
        assertEquals("[Ravi, owner@h4u.test, 9876543210]", waiting.get("ownerdetails"));
        assertEquals(Listings.OWNER, waiting.get("postedby"));
        assertEquals(uid, waiting.get("deviceid"));
        // The bed map is stored as a string, so the test checks for the price key of room 1, bed 1
        // as a substring.
        assertTrue(waiting.get("bedNPriceDetails").toString().contains("priceofRoom1Bed1=5000"));
        assertEquals("[TV]", waiting.get("amenities"));
        // The primary image is stored as a URI string, and its path has to point to a real file
        // under the test's storage folder.
        assertTrue(new File(Uri.parse((String) waiting.get("image")).getPath()).isFile());
        // Splitting on commas gives one piece per extra image, and the two pieces match the room
        // and kitchen images picked in submit.
        assertEquals(2, waiting.get("multipleimage").toString().split(",").length);
        // The new listing is not yet in Location under its id, which shows it waits in Validate.
        assertNull(get("Location/Bangalore/Koramangala/" + waiting.get("id")));
    }

    /** One room with one bed at 5000, from the form's bed details button back to the form. */
    private static AddHousesIndepth bedDetails(AddHousesIndepth form) throws Exception {
        click(form, R.id.bedselectbuttonid);
        BedNPriceDetails beds = next(form, BedNPriceDetails.class);
        // The room type has to be chosen before the BHK and bed fields, matching the order the
        // screen's sections are filled in.
        select((Spinner) beds.findViewById(R.id.addhouseroomtypespinnerid), "Shared Room");
        type(beds, R.id.noofbhkforbedid, "1");
        type(beds, R.id.noofbedsinrom1edid, "1");
        type(beds, R.id.priceofbed1inrom1edid, "5000");
        ((RadioButton) beds.findViewById(R.id.availableid)).setChecked(true);
        click(beds, R.id.donebuttonforbeddetailsid);

        return next(beds, AddHousesIndepth.class);
    }

    /** Fills the listing form with a primary image and two more, submits it and waits for the upload. */
    private void submit(AddHousesIndepth form) throws Exception {
        listed++;
        fill(form);
        pickPrimaryImage(form);
        click(form, R.id.multiimagebuttonid);
        // Permission request code 2 is the one the multi-image button uses, and granting it
        // launches the picker for a result.
        form.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent pickerIntent = shadowOf(form).getNextStartedActivityForResult().intent;
        // Builds the picker activity from the exact intent the form started, so the picker sees
        // the same extras.
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, pickerIntent).setup().get();
        ClipData clip = ClipData.newRawUri("images", image(folder, "room" + listed + ".png"));
        clip.addItem(new ClipData.Item(image(folder, "kitchen" + listed + ".png")));
        Intent picked = new Intent();
        picked.setClipData(clip);
        // The picker gets the two image URIs from its own child activity as RESULT_OK, and that
        // sets the picker's result.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        // The picker's result code and intent are passed back to the form under the form's
        // original request, which completes the two-hop relay.
        shadowOf(form).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        click(form, R.id.submitbuttonid);
        // Confirms the submit dialog, which starts the upload and the address lookup.
        yes();
        // The address lookup (here it waits for its 15 s timeout) keeps the progress up, not the screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The loop polls every 20 ms for at most 1500 rounds, about 30 s, idling the main looper
        // so callbacks run, and it stops once the progress dialog closes.
        for (int i = 0; i < 1500 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(20);
            idle();
        }

    }

    /** Every field of the listing form, without images. */
    private static void fill(AddHousesIndepth form) throws Exception {
        // Area choices depend on the city, so the city is selected before the area.
        select((Spinner) form.findViewById(R.id.spinner), "Bangalore");
        select((Spinner) form.findViewById(R.id.areaspinner), "Koramangala");
        select((Spinner) form.findViewById(R.id.addhouseroomtypespinnerid), "Shared Room");
        select((Spinner) form.findViewById(R.id.addhousetenanttypespinnerid), "Boys");
        select((Spinner) form.findViewById(R.id.addhousenoofbhkspinnerid), "1 BHK");
        select((Spinner) form.findViewById(R.id.addhousehousetypespinnerid), "Apartment");
        type(form, R.id.streetnameedittextid, "MG Road");
        type(form, R.id.bedsedittextid, "1");
        type(form, R.id.noofbededittextid, "1");
        type(form, R.id.pricesedittextid, "5000");
        type(form, R.id.depositedittextid, "10000");
        type(form, R.id.addressedittextid, "12 MG Road");
        type(form, R.id.pincodeedittextid, "560001");
        type(form, R.id.sizeedittextid, "450");
        type(form, R.id.foodprefedittextid, "Veg");
        // Each of the six per-service cost fields gets 100, so no cost field is left blank.
        for (int cost : new int[]{R.id.cleanbrkedittextid, R.id.cookbrkedittextid, R.id.elecbrkedittextid,
                R.id.dthbrkedittextid, R.id.watrbrkedittextid, R.id.wifibrkedittextid}) {
            type(form, cost, "100");
        }
        // Amenities are chosen in a dialog: TV is ticked and then done is tapped, which gives the
        // stored amenities list of TV.
        click(form, R.id.amenitiesbuttonid);
        click(form, R.id.tvid);
        click(form, R.id.donebuttonid);
    }

    private void pickPrimaryImage(AddHousesIndepth form) throws Exception {
        click(form, R.id.gallerybuttonid);
        // Permission request code 1 belongs to the gallery button and is granted so the form
        // launches its single-image pick.
        form.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent gallery = shadowOf(form).getNextStartedActivityForResult().intent;
        // Returns one image URI as the gallery result, named with the current listed value.
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(image(folder, "front" + listed + ".png")));
    }

    @Test
    public void theFormRefusesBlankFieldsAndAMissingImage() throws Exception {
        signIn(Listings.OWNER, "Own@1234");
        Listings.house("Bangalore", "Koramangala", "h1", "Shared Room");
        // The form is built directly, with no owner details extra, because this test only checks
        // validation.
        AddHousesIndepth form = bedDetails(Robolectric.buildActivity(AddHousesIndepth.class).setup().get());
        fill(form);
        // Each blank field is tried on its own: first a cost field, then the street, then the
        // missing primary image, then the price after an image is set.
        type(form, R.id.wifibrkedittextid, "");
        click(form, R.id.submitbuttonid);
        assertEquals("All Fields are mandatory!", ShadowToast.getTextOfLatestToast());
        type(form, R.id.wifibrkedittextid, "100");
        type(form, R.id.streetnameedittextid, "");
        // Resetting the toast shadow before each submit makes sure the assertion sees a new toast
        // and not the previous one.
        ShadowToast.reset();
        click(form, R.id.submitbuttonid);
        assertEquals("All Fields are mandatory!", ShadowToast.getTextOfLatestToast());
        type(form, R.id.streetnameedittextid, "MG Road");
        ShadowToast.reset();
        click(form, R.id.submitbuttonid);
        assertEquals("All Fields are mandatory!", ShadowToast.getTextOfLatestToast());
        pickPrimaryImage(form);
        type(form, R.id.pricesedittextid, "");
        ShadowToast.reset();
        click(form, R.id.submitbuttonid);
        assertEquals("All Fields are mandatory!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedUploadLeavesTheFormOpen() throws Exception {
        signIn(Listings.OWNER, "Own@1234");
        Listings.house("Bangalore", "Koramangala", "h1", "Shared Room");
        // The storage property points at a plain file made with newFile instead of a folder, and
        // this test expects the upload to fail.
        System.setProperty("firebase.storage.dir", folder.newFile("storage").getPath());
        // The owner info extra stands in for the front screen's output, so the OTP steps are
        // skipped.
        AddHousesIndepth form = bedDetails(Robolectric.buildActivity(AddHousesIndepth.class,
                new Intent().putExtra("ownerinfolist", "[Ravi, owner@h4u.test, 9876543210]")).setup().get());
        submit(form);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Something went wrong. Try again later!", ShadowToast.getTextOfLatestToast());
        // When the upload fails, nothing is written under Validate.
        assertNull(get("Validate"));
    }

    @Test
    public void roomTypesFillTheirSpinnersAsTheyArrive() {
        signIn(Listings.OWNER, "Own@1234");
        // Both screens that have a room type spinner are checked with the same loop.
        for (Class<? extends Activity> screen : Arrays.asList(AddHousesIndepth.class, BedNPriceDetails.class)) {
            Spinner rooms = (Spinner) Robolectric.buildActivity(screen).setup().get().findViewById(R.id.addhouseroomtypespinnerid);
            // The spinner fills once the room types are delivered, so the count is checked after
            // idling the looper.
            idle();
            assertEquals(3, rooms.getCount());
        }
    }

    @Test
    public void theOwnersNextListingWaitsForValidationToo() throws Exception {
        signIn(Listings.OWNER, "Own@1234");
        Listings.house("Bangalore", "Koramangala", "h1", "Shared Room");
        System.setProperty("firebase.storage.dir", folder.newFolder("storage").getPath());
        AddHousesIndepth form = Robolectric.buildActivity(AddHousesIndepth.class,
                new Intent().putExtra("ownerinfolist", "[Ravi, owner@h4u.test, 9876543210]")).setup().get();
        form = bedDetails(form);
        submit(form);
        // After a successful submit the form starts a new AddHousesIndepth, and the second listing
        // is made on that screen.
        submit(bedDetails(next(form, AddHousesIndepth.class)));
        assertEquals(2, ((Map<?, ?>) get("Validate")).size());
        // Only h1, seeded by Listings.house, is in the area, so neither listing skipped
        // validation.
        assertEquals(1, ((Map<?, ?>) get("Location/Bangalore/Koramangala")).size());
    }

    /** The bed details screen, opened by a signed-in owner, with Shared Room chosen. */
    private static BedNPriceDetails sharedRoomBeds() throws InterruptedException {
        signIn(Listings.OWNER, "Own@1234");
        BedNPriceDetails beds = Robolectric.buildActivity(BedNPriceDetails.class).setup().get();
        // Idling first lets the room types arrive, so the select can find the Shared Room label.
        idle();
        select((Spinner) beds.findViewById(R.id.addhouseroomtypespinnerid), "Shared Room");
        return beds;
    }

    @Test
    public void bedDetailsShowOneSectionPerBhk() throws Exception {
        BedNPriceDetails beds = sharedRoomBeds();
        // A BHK count of 2 shows the first two room sections and keeps the third hidden.
        type(beds, R.id.noofbhkforbedid, "2");
        assertEquals(View.VISIBLE, beds.findViewById(R.id.mainrelativetwoid).getVisibility());
        assertEquals(View.GONE, beds.findViewById(R.id.mainrelativethreeid).getVisibility());
        // A BHK count of 5 is out of the 1 to 4 range, so the screen warns with a toast and
        // empties the field.
        type(beds, R.id.noofbhkforbedid, "5");
        assertEquals("Please enter BHK ranging from 1-4", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(beds.getWindow().getDecorView(), R.id.noofbhkforbedid));
    }

    @Test
    public void bedDetailsForgetAClearedPrice() throws Exception {
        BedNPriceDetails beds = sharedRoomBeds();
        type(beds, R.id.noofbhkforbedid, "1");
        type(beds, R.id.noofbedsinrom1edid, "1");
        type(beds, R.id.priceofbed1inrom1edid, "5000");
        ((RadioButton) beds.findViewById(R.id.availableid)).setChecked(true);
        click(beds, R.id.donebuttonforbeddetailsid);
        // Reading the next started activity consumes it, so a later null means no new start.
        assertEquals(AddHousesIndepth.class.getName(), shadowOf(beds).getNextStartedActivity().getComponent().getClassName());
        // After the price is cleared, done starts nothing, so the earlier entered price is not
        // kept.
        type(beds, R.id.priceofbed1inrom1edid, "");
        click(beds, R.id.donebuttonforbeddetailsid);
        assertNull(shadowOf(beds).getNextStartedActivity());
    }

    @Test
    public void theOwnerEditsOwnPropertiesAndOnlyThose() throws Exception {
        signIn(Listings.OWNER, "Own@1234");
        Listings.house("Bangalore", "Koramangala", "h1", "Shared Room");
        // h2 is posted by another email, so the owner's list and the delete check should both
        // leave it out.
        Listings.house("Bangalore", "Koramangala", "h2", "Shared Room", "postedby", "other@h4u.test",
                "ownerdetails", "[Other, other@h4u.test, 9000000000]");
        AddHouses owner = ownerScreen();
        click(owner, R.id.modifyhousebuttonid);
        ModifyHouseFront mine = next(owner, ModifyHouseFront.class);
        // Only h1 is listed, because the other owner's h2 is filtered out.
        assertEquals(1, ((android.support.v7.widget.RecyclerView) mine.findViewById(R.id.modifyrecuclerviewid)).getAdapter().getItemCount());
        row(mine, R.id.modifyrecuclerviewid, 0).findViewById(R.id.cardviewhouseid).performClick();
        ModifyHouse edit = next(mine, ModifyHouse.class);
        assertEquals("5000", text(edit.getWindow().getDecorView(), R.id.modifypriceedittextid));
        type(edit, R.id.modifypriceedittextid, "5500");
        click(edit, R.id.sumbitmodifybuttonid);
        yes();
        assertEquals("Modified successfully !", ShadowToast.getTextOfLatestToast());
        // The price is read back as a Long, because the edited text is saved as a number.
        assertEquals(5500L, get("Location/Bangalore/Koramangala/h1/price"));
        // The edit keeps fields the owner did not touch, such as the room type.
        assertEquals("Shared Room", get("Location/Bangalore/Koramangala/h1/roomtype"));

        // Back on the owner screen, the panel modifies or deletes by zone, area and house id.
        assertEquals(View.VISIBLE, owner.findViewById(R.id.modifyhouseid).getVisibility());
        // pickHouse chooses the zone, area and house id on the owner screen's panel.
        pickHouse(owner, "h2");
        click(owner, R.id.ownerdeletehousebuttonidmain);
        // Deleting h2 is refused because its postedby is not the signed-in owner.
        assertEquals("You are not the owner for this property!", ShadowToast.getTextOfLatestToast());
        // The panel is reopened before h1 is picked again.
        click(owner, R.id.modifyhousebuttonid);
        pickHouse(owner, "h1");
        click(owner, R.id.ownerdeletehousebuttonidmain);
        yes();
        assertEquals("Deleted Successfully!", ShadowToast.getTextOfLatestToast());
        assertNull(get("Location/Bangalore/Koramangala/h1"));
    }

    @Test
    public void thePanelChecksOwnershipOncePerTap() throws Exception {
        signIn(Listings.OWNER, "Own@1234");
        Listings.house("Bangalore", "Koramangala", "h1", "Shared Room");
        AddHouses owner = ownerScreen();
        click(owner, R.id.modifyhousebuttonid);
        next(owner, ModifyHouseFront.class);
        pickHouse(owner, "h1");
        click(owner, R.id.ownermodifyhousebuttonid);
        ModifyHouse edit = next(owner, ModifyHouse.class);
        type(edit, R.id.modifypriceedittextid, "5500");
        click(edit, R.id.sumbitmodifybuttonid);
        yes();
        // The edit screen returns to AddHouses after its confirmation.
        assertEquals(AddHouses.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        // The owner screen starts nothing more, so the ownership check for the tap fired only
        // once.
        assertNull(shadowOf(owner).getNextStartedActivity());

        click(owner, R.id.modifyhousebuttonid);
        pickHouse(owner, "h1");
        click(owner, R.id.ownerdeletehousebuttonidmain);
        Dialog asked = ShadowDialog.getLatestDialog();
        // The delete dialog is dismissed without confirming it.
        asked.dismiss();
        set("Location/Bangalore/Koramangala/h1/price", 6000);
        assertSame(asked, ShadowDialog.getLatestDialog());
    }

    @Test
    public void thePanelRefusesATapBeforeItsChoicesArrive() {
        signIn(Listings.OWNER, "Own@1234");
        AddHouses owner = ownerScreen();
        // The tap uses performClick, with no idle after it, so the panel's choices are still
        // unloaded when modify is tapped, and the mandatory-fields toast follows.
        owner.findViewById(R.id.modifyhousebuttonid).performClick();
        click(owner, R.id.ownermodifyhousebuttonid);
        assertEquals("All fields are mandatory!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aClosedPropertyListHearsNoMoreListings() {
        signIn(Listings.OWNER, "Own@1234");
        Listings.house("Bangalore", "Koramangala", "h1", "Shared Room");
        AddHouses owner = ownerScreen();
        click(owner, R.id.modifyhousebuttonid);
        ActivityController<ModifyHouseFront> mine = Robolectric.buildActivity(ModifyHouseFront.class,
                shadowOf(owner).getNextStartedActivity()).setup();
        idle();
        // After the activity is destroyed, a house added in another area must not reach its
        // adapter, so the count stays at 1.
        mine.pause().stop().destroy();
        Listings.house("Bangalore", "Indiranagar", "h2", "Shared Room");
        assertEquals(1, ((android.support.v7.widget.RecyclerView) mine.get().findViewById(R.id.modifyrecuclerviewid)).getAdapter().getItemCount());
    }

    @Test
    public void theOwnerSeesBookingsAndVisitsOfOwnPropertiesOnly() {
        signIn(Listings.OWNER, "Own@1234");
        Listings.house("Bangalore", "Koramangala", "h1", "Shared Room");
        Listings.bookingsAndVisits();
        AddHouses owner = ownerScreen();

        click(owner, R.id.adminbookinddetailsaddid);
        BookedDetailsForAdmin bookings = next(owner, BookedDetailsForAdmin.class);
        // Only the booking on the owner's own property appears out of the seeded bookings.
        assertEquals(1, ((android.support.v7.widget.RecyclerView) bookings.findViewById(R.id.adminbookingsdetailsid)).getAdapter().getItemCount());
        click(owner, R.id.adminsvdetailsaddid);
        ScheduledVisitHistoryForAdmin visits = next(owner, ScheduledVisitHistoryForAdmin.class);
        View card = row(visits, R.id.svdetailsid, 0);
        // The first visit card shows the visitor's name from the seeded visits.
        assertEquals("Asha", text(card, R.id.svnamedetailsid));
    }
}
