/*
 * Builds UUIDs from a random high half and a counter low half that wraps after Long.MAX_VALUE.
 */
package com.fenrelia.util;

import java.util.UUID;

public class UUIDGenerator {

    private static long msb = 0;
    private static long lsb = 0;

    public UUIDGenerator() {
    }

    /**
     * Synchronized so counter updates do not interleave.
     */
    public static synchronized UUID nextUUID() {

        msb = new Double(Math.random()*Long.MAX_VALUE).longValue();

        if (lsb == Long.MAX_VALUE) {
            lsb = 0;
        }

        lsb++;

        UUID uuid = new UUID(msb, lsb);

        return uuid;

    }
    
    /**
     * Returns the 32 hex digits without dashes.
     */
    public static String next() {
        return nextUUID().toString().replaceAll( "-", "" );
    }    
}
