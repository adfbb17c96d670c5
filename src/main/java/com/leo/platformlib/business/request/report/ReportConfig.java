/*
 * Parses the report-configuration JSON into ReportSource entries keyed by source name, then hands
 * them out with per-request query parameters added. parse expects an object with ok set to true
 * and result.callbacks, an array whose items give a source name and a urls object. Every source
 * needs a req endpoint, and sources other than max also need fill, imp and click.
 * RequestHelper.getEndpoint reads sources through getSourceWithParams and copies the endpoint it
 * picks.
 */
package com.leo.platformlib.business.request.report;

import com.leo.platformlib.LeoAdPlatform;
import com.leo.platformlib.tools.Debug;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportConfig {
    private final String tag = ReportConfig.class.getSimpleName();
    /**
     * Replaced whole by setSources, which parse calls only after the whole callbacks array has
     * been read without error.
     */
    private Map<String, ReportSource> sources = new HashMap<String, ReportSource>();

    /**
     * Returns null when data is null, is not valid JSON, or ok is missing or false. Once ok is
     * true, any later error (a missing result, callbacks or required url key) is caught and
     * logged. In that case the config comes back with no sources, because the filled map is
     * installed only after the loop ends.
     */
    public static ReportConfig parse(byte[] data) {

        ReportConfig info = null;

        try {
            JSONObject jsonResponse = new JSONObject(new String(data, "UTF-8"));

            boolean ok = jsonResponse.getBoolean("ok");

            if (ok) {

                info = new ReportConfig();
                Map<String, ReportSource> sources = new HashMap<String, ReportSource>();
                JSONArray callbacks = jsonResponse.getJSONObject("result").getJSONArray("callbacks");

                if (null != callbacks && callbacks.length() > 0) {
                    for (int index = 0; index < callbacks.length(); index++) {
                        JSONObject callback = callbacks.getJSONObject(index);
                        ReportSource source = new ReportSource();
                        source.setSourceName(callback.getString("source"));

                        JSONObject urls = callback.getJSONObject("urls");
                        JSONObject req = urls.getJSONObject("req");
                        source.setReqUrl(req.getString("url"), req.getString("method"));
                        // The max source keeps only its req endpoint; its fill, imp and click
                        // records stay null.
                        if (!source.getSourceName().equals("max")) {
                            JSONObject fill = urls.getJSONObject("fill");
                            source.setFillUrl(fill.getString("url"), fill.getString("method"));
                            JSONObject imp = urls.getJSONObject("imp");
                            source.setImpUrl(imp.getString("url"), imp.getString("method"));
                            JSONObject click = urls.getJSONObject("click");
                            source.setClickUrl(click.getString("url"), click.getString("method"));

                        }
                        // A repeated source name replaces the earlier entry.
                        sources.put(source.getSourceName(), source);
                    }

                    info.setSources(sources);
                }

            }

        } catch (UnsupportedEncodingException e) {
            Debug.e("AD_LOG_PL", "error at parseReportInfo : " + e.getMessage());
        } catch (JSONException e) {
            Debug.e("AD_LOG_PL", "error at parseReportInfo : " + e.getMessage());
        } catch (Exception e) {
            Debug.e("AD_LOG_PL", "error at parseReportInfo : " + e.getMessage());
        }

        return info;

    }

    /**
     * Returns null for an unknown name.
     */
    public ReportSource getSource(String sourceName) {

        ReportSource source = null;
        try {
            source = sources.get(sourceName);
        } catch (Exception ignore) {
        }

        return source;
    }

    /**
     * Mutates the stored req/fill/imp/click records in place, so each call rewrites their slot, reqid
     * and instl. Callers copy a record afterwards. The slot is always resolved with "max" as the
     * second argument, and instl is fixed at 5.
     */
    public ReportSource getSourceWithParams(String sourceName, String requestId, String slotName) {
        ReportSource source = null;
        try {
            source = sources.get(sourceName);
            // The max source is returned without parameters, which also keeps the calls below off
            // its null fill, imp and click records.
            if (null != source && !sourceName.equals("max")) {
                String slot = LeoAdPlatform.getInstance().config.getPlacementIdBySource(slotName, "max");
                source.getReqEndpoint().addParams(slot, requestId, 5);
                source.getFillEndpoint().addParams(slot, requestId, 5);
                source.getImpEndpoint().addParams(slot, requestId, 5);
                source.getClickEndpoint().addParams(slot, requestId, 5);
            }
        } catch (Exception e) {
            // A failure partway is logged, and the source is still returned, with the endpoints
            // before the failing one already rewritten.
            Debug.e(tag, "error at getSourceReport :" + e.getMessage());
        }
        return source;
    }

    public void setSources(Map<String, ReportSource> sources) {
        this.sources = sources;
    }

}
