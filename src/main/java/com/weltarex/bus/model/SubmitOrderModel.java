/*
 * Holds the data of one ticket order as plain values: origin and destination cities and stations,
 * ticket date and time, bus number, contact details, passenger identity entries and client fields.
 * Callers fill it through the setters and read it back through the getters, and no call order is
 * required. No setter validates, trims or checks one field against another, so every value is
 * stored exactly as given and any field can stay null. Because it implements Serializable, an
 * instance can be passed through Java serialization as one object.
 */
package com.weltarex.bus.model;

import java.io.Serializable;

public class SubmitOrderModel implements Serializable
{
    /**
     * Java serialization compares this id between the stream and the class, so keeping it fixed
     * lets instances written before a compatible field change still be read.
     */
    private static final long serialVersionUID = 1L;
    
    private String fromCityName;
    
    private String toCityName;
    
    private String fromStationName;
    
    private String toStationName;
    
    /**
     * The date and time are kept as strings with no parsing, so their format is whatever the
     * caller chose.
     */
    private String ticketDate;
    
    private String ticketTime;
    
    private String busNumber;
    
    private String contactName;
    
    private String contactMobile;
    
    private String contactPaperType;
    
    private String contactPaperNum;
    
    private String utmSource;
    
    private String ticketType;
	
    /**
     * Nothing keeps this count equal to identityInfo.length. Setting an array of 3 entries leaves
     * the count at 0 until setIdentityInfoCount(3) is also called.
     */
    private int identityInfoCount;
    
    private String[] identityInfo;
	
    /**
     * An int field left unset reads as 0, so an unset value looks the same as an explicit 0; the
     * same holds for toDays.
     */
    private int acceptFromDateFloating;
	
    private String clientInfo;
	
    private String clientType;
	
    private String hashkey;
	
    private String busType;
	
    private String toTime;
	
    private int toDays;
	
	/**
	 * The field name starts with a capital letter, but bean tools that work from the accessors
	 * still see the property as selectServicePackage.
	 */
	private String SelectServicePackage;

    public String getFromCityName() {
        return fromCityName;
    }
    
    public void setFromCityName(String fromCityName) {
        this.fromCityName = fromCityName;
    }
    
    public String getToCityName() {
        return toCityName;
    }
    
    public void setToCityName(String toCityName) {
        this.toCityName = toCityName;
    }
    
    public String getFromStationName() {
        return fromStationName;
    }
    
    public void setFromStationName(String fromStationName) {
        this.fromStationName = fromStationName;
    }
    
    public String getToStationName() {
        return toStationName;
    }
    
    public void setToStationName(String toStationName) {
        this.toStationName = toStationName;
    }
    
    public String getTicketDate() {
        return ticketDate;
    }
    
    public void setTicketDate(String ticketDate) {
        this.ticketDate = ticketDate;
    }
    
    public String getTicketTime() {
        return ticketTime;
    }
    
    public void setTicketTime(String ticketTime) {
        this.ticketTime = ticketTime;
    }
    
    public String getBusNumber() {
        return busNumber;
    }
    
    public void setBusNumber(String busNumber) {
        this.busNumber = busNumber;
    }
    
    public String getContactName() {
        return contactName;
    }
    
    public void setContactName(String contactName) {
        this.contactName = contactName;
    }
    
    public String getContactMobile() {
        return contactMobile;
    }
    
    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }
    
    public String getContactPaperType() {
        return contactPaperType;
    }
    
    public void setContactPaperType(String contactPaperType) {
        this.contactPaperType = contactPaperType;
    }
    
    public String getContactPaperNum() {
        return contactPaperNum;
    }
    
    public void setContactPaperNum(String contactPaperNum) {
        this.contactPaperNum = contactPaperNum;
    }
    
    public String getUtmSource() {
        return utmSource;
    }
    
    public void setUtmSource(String utmSource) {
        this.utmSource = utmSource;
    }

    public String getTicketType() {
        return ticketType;
    }

    public void setTicketType(String ticketType) {
        this.ticketType = ticketType;
    }

    public int getIdentityInfoCount() {
        return identityInfoCount;
    }

    public void setIdentityInfoCount(int identityInfoCount) {
        this.identityInfoCount = identityInfoCount;
    }

    /**
     * Returns the stored array itself, not a copy, so changes a caller makes to its elements are
     * visible through this model.
     */
    public String[] getIdentityInfo() {
        return identityInfo;
    }

    /**
     * Keeps the caller's array reference instead of a copy, and null is accepted.
     */
    public void setIdentityInfo(String[] identityInfo) {
        this.identityInfo = identityInfo;
    }

    public int getAcceptFromDateFloating() {
        return acceptFromDateFloating;
    }

    public void setAcceptFromDateFloating(int acceptFromDateFloating) {
        this.acceptFromDateFloating = acceptFromDateFloating;
    }

    public String getClientInfo() {
        return clientInfo;
    }

    public void setClientInfo(String clientInfo) {
        this.clientInfo = clientInfo;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getHashkey() {
        return hashkey;
    }

    public void setHashkey(String hashkey) {
        this.hashkey = hashkey;
    }

    public String getBusType() {
        return busType;
    }

    public void setBusType(String busType) {
        this.busType = busType;
    }

    public String getToTime() {
        return toTime;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }

    public int getToDays() {
        return toDays;
    }

    public void setToDays(int toDays) {
        this.toDays = toDays;
    }

	public String getSelectServicePackage() {
		return SelectServicePackage;
	}

	public void setSelectServicePackage(String selectServicePackage) {
		// No this. qualifier is needed because the parameter name differs in case from the field.
		SelectServicePackage = selectServicePackage;
	}
    
    
}
