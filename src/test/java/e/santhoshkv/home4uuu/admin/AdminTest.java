/*
 * Drives the admin screens with an admin account signed in and storage pointed at a per-test
 * folder. Each test seeds records through set or Listings, then opens MainAdminControl through
 * HomePage's admin button. It taps through the screens and checks toasts, stored paths, started
 * activities and sent mails. openWaitingListing seeds a listing waiting under Validate, with
 * images uploaded by stored and an owner wallet, and opens its detail screen. Accepting needs two
 * yes() confirmations; rejecting needs one.
 */
package e.santhoshkv.home4uuu.admin;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.UploadTask;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import javax.mail.internet.MimeMessage;

import e.santhoshkv.home4uuu.AppTest;
import e.santhoshkv.home4uuu.Listings;
import e.santhoshkv.home4uuu.R;
import e.santhoshkv.home4uuu.adminaccess.ModifyHouse;
import e.santhoshkv.home4uuu.adminaccessmain.MainAdminControl;
import e.santhoshkv.home4uuu.adminaccessmain.bookedhistory.BookedDetailsForAdmin;
import e.santhoshkv.home4uuu.adminaccessmain.scheduledvisithistory.ScheduledVisitHistoryForAdmin;
import e.santhoshkv.home4uuu.bedselection.BedSelection;
import e.santhoshkv.home4uuu.homepage.HomePage;
import e.santhoshkv.home4uuu.houseindepth.HouseInDepth;
import e.santhoshkv.home4uuu.validate.ValidateHouse;
import e.santhoshkv.home4uuu.validate.ValidateHouseInDepth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdminTest extends AppTest {
    /**
     * Gives each test a fresh directory that is removed afterwards. Storage and the picked images
     * and PDF are created in it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void admin() throws Exception {
        signIn("admin@h4u.test", "Adm@1234");
        // Sets firebase.storage.dir to this test's own folder.
        System.setProperty("firebase.storage.dir", folder.newFolder("storage").getPath());
    }

    /**
     * Reaches the admin screen the way a user does, through the admin button on HomePage.
     */
    private static MainAdminControl adminScreen() {
        HomePage home = Listings.home();
        click(home, R.id.homeadminbuttonid);
        return next(home, MainAdminControl.class);
    }

    @Test
    public void addAnAdmin() {
        set("Admin details/Meena", Listings.map("name", "Meena", "number", "9000000001"));
        // Admin details/Meena is seeded first with a different number, and the last assertion
        // checks that it keeps that number.
        MainAdminControl admin = adminScreen();
        click(admin, R.id.addemailbuttonid);
        type(admin, R.id.addadminnameedittextid, "Meena");
        type(admin, R.id.addemailedittextid, "meena@h4u.test");
        type(admin, R.id.addmobilenumberedittextid, "9000000009");
        click(admin, R.id.submitnewbuttonid);
        assertEquals("Inserted Successfully!", ShadowToast.getTextOfLatestToast());
        // Takes the first key under Admin emails, which is the only one because none were seeded.
        // The same key is then read under Admin details, so both records must share it.
        String key = (String) ((Map<?, ?>) get("Admin emails")).keySet().iterator().next();
        assertEquals("meena@h4u.test", get("Admin emails/" + key + "/email"));
        assertEquals("9000000009", get("Admin details/" + key + "/number"));
        assertEquals("9000000001", get("Admin details/Meena/number"));
    }

    @Test
    public void addACityWithAnImageAndItShowsOnHomePage() throws Exception {
        MainAdminControl admin = adminScreen();
        click(admin, R.id.addcityid);
        type(admin, R.id.cityorrommedittextid, "Mysore");
        submitCity(admin, "mysore.png");
        assertEquals("Inserted Successfully!", ShadowToast.getTextOfLatestToast());
        // After a successful submit the validate button housevalidatehid is shown.
        assertEquals(View.VISIBLE, admin.findViewById(R.id.housevalidatehid).getVisibility());

        Map<?, ?> city = (Map<?, ?>) get("Zones/Mysore");
        assertEquals("Mysore", city.get("name"));
        // The stored image value is a URI whose path must name a file that exists on disk.
        assertTrue(new File(Uri.parse((String) city.get("image")).getPath()).isFile());
        // A freshly opened HomePage shows Mysore at row 0, since it is the only zone.
        assertEquals("Mysore", text(row(Listings.home(), R.id.homecityrecyclerid, 0), R.id.citytextid));
    }

    /**
     * Taps the image button, grants permission request code 2, answers the picker intent with the
     * AppTest.image URI, then submits. The city name is whatever was typed beforehand.
     */
    private void submitCity(MainAdminControl admin, String picture) throws Exception {
        click(admin, R.id.imageforcityid);
        admin.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent chooser = shadowOf(admin).getNextStartedActivityForResult().intent;
        shadowOf(admin).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(image(folder, picture)));
        click(admin, R.id.cityroomsubmitbuttonid);
    }

    @Test
    public void emptyNamesAreRefused() throws Exception {
        // Bangalore is seeded, and no city name is typed before the nameless submit.
        Listings.cityAndRoomTypes();
        MainAdminControl admin = adminScreen();
        click(admin, R.id.addcityid);
        submitCity(admin, "nameless.png");
        // The seeded Bangalore record still has its name after the nameless submit.
        assertEquals("Bangalore", ((Map<?, ?>) get("Zones/Bangalore")).get("name"));

        click(admin, R.id.addemailbuttonid);
        type(admin, R.id.addadminnameedittextid, "Meena");
        // The email field is left empty.
        type(admin, R.id.addmobilenumberedittextid, "9000000009");
        click(admin, R.id.submitnewbuttonid);
        assertEquals("All fields are mandatory!", ShadowToast.getTextOfLatestToast());
        // No Admin emails record was created.
        assertNull(get("Admin emails"));
    }

    @Test
    public void uploadTheTenantPolicyPdf() throws Exception {
        File pdf = folder.newFile("policy.pdf");
        // The file's bytes begin with a PDF header.
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            out.write("%PDF-1.4 policy".getBytes("UTF-8"));
        }
        MainAdminControl admin = adminScreen();
        click(admin, R.id.tennatrulesaddid);
        // Cancelling the picker leaves the progress bar invisible.
        shadowOf(admin).receiveResult(shadowOf(admin).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(View.INVISIBLE, admin.findViewById(R.id.progressbartenatpolicyid).getVisibility());
        click(admin, R.id.tennatrulesaddid);
        Intent chooser = shadowOf(admin).getNextStartedActivityForResult().intent;
        shadowOf(admin).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        // Lets the upload finish before the toast is read.
        idle();
        assertEquals("Uploaded Successfully", ShadowToast.getTextOfLatestToast());
        String url = (String) get("Tennant Policy/PrivacyPolicyPDF/pdf");
        // The upload is stored as PrivacyPolicy.pdf even though the picked file is policy.pdf.
        assertTrue(new File(Uri.parse(url).getPath()).getName().equals("PrivacyPolicy.pdf"));
    }

    @Test
    public void modifyOrDeleteAnyHouseThroughTheSpinners() throws Exception {
        Listings.cityAndRoomTypes();
        Listings.house("Bangalore", "Koramangala", "h1", "Shared Room");
        MainAdminControl admin = adminScreen();
        click(admin, R.id.modifdeleid);
        // Deleting with no house chosen is refused with a toast.
        click(admin, R.id.ownerdeletehousebuttonidmain);
        assertEquals("All Fields are mandatory!", ShadowToast.getTextOfLatestToast());
        pickHouse(admin, "h1");
        click(admin, R.id.ownermodifyhousebuttonidmain);
        // Modify passes the chosen house id as the "id" extra.
        assertEquals("h1", next(admin, ModifyHouse.class).getIntent().getStringExtra("id"));

        // The modify/delete panel is opened again and h1 picked again before deleting.
        click(admin, R.id.modifdeleid);
        pickHouse(admin, "h1");
        click(admin, R.id.ownerdeletehousebuttonidmain);
        // Deletion happens only after the confirmation dialog is accepted.
        yes();
        assertEquals("Deleted Successfully!", ShadowToast.getTextOfLatestToast());
        assertNull(get("Location/Bangalore/Koramangala/h1"));
    }

    @Test
    public void allBookingsAndAllScheduledVisits() {
        Listings.bookingsAndVisits();
        MainAdminControl admin = adminScreen();
        click(admin, R.id.bookinddetailsaddid);
        BookedDetailsForAdmin bookings = next(admin, BookedDetailsForAdmin.class);
        // Both bookings are listed, including the one for another owner's house.
        assertEquals(2, ((android.support.v7.widget.RecyclerView) bookings.findViewById(R.id.adminbookingsdetailsid)).getAdapter().getItemCount());
        click(admin, R.id.svdetailsaddid);
        ScheduledVisitHistoryForAdmin visits = next(admin, ScheduledVisitHistoryForAdmin.class);
        assertEquals(2, ((android.support.v7.widget.RecyclerView) visits.findViewById(R.id.svdetailsid)).getAdapter().getItemCount());
    }

    @Test
    public void aTappedBookingOrVisitOpensItsHouseOnce() {
        // Each row tap must start HouseInDepth exactly once. A later write to the house must not
        // start it again.
        Listings.bookingsAndVisits();
        Listings.house("Bangalore", "Koramangala", "h1", "Shared Room");
        MainAdminControl admin = adminScreen();
        click(admin, R.id.bookinddetailsaddid);
        BookedDetailsForAdmin bookings = next(admin, BookedDetailsForAdmin.class);
        row(bookings, R.id.adminbookingsdetailsid, 0).performClick();
        idle();
        assertEquals(HouseInDepth.class.getName(), shadowOf(admin).getNextStartedActivity().getComponent().getClassName());
        click(admin, R.id.svdetailsaddid);
        ScheduledVisitHistoryForAdmin visits = next(admin, ScheduledVisitHistoryForAdmin.class);
        row(visits, R.id.svdetailsid, 0).performClick();
        idle();
        assertEquals(HouseInDepth.class.getName(), shadowOf(admin).getNextStartedActivity().getComponent().getClassName());
        set("Location/Bangalore/Koramangala/h1/price", 5500);
        assertNull(shadowOf(admin).getNextStartedActivity());
    }

    @Test
    public void aClosedBookingHistoryStopsListening() {
        Listings.bookingsAndVisits();
        // Opened directly with the "admin" usage extra.
        ActivityController<BookedDetailsForAdmin> screen = Robolectric.buildActivity(BookedDetailsForAdmin.class, new Intent().putExtra("usage", "admin")).setup();
        idle();
        // The screen is destroyed before b3 is added.
        screen.destroy();
        set("Bookings/tenant-3/b3", Listings.map("houseid", "h2", "zone", "Bangalore", "area", "Koramangala"));
        // The list still holds the two bookings loaded before destroy.
        assertEquals(2, screen.get().bookedDetailsGettersList.size());
    }

    /** A listing as an owner's submission leaves it under Validate, with its images in storage. */
    private String stored(String name) {
        // Uploads three bytes under House Primary Image/name. getResult throws if the task is not
        // complete, so idle must run first.
        Task<UploadTask.TaskSnapshot> upload = FirebaseStorage.getInstance().getReference().child("House Primary Image").child(name).putBytes(new byte[]{1, 2, 3});
        idle();
        return upload.getResult().getDownloadUrl().toString();
    }

    /**
     * Seeds p1 under Validate with one bed, size "450" with no unit and every breakdown at 100,
     * and sets the owner's wallet. It then opens the Validate list and taps row 0.
     */
    private ValidateHouseInDepth openWaitingListing(int wallet) {
        Map<String, Object> house = Listings.map("id", "p1", "location", "Bangalore", "area", "Koramangala", "street", "MG Road",
                "address", "12 MG Road", "pincode", 560001, "price", 5000, "deposit", "10000", "totalnumberofbeds", 1,
                "totalnumberofbedsnow", 1, "roomtype", "Shared Room", "tenanttype", "Boys", "noofBhk", "1 BHK",
                "bhkorapartment", "Apartment", "size", "450", "amenities", "[TV]", "image", stored("p1.png"),
                "multipleimage", "[" + stored("p1a.png") + ", " + stored("p1b.png") + "]", "latitude", 12.97, "longitude", 77.59,
                "bedNPriceDetails", "{noofbedsRoom1=1, priceofRoom1Bed1=5000, room1Bed1Avail=available}",
                "ownerdetails", "[Ravi, " + Listings.OWNER + ", 9876543210]", "postedby", Listings.OWNER, "deviceid", "owner-uid",
                "cleaningbreakdown", 100, "cookbreakdown", 100, "dthbreakdown", 100, "electricitybreakdown", 100,
                "waterbreakdown", 100, "wifibreakdown", 100);
        set("Validate/p1", house);
        set("Wallet/owner-uid/amount", wallet);
        MainAdminControl admin = adminScreen();
        click(admin, R.id.housevalidatehid);
        ValidateHouse list = next(admin, ValidateHouse.class);
        ListView rows = (ListView) list.findViewById(R.id.validatehouselistid);
        // A row reads "street, area".
        assertEquals("MG Road, Koramangala", rows.getAdapter().getItem(0));
        rows.performItemClick(null, 0, 0);
        return next(list, ValidateHouseInDepth.class);
    }

    @Test
    public void acceptingPublishesTheListingMailsAndRegistersTheOwner() throws Exception {
        startMail();
        ValidateHouseInDepth listing = openWaitingListing(500);
        // Tapping the food preference text opens BedSelection with its done button hidden.
        click(listing, R.id.valfoodpreferencetextviewid);
        BedSelection beds = next(listing, BedSelection.class);
        assertEquals(View.INVISIBLE, beds.findViewById(R.id.donebuttonid).getVisibility());

        // The book-now button accepts the listing, and each yes() answers one confirmation.
        click(listing, R.id.valbooknowbuttonid);
        yes();
        yes();
        Map<?, ?> live = (Map<?, ?>) get("Location/Bangalore/Koramangala/p1");
        // Accepting turns size "450" into "450 sqft". Whole numbers read back as Long.
        assertEquals("450 sqft", live.get("size"));
        assertEquals(100L, live.get("wifibreakdown"));
        assertEquals(1L, live.get("totalnumberofbeds"));
        assertNull(get("Validate/p1"));
        // The owner's email is added as an admin email.
        assertEquals(Listings.OWNER, ((Map<?, ?>) ((Map<?, ?>) get("Admin emails")).values().iterator().next()).get("email"));
        MimeMessage mail = awaitMails(1)[0];
        assertEquals("Your property is Live", mail.getSubject());
        assertEquals(Listings.OWNER, mail.getAllRecipients()[0].toString());
    }

    @Test
    public void anOwnerWhoSharesAnAdminsNameLeavesThatAdminsDetails() {
        set("Admin details/Ravi", Listings.map("name", "Ravi", "number", "9000000001"));
        ValidateHouseInDepth listing = openWaitingListing(500);
        click(listing, R.id.valbooknowbuttonid);
        yes();
        yes();
        assertEquals("9000000001", get("Admin details/Ravi/number"));
        assertEquals(2, ((Map<?, ?>) get("Admin details")).size());
    }

    @Test
    public void anAcceptedListingOpensForTenants() throws Exception {
        ValidateHouseInDepth listing = openWaitingListing(500);
        click(listing, R.id.valbooknowbuttonid);
        yes();
        yes();
        // The city and room types are seeded after acceptance so HomePage can reach Bangalore. Row
        // 0 is p1 because it is the only house in Koramangala.
        Listings.cityAndRoomTypes();
        HouseInDepth house = Listings.openFromHome(0);
        // The title is the street.
        assertEquals("MG Road", house.getSupportActionBar().getTitle());
        assertEquals("5000", text(house.getWindow().getDecorView(), R.id.priceid));
    }

    @Test
    public void rejectingRemovesTheEntryAndItsImagesAndTakes200FromTheWallet() throws Exception {
        startMail();
        ValidateHouseInDepth listing = openWaitingListing(500);
        // The image URL comes from the HashMap passed as the "values" extra.
        String image = ((java.util.HashMap<?, ?>) listing.getIntent().getSerializableExtra("values")).get("image").toString();
        // The visit-now button rejects the listing after one confirmation.
        click(listing, R.id.valvisitnowbuttonid);
        yes();
        assertEquals("Rejected Successfully!", ShadowToast.getTextOfLatestToast());
        assertNull(get("Validate/p1"));
        assertNull(get("Location/Bangalore/Koramangala/p1"));
        assertFalse(new File(Uri.parse(image).getPath()).exists());
        // 500 minus 200 leaves 300.
        assertEquals(300L, get("Wallet/owner-uid/amount"));
        assertEquals("Your property is Rejected", awaitMails(1)[0].getSubject());
    }

    @Test
    public void aWalletUnder200IsLeftAsItIs() {
        // 150 is below 200, so the wallet stays at 150 while the entry is still removed.
        ValidateHouseInDepth listing = openWaitingListing(150);
        click(listing, R.id.valvisitnowbuttonid);
        yes();
        assertNull(get("Validate/p1"));
        assertEquals(150L, get("Wallet/owner-uid/amount"));
    }
}
