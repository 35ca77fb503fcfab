/*
 * A single callback with no arguments or result; interface methods are public anyway, so the
 * modifier changes nothing.
 */
package com.dallaro.removeduplicate.listeners;

public interface SecretScanListener {
    public void everyDayScan();
}
