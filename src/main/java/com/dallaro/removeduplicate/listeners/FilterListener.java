/*
 * Three callbacks, getExtension, getExtensionDocuments and getExtensionOthers, each handed an
 * Extension and returning nothing.
 */
package com.dallaro.removeduplicate.listeners;

import com.dallaro.removeduplicate.model.Extension;

public interface FilterListener {
    void getExtension(Extension extension);

    void getExtensionDocuments(Extension extension);

    void getExtensionOthers(Extension extension);
}
