/*
 * Serializable passenger record whose six string fields map to the JSON keys of the same names.
 * Because it is Serializable, it can be stored with SharedPreferencesHelper.setObject and read
 * back with getObject.
 */
package com.zt.base.model;

import java.io.Serializable;

/**
 * A passenger. JSON: passengerID, passengerName, passengerType, passengerBirth, passportType,
 * passportCode.
 */
public class PassengerModel implements Serializable {
    /**
     * A fixed serialVersionUID keeps stored instances readable after compatible field changes.
     * Changing it makes older serialized data fail to load, and getObject then returns null.
     */
    private static final long serialVersionUID = 1L;

    private String passengerID;
    private String passengerName;
    /**
     * Type, birth date and document fields are all plain strings, so no format or code set is
     * enforced here.
     */
    private String passengerType;
    private String passengerBirth;
    private String passportType;
    private String passportCode;

    public String getPassengerID() {
        return passengerID;
    }

    public void setPassengerID(String passengerID) {
        this.passengerID = passengerID;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    public String getPassengerType() {
        return passengerType;
    }

    public void setPassengerType(String passengerType) {
        this.passengerType = passengerType;
    }

    public String getPassengerBirth() {
        return passengerBirth;
    }

    public void setPassengerBirth(String passengerBirth) {
        this.passengerBirth = passengerBirth;
    }

    public String getPassportType() {
        return passportType;
    }

    public void setPassportType(String passportType) {
        this.passportType = passportType;
    }

    public String getPassportCode() {
        return passportCode;
    }

    public void setPassportCode(String passportCode) {
        this.passportCode = passportCode;
    }
}
