/*
 * Checks the bus, union-trip and station comparators, both by sorting four fixed buses and by
 * comparing single pairs. The sorted helper copies the shared list before each sort, so every sort
 * starts from A, B, C, D and returns the bus numbers as one string. The buses are built so each
 * key has a tie to break: B and C share price and distance, and A and C share duration. D beats
 * the others on every key but is not bookable.
 */
package com.weltarex.bus.comparator;

import static org.junit.Assert.assertEquals;

import com.weltarex.bus.model.BusModel;
import com.weltarex.bus.model.BusUnionTrip;
import com.zt.base.model.CityStationModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BusComparatorsTest {

    /**
     * Sets the shown departure time and the compare time to the same text, so a comparator gets
     * the same answer whichever it reads. The distance goes straight into the public field.
     */
    static BusModel bus(String number, String time, String price, int minutes, String km, int bookable) {
        BusModel b = new BusModel();
        b.setBusNumber(number);
        b.setFromTime(time);
        b.setUiComparefromTime(time);
        b.setFullPrice(price);
        b.setUse_minutes(minutes);
        b.uiDistance = km;
        b.setBookable(bookable);
        return b;
    }

    // A 08:00 ¥60 150min 3.5km; B 09:00 ¥40 200min 1.2km; C 07:00 ¥40 150min 1.2km; D cheapest,
    // shortest, nearest, earliest but not bookable
    static final List<BusModel> BUSES = Arrays.asList(bus("A", "08:00", "60", 150, "3.5", 1),
            bus("B", "09:00", "40", 200, "1.2", 1), bus("C", "07:00", "40", 150, "1.2", 1),
            bus("D", "06:00", "20", 90, "0.5", 0));

    static String sorted(Comparator comparator) {
        List<BusModel> list = new ArrayList<>(BUSES);
        Collections.sort(list, comparator);
        StringBuilder out = new StringBuilder();
        for (BusModel b : list) {
            out.append(b.getBusNumber());
        }
        return out.toString();
    }

    @Test
    public void departureTimeSortsBookableFirstThenByTimeInTheChosenDirection() {
        BusDepartureTimeComparator byTime = new BusDepartureTimeComparator();
        byTime.setAscending(true);
        // Ascending gives the bookable buses in time order (C 07:00, A 08:00, B 09:00), then
        // unbookable D, despite its earlier 06:00. Descending reverses only the bookable three, so
        // D stays last.
        assertEquals("CABD", sorted(byTime));
        byTime.setAscending(false);
        assertEquals("BACD", sorted(byTime));
    }

    @Test
    public void priceDurationAndDistanceSortBookableFirstThenByTheirKeyThenByTime() {
        // Price: C and B tie at 40 and fall back to time (07:00 before 09:00), then A at 60, then
        // D. Duration: C and A tie at 150 (07:00, 08:00), then B at 200. Distance: C and B tie at
        // 1.2, then A at 3.5.
        assertEquals("CBAD", sorted(new BusPriceComparator()));
        assertEquals("CABD", sorted(new BusDurationComparator()));
        assertEquals("CBAD", sorted(new BusDistanceComparator()));
    }

    @Test
    public void missingValuesCompareAsTheirRulesSay() {
        BusModel a = BUSES.get(0);
        BusModel noPrice = bus("E", "05:00", "", 10, "0.1", 1);
        for (Comparator c : new Comparator[]{new BusDepartureTimeComparator(), new BusPriceComparator(),
                new BusDurationComparator(), new BusDistanceComparator()}) {
            // An empty price makes every comparator report equality in both directions. This holds
            // even for the time comparator, though E leaves at 05:00 and A at 08:00.
            assertEquals(0, c.compare(a, noPrice));
            assertEquals(0, c.compare(noPrice, a));
        }
        assertEquals(0, new BusPriceComparator().compareByPrice(null, a));
        assertEquals(0, new BusDistanceComparator().compare(a, bus("F", "05:00", "10", 10, "", 1)));

        // union trips: a null side gives -1 either way; a difference under one yuan still orders them
        BusUnionTrip cheap = new BusUnionTrip(), dear = new BusUnionTrip();
        cheap.setPrice(10.2f);
        dear.setPrice(10.9f);
        BusUnionTripPriceComparator byPrice = new BusUnionTripPriceComparator();
        assertEquals(-1, byPrice.compare(null, cheap));
        assertEquals(-1, byPrice.compare(cheap, null));
        // Cheap against dear returns 1 both at a gap of 0.7 and, after the next change, at a gap
        // of 19.8, so only the sign of the difference counts.
        assertEquals(1, byPrice.compare(cheap, dear));
        dear.setPrice(30f);
        assertEquals(1, byPrice.compare(cheap, dear));
        cheap.setAllUseTime(100);
        dear.setAllUseTime(250);
        BusUnionTripDurationComparator byDuration = new BusUnionTripDurationComparator();
        byDuration.setAscending(true);
        // The duration comparator returns the raw difference, 100 - 250 = -150, not just its sign.
        assertEquals(-150, byDuration.compare(cheap, dear));
        assertEquals(-1, byDuration.compare(null, dear));

        // stations: highest gd first; a gd that is no number counts as 0 and is rewritten
        CityStationModel five = new CityStationModel(), bad = new CityStationModel();
        five.setGd("5");
        bad.setGd("x");
        // The gd that is not a number is rewritten to "0" during the comparison. That gives 0 - 5
        // = -5, so the station with the higher gd sorts first.
        assertEquals(-5, new CityStationGdComparator().compare(five, bad));
        assertEquals("0", bad.getGd());
    }
}
