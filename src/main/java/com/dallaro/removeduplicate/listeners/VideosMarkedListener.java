/*
 * Callbacks about marked video items, the same shape as the audio listener; implementers inherit
 * Serializable, so they are serializable types.
 */
package com.dallaro.removeduplicate.listeners;

import java.io.Serializable;

public interface VideosMarkedListener extends Serializable {
    void updateMarkedVideos();

    void updateVideoPageDetails(String selectAllChkBoxValue, String sizeAndMb, int finalVideosSelectedGrps, Object o);


    void photosCleanedVideos(int photosDeletedNum);

    void updateDuplicateFoundVideos(int duplicatesFoundNum);
}
