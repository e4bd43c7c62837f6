/*
 * Builds a view that lets the user pick an installed map app and then opens a station location in
 * that app. createChooserView checks which of the two known map apps is installed and adds a
 * button for each one, plus the cancel button and a tips line, all wired to a listener. openMap
 * routes a BusModel's coordinates to a Baidu intent, an AMap intent, or a generic geo: view.
 * calculateDistance is a separate static helper for great-circle distance in kilometres. Each
 * method except the constructor first checks a patch-dispatcher lookup and, when it yields an
 * object, delegates to it and skips its own body.
 */
package com.weltarex.bus.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltarex.bus.R;
import com.weltarex.bus.model.BusModel;

import java.net.URISyntaxException;

public class MapChooser {

	/**
	 * Package names checked by isAppInstalled and matched in openMap. NAVI_SYSTEM_PACKAGE matches
	 * no branch there, so passing it to openMap leads to the geo: fallback.
	 */
	public static final String BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap";
	public static final String AUTONAVI_MAP_PACKAGE = "com.autonavi.minimap";
	public static final String NAVI_SYSTEM_PACKAGE = "com.navi.system";

	// 地球半径
	private static double EARTH_RADIUS_KM = 6378.137;
	/**
	 * Read only when a click happens, so setListener may be called before or after
	 * createChooserView. If it is null, clicks do nothing.
	 */
	private MapChooserListener listener;
	private Context context;

	public MapChooser(Context context) {
		this.context = context;
	}

	/**
	 * getApplicationInfo throws NameNotFoundException for a package that is not installed, and
	 * that exception is turned into false. No other exception is caught.
	 */
	public static boolean isAppInstalled(String appPackageName, Context context) {
		if (com.hotfix.patchdispatcher.a.a(858, 1) != null) {
			return (boolean) com.hotfix.patchdispatcher.a.a(858, 1).a(1,
					new Object[] { appPackageName, context }, null);
		}
		try {
			context.getPackageManager().getApplicationInfo(appPackageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * The button passes its package name to onMapSelected. It does not open the map itself, so the
	 * listener decides whether to call openMap.
	 */
	private Button createMapButton(String title, final String packageName, int bgId) {
		if (com.hotfix.patchdispatcher.a.a(858, 6) != null) {
			return (Button) com.hotfix.patchdispatcher.a.a(858, 6).a(6, new Object[] { title, packageName, bgId }, this);
		}
		Button button = new Button(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		button.setLayoutParams(params);
		button.setTextAppearance(context, R.style.text16BWStyle);
		button.setText(title);
		button.setBackgroundResource(bgId);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (com.hotfix.patchdispatcher.a.a(861, 1) != null) {
					com.hotfix.patchdispatcher.a.a(861, 1).a(1, new Object[] { view }, this);
					return;
				}
				if (listener != null) {
					listener.onMapSelected(packageName);
				}
			}
		});
		return button;
	}

	/**
	 * Produces a full-width line one pixel high, placed above the AMap button.
	 */
	private View createDividerView() {
		if (com.hotfix.patchdispatcher.a.a(858, 7) != null) {
			return (View) com.hotfix.patchdispatcher.a.a(858, 7).a(7, new Object[] {}, this);
		}
		View line = new View(context);
		LinearLayout.LayoutParams lineParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 1);
		line.setLayoutParams(lineParam);
		line.setBackgroundColor(context.getResources().getColor(R.color.line_color));
		return line;
	}

