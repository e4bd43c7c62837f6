/*
 * Enumerates encoding types: none, single formats, and paired format combinations.
 */
package ctrip.business.util;

public enum CommEncodingType {
    None,
    Normal,
    UTF8,
    PB,
    Json,
    SotpPB,
    SotpJson,
    PBSotp,
    PBJson,
    JsonSotp,
    JsonPB
}
