/*
 * Groups the four report endpoints of one ad source under its name. Each setter builds a new
 * RequestRecord that points back to this source, replacing any earlier record of that kind. An
 * endpoint that is never set stays null, as fill, imp and click do for the max source.
 */
package com.leo.platformlib.business.request.report;

public class ReportSource {
	private String sourceName;
	private RequestRecord reqEndpoint;
	private RequestRecord fillEndpoint;
	private RequestRecord impEndpoint;
	private RequestRecord clickEndpoint;

	public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public void setReqUrl(String reqUrl, String reqMethod) {
		this.reqEndpoint = new RequestRecord(this, RequestType.req, reqUrl, reqMethod);
	}

	public RequestRecord getReqEndpoint() {
		return reqEndpoint;
	}

	public void setFillUrl(String fillUrl, String fillMethod) {
		this.fillEndpoint = new RequestRecord(this, RequestType.fill, fillUrl, fillMethod);
	}

	public RequestRecord getFillEndpoint() {
		return fillEndpoint;
	}

	public void setImpUrl(String impUrl, String impMethod) {
		this.impEndpoint = new RequestRecord(this, RequestType.imp, impUrl, impMethod);
	}

	public RequestRecord getImpEndpoint() {
		return impEndpoint;
	}

	public void setClickUrl(String clickUrl, String clickMethod) {
		this.clickEndpoint = new RequestRecord(this, RequestType.click, clickUrl, clickMethod);
	}

	public RequestRecord getClickEndpoint() {
		return clickEndpoint;
	}

}
