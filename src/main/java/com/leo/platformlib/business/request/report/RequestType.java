/*
 * The four report kinds; each ReportSource holds one endpoint per kind.
 */
package com.leo.platformlib.business.request.report;

public enum RequestType {
	click, fill, req, imp
}
