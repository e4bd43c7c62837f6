/*
 * Serializable train search, built either empty and filled through setters or through the
 * four-argument constructor. gaotie, source and recommend can only be set by setters.
 */
package com.zt.base.model.train6;

import com.zt.base.model.Station;
import java.io.Serializable;

/**
 * A train search handed to the train module.
 */
public class TrainQuery implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized queries compatible across compatible field
     * changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Station is itself Serializable, which the whole query needs in order to serialize.
     */
    private Station from;
    private Station to;
    private String date;
    private boolean student;
    private boolean gaotie;
    private String source;
    private boolean recommend;

    public TrainQuery() {
    }

    /**
     * Leaves gaotie and recommend false and source null until their setters are called.
     */
    public TrainQuery(Station from, Station to, String date, boolean student) {
        this.from = from;
        this.to = to;
        this.date = date;
        this.student = student;
    }

    public void setFrom(Station from) {
        this.from = from;
    }

    public void setTo(Station to) {
        this.to = to;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isStudent() {
        return student;
    }

    public boolean isGaotie() {
        return gaotie;
    }

    public void setGaotie(boolean gaotie) {
        this.gaotie = gaotie;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }
}
