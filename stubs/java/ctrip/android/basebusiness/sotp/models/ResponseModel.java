// Stand-in for the SOTP transport's response model (passed to SotpCallback; no member is read).
package ctrip.android.basebusiness.sotp.models;

public class ResponseModel {
}
