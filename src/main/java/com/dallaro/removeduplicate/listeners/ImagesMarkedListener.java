/*
 * Callbacks about marked image items, the same shape as the audio and video listeners; the count
 * parameters are plain ints, and implementers inherit Serializable.
 */
package com.dallaro.removeduplicate.listeners;

import java.io.Serializable;

public interface ImagesMarkedListener extends Serializable {
    void updateMarkedImages();

    void updatePhotoPageDetails(String selectAllChkBoxValue, String sizeAndMb, int finalImagesSelectedGrps, Object o);


    void photosCleanedImages(int photosDeletedNum);

    void updateDuplicateFoundImages(int duplicatesFoundNum);
}
