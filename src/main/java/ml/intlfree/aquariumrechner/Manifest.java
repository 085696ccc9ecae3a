/*
 * Holds the C2D_MESSAGE permission name as a public compile-time string constant.
 */
package ml.intlfree.aquariumrechner;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="ml.intlfree.aquariumrechner.permission.C2D_MESSAGE";
    }
}
