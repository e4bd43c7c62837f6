/*
 * Times one operation in wall-clock milliseconds: generate_start and generate_end record
 * System.currentTimeMillis. The elapsed getters report end minus start either as seconds text or
 * as raw milliseconds. They return "" or 0.0 unless end is later than start, which covers calls
 * made before both marks are set. A separate valid flag starts true and can only be cleared; the
 * elapsed getters do not read it.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.a;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 *
 * description 耗时统计实体类
 *
 */
public class PerformanceModel {
    /**
     * As an AtomicBoolean, the flag's clear and read are visible across threads without extra
     * locking.
     */
    private AtomicBoolean valid = new AtomicBoolean(true);
    private long start;
    private long end;

    public PerformanceModel() {
    }

    public void setInValid(){
        if (a.a(833, 1) != null) {
            a.a(833, 1).a(1, new Object[0], this);
            return;
        }
        this.valid.set(false);
    }

    public boolean isValid(){
        if (a.a(833, 2) != null) {
            return ((Boolean) a.a(833, 2).a(2,
					new Object[0], this)).booleanValue();
        }
        return this.valid.get();
    }

    public void generate_start(){
        if (a.a(833, 3) != null) {
            a.a(833, 3).a(3, new Object[0], this);
            return;
        }
        this.start = System.currentTimeMillis();
    }

    public void generate_end(){
        if (a.a(833, 4) != null) {
            a.a(833, 4).a(4, new Object[0], this);
            return;
        }
        this.end = System.currentTimeMillis();
    }

    public String getElapsedByStr(){
        if (a.a(833, 5) != null) {
            return (String) a.a(833, 5).a(5,
					new Object[0], this);
        }
        if (this.end > this.start) {
            try {
                // Example: start 1000 and end 2500 give 1500 ms, which divided by 1000.0 is 1.5
                // and is formatted as "1.500".
                double duration = (this.end-this.start)/(double)1000;
                return String.format("%.3f", duration);
            } catch (Exception e) {
            }
        }
        return "";
    }

    public double getElapsedByDouble(){
        if (a.a(833, 6) != null) {
            return ((Double) a.a(833, 6).a(6,
					new Object[0], this)).doubleValue();
        }
        if (this.end > this.start) {
            try {
                // Returns milliseconds, not seconds: the same marks give 1500.0 here.
                return this.end-this.start;
            } catch (Exception e) {
            }
        }
        return 0.0;
    }
}
