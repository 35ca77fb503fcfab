/*
 * Callbacks about marked audio items; being Serializable, implementers are serializable types, and
 * any fields they hold must be serializable too.
 */
package com.dallaro.removeduplicate.listeners;

import java.io.Serializable;

public interface AudiosMarkedListener extends Serializable {
    void updateMarkedAudios();

    void updateAudioPageDetails(String selectAllChkBoxValue, String sizeAndMb, int finalAudiosSelectedGrps, Object o);


    void photosCleanedAudios(int photosDeletedNum);

    void updateDuplicateFoundAudios(int duplicatesFoundNum);
}
