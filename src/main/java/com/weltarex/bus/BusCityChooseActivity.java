/*
 * Lets the user pick a bus departure city or, when a departure city is passed in, an arrival city,
 * and returns the choice to the caller through setResult and finish. onCreate wires the views and
 * reads the intent to choose the mode, then startLoading loads either the full city list or the
 * destinations for fromCity, reusing a CityCache entry younger than 3600 seconds. applyCityData
 * turns cityList into allCityList: hot-city rows are pulled out, common-city and hot-city sections
 * are prepended, station lists are sorted, and the result goes to the adapter and the letter
 * index. After a successful departure-list load, location updates start; locationHandler takes the
 * first fix and addLocationCities prepends a nearest-station section. Typing in the search box
 * filters cityList into a separate result list, and picking from either list ends the screen.
 */
package com.weltarex.bus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.weltarex.bus.api2.BusCityAsync;
import com.weltarex.bus.api2.BusHomeAsync;
import com.weltarex.bus.adapter.BusCitySearchAdapter;
import com.weltarex.bus.adapter.CityListAdapter;
import com.weltarex.bus.comparator.CityStationGdComparator;
import com.weltarex.bus.model.BusCityStationModel;
import com.weltarex.bus.model.PerformanceModel;
import com.weltarex.bus.widget.LetterSelectorView;
import com.zt.base.BaseApplication;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.CityModel;
import com.zt.base.model.CityStationModel;
import com.zt.base.model.OftenLineModel;
import com.zt.base.uc.IButtonClickListener;
import com.zt.base.uc.UITitleBarView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.LocationUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 汽车票选择城市
 */
