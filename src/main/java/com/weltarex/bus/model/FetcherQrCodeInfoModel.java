/*
 * Holds a passenger name, a QR code string and an integer ticket check code as a serializable
 * bean. Each accessor forwards to the object from a.a(822, n) when that is non-null, and otherwise
 * uses its own field.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.a;

import java.io.Serializable;

public class FetcherQrCodeInfoModel implements Serializable {

	private static final long serialVersionUID = 1L;

	// 名字
	private String passenger_name;

	// 二维码
	private String fetcher_qrcode;

	/**
	 * Reads 0 until set, since int fields start at zero.
	 */
	private int ticket_check_code;

	public String getPassenger_name() {
		if (a.a(822, 1) != null) {
            return (String) a.a(822, 1).a(1, new Object[0], this);
        }
        return passenger_name;
	}

	public void setPassenger_name(String passenger_name) {
		if (a.a(822, 2) != null) {
            a.a(822, 2).a(2, new Object[]{passenger_name}, this);
            return;
        }
		this.passenger_name = passenger_name;
	}

	public String getFetcher_qrcode() {
		if (a.a(822, 3) != null) {
            return (String) a.a(822, 3).a(3, new Object[0], this);
        }
        return fetcher_qrcode;
	}

	public void setFetcher_qrcode(String fetcher_qrcode) {
		if (a.a(822, 4) != null) {
            a.a(822, 4).a(4, new Object[]{fetcher_qrcode}, this);
            return;
        }
		this.fetcher_qrcode = fetcher_qrcode;
	}

	public int getTicket_check_code() {
		if (a.a(822, 5) != null) {
            // The forwarded result must be an Integer; it is unboxed, so a null result throws
            // NullPointerException.
            return ((Integer) a.a(822, 5).a(5, new Object[0], this))
					.intValue();
        }
        return ticket_check_code;
	}

	public void setTicket_check_code(int ticket_check_code) {
		if (a.a(822, 6) != null) {
            // Boxed as an Integer to fit the object argument array.
            a.a(822, 6).a(6, new Object[]{new Integer(ticket_check_code)}, this);
            return;
        }
		this.ticket_check_code = ticket_check_code;
	}

}