	/**
	 * Returns a freshly inflated layout on every call, built from the install state at that
	 * moment. The background is chosen so the button stack has rounded outer corners: with both
	 * apps you get Baidu with the top-rounded drawable, then a divider, then AMap with the
	 * bottom-rounded drawable. With only one app, that app's button gets the four-corner drawable.
	 */
	public View createChooserView(String tips) {
		if (com.hotfix.patchdispatcher.a.a(858, 5) != null) {
			return (View) com.hotfix.patchdispatcher.a.a(858, 5).a(5, new Object[] { tips }, this);
		}
		LayoutInflater inflater = LayoutInflater.from(context); // 加载布局文件
		LinearLayout view = (LinearLayout) inflater.inflate(R.layout.layout_choose_map, null);
		LinearLayout rootView = (LinearLayout) view.findViewById(R.id.rootView);
		TextView tvTips = (TextView) view.findViewById(R.id.tvTips);

		boolean isInstallBaiduMap = isAppInstalled(BAIDU_MAP_PACKAGE, context);
		boolean isInstallAMap = isAppInstalled(AUTONAVI_MAP_PACKAGE, context);

		if (isInstallBaiduMap) {
			if (isInstallAMap) {
				rootView.addView(createMapButton("百度地图",BAIDU_MAP_PACKAGE, R.drawable.btn_white_top_four_oval));
			}else{
				rootView.addView(createMapButton("百度地图",BAIDU_MAP_PACKAGE, R.drawable.btn_white_gray_four_oval));
			}
		}

		if (isInstallAMap) {
			// The divider is added whenever AMap is installed, even when there is no Baidu button
			// above it.
			rootView.addView(createDividerView());
			if (isInstallBaiduMap) {
				rootView.addView(createMapButton("高德地图", AUTONAVI_MAP_PACKAGE,
						R.drawable.btn_white_gray_bottom_oval));
			}else{
				rootView.addView(createMapButton("高德地图", AUTONAVI_MAP_PACKAGE,
						R.drawable.btn_white_gray_four_oval));
			}
		}

		// With neither app installed, no map button is added. The tips text is shown instead, and
		// tapping it reports a cancel rather than a selection.
		if (!isInstallBaiduMap && !isInstallAMap) {
			tvTips.setVisibility(View.VISIBLE);
			tvTips.setText(tips);
			tvTips.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (com.hotfix.patchdispatcher.a.a(859, 1) != null) {
						com.hotfix.patchdispatcher.a.a(859, 1).a(1, new Object[] { view }, this);
						return;
					}
					if (listener != null) {
						listener.onCancelClick();
					}
				}
			});
		}else{
			tvTips.setVisibility(View.GONE);
		}

		// The cancel button is wired in every case and also ends in onCancelClick.
		Button cancelBtn = (Button) view.findViewById(R.id.btnCancel);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (com.hotfix.patchdispatcher.a.a(860, 1) != null) {
					com.hotfix.patchdispatcher.a.a(860, 1).a(1, new Object[] { view }, this);
					return;
				}
				if (listener != null) {
					listener.onCancelClick();
				}
			}
		});

		return view;
	}

	public void setListener(MapChooserListener listener) {
		if (com.hotfix.patchdispatcher.a.a(858, 8) != null) {
			com.hotfix.patchdispatcher.a.a(858, 8).a(8, new Object[] { listener }, this);
			return;
		}
		this.listener = listener;
	}

	/**
	 * Converts degrees to radians by multiplying by π/180. For example, 180 gives π and 1 gives
	 * about 0.017453.
	 */
	private static double toRadians(double ditu) {
		if (com.hotfix.patchdispatcher.a.a(858, 9) != null) {
			return (double) com.hotfix.patchdispatcher.a.a(858, 9).a(9, new Object[] { ditu }, null);
		}
		return ditu * Math.PI / 180;
	}

	/**
	 *
	 * @param strLat1
	 *            纬度1
	 * @param strLng1
	 *            经度1
	 * @param strLat2
	 *            纬度2
	 * @param strLng2
	 *            经度2
	 */
	public static double calculateDistance(String strLat1, String strLng1, String strLat2,
			String strLng2) {
		if (com.hotfix.patchdispatcher.a.a(858, 10) != null) {
			return (double) com.hotfix.patchdispatcher.a.a(858, 10).a(10,
					new Object[] { strLat1, strLng1, strLat2, strLng2 }, null);
		}
		// Double.parseDouble throws NumberFormatException for non-numeric text and
		// NullPointerException for null, and nothing here catches either one.
		Double lat1 = Double.parseDouble(strLat1);
		Double lng1 = Double.parseDouble(strLng1);

		Double lat2 = Double.parseDouble(strLat2);
		Double lng2 = Double.parseDouble(strLng2);

		double radLat1 = toRadians(lat1);
		double radLat2 = toRadians(lat2);
		double a = radLat1 - radLat2;
		double b = toRadians(lng1) - toRadians(lng2);
		// Uses the haversine formula: a is the latitude difference and b is the longitude
		// difference, both in radians, and s is the central angle. Example: for the same longitude
		// and a 1° latitude gap, b is 0, so s equals a (about 0.017453). Multiplying by 6378.137
		// gives about 111.32 km.
		double s = 2 * Math.asin(
				Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2)
						* Math.pow(Math.sin(b / 2), 2)));
		s = s * EARTH_RADIUS_KM;
		return s;
	}

	/**
	 *
	 * @param packageName 包名
	 * @param model 站点信息
	 */
	public void openMap(String packageName,BusModel model,Context context){
		if (com.hotfix.patchdispatcher.a.a(858, 11) != null) {
			com.hotfix.patchdispatcher.a.a(858, 11).a(11, new Object[]{packageName,model,context},this);
			return;
		}
		// CoordinateX is treated as longitude and CoordinateY as latitude in every branch. A null
		// model throws NullPointerException in any branch.
		if(BAIDU_MAP_PACKAGE.equals(packageName)){
			openBaiduMap(model.getCoordinateX(),model.getCoordinateY(),model.getFromStationName(),
					model.getFromStationAddress(),context);
		}else if(AUTONAVI_MAP_PACKAGE.equals(packageName)){
			openAmap(context.getPackageName(),model.getFromStationName(),
					model.getCoordinateX(),model.getCoordinateY(),context);
		}else{
			openSystemMap(model.getCoordinateY(),model.getCoordinateX(),context);
		}
	}

	public void openBaiduMap(String longitude, String latitude, String name, String address,Context context) {
		if (com.hotfix.patchdispatcher.a.a(858, 2) != null) {
			com.hotfix.patchdispatcher.a.a(858, 2).a(2,
					new Object[]{longitude, latitude, name, address,context},this);
			return;
		}
		try {
			// Baidu's location parameter takes latitude first, so the arguments are swapped
			// relative to this method's parameters. The name and address are inserted as given,
			// with no URL encoding.
			String url = String.format("intent://map/marker?" +
					"location=%s,%s&" +
					"title=%s&" +
					"content=%s&" +
					"src=yourCompanyName|yourAppName#Intent;" +
					"scheme=bdapp;" +
					"package=com.baidu.BaiduMap;" +
					"end", latitude, longitude, name, address);

			// Every exception is swallowed here, including a parse failure or no activity being
			// found to handle the intent, so a failed launch happens silently.
			Intent intent = Intent.getIntent(url);
			context.startActivity(intent);
		} catch (Exception e) {

		}
	}

	public void openAmap(String applicationName, String poiname, String lon, String lat,Context context) {
		if (com.hotfix.patchdispatcher.a.a(858, 3) != null) {
			com.hotfix.patchdispatcher.a.a(858, 3).a(3,
					new Object[]{applicationName, poiname, lon, lat,context},this);
			return;
		}
		try {
			// The caller's own package name goes in as sourceApplication. Coordinates and poiname
			// are inserted as given, with no encoding.
			String url = String.format("androidamap://" +
					"viewMap?" +
					"sourceApplication=%s&" +
					"poiname=%s&" +
					"lat=%s&" +
					"lon=%s&" +
					"dev=0", applicationName, poiname, lat, lon);
			// Only URISyntaxException is caught, so a failure while starting the activity
			// propagates to the caller.
			Intent intent = Intent.getIntent(url);
			context.startActivity(intent);
		} catch (URISyntaxException e) {

		}
	}

	public void openSystemMap(String latitude, String longitude,Context context){
		if (com.hotfix.patchdispatcher.a.a(858, 4) != null) {
			com.hotfix.patchdispatcher.a.a(858, 4).a(4, new Object[]{latitude,longitude,context},this);
			return;
		}
		try{
			// Builds a URI in the form "geo:lat, lng", with a space after the comma, and views it
			// with whatever app handles ACTION_VIEW. Any failure is swallowed.
			Uri mUri = Uri.parse(String.format("geo:%s, %s",latitude,longitude));
			Intent mIntent = new Intent(Intent.ACTION_VIEW,mUri);
			context.startActivity(mIntent);
		}catch(Exception e){

		}
	}

	/**
	 * onMapSelected receives one of the package constants from a map button. onCancelClick comes
	 * from either the cancel button or the tips line.
	 */
	public interface MapChooserListener {

		void onMapSelected(String packageName);

		void onCancelClick();
	}
}
