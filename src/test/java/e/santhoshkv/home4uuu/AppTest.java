package e.santhoshkv.home4uuu;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Adapter;
import android.widget.Spinner;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.os.Looper;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import javax.mail.internet.MimeMessage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the app's tests share: fresh data for each test, a mail server on this machine, taps and typing. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String SENDER = "sender@h4u.test", SENDER_PASSWORD = "mailpass";
    protected GreenMail mail;

    @Before
    public void freshData() {
        FirebaseDatabase.reset();
        FirebaseAuth.reset();
    }

    @After
    public void stopMail() {
        if (mail != null) {
            mail.stop();
        }
    }

    /** Starts an SMTP server on loopback, points SendMail at it and stores the sender account as the app keeps it. */
    protected void startMail() {
        mail = new GreenMail(new ServerSetup(3025, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        mail.start();
        mail.setUser(SENDER, SENDER, SENDER_PASSWORD);
        System.setProperty("mail.smtp.host", "127.0.0.1");
        System.setProperty("mail.smtp.port", "3025");
        System.setProperty("mail.smtp.starttls.enable", "false");
        StringBuilder hex = new StringBuilder();
        for (char c : ("abcde" + SENDER_PASSWORD).toCharArray()) {
            hex.append(String.format("%02x", (int) c));
        }
        set("Admin emails main/sendemail/email", SENDER);
        set("Admin emails main/sendemail/password", hex.toString());
    }

    protected MimeMessage[] awaitMails(int count) {
        mail.waitForIncomingEmail(10000, count);
        return mail.getReceivedMessages();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void set(String path, Object value) {
        FirebaseDatabase.getInstance().getReference().child(path).setValue(value);
        idle();
    }

    public static Object get(String path) {
        final Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        idle();
        return value[0];
    }

    /** Makes an account and signs it in, as registration leaves it. */
    public static String signIn(String email, String password) {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, password);
        idle();
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /** Starts the screen that the given one opened last, with the intent it was given. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** The view of row i of a list, after the list is laid out. */
    public static View row(Activity activity, int recyclerId, int i) {
        RecyclerView list = (RecyclerView) activity.findViewById(recyclerId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Answers the date dialog that is showing, then the time dialog if one follows. */
    public static void pickDate(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    public static void pickTime(int hour, int minute) {
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Waits for a spinner that the screen fills from a background thread, then picks the item with that text. */
    public static void select(Spinner spinner, String item) throws InterruptedException {
        for (int i = 0; i < 250 && (spinner.getAdapter() == null || indexOf(spinner.getAdapter(), item) < 0); i++) {
            Thread.sleep(20);
            idle();
        }
        spinner.setSelection(indexOf(spinner.getAdapter(), item));
        idle();
    }

    private static int indexOf(Adapter adapter, String item) {
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (item.equals(adapter.getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    /** Picks Bangalore, Koramangala and the house on the zone, area and house id spinners of the owner and admin screens. */
    public static void pickHouse(Activity activity, String id) throws InterruptedException {
        select((Spinner) activity.findViewById(R.id.ownerzonespinnermain), "Bangalore");
        select((Spinner) activity.findViewById(R.id.ownerareaspinneridmain), "Koramangala");
        select((Spinner) activity.findViewById(R.id.ownerhouseidspinneridmain), id);
    }

    /** Likes row 0, scrolls until its card shows row 2, then back: the like tags of rows 2 and 0. */
    public static String likesAfterReuse(RecyclerView list) {
        list.setItemViewCacheSize(0);
        scrollTo(list, 0);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.likebutton).performClick();
        idle();
        scrollTo(list, 1);
        scrollTo(list, 2);
        String tags = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.likebutton).getTag() + " ";
        scrollTo(list, 1);
        scrollTo(list, 0);
        return tags + list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.likebutton).getTag();
    }

    /** Lays the list out one small row high and wide at the position, as a quick scroll leaves it. */
    public static void scrollTo(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 10, 10);
    }

    public static Uri image(TemporaryFolder folder, String name) throws Exception {
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    public static void yes() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
        idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }
}
