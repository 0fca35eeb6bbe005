/*
 * Callbacks that CheckOutDirAsyncTask fires before and after its folder scan.
 */
package com.gmail.ttea.studio.fr;

public interface CheckOutDirListener {

    void onCheckOutDirStart();
    void onCheckOutDirComplete(Boolean result);
}
