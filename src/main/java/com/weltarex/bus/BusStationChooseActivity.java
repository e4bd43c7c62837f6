package com.weltarex.bus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zt.base.AppException;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.model.CityModel;
import com.zt.base.model.CityStationModel;

import java.util.ArrayList;

/**
 * Lists the bus stations of one city (extra cityName) from the app's city database. The chosen
 * station goes back to the caller (BusIntentHelper.openStationChoose, request 4121) the way
 * BusCityChooseActivity returns a departure: fromCity (the city) and fromStation (the station).
 */
public class BusStationChooseActivity extends BaseBusActivity {

    private String cityName;

    private final ArrayList<String> stations = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bus_own_oth_station_choose);
        initTitle(getString(R.string.bus_own_oth_station_title));

        cityName = getIntent().getStringExtra("cityName");
        ((TextView) findViewById(R.id.bus_own_oth_station_city)).setText(cityName);

        stations.addAll(loadStations(cityName));
        ListView listView = (ListView) findViewById(R.id.bus_own_oth_station_list);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, stations));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                returnStation(stations.get(position));
            }
        });
        if (stations.isEmpty()) {
            listView.setVisibility(View.GONE);
            findViewById(R.id.bus_own_oth_station_empty).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The stations of the city, highest grade first; empty when the city is not in the database.
     */
    private static ArrayList<String> loadStations(String cityName) {
        ArrayList<String> names = new ArrayList<String>();
        try {
            for (CityModel city : TrainDBUtil.getInstance().getBusFromCityList(false)) {
                if (city.getNm() != null && city.getNm().equals(cityName) && city.getSl() != null) {
                    for (CityStationModel station : city.getSl()) {
                        names.add(station.getNm());
                    }
                    break;
                }
            }
        } catch (AppException e) {
            e.printStackTrace();
        }
        return names;
    }

    private void returnStation(String station) {
        Intent intent = new Intent();
        intent.putExtra("fromCity", cityName);
        intent.putExtra("fromStation", station);
        setResult(RESULT_OK, intent);
        finish();
    }
}
