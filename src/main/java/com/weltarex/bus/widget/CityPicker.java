/*
 * Lets the user pick a province, a city and a county on three linked scroll wheels, and reports
 * each finished selection. At construction the area list is read once from a JSON string in shared
 * preferences and split by level into a province list and two maps of children keyed by parent id.
 * onFinishInflate fills the wheels through AreaCache and wires them so that a new province reloads
 * cities and counties, and a new city reloads counties. Each finished selection posts MSG_REFRESH
 * to handler, which calls the SelectionListener. The getters then read the chosen items, their
 * code or their joined names.
 */
package com.weltarex.bus.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.hotfix.patchdispatcher.PatchProxy;
import com.weltarex.bus.R;
import com.weltarex.bus.model.AreaModel;
import com.weltarex.bus.util.AreaCache;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.uc.ScrollerNumberPicker;
import com.zt.base.utils.JsonTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CityPicker extends LinearLayout {

  private ScrollerNumberPicker provincePicker;// 省份
  private ScrollerNumberPicker cityPicker;// 城市
  private ScrollerNumberPicker countyPicker;// 区县
  private Context context;
  /**
   * The three indexes start at -1, so the first finished selection on any wheel, even of row 0,
   * counts as a change and reloads the wheels below it.
   */
  private int provinceIndex = -1;
  private int cityIndex = -1;
  private int countyIndex = -1;
  private String cityCode;
  private String cityName;

  private List<AreaModel> provinces = new ArrayList<AreaModel>();
  /**
   * Cities are stored under their pid and looked up by the province's tid in getSelectedCity, so a
   * city's pid must equal its province's tid. Counties relate to cities the same way.
   */
  private HashMap<String, ArrayList<AreaModel>> citiesByProvince =
      new HashMap<String, ArrayList<AreaModel>>();
  private HashMap<String, ArrayList<AreaModel>> countiesByCity =
      new HashMap<String, ArrayList<AreaModel>>();

  private List<AreaModel> areaList = new ArrayList<AreaModel>();


  public CityPicker(Context context) {
    super(context);
    this.context = context;
    getaddressinfo();
  }

  public CityPicker(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    getaddressinfo();
  }

  /**
   * Runs in both constructors, before the wheels exist. Entries keep their JSON order within each
   * group. Entries whose level is not 1, 2 or 3 are dropped, and each entry needs a non-null
   * level.
   */
  private void getaddressinfo() {
    if (PatchProxy.getPatch(981, 1) != null) {
      PatchProxy.getPatch(981, 1).dispatch(1, new Object[0], this);
      return;
    }
    areaList =
        JsonTools.getBeanList(SharedPreferencesHelper.getString("BUS_DELIVERY_CITY", ""),
            AreaModel.class);
    for (AreaModel area : areaList) {
      String level = area.getLevel();
      if (level.equals("1")) {
        provinces.add(area);
      } else if (level.equals("2")) {
        // The first child seen for a parent id creates that parent's list; later children append
        // to it.
        ArrayList<AreaModel> cities = citiesByProvince.get(area.getPid());
        if (cities == null) {
          cities = new ArrayList<AreaModel>();
          cities.add(area);
          citiesByProvince.put(area.getPid(), cities);
        } else {
          cities.add(area);
        }
      } else if (level.equals("3")) {
        ArrayList<AreaModel> counties = countiesByCity.get(area.getPid());
        if (counties == null) {
          counties = new ArrayList<AreaModel>();
          counties.add(area);
          countiesByCity.put(area.getPid(), counties);
        } else {
          counties.add(area);
        }
      }
    }
  }

  private AreaCache areaProvider;
  private static final int MSG_REFRESH = 1;

  @Override
  protected void onFinishInflate() {
    if (PatchProxy.getPatch(981, 2) != null) {
      PatchProxy.getPatch(981, 2).dispatch(2, new Object[0], this);
      return;
    }
    super.onFinishInflate();
    // The wheels exist only after this runs, which happens when the view is inflated from XML. The
    // getters read the wheels and need it done first.
    LayoutInflater.from(getContext()).inflate(R.layout.city_picker, this);

    areaProvider = AreaCache.getInstance();
    provincePicker = (ScrollerNumberPicker) findViewById(R.id.province);
    cityPicker = (ScrollerNumberPicker) findViewById(R.id.city);
    countyPicker = (ScrollerNumberPicker) findViewById(R.id.couny);
    // Initial fill: all provinces, then the cities of the first area id and the counties of the
    // first city id, with each wheel set to row 0.
    provincePicker.setData(areaProvider.loadAreas(provinces));
    provincePicker.setDefault(0);
    cityPicker.setData(areaProvider.loadCities(citiesByProvince,
        areaProvider.getAreaIds().get(0)));
    cityPicker.setDefault(0);
    countyPicker.setData(areaProvider.loadSubAreas(countiesByCity,
        areaProvider.getCityIds().get(0)));
    countyPicker.setDefault(0);
    provincePicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

      @Override
      public void selecting(int id, String text) {
        if (PatchProxy.getPatch(982, 2) != null) {
          PatchProxy.getPatch(982, 2).dispatch(2, new Object[] { new Integer(id), text }, this);
          return;
        }
      }

      @Override
      public void endSelect(int id, String text) {
        if (PatchProxy.getPatch(982, 1) != null) {
          PatchProxy.getPatch(982, 1).dispatch(1, new Object[] { new Integer(id), text }, this);
          return;
        }
        if (TextUtils.isEmpty(text))
          return;
        // Only a changed row reloads. If the city or county wheel shows empty text, the method
        // returns before updating provinceIndex or notifying.
        if (provinceIndex != id) {
          String selectDay = cityPicker.getSelectedText();
          if (null == selectDay || selectDay.equals(""))
            return;
          // 地址列表为空的时候返回
          String selectCity = countyPicker.getSelectedText();
          if (null == selectCity || selectCity.equals("")) {
            return;
          }
          cityPicker.setData(areaProvider.loadCities(citiesByProvince,
              areaProvider.getAreaIds().get(id)));
          cityPicker.setDefault(0);
          // The county wheel is filled from the first entry of areaProvider.getCityIds(), read
          // after the city wheel was reloaded. Both lower wheels and their indexes go back to row
          // 0.
          countyPicker.setData(areaProvider.loadSubAreas(countiesByCity,
              areaProvider.getCityIds().get(0)));
          countyPicker.setDefault(0);
          cityIndex = 0;
          countyIndex = 0;
          // cityCode becomes the first sub-area id, or null when that list is empty.
          cityCode = areaProvider.getSubAreaIds().isEmpty() ? null
              : areaProvider.getSubAreaIds().get(0);
          // An id past the wheel's size moves the wheel back to its last row.
          int lastDay = Integer.valueOf(provincePicker.getListSize());
          if (id > lastDay) {
            provincePicker.setDefault(lastDay - 1);
          }
        }
        // The index is recorded and the refresh is posted even when the row did not change.
        provinceIndex = id;
        // Posting through handler runs the listener on a later pass of the looper, after this
        // callback returns, rather than inside it.
        Message message = new Message();
        message.what = MSG_REFRESH;
        handler.sendMessage(message);
      }
    });

    cityPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

      @Override
      public void selecting(int id, String text) {
        if (PatchProxy.getPatch(983, 2) != null) {
          PatchProxy.getPatch(983, 2).dispatch(2, new Object[] { new Integer(id), text }, this);
          return;
        }
      }

      @Override
      public void endSelect(int id, String text) {
        if (PatchProxy.getPatch(983, 1) != null) {
          PatchProxy.getPatch(983, 1).dispatch(1, new Object[] { new Integer(id), text }, this);
          return;
        }
        if (TextUtils.isEmpty(text))
          return;
        if (cityIndex != id) {
          String selectDay = provincePicker.getSelectedText();
          if (null == selectDay || selectDay.equals(""))
            return;
          String selectCity = countyPicker.getSelectedText();
          if (null == selectCity || selectCity.equals(""))
            return;
          // 计算地区条目
          countyPicker.setData(areaProvider.loadSubAreas(countiesByCity,
              areaProvider.getCityIds().get(id)));
          countyPicker.setDefault(0);
          countyIndex = 0;
          cityCode = areaProvider.getSubAreaIds().isEmpty() ? null
              : areaProvider.getSubAreaIds().get(0);
          int lastDay = Integer.valueOf(cityPicker.getListSize());

          if (id > lastDay) {
            cityPicker.setDefault(lastDay - 1);
          }
        }
        cityIndex = id;
        Message message = new Message();
        message.what = MSG_REFRESH;
        handler.sendMessage(message);
      }
    });
    countyPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

      @Override
      public void selecting(int id, String text) {
        if (PatchProxy.getPatch(984, 2) != null) {
          PatchProxy.getPatch(984, 2).dispatch(2, new Object[] { new Integer(id), text }, this);
          return;
        }
      }

      @Override
      public void endSelect(int id, String text) {
        if (PatchProxy.getPatch(984, 1) != null) {
          PatchProxy.getPatch(984, 1).dispatch(1, new Object[] { new Integer(id), text }, this);
          return;
        }
        if (TextUtils.isEmpty(text))
          return;
        if (countyIndex != id) {
          String selectDay = provincePicker.getSelectedText();
          if (null == selectDay || selectDay.equals(""))
            return;
          String selectCity = cityPicker.getSelectedText();
          if (null == selectCity || selectCity.equals(""))
            return;
          // cityCode is set here, and to the first county when a higher level is reloaded, so
          // getCity_code_string returns null until a county is chosen or a level is reloaded.
          cityCode = areaProvider.getSubAreaIds().get(id);
          int lastDay = Integer.valueOf(countyPicker.getListSize());
          if (id > lastDay) {
            countyPicker.setDefault(lastDay - 1);
          }
        }
        countyIndex = id;
        Message message = new Message();
        message.what = MSG_REFRESH;
        handler.sendMessage(message);
      }
    });

  }

  @SuppressLint("HandlerLeak")
  Handler handler = new Handler() {

    @Override
    public void handleMessage(Message msg) {
      if (PatchProxy.getPatch(985, 1) != null) {
        PatchProxy.getPatch(985, 1).dispatch(1, new Object[] { msg }, this);
        return;
      }
      super.handleMessage(msg);
      switch (msg.what) {
        case MSG_REFRESH:
          if (selectionListener != null) {
            // refreshData is always true here. With no listener set, the message is dropped.
            selectionListener.onSelectionChanged(true);
          }
          break;
      }
    }

  };

  public void setOnSelectingListener(SelectionListener listener) {
    if (PatchProxy.getPatch(981, 3) != null) {
      PatchProxy.getPatch(981, 3).dispatch(3, new Object[] { listener }, this);
      return;
    }
    this.selectionListener = listener;
  }

  private SelectionListener selectionListener;

  public interface SelectionListener {
    void onSelectionChanged(boolean refreshData);
  }

  public String getCity_code_string() {
    if (PatchProxy.getPatch(981, 4) != null) {
      return (String) PatchProxy.getPatch(981, 4).dispatch(4, new Object[0], this);
    }
    return cityCode;
  }

  public String getCity_string() {
    if (PatchProxy.getPatch(981, 5) != null) {
      return (String) PatchProxy.getPatch(981, 5).dispatch(5, new Object[0], this);
    }
    // The three texts are joined with no separator, so "A", "B" and "C" give "ABC", and a null
    // text is joined as "null". The result is also kept in cityName.
    cityName =
        provincePicker.getSelectedText() + cityPicker.getSelectedText()
            + countyPicker.getSelectedText();
    return cityName;

  }

  public AreaModel getSelectedProvince() {
    if (PatchProxy.getPatch(981, 6) != null) {
      return (AreaModel) PatchProxy.getPatch(981, 6).dispatch(6, new Object[0], this);
    }
    // The wheel's row is clamped into the list: with 5 provinces, -1 becomes 0 and 7 becomes 4.
    // With no provinces, the index becomes -1 and get throws.
    int index = provincePicker.getSelected();
    if (index < 0)
      index = 0;
    else if (index > provinces.size() - 1) {
      index = provinces.size() - 1;
    }
    return provinces.get(index);

  }

  public AreaModel getSelectedCity() {
    if (PatchProxy.getPatch(981, 7) != null) {
      return (AreaModel) PatchProxy.getPatch(981, 7).dispatch(7, new Object[0], this);
    }
    AreaModel province = getSelectedProvince();
    // The selected province's tid picks its city list. A province with no cities has no map entry,
    // so the lookup below throws NullPointerException.
    int index = cityPicker.getSelected();
    if (index < 0)
      index = 0;
    else if (index > citiesByProvince.get(province.getTid()).size() - 1) {
      index = citiesByProvince.get(province.getTid()).size() - 1;
    }
    return citiesByProvince.get(province.getTid()).get(index);

  }

  public AreaModel getSelectedCountry() {
    if (PatchProxy.getPatch(981, 8) != null) {
      return (AreaModel) PatchProxy.getPatch(981, 8).dispatch(8, new Object[0], this);
    }
    AreaModel city = getSelectedCity();
    // Same clamping as for the city, over the county list keyed by the selected city's tid.
    int index = countyPicker.getSelected();
    if (index < 0)
      index = 0;
    else if (index > countiesByCity.get(city.getTid()).size() - 1) {
      index = countiesByCity.get(city.getTid()).size() - 1;
    }
    return countiesByCity.get(city.getTid()).get(index);

  }
}
