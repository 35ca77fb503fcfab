/*
 * The same four callbacks as the audio listener, for document items; the page-details call carries
 * two strings, a selected-group count and an untyped Object.
 */
package com.dallaro.removeduplicate.listeners;

import java.io.Serializable;

public interface DocumentsMarkedListener extends Serializable {
    void updateMarkedDocuments();

    void updateDocumentPageDetails(String selectAllChkBoxValue, String sizeAndMb, int finalDocumentsSelectedGrps, Object o);


    void photosCleanedDocuments(int photosDeletedNum);

    void updateDuplicateFoundDocuments(int duplicatesFoundNum);
}
