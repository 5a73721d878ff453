/*
 * Exposes one permission name as a string constant in a nested class.
 */
package com.cyvefen.streetscape;

public final class Manifest {
    public final static class permission {
        public static final String TT_PANGOLIN = "com.cyvefen.streetscape.openadsdk.permission.TT_PANGOLIN";
    }
}
