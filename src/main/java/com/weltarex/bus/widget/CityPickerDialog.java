/*
 * Dialog hosting a CityPicker with confirm and cancel buttons. Confirm reads the picker's current
 * city string and AreaModel, passes both to the CitySelectListener and dismisses the dialog.
 */
package com.weltarex.bus.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.weltarex.bus.R;
import com.weltarex.bus.model.AreaModel;

public class CityPickerDialog extends Dialog implements View.OnClickListener {

	private Context context;
	private CitySelectListener listener;
	private CityPicker cityPicker;
	private TextView confirmButton, cancelButton;
	private CityPickerDialog self;
	private static int theme = R.style.numberPickerTheme;

	/**
	 * This constructor uses the default dialog theme, sets no listener and leaves self null, so
	 * confirm only closes the dialog.
	 */
	public CityPickerDialog(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Uses the numberPickerTheme style and lets a touch outside the dialog cancel it.
	 */
	public CityPickerDialog(Context context, CitySelectListener hourSelectedListener) {
		super(context, theme);
		self = this;
		this.listener = hourSelectedListener;
		this.context = context;
		self.setCanceledOnTouchOutside(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bus_dialog_city_picker);
		initViews();
	}

	/**
	 * Runs from onCreate after setContentView, because the views can only be found once the layout
	 * is set.
	 */
	private void initViews() {
		confirmButton = (TextView) findViewById(R.id.txt_set);
		cancelButton = (TextView) findViewById(R.id.txt_cancel);
		cityPicker = (CityPicker) findViewById(R.id.buscitypicker);

		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The listener is optional; with none set, confirm simply closes the dialog.
		if (id == R.id.txt_set) { // 确定
			String str = cityPicker.getCity_string();
			AreaModel model = cityPicker.getSelectedCountry();
			if (listener != null) {
				listener.onCitySelected(model, str);
			}
			this.dismiss();
		} else if (id == R.id.txt_cancel) { // 取消
			this.dismiss();
		}
	}

	public interface CitySelectListener {
		public void onCitySelected(AreaModel model, String code);
	}
}
