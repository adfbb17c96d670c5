/*
 * Queues report records and sends them one at a time. enqueue adds a record under a shared lock
 * and posts message 0 to ReportHandler, whose handleMessage calls drain on the handler's thread;
 * drain polls one record and passes it to TaskRunner as a SendTask. getEndpoint builds the record:
 * it looks up the current ReportConfig, picks the endpoint for the type and returns a copy. Later
 * URL rewrites on the shared record therefore do not reach records already queued.
 */
package com.leo.platformlib.business.request.report;

import android.os.Handler;

import com.leo.platformlib.LeoAdPlatform;
import com.leo.platformlib.business.adsource.AdSourceManager;
import com.leo.platformlib.tools.TaskRunner;

import java.util.concurrent.ArrayBlockingQueue;

/**
 * 广告数据信息上报
 *
 */
public class RequestHelper {

    private static final Object lock = new Object();

    private static boolean closed = false;

    static final RequestHelper instance = new RequestHelper();

    /**
     * Created in the static initializer, so ReportHandler binds to the Looper of whichever thread
     * first loads this class, and that thread must have one.
     */
    private static Handler handler;
    static {
        handler = new ReportHandler();
    }

    /**
     * Holds at most 100 records. A record enqueued while it is full is dropped: waiting for space
     * would hold the lock that drain needs, on the thread that may be the one to drain.
     */
    private ArrayBlockingQueue<RequestRecord> pendingQueue = new ArrayBlockingQueue<RequestRecord>(100);

    private RequestHelper() {
    }

    public static RequestHelper getInstance() {
        return instance;
    }

    /**
     * Null records are skipped; any other record goes to TaskRunner wrapped in a SendTask that
     * holds this helper.
     */
    private void send(RequestRecord record) {
        if (null != record) {
            TaskRunner.execute(new SendTask(this, record));
        }
    }

    /**
     * Sends at most one record per call, matching the one message each enqueue posts. The
     * emptiness check outside the lock only skips work; poll under the lock returns null if the
     * queue was emptied in between.
     */
    final void drain() {
        if (!pendingQueue.isEmpty()) {
            synchronized (lock) {
                try {
                    RequestRecord record = pendingQueue.poll();
                    if (null != record) {
                        send(record);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null when type is null, no config is loaded, the source is unknown, or the source
     * lacks that endpoint.
     */
    public RequestRecord getEndpoint(String sourceName, String requestId, RequestType type, String slotName) {
        RequestRecord record = null;
        if (null != type) {
            ReportConfig config = AdSourceManager.getInstance(LeoAdPlatform.getContext()).getResponse();
            if (config != null) {
                ReportSource source = config.getSourceWithParams(sourceName, requestId, slotName);
                if (null != source) {
                    switch (type) {
                        case req:
                            record = source.getReqEndpoint();
                            break;
                        case fill:
                            record = source.getFillEndpoint();
                            break;
                        case imp:
                            record = source.getImpEndpoint();
                            break;
                        case click:
                            record = source.getClickEndpoint();
                            break;
                        default:
                            break;
                    }
                }
                // A source without this endpoint (max has only req) reports nothing.
                record = record == null ? null : record.copy();
            }
        }
        return record;
    }

    public void enqueue(RequestRecord record) {
        if (null != record) {
            synchronized (lock) {
                if (!closed) {
                    pendingQueue.offer(record);
                }
                // The message is posted even when nothing was queued; drain then finds the queue
                // empty and returns.
                handler.sendEmptyMessage(0);
            }
        }
    }
}
