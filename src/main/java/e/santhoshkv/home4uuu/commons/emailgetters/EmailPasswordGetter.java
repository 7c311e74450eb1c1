/*
 * Reads the outgoing mail sender's address and password from the admin node of the realtime
 * database and returns them as a list, address first, decoded password second. The read is
 * asynchronous: the method returns the list at once and the listener appends to it later. Callers
 * keeping the reference see it fill in, but it stays empty if the send node is absent or the read
 * is cancelled.
 */
package e.santhoshkv.home4uuu.commons.emailgetters;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

import static e.santhoshkv.home4uuu.commons.enums.DataBaseKeywordConstants.ADMIN_EMAIL_MAIN;
import static e.santhoshkv.home4uuu.commons.enums.DataBaseKeywordConstants.EMAIL;
import static e.santhoshkv.home4uuu.commons.enums.DataBaseKeywordConstants.PASSWORD;
import static e.santhoshkv.home4uuu.commons.enums.DataBaseKeywordConstants.SEND_EMAIL;

public class EmailPasswordGetter {
    private DatabaseReference sendEmailReference;
    /**
     * The same list is returned and later filled by the listener; each call on one instance
     * appends another pair.
     */
    private List<String> emailNPassList = new ArrayList<>();

    public List emailNPassGetter(){
        try {
            sendEmailReference = FirebaseDatabase.getInstance().getReference();
            sendEmailReference.child(ADMIN_EMAIL_MAIN).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    if (dataSnapshot.hasChild(SEND_EMAIL)){
                        // getValue() is null when the child is missing, and toString then throws
                        // inside the callback, beyond this method's try block.
                        emailNPassList.add(dataSnapshot.child(SEND_EMAIL).child(EMAIL).getValue().toString());
                        // stored password is hex encoded with a 5 character prefix
                        emailNPassList.add(hexStringToByteArray(dataSnapshot.child(SEND_EMAIL).child(PASSWORD).getValue().toString()).substring(5));
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                }
            });
        }catch (Exception e){
            Log.e("Error in sending mail: ",e.getMessage());
        }
        // Returned before onDataChange has run, so it is normally empty at this point.
        return emailNPassList;
    }

    /**
     * Turns each pair of hex digits into one byte, e.g. "4a0f" gives 0x4a and 0x0f, then builds a
     * String with the default charset; an odd trailing digit is dropped, and a non-hex pair throws
     * NumberFormatException.
     */
    private static String hexStringToByteArray(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            int index = i * 2;
            int v = Integer.parseInt(s.substring(index, index + 2), 16);
            b[i] = (byte) v;
        }
        return new String(b);
    }
}
