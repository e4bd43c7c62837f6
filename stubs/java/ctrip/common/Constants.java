// Stand-in for the common module's Constants: the values of the request "head" that identify
// this app (system code, language, version, source id).
package ctrip.common;

public class Constants {
    public static final String SYS_FOR_BUS = "32";
    public static final String LANG = "01";
    public static final String VER_CODE = "100";
    public static final String SID = "8888";
}
