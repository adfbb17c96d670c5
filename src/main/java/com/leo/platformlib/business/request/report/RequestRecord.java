/*
 * Describes one report HTTP call: its URL, method, optional JSON body and report kind, plus the
 * ReportSource it belongs to. addParams and fillParams edit the URL in place by assigning new
 * strings. copy gives a shallow clone, so later URL edits on either object stay separate while the
 * body object is shared.
 */
package com.leo.platformlib.business.request.report;

import android.content.ContentValues;

import com.leo.platformlib.tools.UrlUtils;

import java.util.Iterator;
import java.util.Set;

import org.json.JSONObject;

public class RequestRecord implements Cloneable {
	public String url;
	public String method;
	public JSONObject body;
	public RequestType type;

	final ReportSource owner;

	public RequestRecord(ReportSource owner, RequestType type, String url, String method) {
		this.owner = owner;
		this.type = type;
		this.url = url;
		this.method = method;
	}

	public void fillParams(ContentValues contentValues) {

		if (null != contentValues) {
			try {
				Set<String> keys = contentValues.keySet();
				if (null != keys) {

					Iterator<String> keysIter = keys.iterator();

					while (keysIter.hasNext()) {

						String key = keysIter.next();
						String value = contentValues.getAsString(key);

						// The value is inserted right after the first "key=" in the URL, keeping
						// all text that follows. For example, a?x=&y= with x=5 gives a?x=5&y=,
						// while a?x=1 with x=5 gives a?x=51; keys absent from the URL are ignored.
						if (null != url && -1 != url.indexOf(key.concat("="))) {
							String startString = url.substring(0, url.indexOf(key.concat("=")) + key.concat("=").length());
							String endString = url.substring(url.indexOf(key.concat("=")) + key.concat("=").length(), url.length());
							url = startString.concat(value).concat(endString);
						}
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void addParams(String slot, String reqid, int instl) {
		if (null != url) {
			url = UrlUtils.setQueryParam(url, "slot", slot);
			url = UrlUtils.setQueryParam(url, "reqid", reqid);
			url = UrlUtils.setQueryParam(url, "instl", String.valueOf(instl));
		}
	}

	public void setBody(JSONObject bodyContent) {
		this.body = bodyContent;
	}

	/**
	 * Encodes with the platform default charset; body must be set first.
	 */
	public byte[] getBodyBytes() {
		return body.toString().getBytes();
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * Returns null only if cloning fails.
	 */
	public RequestRecord copy() {
		RequestRecord endpoint = null;
		try {
			endpoint = (RequestRecord) this.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return endpoint;
	}

}
