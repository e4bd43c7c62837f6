/*
 * Holds invoice details in a serializable bean: a fee, an invoice name, a phone number, an address
 * and a zip code. Every accessor first calls a.a(788, n), with n from 1 to 10 in method order. A
 * non-null result takes the call and the field is neither read nor written; otherwise the plain
 * field is used. Field names mix capitalised and lower-case forms, but each getter and setter pair
 * maps to exactly one field.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.a;

import java.io.Serializable;

public class BusInvoiceModel implements Serializable {

    /**
     * Fixed serialVersionUID; changing it stops earlier serialized copies from loading.
     */
    private static final long serialVersionUID = -5191907063458693550L;

    private double InvoiceFee;

    private String invoiceName;
    private String phone;
    private String Address;
    /**
     * Kept as a String, so leading zeros and non-digit characters are stored unchanged.
     */
    private String ZipCode;

    public double getInvoiceFee() {
        if (a.a(788, 1) != null) {
            // The result is cast to Double and unboxed, so it must be a non-null Double.
            return ((Double) a.a(788, 1).a(1, new Object[0], this)).doubleValue();
        }
        return InvoiceFee;
    }

    public void setInvoiceFee(double invoiceFee) {
        if (a.a(788, 2) != null) {
            // The primitive fee is boxed into a Double because the arguments travel in an Object
            // array.
            a.a(788, 2).a(2, new Object[]{new Double(invoiceFee)}, this);
        } else {
            InvoiceFee = invoiceFee;
        }
    }

    public String getInvoiceName() {
        if (a.a(788, 3) != null) {
            return (String) a.a(788, 3).a(3, new Object[0], this);
        }
        return invoiceName;
    }

    public void setInvoiceName(String invoiceName) {
        if (a.a(788, 4) != null) {
            a.a(788, 4).a(4, new Object[]{invoiceName}, this);
        } else {
            this.invoiceName = invoiceName;
        }
    }

    public String getPhone() {
        if (a.a(788, 5) != null) {
            return (String) a.a(788, 5).a(5, new Object[0], this);
        }
        return phone;
    }

    public void setPhone(String phone) {
        if (a.a(788, 6) != null) {
            a.a(788, 6).a(6, new Object[]{phone}, this);
        } else {
            this.phone = phone;
        }
    }

    public String getAddress() {
        if (a.a(788, 7) != null) {
            return (String) a.a(788, 7).a(7, new Object[0], this);
        }
        return Address;
    }

    public void setAddress(String address) {
        if (a.a(788, 8) != null) {
            a.a(788, 8).a(8, new Object[]{address}, this);
        } else {
            Address = address;
        }
    }

    public String getZipCode() {
        if (a.a(788, 9) != null) {
            return (String) a.a(788, 9).a(9, new Object[0], this);
        }
        return ZipCode;
    }

    public void setZipCode(String zipCode) {
        if (a.a(788, 10) != null) {
            a.a(788, 10).a(10, new Object[]{zipCode}, this);
        } else {
            ZipCode = zipCode;
        }
    }
}
