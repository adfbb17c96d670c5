/*
 * Gathers the memory snapshot the boost screen reports. run reads total RAM from /proc/meminfo,
 * available RAM from the ActivityManager, and per-package PSS for processes listed by the ps
 * command. It then tops that list up to six entries with installed apps and passes all three to
 * the callback. Each ps row is parsed into a ProcessInfo and passed through the static filter
 * chain, and fillSelectedApps uses the same chain on package names. The static selectionOffset is
 * shared across calls, so successive fills walk forward through the installed app list.
 */
package com.leo.accelerate.cleanmemory;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.text.TextUtils;

import com.leo.accelerate.engine.AppLoadEngine;
import com.leo.accelerate.model.AppItemInfo;
import com.leo.accelerate.model.ProcessFilter;
import com.leo.accelerate.model.ProcessInfo;
import com.leo.accelerate.model.ProtectedAppFilter;
import com.leo.accelerate.model.RunningAppFilter;
import com.leo.accelerate.util.AppUtils;
import com.leo.accelerate.util.LogUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppMemoryUsageChecker implements Runnable {

    /**
     * Placeholder usages in kilobytes (3, 5 and 12 MB). fillSelectedApps picks one of them at
     * random for each entry it adds.
     */
    private final static int[] memorySizes = {3 * 1024, 5 * 1024, 12 * 1024};
    /**
     * The filters are tried in this order and checking stops at the first that returns true. A
     * process or package caught by any of them is left out. The array is static, so every caller
     * shares these filter instances.
     */
    private static ProcessFilter[] filters = {
            new LeoFamilyProcessFilter(),
            new ProcessPatternFilter(),
            new CleanableProcessFilter(),
            new WhiteListProcessFilter(),
            new ProtectedAppFilter(),
            new RunningAppFilter()
    };
    private static int selectionOffset = 0; // index in the app list where the next fill starts
    private Context context;
    private MemoryCheckCallback listener;

    public AppMemoryUsageChecker(Context context, MemoryCheckCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    // fill the list up to 6 entries with unfiltered installed apps, marked as dummy
    public static void fillSelectedApps(Context ctx, List<AppMemoryUsage> detailList) {
        // Entries already in detailList count toward the six, so a list that already holds six or
        // more running packages gets nothing added.
        List<AppItemInfo> items = AppLoadEngine.getInstance(ctx).getAppItems();

        // reset offset
        if (selectionOffset + 6 >= items.size()) {
            // Example: with 20 apps and an offset of 14, 14 + 6 reaches the size, so the walk
            // restarts at 0. With six or fewer apps the offset resets every time.
            selectionOffset = 0;
        }

        final int expectedCount = 6;
        int i = selectionOffset;
        Random rand = new Random();
        // The walk does not wrap past the end of the list, so when many of the remaining apps are
        // filtered the list can end with fewer than six entries.
        while (i < items.size() && detailList.size() < expectedCount) {
            AppItemInfo item = items.get(i);
            // The filters see only the package name here, with an empty user; see isFiltered.
            if (!isFiltered(item.packageName)) {
                AppMemoryUsage usage = new AppMemoryUsage();
                usage.dummy = true;
                usage.packageName = item.packageName;

                // contains compares package names only, so a package already found running, or
                // already added, is not added twice.
                if (detailList.contains(usage)) {
                    LogUtils.logDebug("AppMemoryUsageCheckingTask", "this app has been selected, do not fill it again:" + item.packageName);
                } else {
                    // nextInt may be negative, so the remainder falls in -2..2 and abs maps it to
                    // a valid index 0..2.
                    int index = Math.abs(rand.nextInt() % 3);
                    usage.memoryUsage = memorySizes[index];

                    detailList.add(usage);

                    // The offset advances once per added app, not per app examined. When apps were
                    // skipped, the next fill therefore starts before the point where this one
                    // stopped.
                    selectionOffset++;
                }
            }

            i++;
        }
    }

    /**
     * Returns true as soon as any filter rejects the package. It decides which installed apps may
     * be used as placeholders.
     */
    private static boolean isFiltered(String pkg) {
        boolean result = false;
        // only the package name is known here, so the user is left empty
        ProcessInfo process = new ProcessInfo();
        process.user = "";
        process.processName = pkg;

        for (ProcessFilter filter : filters) {
            if (filter.shouldFilter(process)) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Parses the first line of /proc/meminfo, taking the text between the first ':' and the first
     * 'k'. For example, "MemTotal:  3915000 kB" gives 3915000. An empty file, a missing 'k' or a
     * failed parse throws inside the try, is logged, and yields 0.
     */
    public long getTotalMemoryKb() {
        int totalRam = 0;
        FileReader localFileReader = null;
        BufferedReader localBufferedReader = null;

        try {
            String value = "";
            localFileReader = new FileReader("/proc/meminfo");
            localBufferedReader = new BufferedReader(localFileReader, 8);
            value = localBufferedReader.readLine();
            if (value == null) {
                value = "";
            }
            int start = value.indexOf(':');
            int end = value.indexOf('k');

            value = value.substring(start + 1, end).trim();
            // The value is parsed as an int, so a number beyond the int range throws and the
            // method returns 0.
            totalRam = Integer.parseInt(value);
        } catch (Exception e) {
            LogUtils.logError("AppMemoryUsageCheckingTask", "error when get system memory size:" + e.getMessage());
        } finally {
            try {
                if (localBufferedReader != null) {
                    localBufferedReader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (localFileReader != null) {
                    localFileReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Multiplying and dividing by 1024 cancel out, so the result is the kB figure read from
        // the file.
        return (long) totalRam * 1024L / (1024L);
    }

    /**
     * Converts the ActivityManager's available bytes to kilobytes by integer division, dropping
     * any remainder.
     */
    public long getAvailableMemoryKb(Context context) {
        // 获取android当前可用内存大小
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.availMem / (1024L);
    }

    /**
     * Turns one ps row into a ProcessInfo, reading column 0 as the user, 1 as the pid, 2 as the
     * ppid and 8 as the name. It returns null when the row is empty, has fewer than nine columns,
     * has no name, is rejected by a filter, or has pid 0. It also returns null when tPid is
     * non-zero and the row's parent differs.
     */
    protected ProcessInfo parseProcessLine(String line, int tPid) {
        if (TextUtils.isEmpty(line)) {
            return null;
        }

        Pattern p = Pattern.compile("\\s+");
        Matcher m = p.matcher(line);

        if (m.find()) {
            // Each run of whitespace becomes one comma, so split yields one column per field.
            // Leading whitespace would leave an empty first column and shift every index.
            line = m.replaceAll(",");
        }

        String[] cols = line.split(",");

        // At least nine columns are needed because the process name is read from index 8.
        if (cols.length <= 8) {
            return null;
        } else {
            ProcessInfo processInfo = new ProcessInfo();

            String userName = cols[0];
            String processName = cols[8];
            processInfo.user = userName;
            processInfo.processName = processName;

            if (TextUtils.isEmpty(processName)) {
                return null;
            }

            // The filters run before the pids are parsed and before any ':' suffix is cut off, so
            // they see the full process name.
            for (ProcessFilter f : filters) {
                if (f.shouldFilter(processInfo)) {
                    return null;
                }
            }

            String ppidStr = cols[2];
            String pidStr = cols[1];

            int ppid = 0;
            int pid = 0;

            // ppid is parsed before pid, so a failure in either leaves pid at 0, and the next
            // check rejects the row.
            try {
                ppid = Integer.parseInt(ppidStr);
                pid = Integer.parseInt(pidStr);
            } catch (Exception e) {
                LogUtils.logError("AppMemoryUsageCheckingTask", "error when parse process id:" + e.getMessage());
            }

            if (pid == 0 || (tPid != 0 && ppid != tPid)) {
                return null;
            } else {
                // For example, "com.example.app:remote" becomes "com.example.app". Several
                // processes of one app then share one name and are summed in getRunningProcesses.
                if (processName.contains(":")) {
                    // 只保留包名信息，进程名称忽略
                    processName = processName.substring(0, processName.indexOf(":"));
                }

                processInfo.pid = pid;
                processInfo.processName = processName;
                processInfo.parentPid = ppid;

                return processInfo;
            }
        }
    }

    /**
     * Runs ps, keeps the rows that parse and pass the filters, and sums each process's total PSS
     * per package name into one AppMemoryUsage. Results are copied into the returned list only
     * after every process has been measured. Any exception is therefore logged and yields an empty
     * list.
     */
    public List<AppMemoryUsage> getRunningProcesses(Context context) {
        List<AppMemoryUsage> details = new ArrayList<>();

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        Process process = null;
        InputStream is = null;
        BufferedReader br = null;
        String line = null;
        try {
            process = Runtime.getRuntime().exec("ps");
            is = process.getInputStream();
            br = new BufferedReader(new InputStreamReader(is));

            List<ProcessInfo> processInfos = new ArrayList<>();

            while ((line = br.readLine()) != null) {
                // A tPid of 0 means processes with any parent are kept.
                ProcessInfo info = parseProcessLine(line, 0);

                if (info != null && info.priority != -9999) {
                    processInfos.add(info);
                }
            }

            if (!processInfos.isEmpty()) {

                int len = processInfos.size();
                Map<String, AppMemoryUsage> packageUsageMap = new HashMap<>();

                for (int i = 0; i < len; i++) {
                    ProcessInfo item = processInfos.get(i);
                    // Makes one memory query per pid. getTotalPss reports kilobytes, matching the
                    // units of the placeholder sizes.
                    Debug.MemoryInfo[] procMemoryInfo = am.getProcessMemoryInfo(new int[]{item.pid});
                    long usage = procMemoryInfo[0].getTotalPss();

                    // Processes whose names were cut down to the same package share one entry, so
                    // their PSS adds up.
                    AppMemoryUsage packageMemoryUsage = packageUsageMap.get(item.processName);
                    if (packageMemoryUsage == null) {
                        packageMemoryUsage = new AppMemoryUsage();
                        packageMemoryUsage.packageName = item.processName;

                        packageUsageMap.put(item.processName, packageMemoryUsage);
                    }

                    // The dummy flag is recomputed after each addition, so it reflects the running
                    // total. For example, a 4000 kB process first marks the entry dummy, and a
                    // second 3000 kB process brings it to 7000 and clears the flag.
                    packageMemoryUsage.memoryUsage += usage;

                    // mark it as dummy if the memoryUsage <= 6M
                    packageMemoryUsage.dummy = packageMemoryUsage.memoryUsage <= 6000;
                }

                details.addAll(packageUsageMap.values());
                packageUsageMap.clear();
            }

            processInfos.clear();
        } catch (Exception e) {
            LogUtils.logErrorWithThrowable("AppMemoryUsageCheckingTask", "getForegroundProcess ex  " + e.getMessage(), e);
        } finally {
            // The reader and stream are closed quietly, and the ps process is destroyed
            // afterwards. This runs whether or not reading succeeded.
            AppUtils.closeQuietly(br);
            AppUtils.closeQuietly(is);

            if (process != null) {
                process.destroy();
            }
        }

        return details;
    }

    @Override
    public void run() {
        // All three values are computed on whatever thread runs this Runnable, and the callback is
        // invoked on that same thread.
        long total = getTotalMemoryKb();
        long available = getAvailableMemoryKb(context);
        List<AppMemoryUsage> usageList = getRunningProcesses(context);
        // fill usageList up to 6 entries with installed apps, usage = 3/5/12M and dummy = true
        fillSelectedApps(context, usageList);

        // Without a listener the results are computed and then dropped.
        if (listener != null) {
            listener.onMemoryChecked(total, available, usageList);
        }
    }


}
