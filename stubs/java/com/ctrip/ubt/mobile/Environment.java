// Stand-in for the user-behaviour-tracking SDK's Environment: where the agent would report to.
package com.ctrip.ubt.mobile;

public enum Environment {
    PRD,
    DEV
}
