/*
 * Shows bus stations passed in the launching Intent as markers on a Baidu map, keeps one as the
 * selected station, and lets the user return it to the caller or open an external map app to
 * navigate there. onCreate initialises the map SDK, finds the views, binds clicks and reads the
 * Intent, then initMap draws the markers, gathers coordinates for a fit-to-bounds zoom and starts
 * location. Each location fix picks the nearest station as selectedStation and nearestStationName
 * and redraws the markers; a marker tap also changes selectedStation and redraws. Every method
 * first asks ASMUtils for a handler under its own id and, if one exists, forwards the call to it
 * and skips its own body.
 */
package com.weltarex.bus;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.hotfix.patchdispatcher.ASMUtils;
import com.weltarex.bus.util.MapChooser;
import com.weltarex.bus.model.BusModel;
import com.zt.base.uc.UIBottomPopupView;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.SYLog;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;

/**
 * 车站地图
 */
public class MapActivity extends BaseBusActivity implements
		BaiduMap.OnMarkerClickListener {

	private ImageButton imgbtnBack;

	private MapView mapView;
	private BaiduMap baiduMap;
	private LinearLayout bottomLayout;
	private LinearLayout laySort;
	private LinearLayout layNavi;
	private UIBottomPopupView bottomView;

	private TextView tvStationName;
	private TextView tvAddress;
	private TextView tvPhone;
	private TextView tvNearBy;
	private ImageView ivLocation;

	/**
	 * Station list from the Intent. addStationMarkers may reorder it, and both the location
	 * receiver and marker handling read it.
	 */
	private ArrayList<BusModel> stationList;
	/**
	 * Station shown in the bottom panel and highlighted on the map. It is set by the
	 * single-station case, the nearest-station search or a marker tap, and read by the return and
	 * navigation buttons.
	 */
	private BusModel selectedStation;

	/**
	 * Parsed coordinates of each station that has both coordinate strings; used only to build the
	 * bounds in zoomToFitStations.
	 */
	private ArrayList<LatLng> stationLatLngs = new ArrayList<LatLng>();

	private LocationClient locationClient;
	public LocationReceiver myListener = new LocationReceiver();
	private BitmapDescriptor markerIcon;

	/**
	 * Primary Intent extra key for the station list; readIntentData falls back to "stationList"
	 * when this key is absent.
	 */
	public static final String ship_list_data = "ship_list_data";

	private boolean showNavigation;

	/**
	 * Name of the station closest to the last location fix. It stays empty until a fix arrives, so
	 * before then no marker is flagged isNearBy.
	 */
	private String nearestStationName = "";

	/**
	 * Semi-transparent ARGB colours (alpha 0xAA) passed as the fill and stroke colours of the
	 * my-location configuration.
	 */
	private static final int fillColor = 0xAAFFFF88;
	private static final int strokeColor = 0xAA00FF00;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// When a handler is supplied, the whole body below is skipped, including super.onCreate.
		if (ASMUtils.getInterface(277, 1) != null) {
			ASMUtils.getInterface(277, 1).accessFunc(1, new Object[] { savedInstanceState }, this);
			return;
		}
		super.onCreate(savedInstanceState);
		try {
			// Runs before setContentView because the layout contains the MapView; any exception is
			// swallowed and startup continues.
			SDKInitializer.initialize(getApplicationContext());
		} catch (Exception e) {
		}

		setContentView(R.layout.activity_map);

		initViews();

		bindListeners();

		// Must run before initMap, which draws markers and collects coordinates from stationList.
		readIntentData();

		initMap();
	}

	private void initViews() {
		if (ASMUtils.getInterface(277, 2) != null) {
			ASMUtils.getInterface(277, 2).accessFunc(2, new Object[0], this);
			return;
		}
		imgbtnBack = (ImageButton) findViewById(R.id.imgbtn_back);
		mapView = (MapView) findViewById(R.id.bmapView);
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
		laySort = (LinearLayout) findViewById(R.id.laySort);
		layNavi = (LinearLayout) findViewById(R.id.layNavi);
		bottomView = (UIBottomPopupView) findViewById(R.id.bottomView);
		tvStationName = (TextView) findViewById(R.id.tvStationName);
		tvAddress = (TextView) findViewById(R.id.tvAddress);
		tvPhone = (TextView) findViewById(R.id.tvPhone);
		tvNearBy = (TextView) findViewById(R.id.tvNearBy);
		ivLocation = (ImageView) findViewById(R.id.ivLocation);

		// Starts at zoom 14; once the map has loaded, zoomToFitStations may replace this view with
		// the stations' bounds.
		baiduMap = mapView.getMap();
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14.0f);
		baiduMap.setMapStatus(msu);
		baiduMap.setMyLocationEnabled(true);
		baiduMap.setOnMarkerClickListener(this);

		markerIcon = BitmapDescriptorFactory
				.fromResource(R.drawable.bus_location_marker);

	}

	private void initMap() {
		if (ASMUtils.getInterface(277, 3) != null) {
			ASMUtils.getInterface(277, 3).accessFunc(3, new Object[0], this);
			return;
		}
		// Zoom is limited to levels 3 to 16.
		baiduMap.setMaxAndMinZoomLevel(16, 3);
		// Fitting runs in the map-loaded callback, by which time collectStationCoordinates below
		// has already filled stationLatLngs.
		baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
			public void onMapLoaded() {
				if (ASMUtils.getInterface(278, 1) != null) {
					ASMUtils.getInterface(278, 1).accessFunc(1, new Object[0], this);
					return;
				}
				zoomToFitStations();
			}
		});
		baiduMap.setOnMarkerClickListener(this);

		addStationMarkers();

		collectStationCoordinates();

		startLocation();

	}

	/**
	 * A coordinate string that fails to parse leaves its value at 0 and the point is still added.
	 * Both parses share one try block, so Y="31.2" with X="abc" gives (31.2, 0), while a bad Y
	 * gives (0, 0).
	 */
	private void collectStationCoordinates() {
		if (ASMUtils.getInterface(277, 4) != null) {
			ASMUtils.getInterface(277, 4).accessFunc(4, new Object[0], this);
			return;
		}
		for (BusModel model : stationList) {
			if (!StringUtil.emptyOrNull(model.getCoordinateY())
					&& !StringUtil.emptyOrNull(model.getCoordinateX())) {
				double latitudeForBaiDu = 0;
				double longitudeForBaiDu = 0;
				try {
					latitudeForBaiDu = Double.parseDouble(model
							.getCoordinateY());
					longitudeForBaiDu = Double.parseDouble(model
							.getCoordinateX());
				} catch (Exception e) {
				}

				LatLng latLng = new LatLng(latitudeForBaiDu, longitudeForBaiDu);

				stationLatLngs.add(latLng);
			}
		}

		// With exactly one station there is nothing to compare, so the nearby label is hidden.
		if (!PubFun.isEmpty(stationList) && stationList.size() == 1) {
			tvNearBy.setVisibility(View.GONE);
		}
	}

	/**
	 * 绑定View的监听器
	 */
	private void bindListeners() {
		if (ASMUtils.getInterface(277, 5) != null) {
			ASMUtils.getInterface(277, 5).accessFunc(5, new Object[0], this);
			return;
		}
		imgbtnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ASMUtils.getInterface(279, 1) != null) {
					ASMUtils.getInterface(279, 1).accessFunc(1, new Object[] { v }, this);
					return;
				}
				finish();
			}
		});

		laySort.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ASMUtils.getInterface(280, 1) != null) {
					ASMUtils.getInterface(280, 1).accessFunc(1, new Object[] { v }, this);
					return;
				}
				addUmentEventWatch("bus_result_map_bus");

				// With no station selected there is nothing to return, so a toast is shown and the
				// screen stays open.
				if (selectedStation == null) {
					showToastMessage("没有获取到车站信息");
				} else {
					// Only the station name goes back, under the "selectedStation" extra with
					// RESULT_OK.
					String stationName = selectedStation.getFromStationName();

					Intent intent = new Intent();
					intent.putExtra("selectedStation", stationName);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});

		layNavi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ASMUtils.getInterface(281, 1) != null) {
					ASMUtils.getInterface(281, 1).accessFunc(1, new Object[] { v }, this);
					return;
				}
				addUmentEventWatch("bus_result_map_GPS");
				showNavigationDialog();
			}
		});

		ivLocation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ASMUtils.getInterface(282, 1) != null) {
					ASMUtils.getInterface(282, 1).accessFunc(1, new Object[] { v }, this);
					return;
				}
				// Restarts the location client. The receiver stops it again after the next
				// non-null fix, so each tap gives one fresh nearest-station search.
				startLocation();
			}
		});
	}

	/**
	 * 从前一页获取数据
	 */
	@SuppressWarnings("unchecked")
	private void readIntentData() {
		if (ASMUtils.getInterface(277, 6) != null) {
			ASMUtils.getInterface(277, 6).accessFunc(6, new Object[0], this);
			return;
		}
		// Reads the list under ship_list_data first, then under "stationList"; if both are absent,
		// stationList stays null.
		stationList = (ArrayList<BusModel>) getIntent().getSerializableExtra(
				MapActivity.ship_list_data);
		if (stationList == null) {
			stationList = (ArrayList<BusModel>) getIntent().getSerializableExtra(
					"stationList");
		}
		showNavigation = getIntent().getBooleanExtra("showNavigation", false);

		// In navigation mode the return-station button is hidden and only navigation remains.
		if (showNavigation) {
			laySort.setVisibility(View.GONE);
		}

	}

	/**
	 * Returns null when either coordinate string is empty or null, and callers then skip that
	 * station. A parse failure falls back to 0 as in collectStationCoordinates. The marker sits at
	 * the parsed LatLng and is titled with the station name.
	 */
	private MarkerOptions createMarkerOptions(BusModel model) {
		if (ASMUtils.getInterface(277, 7) != null) {
			return (MarkerOptions) ASMUtils.getInterface(277, 7).accessFunc(7, new Object[] { model }, this);
		}
		if (StringUtil.emptyOrNull(model.getCoordinateY())
				|| StringUtil.emptyOrNull(model.getCoordinateX())) {
			return null;
		}
		double latitudeForBaiDu = 0;
		double longitudeForBaiDu = 0;
		try {
			latitudeForBaiDu = Double.parseDouble(model.getCoordinateY());
			longitudeForBaiDu = Double.parseDouble(model.getCoordinateX());
		} catch (Exception e) {
		}

		LatLng latLng = new LatLng(latitudeForBaiDu, longitudeForBaiDu);
		final CoordinateConverter converter = new CoordinateConverter();
		converter.from(CoordinateConverter.CoordType.COMMON);
		converter.coord(latLng);
		converter.convert();

		MarkerOptions markerOptions = new MarkerOptions().position(latLng)
				.title(model.getFromStationName());
		return markerOptions;
	}

	/**
	 * Redraws every marker from scratch: it clears all overlays, shows the bottom panel and
	 * refreshes its text. It does nothing when the list is null or empty. It is called from
	 * initMap, after each location result and after each marker tap.
	 */
	private void addStationMarkers() {
		if (ASMUtils.getInterface(277, 8) != null) {
			ASMUtils.getInterface(277, 8).accessFunc(8, new Object[0], this);
			return;
		}
		if (PubFun.isEmpty(stationList)) {
			return;
		}

		baiduMap.clear();
		bottomLayout.setVisibility(View.VISIBLE);

		// A lone station is always selected and gets the highlighted marker with no extra info;
		// onMarkerClick ignores taps in this case.
		if (stationList.size() == 1) {
			BusModel model = stationList.get(0);
			selectedStation = model;

			MarkerOptions markerOptions = createMarkerOptions(model);
			if (markerOptions != null) {
				markerOptions.icon(BitmapDescriptorFactory
						.fromView(createMarkerView(model, true)));

				baiduMap.addOverlay(markerOptions);
			}

			showStationInfo(model.getFromStationName(),
					model.getFromStationAddress(),
					model.getFromStationPhoneNumber());
		} else {

			// A station chosen earlier is moved to the end of the list: entries with its name are
			// removed and the selected object is appended. With no earlier choice, the first entry
			// is selected.
			if (selectedStation != null) {
				for (int i = 0; i < stationList.size(); i++) {
					if (stationList.get(i).getFromStationName()
							.equals(selectedStation.getFromStationName())) {
						stationList.remove(i);
					}
				}
				stationList.add(selectedStation);
			} else {
				selectedStation = stationList.get(0);
			}
			showStationInfo(selectedStation.getFromStationName(),
					selectedStation.getFromStationAddress(),
					selectedStation.getFromStationPhoneNumber());

			for (int i = 0; i < stationList.size(); i++) {
				BusModel model = stationList.get(i);

				// The marker's extra info carries the station object under "bus" plus its nearby
				// flag; onMarkerClick reads both back to change the selection.
				Bundle bundle = new Bundle();
				bundle.putString("name", model.getFromStationName());
				bundle.putString("tel", model.getFromStationPhoneNumber());
				bundle.putString("address", model.getFromStationAddress());
				bundle.putSerializable("bus", model);

				MarkerOptions markerOptions = createMarkerOptions(model);
				if (markerOptions != null) {
					markerOptions.extraInfo(bundle);

					// The flag is true only for the station whose name matches the last computed
					// nearest. For example, after a fix picks station A, A's marker carries true
					// and every other marker carries false.
					if (model.getFromStationName().equals(nearestStationName)) {
						bundle.putBoolean("isNearBy", true);
					} else {
						bundle.putBoolean("isNearBy", false);
					}

					// Stations are matched by name, not by object identity, so any station with
					// the selected name gets the highlighted icon.
					if (selectedStation.getFromStationName().equals(
							model.getFromStationName())) {
						markerOptions.icon(BitmapDescriptorFactory
								.fromView(createMarkerView(model, true)));
					} else {
						markerOptions.icon(BitmapDescriptorFactory
								.fromView(createMarkerView(model, false)));
					}

					baiduMap.addOverlay(markerOptions);
				}
			}

		}
	}

	private void showStationInfo(String name, String address, String phoneNo) {
		if (ASMUtils.getInterface(277, 9) != null) {
			ASMUtils.getInterface(277, 9).accessFunc(9, new Object[] { name, address, phoneNo }, this);
			return;
		}
		tvStationName.setText(name);
		tvAddress.setText("地址：" + address);
		tvPhone.setText("电话：" + phoneNo);
	}

	/**
	 * Inflates a new view on each call, which BitmapDescriptorFactory.fromView turns into a marker
	 * icon. A selected station gets the selected background and white text; any other gets the
	 * unselected background, black text and a different bus icon.
	 */
	private View createMarkerView(BusModel model, boolean selected) {
		if (ASMUtils.getInterface(277, 10) != null) {
			return (View) ASMUtils.getInterface(277, 10).accessFunc(10, new Object[] { model, new Byte(selected ? (byte) 1 : (byte) 0) }, this);
		}
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.layout_map_info_new, null);
		TextView tvStationName = (TextView) view
				.findViewById(R.id.tvStationName);
		ImageView ivBus = (ImageView) view.findViewById(R.id.ivBus);
		tvStationName.setText(model.getFromStationName());

		if (selected) {
			view.setBackgroundResource(R.drawable.bus_bg_map_selected);
			ivBus.setImageResource(R.drawable.bus_icon_map_station_unselected);
			tvStationName.setTextColor(getResources().getColor(R.color.white));
		} else {
			view.setBackgroundResource(R.drawable.bus_bg_map_unselected);
			ivBus.setImageResource(R.drawable.bus_icon_map_sort);
			tvStationName.setTextColor(getResources().getColor(R.color.black));
		}

		return view;
	}

	@Override
	public void onPause() {
		if (ASMUtils.getInterface(277, 11) != null) {
			ASMUtils.getInterface(277, 11).accessFunc(11, new Object[0], this);
			return;
		}
		super.onPause();
		mapView.onPause();
	}

	@Override
	public void onResume() {
		if (ASMUtils.getInterface(277, 12) != null) {
			ASMUtils.getInterface(277, 12).accessFunc(12, new Object[0], this);
			return;
		}
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onDestroy() {
		if (ASMUtils.getInterface(277, 13) != null) {
			ASMUtils.getInterface(277, 13).accessFunc(13, new Object[0], this);
			return;
		}
		super.onDestroy();
		// The listener is unregistered and the client stopped only while the client is still
		// running; after a successful fix the receiver has already stopped it.
		if (locationClient != null && locationClient.isStarted()) {
			if (myListener != null) {
				locationClient.unRegisterLocationListener(myListener);
			}
			locationClient.stop();
		}
		// Turns off the location layer before the MapView itself is destroyed.
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
	}

	/**
	 * Animates to the smallest bounds that contain every collected station coordinate. With no
	 * coordinates, the map keeps its initial zoom.
	 */
	private void zoomToFitStations() {
		if (ASMUtils.getInterface(277, 14) != null) {
			ASMUtils.getInterface(277, 14).accessFunc(14, new Object[0], this);
			return;
		}
		if (!PubFun.isEmpty(stationLatLngs)) {
			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			for (LatLng latLng : stationLatLngs) {
				builder.include(latLng);
			}
			MapStatusUpdate mapstatusupdate = MapStatusUpdateFactory
					.newLatLngBounds(builder.build());
			// 改变地图状态
			baiduMap.animateMapStatus(mapstatusupdate);
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		if (ASMUtils.getInterface(277, 15) != null) {
			return (Boolean) ASMUtils.getInterface(277, 15).accessFunc(15, new Object[] { marker }, this);
		}
		// With zero stations or one station, a tap does not change the selection.
		if (PubFun.isEmpty(stationList) || stationList.size() == 1) {
			return false;
		}

		if (baiduMap == null) {
			SYLog.error("mBaiduMap == null");
			return false;
		} else {
			Bundle bundle = marker.getExtraInfo();
			// Selects the tapped station and redraws, so its marker becomes the highlighted one;
			// the nearby label then follows the tapped marker's flag.
			selectedStation = (BusModel) bundle.getSerializable("bus");

			boolean isNearBy = bundle.getBoolean("isNearBy");

			addStationMarkers();

			if (isNearBy) {
				tvNearBy.setVisibility(View.VISIBLE);
			} else {
				tvNearBy.setVisibility(View.GONE);
			}

			return false;
		}

	}

	/**
	 * Creates and configures the client only once, then starts it on every call. It uses GPS,
	 * bd09ll coordinates (Baidu's own system, so fixes line up with the map) and a 1000 ms scan
	 * interval.
	 */
	private void startLocation() {
		if (ASMUtils.getInterface(277, 16) != null) {
			ASMUtils.getInterface(277, 16).accessFunc(16, new Object[0], this);
			return;
		}
		if (locationClient == null) {
			this.locationClient = new LocationClient(this);
			this.locationClient.registerLocationListener(myListener);
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true); // 打开gps
			option.setCoorType("bd09ll"); // 设置坐标类型
			option.setScanSpan(1000);
			locationClient.setLocOption(option);
		}
		locationClient.start();
	}

	/**
	 * 显示导航对话框
	 */
	private void showNavigationDialog() {
		if (ASMUtils.getInterface(277, 17) != null) {
			ASMUtils.getInterface(277, 17).accessFunc(17, new Object[0], this);
			return;
		}
		// The listener closes the popup on both paths; choosing an app opens it for
		// selectedStation only when a station is set.
		final MapChooser chooser = new MapChooser(context);
		chooser.setListener(new MapChooser.MapChooserListener() {

			@Override
			public void onMapSelected(String packageName) {
				if (ASMUtils.getInterface(283, 1) != null) {
					ASMUtils.getInterface(283, 1).accessFunc(1, new Object[] { packageName }, this);
					return;
				}
				onCancelClick();
				if (selectedStation != null) {
					chooser.openMap(packageName, selectedStation, context);
				}
			}

			@Override
			public void onCancelClick() {
				if (ASMUtils.getInterface(283, 2) != null) {
					ASMUtils.getInterface(283, 2).accessFunc(2, new Object[0], this);
					return;
				}
				if (bottomView != null && bottomView.isShow()) {
					bottomView.hiden();
				}
			}
		});
		bottomView.setContentView(chooser.createChooserView("没有安装相关地图应用"));
		bottomView.show();
	}

	/**
	 * Back first closes an open navigation popup and consumes the key; otherwise the default
	 * handling applies.
	 */
	@Override
	public boolean onKeyBack(int keyCode, KeyEvent event) {
		if (ASMUtils.getInterface(277, 18) != null) {
			return (Boolean) ASMUtils.getInterface(277, 18).accessFunc(18, new Object[] { new Integer(keyCode), event }, this);
		}
		// 当popup界面显示,back = 隐藏 popup
		if (bottomView != null && bottomView.isShow()) {
			bottomView.hiden();
			return true;
		}
		return super.onKeyBack(keyCode, event);
	}

	/**
	 * A null location only redraws the markers and leaves the client running, so another update
	 * can arrive. A valid one stops the client, shows the user's position with markerIcon and the
	 * accuracy radius, then selects the nearest station.
	 */
	private class LocationReceiver implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (ASMUtils.getInterface(284, 1) != null) {
				ASMUtils.getInterface(284, 1).accessFunc(1, new Object[] { location }, this);
				return;
			}
			if (location == null) {
				addStationMarkers();
				SYLog.error("location is null");
				return;
			}

			locationClient.stop();

			SYLog.error("radius = " + location.getRadius());

			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius()).direction(100f)
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			baiduMap.setMyLocationData(locData);

			MyLocationConfiguration config = new MyLocationConfiguration(
					MyLocationConfiguration.LocationMode.NORMAL, true,
					markerIcon, fillColor, strokeColor);
			baiduMap.setMyLocationConfigeration(config);

			SYLog.error("latitude = " + location.getLatitude() + ",longitude = "
					+ location.getLongitude());

			// The current position is turned into strings to match the string arguments of
			// calculateDistance.
			String latitudeForBaiDu = location.getLatitude() + "";
			String longitudeForBaiDu = location.getLongitude() + "";

			if (!PubFun.isEmpty(stationList)) {
				// Linear search for the minimum distance. The first station with coordinates seeds
				// smallestMeter, and a later one replaces it only when strictly closer. For
				// example, distances 500, 300, 300 pick the second station, because a tie keeps
				// the earlier one.
				boolean first = true;
				double smallestMeter = 0.0;
				for (final BusModel model : stationList) {
					// 计算车站与当前位置的距离
					String latitudeForEarth1 = model.getCoordinateY();
					String longitudeForEarth1 = model.getCoordinateX();

					// 数据为空时，没有计算的意思
					if (StringUtil.emptyOrNull(latitudeForEarth1)
							|| StringUtil.emptyOrNull(longitudeForEarth1)) {
						continue;
					}

					double meter = MapChooser.calculateDistance(
							latitudeForEarth1, longitudeForEarth1,
							latitudeForBaiDu, longitudeForBaiDu);
					SYLog.error("station = " + model.getFromStationName()
							+ ",meter = " + meter);

					if (!first) {
						if (smallestMeter > meter) {
							smallestMeter = meter;

							selectedStation = model;

							nearestStationName = selectedStation
									.getFromStationName();
						}
					} else {
						first = false;
						smallestMeter = meter;
						selectedStation = model;

						nearestStationName = selectedStation
								.getFromStationName();
					}
				}
			}

			// Redraws so the nearest station is highlighted and flagged isNearBy. If no station
			// has coordinates, the previous selection remains.
			addStationMarkers();
		}

	}

}
