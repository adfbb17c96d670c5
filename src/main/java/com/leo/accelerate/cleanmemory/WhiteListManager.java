/*
 * Holds the package names read from a stored JSON array. The first getInstance creates the manager
 * and starts an asynchronous load, so the list is empty until WhiteListLoader has run. Reads and
 * updates synchronize on the instance, and each read gets a copy.
 */
package com.leo.accelerate.cleanmemory;

import android.text.TextUtils;

import com.leo.accelerate.ThreadManager;
import com.leo.accelerate.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class WhiteListManager {
    private static WhiteListManager instance;

    private List<String> whiteList;

    private WhiteListManager() {
        whiteList = new ArrayList<>();

        loadWhiteList();
    }

    public static WhiteListManager getInstance() {
        if (instance == null) {
            instance = new WhiteListManager();
        }
        return instance;
    }

    private void loadWhiteList() {
        WhiteListLoader loadTask = new WhiteListLoader(this);
        ThreadManager.executeAsync(loadTask);
    }

    /**
     * Returns a copy, so a later update, which clears and refills the list in place, does not
     * change it while it is read.
     */
    public synchronized List<String> getWhiteList() {
        return new ArrayList<>(whiteList);
    }

    /**
     * Clears the list before parsing, so an empty string or malformed JSON leaves it empty rather
     * than keeping old entries.
     */
    final synchronized void updateWhiteList(String whiteListData) {
        long start = System.currentTimeMillis();
        whiteList.clear();

        try {
            if (!TextUtils.isEmpty(whiteListData)) {
                JSONArray json = new JSONArray(whiteListData);

                for (int i = 0; i < json.length(); i++) {
                    // optString gives text for each element, and empty results are skipped. For
                    // example, ["a","",1] yields "a" and "1".
                    String packageName = json.optString(i);
                    if (!TextUtils.isEmpty(packageName)) {
                        whiteList.add(packageName);
                    }
                }
            }
        } catch (JSONException e) {
            LogUtils.logError("app deep clean", "error when parse app clean white list:" + e.getMessage());
        }

        long end = System.currentTimeMillis();

        LogUtils.logDebug("app deep clean", "update app white list cost time:" + (end - start));
    }
}
