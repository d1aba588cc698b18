// Stand-in for the report SDK's switch: reports go out only while it is OPEN.
package com.cm.base.infoc.model;

public enum ReportSwitch {
    OPEN, CLOSED
}