public class BusCityChooseActivity extends BaseBusActivity implements
		AbsListView.OnScrollListener {

	/**
	 * The confirm button cuts typed text to this many characters before returning it; for example,
	 * a 12-character entry returns only its first 10.
	 */
	private static final int SEARCH_MAX_LENGTH = 10;

	private UITitleBarView titleBar;
	private ListView cityListView;

	/**
	 * Lowercased, trimmed text from the last afterTextChanged call; the search adapter uses it as
	 * the highlight keyword.
	 */
	private String searchKey;

	private EditText searchEditText;
	private ImageButton clearButton;
	private LetterSelectorView letterSelector;
	private TextView indexTextView;
	private LinearLayout indexLayout;

	// 有关错误
	private LinearLayout reloadLayout;
	private View loadingView;
	private RelativeLayout noDataView;

	private ListView searchListView; // 搜索结果列表
	private RelativeLayout searchNoDataView; // 无数据view
	private RelativeLayout searchLayout;

	private CityListAdapter cityAdapter;
	private LayoutInflater inflater;

	/**
	 * True only between onResume and onPause; onScroll ignores events while it is false.
	 */
	private boolean scrollListenerActive;
	/**
	 * Tracks whether the floating index label is visible, so hideIndexView only acts when it is
	 * set.
	 */
	private boolean indexShowing;
	/**
	 * Index key of the first visible row at the previous onScroll call, compared with the current
	 * key to decide when to reveal the label.
	 */
	private String lastIndexKey = "";
	
	/**
	 * Read from the intent extra "from_city"; when it is empty the screen picks a departure city.
	 * Otherwise it is also the request parameter and cache key for the destination list.
	 */
	private String fromCity = ""; // 已经选择的出发城市，如果为空，表示是选择出发城市
	/**
	 * Raw list from the server or cache; searching filters this list, not allCityList.
	 */
	private ArrayList<CityModel> cityList = new ArrayList<CityModel>();// 城市列表
	/**
	 * Rows the adapter displays. Header rows have names starting with "-", and their section rows
	 * use index keys starting with "_".
	 */
	private ArrayList<CityModel> allCityList = new ArrayList<CityModel>(); // 组装好的数据列表

	/**
	 * Labels handed to letterSelector, one for each header row in allCityList.
	 */
	private String[] letters;

	private Handler handler = new Handler();
	private HideIndexTask hideIndexTask = new HideIndexTask();
	/**
	 * Maps header text, without its leading "-", to that header's position in allCityList. Entries
	 * are only put, never cleared, so each key holds the position from the latest build.
	 */
	private HashMap<String, Integer> indexPositions = new HashMap<String, Integer>();

	/**
	 * Sorts each city's station list in applyCityData.
	 */
	private CityStationGdComparator stationComparator;

	private BusCityAsync cityListApi;
	private BusHomeAsync locationCityApi;

	/**
	 * Set by initIntentData from fromCity. It chooses which loader runs, which extras are returned
	 * and which analytics event names are sent.
	 */
	private boolean isFromCity = true; 
	/**
	 * Last fix delivered to locationHandler; loadLocationCities does nothing while it is null.
	 */
	private BDLocation location;
	private BusCitySearchAdapter searchAdapter = null;
	private int mainColor = 0;
	private LocationUtil locationUtil;
	/**
	 * Times the span from onCreate to the first successful city load. It is reported once, because
	 * setInValid clears isValid afterwards.
	 */
	private PerformanceModel performanceModel = new PerformanceModel();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Timing starts before the layout is inflated, so the reported load time covers all of the
		// setup.
		performanceModel.generate_start();
		
		mainColor = AppViewUtil.getColorById(this, R.color.main_color);
		
		setContentView(R.layout.activity_bus_choose_city);
		
		titleBar = initTitle("出发城市");
		stationComparator = new CityStationGdComparator();
		cityListApi = new BusCityAsync();
		locationCityApi = new BusHomeAsync();
		
		// Fixes arrive on locationHandler. Updates start only in onCitiesLoaded, after city data
		// is available to match against.
		locationUtil=new LocationUtil(BaseApplication.getContext());
		locationUtil.setLocHander(locationHandler);
		
		// Order matters. initViews creates the views and the inflater that initListeners and
		// initIndexTextView use, and initIntentData sets isFromCity and fromCity, which
		// startLoading needs to pick a loader.
		initViews();
		initListeners();
		initIndexTextView();
		initIntentData();
		startLoading();
	}

	/**
	 * 加载定位附近的城市
	 */
	private void loadLocationCities() {
		if(location==null)
			return;

		// The request takes longitude first, then latitude.
		locationCityApi.fetchCityStation(location.getLongitude(),location.getLatitude() ,new BaseApiImpl.IPostListener() {
			
			@Override
			public void post(Object obj) {
				handleLocationResult((ApiReturnValue<BusCityStationModel>)obj);
			}

			public void handleLocationResult(ApiReturnValue<BusCityStationModel> result){
				// The index is rebuilt even on failure, so the letter selector still matches the
				// current list.
				if(result==null || !result.isOk() || result.getReturnValue()==null){
					setupLetterSelector();
					return;
				}
				
				// Kept so the adapter's "more" callback can rebuild the location section later
				// with every station.
				stationModel=result.getReturnValue();
				addLocationCities(stationModel,true);
			}
		});
		
	}


	/**
	 * Walks backwards so each removal does not shift rows not yet checked. It drops the "定位"
	 * header and every "_定位" row that addLocationCities added.
	 */
	private void removeLocationEntries(){
		//先删除以前的
		for(int i=allCityList.size()-1;i>=0;i--){
			if(allCityList.get(i).getIndexKey().equals("_定位") || allCityList.get(i).getIndexKey().equals("定位")){
				allCityList.remove(i);
			}
		}
	}
	
	/**
	 * Every insert goes to index 0, so the final top order is: header, nearest station, matching
	 * city row, then that city's other stations in their original order. With isTop true and more
	 * than 4 stations, only the first 4 stations are listed.
	 */
	private void addLocationCities(BusCityStationModel busStationModel,boolean isTop){
		if(busStationModel==null)
			return;
		
		// An empty list shared by every generated station row, so those rows carry no
		// sub-stations.
		ArrayList<CityStationModel> statList=new ArrayList<CityStationModel>();
		if (allCityList!=null) {

	        // Matches the located city name case-insensitively against city rows, scanning from
	        // the end down to index 1.
	        for (int i = allCityList.size() - 1; i > 0; i--) {
	            final CityModel cityModel = allCityList.get(i);
	            if (cityModel != null
	                    && cityModel.getNm() != null
	                    && cityModel.getNm()
	                            .equalsIgnoreCase(busStationModel.getCity_name())) {
	                List<CityStationModel> cityStationList = cityModel.getSl();
	                //当有更多定位时，只取前4个车站
	                if(cityStationList != null && cityStationList.size() > 4 && isTop){
	                	cityStationList = new ArrayList<CityStationModel>();
	                	cityStationList.add(cityModel.getSl().get(0));
	                	cityStationList.add(cityModel.getSl().get(1));
	                	cityStationList.add(cityModel.getSl().get(2));
	                	cityStationList.add(cityModel.getSl().get(3));
	                }
	                if (cityStationList != null) {
	                    for(int j=cityStationList.size()-1;j>=0;j--){
	                        final CityStationModel citySta=cityStationList.get(j);
	                        if(citySta==null || citySta.getNm()==null)
	                            continue;
	                        // The nearest station is skipped here because it gets its own row
	                        // below.
	                        if (citySta.getNm().equalsIgnoreCase(
	                        		busStationModel.getStation_name())) {
	                            continue;
	                        }
	                        CityModel city = new CityModel();
	                        city.setNm(citySta.getNm());
	                        city.setCity(busStationModel.getCity_name());
	                        city.setSp("");
	                        city.setPy("");
	                        city.setPv(busStationModel.getCity_name());
	                        city.setSl(statList);
	                        city.setIndexKey("_定位");
	                        // Flagged only when isTop is set, the city has more than 4 stations,
	                        // and j is the last index of the cut-down list; for 7 stations that is
	                        // j = 3, unless that station was skipped as the nearest.
	                        city.setLocationHasMoreStation((j == (cityStationList.size()-1)) && isTop && cityModel.getSl().size() > 4);// 判断该站点时是否为可更多的最后一个站点
	                        allCityList.add(0, city);
	                    }
	                    // A copy of the matched city, with its full station list, filed under the
	                    // location key and never flagged for more.
	                    CityModel cityModel2 = new CityModel();
	                    cityModel2.setNm(cityModel.getNm());
	                    cityModel2.setCity(cityModel.getCity());
	                    cityModel2.setSp(cityModel.getSp());
	                    cityModel2.setPy(cityModel.getPy());
	                    cityModel2.setPv(cityModel.getPv());
	                    cityModel2.setSl(cityModel.getSl());
	                    cityModel2.setIndexKey("_定位");
	                    cityModel2.setLocationHasMoreStation(false); 
	                    allCityList.add(0, cityModel2);
	                }
	            }
	        }
		}
		
		// City is set on this row, so a click returns the city together with this station name.
		CityModel citymodel = new CityModel();
		citymodel.setNm(busStationModel.getStation_name());
		citymodel.setCity(busStationModel.getCity_name());
		citymodel.setSp("");
		citymodel.setPy("");
		citymodel.setPv(busStationModel.getCity_name());
		citymodel.setSl(statList);
		citymodel.setIndexKey("_定位");
		allCityList.add(0, citymodel);
		
		// The "-" prefix makes returnSelectedCity ignore clicks on this row and makes
		// setupLetterSelector index it.
		CityModel locCityModel=createCityModel("-距您最近的车站","","","定位");
		allCityList.add(0,locCityModel);
		
		if(cityAdapter!=null)
			cityAdapter.notifyDataSetChanged();
		
		// Every later header moved down, so the index positions must be rebuilt.
		setupLetterSelector();
	}
	
	@Override
	protected void onDestroy() {
		// 防止内存泄露,将激励清除掉
		if (locationHandler != null) {
			// Pending location messages and hideIndexTask posts are dropped before the handler
			// fields are nulled.
			locationHandler.removeCallbacksAndMessages(null);
			locationHandler=null;
		}
		if(handler!=null){
			handler.removeCallbacksAndMessages(null);
			handler=null;
		}
		super.onDestroy();
	}

	/**
	 * Last nearest-station result, reused by the adapter's "more" callback.
	 */
	private BusCityStationModel stationModel;

	/**
	 * 网络请求
	 */
	private void startLoading() {
		// Shows the spinner, then loads the full list in departure mode, or the destinations for
		// fromCity (with one retry allowed) in arrival mode.
		reloadView();
		if(isFromCity){
			loadCitiesFromNetwork();
		} else {
			loadFromServer(true);
		}
	}

	
	/**
	 * Builds header and placeholder rows. City, pv and station list stay unset, so a click falls
	 * back to nm, and a nm starting with "-" is then ignored.
	 */
	private CityModel createCityModel(String nm,String py,String sp,String indexKey){
		CityModel cm=new CityModel();

		cm.setNm(nm);
		cm.setPy(py);
		cm.setSp(sp);
		cm.setIndexKey(indexKey);
		
		return cm;
	}
	
	/**
	 * Up to five distinct station names from search history. When it is non-null and non-empty,
	 * addHotCities places the hot section after the common section.
	 */
	List<CityModel> commonList = null;
	/**
	 * 增加常用城市
	 */
	private void addCommonCities() {
		// Search history comes from TrainDBUtil.
		ArrayList<OftenLineModel> oftenLineList = TrainDBUtil.getInstance().getBusSearchHisList(); // 取到常用城市

		if (!PubFun.isEmpty(oftenLineList)) {
			// The header goes to index 0, and the joined row goes to index 1 below.
			CityModel cm = createCityModel("-常用城市", "", "", "常用") ;
			allCityList.add(0, cm);

			commonList = new ArrayList<CityModel>();
			Map<String, String> map = new HashMap<String, String>();
			// The map serves as a set. From and to names are collected in encounter order, and the
			// first occurrence wins; for example, lines A→B, B→C and A→D give A, B, C, D.
			for (OftenLineModel line : oftenLineList) { // 过滤重复出发城市
				String fromCity = line.getFromStation();
				String toCity = line.getToStation();
				if (!map.containsKey(fromCity)) {
					map.put(fromCity, fromCity);
					CityModel cityModel2 = createCityModel(fromCity,"","","_常用");
					commonList.add(cityModel2);
				}
				
				if (!map.containsKey(toCity)) {
					map.put(toCity, toCity);
					CityModel cityModel2 = createCityModel(toCity,"","","_常用");
					commonList.add(cityModel2);
				}
			}

			// Keeps the first five names as a subList view.
			if (commonList.size() > 5) { // 只取前5个
				commonList = commonList.subList(0, 5);
			}

			// All names are joined with "|" into one row; for example, A, B, C becomes "A|B|C".
			String str = "";
			for (int i = 0; i < commonList.size(); i++) {
				str += commonList.get(i).getNm();
				if (i != commonList.size() - 1) {
					str += "|";
				}
			}

			CityModel citymodel = new CityModel();
			citymodel.setNm(str);
			citymodel.setSp("");
			citymodel.setPy("");
			citymodel.setIndexKey("_常用");

			allCityList.add(1, citymodel); // 放在第二个位置
		}
	}

	/**
	 * 添加热门城市
	 */
	private void addHotCities() {
		// 先判断有无常用城市，有的话放到第三个位置
		int size = 0;
		// The hot header goes at 0 with no common section, or at 2 after the common header and row
		// at 0 and 1.
		if (commonList != null && !commonList.isEmpty()) {
			size = 2; // 第三个位置
		}
		
		// Adds nothing when splitHotCities collected no hot rows.
		if(PubFun.isEmpty(hotCityList))
			return;
		
		CityModel citymodel = new CityModel();
		citymodel.setNm("-热门城市");
		citymodel.setPy("");
		citymodel.setSp("");
		citymodel.setIndexKey("热门");
		
		allCityList.add(size, citymodel);

		String str = "";
		for(int i=0;i<hotCityList.size();i++){
			str +=	hotCityList.get(i).getNm();
			if(i!=hotCityList.size()-1)
				str +="|";
		}
		
		CityModel citymodel2 = new CityModel();
		citymodel2.setNm(str);
		citymodel2.setSp("");
		citymodel2.setPy("");
		citymodel2.setIndexKey("_热门");
		// Hot names are joined with "|" into a single row placed right after the hot header.
		allCityList.add(size+1, citymodel2);
		
	}

	/**
	 * 追加特殊城市组
	 */
	private void addSpecialGroups() {
		// When no rows remain after the hot split, neither section is added.
		if (PubFun.isEmpty(allCityList)) {
			return;
		}
		// Common cities go first, because addHotCities reads commonList to choose its position.
		addCommonCities();
		addHotCities();
	}

	/**
	 * Filled by splitHotCities with hot rows whose names do not start with "-". It is appended to
	 * and never cleared.
	 */
	private ArrayList<CityModel> hotCityList = new ArrayList<CityModel>();
	/**
	 * 初始化索引
	 */
	private void setupLetterSelector() {
		// Builds one label per header row, in list order; rows keyed "热门城市" are skipped.
		ArrayList<String> tempLetters = new ArrayList<String>();

		for (int i = 0; i < allCityList.size(); i++) {
			CityModel model = allCityList.get(i);
			if (!model.getIndexKey().equals("热门城市")) {
				if (model.getNm().startsWith("-")) {
				String itemText = model.getNm().substring(1,
						model.getNm().length());
				indexPositions.put(itemText, i);
				// Four-character header text is shortened for the label, while the position stays
				// stored under the full text; for example, "常用城市" is stored but shown as "常用".
				if (itemText.length() == 4) {
					itemText = itemText.substring(0, 2);
				}
				tempLetters.add(itemText);
				}
			}
		}
		letters = new String[tempLetters.size()];
		for (int i = 0; i < tempLetters.size(); i++) {
			// "距您最近的车站" is seven characters long, so it is not shortened above; it is replaced
			// here by "车站".
			letters[i] = tempLetters.get(i).equals("距您最近的车站") ? "车站":tempLetters.get(i);
		}
		letterSelector.setLetterMap(letters,
				new LetterSelectorView.OnLetterSelectedListener() {

					@Override
					public void onLetterSelected(String selectedItem) {
						
						if (isFromCity) {
							addUmentEventWatch("bus_fromcity_navigation");
						} else {
							addUmentEventWatch("bus_tocity_navigation");
						}
						
						// Labels made only of characters in the range 一 to 龥 are turned back into
						// stored keys: "车站" becomes "距您最近的车站", and "热门" becomes "热门城市". Other
						// labels are looked up unchanged.
						if (selectedItem.matches("[一-龥]+$")) {
							if (selectedItem.equals("车站")) {
								selectedItem = "距您最近的车站";
							} else {
								selectedItem += "城市";
							}

						}
						
						// A label with no stored position is ignored.
						if(indexPositions.get(selectedItem)!=null){
							int position=indexPositions.get(selectedItem);
							
							cityListView.setSelection(position);
							indexTextView.setText(selectedItem); // 显示索引指定文字
							indexTextView.setVisibility(View.VISIBLE);
							indexShowing = true;
							
							handler.removeCallbacks(hideIndexTask);
							// Removing before posting restarts the 800 ms delay, so the label
							// hides 800 ms after the last selection.
							handler.postDelayed(hideIndexTask, 800);
						}
						
					}
				});
	}
	
	/**
	 * 重置列表
	 */
	private void resetCityList(){
		// Copies cityList into a separate list, so later inserts and removals on allCityList leave
		// cityList, which search and the cache use, unchanged.
		if(allCityList!=null){
			allCityList.clear();
		}else {
			allCityList = new ArrayList<CityModel>();
		}
		allCityList.addAll(cityList);
	}

	private RelativeLayout clearLayout;

	private TextView confirmButton;
	private RelativeLayout cityLayout;

	private void initViews() {
		// initIndexTextView uses this inflater, so initViews must run before it.
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		letterSelector = (LetterSelectorView) findViewById(R.id.letterSelectorView);
		indexLayout = (LinearLayout) findViewById(R.id.indexView);

		reloadLayout = (LinearLayout) findViewById(R.id.ly_reload);
		loadingView = findViewById(R.id.loadingView);
		noDataView = (RelativeLayout) findViewById(R.id.rl_nodata_view);

		cityListView = (ListView) findViewById(R.id.station_list);

		searchEditText = (EditText) findViewById(R.id.city_et);
		clearButton = (ImageButton) findViewById(R.id.city_clear_ib);
		clearLayout = (RelativeLayout) findViewById(R.id.city_clear);
		confirmButton = (TextView) findViewById(R.id.confirm_btn);
		cityLayout = (RelativeLayout) findViewById(R.id.layCity);

		
		searchListView = (ListView) findViewById(R.id.citySearch_list);
		searchNoDataView = (RelativeLayout)findViewById(R.id.rlaySearchNoData);
		searchLayout = (RelativeLayout)findViewById(R.id.rlaySearchLayout);
		
		searchListView.setItemsCanFocus(false);
		// 设置只能选中一个item
		searchListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		confirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Returns the trimmed typed text as the choice. Only this path sets forceSearch to
				// true.
				String str = searchEditText.getText().toString().trim();
				if (!TextUtils.isEmpty(str)) {

					if (str.length() > SEARCH_MAX_LENGTH) {
						str = str.substring(0, SEARCH_MAX_LENGTH); // 只取前10位
					}
					
					final Intent intent = new Intent();
					final Bundle extras = new Bundle();

					// In arrival mode, the departure city passed in is sent back alongside the
					// typed destination.
					if (isFromCity) {
						extras.putString("fromCity", str);
					} else {
						extras.putString("fromCity", fromCity);
						extras.putString("toCity", str);
					}
					
					intent.putExtra("forceSearch", true);
					intent.putExtra("isChooseFromCity", isFromCity);
					intent.putExtras(extras);
					hideKeyboard();

					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});

		//设置确定是否可用
		if (TextUtils.isEmpty(searchEditText.getText().toString().trim())) {
			confirmButton.setEnabled(false);
		} else {
			confirmButton.setEnabled(true);
		}

		// From now on, searchWatcher enables and disables the confirm button and the clear button
		// as the text changes.
		searchEditText.addTextChangedListener(searchWatcher);
		searchEditText.setOnClickListener(new View.OnClickListener() {   
			@Override
			public void onClick(View v) {
				if (isFromCity) {
					addUmentEventWatch("bus_fromcity_search");
				} else {
					addUmentEventWatch("bus_tocity_search");
				}
			}
		});

		clearButton.setOnClickListener(clearClickListener);
		// Retries with whichever loader matches the current mode.
		reloadLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				reloadView();
				startLoading();
			}
		});

		// Created empty and filled later by applyCityData.
		cityAdapter = new CityListAdapter(this);
		cityListView.setAdapter(cityAdapter);
		titleBar.setButtonClickListener(new IButtonClickListener() {
			@Override
			public boolean left(View v) {
				if (isFromCity) {
					addUmentEventWatch("bus_fromcity_back");
				} else {
					addUmentEventWatch("bus_tocity_back");
				}
				// Records the back event, then falls through to the title bar's default behaviour.
				return super.left(v);
			}
		});
	}

	/**
	 * Clearing the text triggers searchWatcher, which restores the city list and the letter
	 * selector.
	 */
	View.OnClickListener clearClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			searchEditText.setText("");
			clearLayout.setVisibility(View.GONE);
		}
	};
	
	/**
	 * 在搜索列表中，没有搜索结果的时候呈现一个无数据的页面
	 */
	private void showSearchResults(ArrayList<CityModel> searchCities){
		
		// A null or empty result shows the no-data panel in place of the list.
		if(PubFun.isEmpty(searchCities)){
			searchListView.setVisibility(View.GONE);
			searchNoDataView.setVisibility(View.VISIBLE);
			return;
		}
		searchNoDataView.setVisibility(View.GONE);
		searchListView.setVisibility(View.VISIBLE);
		// A new adapter is built for each search result set.
		searchAdapter = new BusCitySearchAdapter(searchCities,this);
		this.updateSearchAdapter(searchCities);
		searchAdapter.setKeyword(this.searchKey) ;
		searchAdapter.setOnCityClickListener(new BusCitySearchAdapter.OnCityClickListener() {
			
			@Override
			public void onCityClick(String cityName,String fromStation) {
				returnSelectedCity(cityName,fromStation);
			}
		});
		searchListView.setAdapter(searchAdapter);
		searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				String cityName;
				String stationName="";
				// Rows with a city set are station rows and return both the city and the station;
				// otherwise the row name is the city.
				String tmpCity=searchAdapter.getItem(position).getCity();
				if(tmpCity==null || tmpCity.isEmpty()){
					cityName=searchAdapter.getItem(position).getNm();
				} else {
					cityName=tmpCity;
					stationName=searchAdapter.getItem(position).getNm();
				}
				
				returnSelectedCity(cityName,stationName);
			}
			
		});
	}
	
	
	/**
	 * A single result is shown expanded; any other count is shown collapsed.
	 */
	private void updateSearchAdapter(final List<CityModel> modellist){
		if(modellist.size()==1){
			searchAdapter.setDisplayMode(BusCitySearchAdapter.MODE_EXPANDED) ;
		} else { 
			searchAdapter.setDisplayMode(BusCitySearchAdapter.MODE_COLLAPSED) ;
		}
		searchAdapter.setHighlightColor(mainColor) ;
	}
	
	/**
	 * 设置启动参数
	 */
	private void initIntentData(){
		// 判断有无参数
		Bundle extras = getIntent().getExtras();
		// The incoming key is "from_city", while results are returned under "fromCity".
		if (extras != null && !extras.isEmpty()) {
			fromCity = extras.getString("from_city"); // 传递过来的选择的出发城市
		}
		
		// 如果没有传出发城市参数，默认为正在选择出发城市
		if (TextUtils.isEmpty(fromCity)) {
			isFromCity = true;
			titleBar.setTitleText("出发城市");
		} else {
			isFromCity = false;
			titleBar.setTitleText("到达城市");
		}

		// Focus matters because afterTextChanged shows search results only while the field is
		// focused.
		searchEditText.requestFocus();
		searchEditText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isFromCity) {
					addUmentEventWatch("bus_fromcity_search");
				} else {
					addUmentEventWatch("bus_tocity_search");
				}
			}
		});
	}
	
	private void initListeners() {
		// 列表项不获取焦点
		cityListView.setItemsCanFocus(false);
		// 设置只能选中一个item
		cityListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// The activity's own onScroll drives the floating index label.
		cityListView.setOnScrollListener(this);
		cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String cityName;
				String stationName="";
				// The position indexes allCityList directly, which is the list handed to the
				// adapter, so the two must change together.
				String tmpCity=allCityList.get(position).getCity();
				if(tmpCity==null || tmpCity.isEmpty()){
					cityName=allCityList.get(position).getNm();
				} else {
					cityName=allCityList.get(position).getCity();
					stationName=allCityList.get(position).getNm();
				}

				returnSelectedCity(cityName,stationName);
			}
		});
		
		searchListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Any scroll-state change in the results hides the keyboard.
				hideKeyboard();
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		
		
	}

	
	/**
	 * 搜索处监听
	 */
	private TextWatcher searchWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		// 输入不为空时，显示叉号
		@Override
		public void afterTextChanged(Editable et) {
			// The search panel appears only while the field is focused and holds non-blank text.
			// Otherwise the city list and letter selector return and confirm is disabled.
			if (searchEditText.isFocused() && !et.toString().trim().equals("")) {
				searchLayout.setVisibility(View.VISIBLE);
				cityLayout.setVisibility(View.GONE);
				letterSelector.setVisibility(View.GONE);
				
				clearLayout.setVisibility(View.VISIBLE);
				confirmButton.setEnabled(true);
			} else {
				searchLayout.setVisibility(View.GONE);
				cityLayout.setVisibility(View.VISIBLE);
				letterSelector.setVisibility(View.VISIBLE);
				
				confirmButton.setEnabled(false);
				clearLayout.setVisibility(View.GONE);
				
			}

			String text = et.toString().toLowerCase().trim();
			searchKey = text;
			// Blank text leaves the previous results untouched; they are simply hidden by the
			// branch above.
			if(! StringUtil.emptyOrNull(searchKey)){
				if(cityList!=null && cityList.size()>0){
					ArrayList<CityModel> searchCities = new ArrayList<CityModel>();
					for (CityModel model : cityList) {
						String py = model.getPy(); 
						String sp = model.getSp(); 
						String nm = model.getNm();

						// Hot and common rows in cityList are left out of search results.
						if ("热门城市".equals(model.getIndexKey()) || "热门".equals(model.getIndexKey()) || "常用城市".equals(model.getIndexKey()) || "常用".equals(model.getIndexKey()) || "-常用".equals(model.getIndexKey()) || "_常用".equals(model.getIndexKey())) {
							continue;
						}
						
						// A row matches when its pinyin or short pinyin starts with the text, or
						// its name contains it; for example, "sh" matches any row whose py or sp
						// starts with "sh". An exact, case-insensitive name match goes to the
						// front.
						if (py.startsWith(text.toLowerCase())
								|| py.startsWith(text.toLowerCase())
								|| sp.startsWith(text.toLowerCase())
								|| sp.startsWith(text.toLowerCase())
								|| nm.indexOf(text) != -1) {
							if(model.getNm().equalsIgnoreCase(text)){
								searchCities.add(0, model);
							} else {
								searchCities.add(model);
							}
						} else {
							// For non-alphabetic text, a city that did not match itself is still
							// shown if any station name contains the text. It is added as a copy
							// holding only those stations, so the cached model keeps its full
							// list.
							boolean isAlphabetic= BusCitySearchAdapter.isAlphabetic(searchKey);
							if(!isAlphabetic){
								List<CityStationModel> stations=model.getSl();
								if(!PubFun.isEmpty(stations)){
									List<CityStationModel> newStats=new ArrayList<CityStationModel>();
									for(CityStationModel cityStat:stations){
										if(cityStat.getNm().indexOf(text)!=-1){
											newStats.add(cityStat);
										}
									}
									
									if(!PubFun.isEmpty(newStats)){
										CityModel matched = new CityModel();
										matched.setNm(model.getNm());
										matched.setCity(model.getCity());
										matched.setSp(model.getSp());
										matched.setPy(model.getPy());
										matched.setPv(model.getPv());
										matched.setIndexKey(model.getIndexKey());
										matched.setSl(newStats);
										searchCities.add(matched);
									}

								}
								
							}
						}
					}
					showSearchResults(searchCities);
				} else {
					// An empty city list shows the no-data panel.
					showSearchResults(null);
				}
			}
		}
	};
	
	/**
	 * Blank names and header names starting with "-" are ignored. Departure mode returns the city
	 * and station; arrival mode returns the original departure city and the chosen city, without a
	 * station.
	 */
	private void returnSelectedCity(String cityName,String fromStation) {
		if (StringUtil.strIsEmpty(cityName) || cityName.startsWith("-")) {
			return;
		}

		final Intent intent = new Intent();
		final Bundle extras = new Bundle();

		if (isFromCity) {
			extras.putString("fromCity", cityName);
			extras.putString("fromStation", fromStation);
		} else {
			extras.putString("fromCity", fromCity);
			extras.putString("toCity", cityName);
		}
		extras.putBoolean("isChooseFromCity", isFromCity);
		
		intent.putExtras(extras);
		hideKeyboard();

		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * 隐藏输入法
	 */
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
	}

	public void initIndexTextView() {
		// Inflated with no parent, then added to indexLayout, starting invisible.
		indexTextView = (TextView) inflater.inflate(R.layout.list_position,null);
		indexTextView.setVisibility(View.INVISIBLE);
		indexLayout.addView(indexTextView);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	    // firstVisibleItem is used directly as an index into allCityList.
	    if(scrollListenerActive && allCityList.size() > 0) {

			String indexKey = allCityList.get(firstVisibleItem).getIndexKey();
			// The label shows only when two consecutive events see the same key. For example,
			// entering section A gives key A against "" (not shown, lastIndexKey becomes A), and
			// the next event sees A again, so it is shown.
			if (!indexShowing && indexKey.equals(lastIndexKey)) {
				indexShowing = true;
				indexTextView.setVisibility(View.VISIBLE);
			}

			// Each scroll event pushes the hide back by 800 ms.
			handler.removeCallbacks(hideIndexTask);
			handler.postDelayed(hideIndexTask, 800);
			indexTextView.setText(indexKey);
			lastIndexKey = indexKey;
	    }
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		hideKeyboard();
	}

	/**
	 * A single shared instance, so removeCallbacks can cancel the pending hide.
	 */
	private final class HideIndexTask implements Runnable {

		@Override
		public void run() {
			hideIndexView();
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		scrollListenerActive = true;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pausing hides the label at once and stops scroll handling until onResume.
		hideIndexView();
		scrollListenerActive = false;
	}

	private void hideIndexView() {
		if (indexShowing) {
			indexShowing = false;
			indexTextView.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Without network, shows the error view. Timestamps are in seconds, and the cache is reused
	 * while it is non-empty and under 3600 seconds old; for example, cached at 1000, it is reused
	 * at 4000 (age 3000) and refetched at 4700 (age 3700).
	 */
	private void loadCitiesFromNetwork() {
		if (!hasNetworkMsg()) {
			loadError();
			return;
		}

		// 优先判断是否仍有效
		final Long now = System.currentTimeMillis() / 1000;
		final Long cacheTime = now - CityCache.getInstance().getUpdateTime();
		if (CityCache.getInstance().getCityList() != null
				&& CityCache.getInstance().getCityList().size() > 0
				&& cacheTime < 3600L) {
			// The cached path passes the original cache time, so the entry's age is not reset.
			onCitiesLoaded(CityCache.getInstance().getCityList(),
					CityCache.getInstance().getUpdateTime());
			return;
		}
		cityListApi.fetchCityList(new BaseApiImpl.IPostListener() {

			@Override
			public void post(Object obj) {
				handleCities(((ArrayList<CityModel>)obj));
			}

			public void handleCities(ArrayList<CityModel> cities){
				// Fresh data is stamped with the time taken before the request was sent.
				onCitiesLoaded(cities, now);
			}

		});

	}
	
	/**
	 * Location updates start on every call, even when loading fails. A null list shows the error
	 * view, an empty list shows no data, and a non-empty list is cached and displayed.
	 */
	private void onCitiesLoaded(ArrayList<CityModel> cities, Long updateTime) {
		if(locationUtil!=null)
	          locationUtil.start();
		if (cities != null) {
			cityList = cities;

			if (cityList.size() > 0) {

				// The cache stores the same list object that cityList now refers to.
				CityCache.getInstance().setCityList(cities);
				CityCache.getInstance().setUpdateTime(updateTime); 

				applyCityData();
				loadSuccess();
				if (performanceModel.isValid()) {
					performanceModel.setInValid();
					performanceModel.generate_end();

					// 上传页面加载耗时
					metric_page_show(performanceModel.getElapsedByDouble(), generatePageId(), "bus_station_from",
							false);
					metric_page_load(performanceModel.getElapsedByDouble());
				}
				return;
			}

			loadNodata();
			return;
		}

		loadError();
	}

	/**
	 * Same cache rule as the departure list, but keyed by fromCity; isTry allows one retry after
	 * an empty response.
	 */
	private void loadFromServer(final boolean isTry) {
		if (!hasNetworkMsg()) {
			loadError();
			return;
		}
		// 优先判断是否仍有效
		final Long now = System.currentTimeMillis() / 1000;
		final Long cacheTime = now - CityCache.getInstance().getCacheTime(this.fromCity);
		if (CityCache.getInstance().getCityListByKey(this.fromCity) != null
				&& CityCache.getInstance().getCityListByKey(this.fromCity).size() > 0
				&& cacheTime < 3600L) {
			onServerCitiesLoaded(
					CityCache.getInstance().getCityListByKey(this.fromCity),
					isTry,
					CityCache.getInstance().getCacheTime(this.fromCity));
			return;
		}

		cityListApi.fetchBusToCityList(this.fromCity,isTry, new BaseApiImpl.IPostListener() {

			@Override
			public void post(Object obj) {
				handleCities((ArrayList<CityModel>)obj);
			}

			public void handleCities(ArrayList<CityModel> cities){
				onServerCitiesLoaded(cities, isTry, now);
			}
		});
	}

	private void onServerCitiesLoaded(ArrayList<CityModel> cities, boolean isTry, Long updateTime) {
		// Unlike onCitiesLoaded, this never starts location updates, so the nearest-station
		// section appears only in departure mode.
		if (cities != null) {
			cityList = cities;

			if (cityList.size() > 0) {

				CityCache.getInstance().putCityList(this.fromCity, updateTime, cities);

				applyCityData();
				loadSuccess();
				return;
			}

			// 无数据时重试一次
			if (isTry) {
				// The first empty result retries once with isTry false; a second empty result
				// shows no data. Empty lists are never cached, so the retry still checks the cache
				// and then requests again.
				loadFromServer(false);
				return;
			}
			loadNodata();
			return;
		}

		loadError();
	}

	
	/**
	 * Order matters: splitHotCities must fill hotCityList before addSpecialGroups reads it, and
	 * the letter index is rebuilt last, once positions are final.
	 */
	private void applyCityData(){
		resetCityList();
		splitHotCities();
		addSpecialGroups();

    	for (CityModel city : allCityList){
	    	if (city != null && city.getSl() != null
	    			&& city.getSl().size() > 1){
		    	// Sorts in place. These station lists belong to the models shared with cityList
		    	// and the cache, so they stay sorted there too.
		    	Collections.sort(city.getSl(), stationComparator);
	    	}
    	}

    	cityAdapter.setCities(allCityList, new CityListAdapter.CityClickListener() {
			
			@Override
			public void onMoreClick() {
				// "More" rebuilds the location section with isTop false, which lists every station
				// of the located city.
				removeLocationEntries();
				addLocationCities(stationModel,false);
			}
			
			@Override
			public void onCityClick(String city) {
				// Cities clicked through the adapter's callback are returned without a station.
				returnSelectedCity(city,"");
			}
		});
		cityAdapter.notifyDataSetChanged();
		setupLetterSelector();
		
	}
	
	/**
	 * Moves hot-keyed rows (except "-" headers) into hotCityList and keeps all other rows.
	 * allCityList is then replaced by the kept rows.
	 */
	private void splitHotCities(){
		ArrayList<CityModel> temCities = new ArrayList<CityModel>();
		for (CityModel model : allCityList) {
			if ("热门城市".equals(model.getIndexKey()) || "热门".equals(model.getIndexKey())) {
				if (!model.getNm().startsWith("-")) {
					this.hotCityList.add(model);
				}
			} else {
				temCities.add(model);
			}
        }
		allCityList = temCities; // 去除热门城市
	}
	
	/**
	 *  加载之前
	 * */
	public void reloadView() {
		reloadLayout.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
	}

	/**
	 *  加载成功
	 * */
	public void loadSuccess() {
		reloadLayout.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		notifyStateChanged();
	}

	/**
	 * 加载错误
	 * */
	public void loadError() {
		reloadLayout.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		notifyStateChanged();
	}

	/**
	 * 0数据
	 * */
	public void loadNodata() {
		reloadLayout.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		noDataView.setVisibility(View.VISIBLE);
		notifyStateChanged();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Regaining window focus hides the keyboard.
		if(hasFocus) {
			hideKeyboard();
		}
	}

	private synchronized void notifyStateChanged(){
	}

	
	/**
	 * Reads the fix from the "loc" extra and looks up the nearest station. Exceptions are printed
	 * and swallowed, and returning false lets the Handler's own handleMessage run as well.
	 */
	private Handler locationHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			try {
				Bundle bundle = msg.getData();
				location = (BDLocation) bundle.getParcelable("loc");
				
				loadLocationCities();
				// Location stops after the first fix, so at most one nearest-station lookup runs
				// per start.
				locationUtil.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return false;
		}
	});
}
