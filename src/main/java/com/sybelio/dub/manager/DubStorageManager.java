/*
 * Reports whether the storage the dubs are written to has too little free space left.
 */
package com.sybelio.dub.manager;

import com.sybelio.utils.Utils;

/**
 * Free space of the storage the dubs are written to.
 */
public final class DubStorageManager {

    /** 100 MB, as the origin screen checks it. */
    private static final long MIN_FREE_BYTES = 100L * 1024 * 1024;

    private DubStorageManager() {
    }

    public static boolean isSpaceNotEnough() {
        // The comparison is inclusive, so exactly 100 MB free already counts as not enough.
        return Utils.getSDCARDAvailableSize() <= MIN_FREE_BYTES;
    }
}
