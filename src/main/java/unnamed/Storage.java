/*
 * Reads and writes one byte array per store name, always as record 1. Each call opens the store
 * and closes it in finally, so no store stays open between calls. A failure comes back as null or
 * false, not as an exception.
 */
package unnamed;

import javax.microedition.rms.RecordStore;

/**
 * Persistent byte blobs: one RMS record store per name, holding one record.
 */
public final class Storage {
    public static byte[] read(String name) {
        RecordStore store = null;
        try {
            // With false, a missing store is not created, so reading an unknown name ends in the
            // catch and gives null.
            store = RecordStore.openRecordStore(name, false);
            return store.getNumRecords() > 0 ? store.getRecord(1) : null;
        } catch (Exception e) {
            return null;
        } finally {
            close(store);
        }
    }

    public static boolean write(String name, byte[] data) {
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(name, true);
            // The first write adds the record; later writes overwrite record 1 in place.
            if (store.getNumRecords() > 0) {
                store.setRecord(1, data, 0, data.length);
            } else {
                store.addRecord(data, 0, data.length);
            }
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            close(store);
        }
    }

    /**
     * Close errors are swallowed so they never replace the result of read or write.
     */
    private static void close(RecordStore store) {
        if (store != null) {
            try {
                store.closeRecordStore();
            } catch (Exception e) {
            }
        }
    }
}
