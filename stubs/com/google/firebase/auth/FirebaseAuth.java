// Stand-in for Firebase Auth (the real client is not served by the registry), kept in process.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * Accounts held in memory, by email (case-insensitive). Each call answers later on the main
 * looper, as the real service's network answer would, failing with the real service's messages.
 */
public class FirebaseAuth {

    private static final String NO_USER =
            "There is no user record corresponding to this identifier. The user may have been deleted.";
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private final Map<String, FirebaseUser> users = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** Forgets every account and signs out, for tests. */
    public static void reset() {
        INSTANCE.users.clear();
        INSTANCE.passwords.clear();
        INSTANCE.currentUser = null;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    /** Makes the account and signs it in. */
    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        // In this stub and in signInWithEmailAndPassword, a null or empty email or password fails
        // the returned task (as a bad format, a short or wrong password, or a
        // NullPointerException), while the real client throws IllegalArgumentException from the
        // call itself.
        return later(() -> {
            checkFormat(email);
            if (password.length() < 6) {
                throw new Exception(
                        "The given password is invalid. [ Password should be at least 6 characters ]");
            }
            if (users.containsKey(key(email))) {
                throw new Exception("The email address is already in use by another account.");
            }
            passwords.put(key(email), password);
            return signIn(new FirebaseUser(newUid(), email, null));
        });
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        return later(() -> {
            FirebaseUser user = existing(email);
            if (!password.equals(passwords.get(key(email)))) {
                throw new Exception("The password is invalid or the user does not have a password.");
            }
            return signIn(user);
        });
    }

    /** Sends nothing; it only fails as the real service does for an unknown address. */
    public Task<Void> sendPasswordResetEmail(String email) {
        return later(() -> {
            existing(email);
            return null;
        });
    }

    /** Signs in the Google account the credential names, making it on first use. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return later(() -> {
            if (credential.idToken == null) {
                throw new Exception("The supplied auth credential is malformed or has expired.");
            }
            String[] parts = credential.idToken.split("\\|", 2);
            FirebaseUser known = users.get(key(parts[0]));
            String uid = known != null ? known.getUid() : newUid();
            return signIn(new FirebaseUser(uid, parts[0], parts.length > 1 ? parts[1] : null));
        });
    }

    private AuthResult signIn(FirebaseUser user) {
        users.put(key(user.getEmail()), user);
        currentUser = user;
        return () -> user;
    }

    private FirebaseUser existing(String email) throws Exception {
        checkFormat(email);
        FirebaseUser user = users.get(key(email));
        if (user == null) {
            throw new Exception(NO_USER);
        }
        return user;
    }

    private static void checkFormat(String email) throws Exception {
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Exception("The email address is badly formatted.");
        }
    }

    private static String key(String email) {
        return email.toLowerCase(Locale.ROOT);
    }

    private static String newUid() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 28);
    }

    private static <T> Task<T> later(Callable<T> answer) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            T result;
            try {
                result = answer.call();
            } catch (Exception e) {
                source.setException(e);
                return;
            }
            source.setResult(result);
        });
        return source.getTask();
    }
}
