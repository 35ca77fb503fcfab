/*
 * Scan callbacks: updateUi takes zero or more progress strings, and checkScanFinish takes none.
 */
package com.dallaro.removeduplicate.listeners;

public interface SearchListener {
    void updateUi(String... progress);

    void checkScanFinish();

}
