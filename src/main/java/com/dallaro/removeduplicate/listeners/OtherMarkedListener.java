/*
 * Callbacks about marked other items; unlike the audio, document, image and video listeners, it
 * does not extend Serializable.
 */
package com.dallaro.removeduplicate.listeners;

public interface OtherMarkedListener {
    void updateMarkedOthers();

    void updateOtherPageDetails(String selectAllChkBoxValue, String sizeAndMb, int finalOthersSelectedGrps, Object o);


    void photosCleanedOthers(int photosDeletedNum);

    void updateDuplicateFoundOthers(int duplicatesFoundNum);
}
