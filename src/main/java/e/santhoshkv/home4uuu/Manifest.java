/*
 * Holds the custom C2D_MESSAGE permission name as a string constant.
 */
package e.santhoshkv.home4uuu;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "e.devuser.home4uuu.permission.C2D_MESSAGE";
    }
}
