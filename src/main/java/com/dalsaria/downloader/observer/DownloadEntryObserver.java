/*
 * Turns java.util.Observer notifications into typed updates: update forwards only DownloadEntry
 * arguments to onEntryUpdated and drops any other argument without a call.
 */
package com.dalsaria.downloader.observer;

import com.dalsaria.downloader.entities.DownloadEntry;

import java.util.Observable;
import java.util.Observer;

public abstract class DownloadEntryObserver implements Observer {
    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof DownloadEntry) {
            onEntryUpdated((DownloadEntry) arg);
        }
    }

    public abstract void onEntryUpdated(DownloadEntry downloadEntry);

}
