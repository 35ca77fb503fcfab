/*
 * Keeps one shared DBHandler, built lazily from a static context that the constructor sets.
 */
package com.dallaro.removeduplicate.model;

import android.content.Context;

import com.dallaro.removeduplicate.db.DBHandler;

public class SingleTonDbHandler {

    public static Context singleTonDbHandlerContext;
    public static DBHandler _instance = null;

    public SingleTonDbHandler(Context context) {
        singleTonDbHandlerContext = context;

    }

    /**
     * Construct this class first, or DBHandler gets a null context; a later context never replaces
     * an instance that already exists.
     */
    public static DBHandler getInstance() {
        if (null == _instance) {
            //instantiate it for the first time
            _instance = new DBHandler(singleTonDbHandlerContext);
        }
        return _instance;
    }
}
