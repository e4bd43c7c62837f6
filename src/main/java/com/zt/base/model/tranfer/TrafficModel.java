/*
 * Plain holder for one bus leg of a transfer plan. Cities, stations, times, duration and bus
 * number are text, price is a double, and the left tickets are an int count beside a text
 * description. The class is not Serializable.
 */
package com.zt.base.model.tranfer;

/**
 * One bus of a traffic (transfer) plan.
 */
public class TrafficModel {
    private String departureCity;
    private String arrivalCity;
    private String departureStation;
    private String arrivalStation;
    /**
     * Times are stored as strings and are not parsed or compared here.
     */
    private String departureTime;
    private String arrivalTime;
    /**
     * Stored as given; nothing here derives it from departureTime and arrivalTime.
     */
    private String useTime;
    private String number;
    /**
     * A double that is 0.0 until setPrice is called.
     */
    private double price;
    /**
     * An int that is 0 until set; leftTicketDesc is kept separately and is not derived from it.
     */
    private int leftTicketCount;
    private String leftTicketDesc;

    public String getDepartureCity() {
        return departureCity;
    }

    public void setDepartureCity(String departureCity) {
        this.departureCity = departureCity;
    }

    public String getArrivalCity() {
        return arrivalCity;
    }

    public void setArrivalCity(String arrivalCity) {
        this.arrivalCity = arrivalCity;
    }

    public String getDepartureStation() {
        return departureStation;
    }

    public void setDepartureStation(String departureStation) {
        this.departureStation = departureStation;
    }

    public String getArrivalStation() {
        return arrivalStation;
    }

    public void setArrivalStation(String arrivalStation) {
        this.arrivalStation = arrivalStation;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setLeftTicketCount(int leftTicketCount) {
        this.leftTicketCount = leftTicketCount;
    }

    public void setLeftTicketDesc(String leftTicketDesc) {
        this.leftTicketDesc = leftTicketDesc;
    }
}
