/*
 * Lazily created singleton Observable that keeps download entries keyed by id in insertion order.
 * addEntry inserts or replaces an entry and pushes it to every registered observer. Removal and
 * the other reads send no notification.
 */
package com.dalsaria.downloader.observer;

import android.content.Context;

import com.dalsaria.downloader.entities.DownloadEntry;
import com.dalsaria.downloader.entities.DownloadStatus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Observable;

public class DownloadStore extends Observable {

    public LinkedHashMap<String, DownloadEntry> entries = new LinkedHashMap<>();

    public static DownloadStore instance;

    public static synchronized DownloadStore getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadStore(context);
        }
        return instance;
    }

    public DownloadStore(Context context) {
    }

    /**
     * A null entry is ignored with no notification. Re-adding an existing id replaces the value
     * but keeps its original position in the map. setChanged must come before notifyObservers, or
     * observers are not called.
     */
    public void addEntry(DownloadEntry entry) {
        if (entry == null) {
            return;
        }
        entries.put(entry.id, entry);
        setChanged();
        notifyObservers(entry);
    }

    public void removeEntry(DownloadEntry entry) {
        // Removing an entry does not notify observers.
        entries.remove(entry.id);
    }

    public DownloadEntry getEntry(String id) {
        return entries.get(id);
    }

    public boolean hasEntry(String id) {
        return entries.containsKey(id);
    }

    /**
     * Returns the live map itself, so changes made by a caller alter the store.
     */
    public LinkedHashMap<String, DownloadEntry> getEntries() {
        return entries;
    }

    /**
     * Returns null, not an empty list, when no entry is paused.
     */
    public ArrayList<DownloadEntry> getPausedEntries() {
        ArrayList<DownloadEntry> notFinishedEntries = null;
        Iterator<Map.Entry<String, DownloadEntry>> it = entries.entrySet().iterator();
        while (it.hasNext()) {
            DownloadEntry cur = it.next().getValue();
            if (cur.status == DownloadStatus.paused) {
                if (notFinishedEntries == null) {
                    notFinishedEntries = new ArrayList<>();
                }
                notFinishedEntries.add(cur);
            }
        }
        return notFinishedEntries;
    }

}
