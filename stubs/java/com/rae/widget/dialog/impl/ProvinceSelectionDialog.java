/*
 * Stand-in for the com.rae.widget library, which no registry here serves: a province / city /
 * area picker dialog, written from its callers.
 */
package com.rae.widget.dialog.impl;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.rae.widget.dialog.model.LocationProvinceInfoBean;
import com.rae.widget.dialog.model.LocationProvinceInfoBean.AreaBean;
import com.rae.widget.dialog.model.LocationProvinceInfoBean.CityBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Three pickers (province, city, area); changing one refills the ones after it. The confirm
 * button closes the dialog and hands the picked names and ids to the listener.
 */
public class ProvinceSelectionDialog extends Dialog {

    private final List<LocationProvinceInfoBean> mProvinces;
    private final NumberPicker mProvincePicker;
    private final NumberPicker mCityPicker;
    private final NumberPicker mAreaPicker;
    private ProvinceSelectionDismissListener mListener;

    public ProvinceSelectionDialog(Context context, List<LocationProvinceInfoBean> provinces) {
        super(context);
        mProvinces = provinces == null ? Collections.<LocationProvinceInfoBean>emptyList() : provinces;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout pickers = new LinearLayout(context);
        mProvincePicker = addPicker(pickers);
        mCityPicker = addPicker(pickers);
        mAreaPicker = addPicker(pickers);
        NumberPicker.OnValueChangeListener refill = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                select(mProvincePicker.getValue(), picker == mProvincePicker ? 0 : mCityPicker.getValue(), 0);
            }
        };
        mProvincePicker.setOnValueChangedListener(refill);
        mCityPicker.setOnValueChangedListener(refill);
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm();
            }
        });
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(pickers);
        root.addView(confirm);
        setContentView(root);
        select(0, 0, 0);
    }

    public void setOnDismissListener(ProvinceSelectionDismissListener listener) {
        mListener = listener;
    }

    /**
     * Preselects the entries with these names; an unknown or null name selects the first entry.
     */
    public void invalidate(String province, String city, String area) {
        int p = indexOf(provinceNames(), province);
        int c = indexOf(cityNames(cities(p)), city);
        select(p, c, indexOf(areaNames(areas(p, c)), area));
    }

    private void select(int province, int city, int area) {
        setValues(mProvincePicker, provinceNames(), province);
        setValues(mCityPicker, cityNames(cities(province)), city);
        setValues(mAreaPicker, areaNames(areas(province, city)), area);
    }

    private void onConfirm() {
        dismiss();
        if (mListener == null || mProvinces.isEmpty()) return;
        LocationProvinceInfoBean province = mProvinces.get(mProvincePicker.getValue());
        List<CityBean> cities = cities(mProvincePicker.getValue());
        CityBean city = cities.isEmpty() ? null : cities.get(mCityPicker.getValue());
        List<AreaBean> areas = areas(mProvincePicker.getValue(), mCityPicker.getValue());
        AreaBean area = areas.isEmpty() ? null : areas.get(mAreaPicker.getValue());
        mListener.onDismiss(province.getName(), city == null ? "" : city.getName(), area == null ? "" : area.getName(),
                province.getId(), city == null ? "" : city.getId(), area == null ? "" : area.getId());
    }

    private List<CityBean> cities(int province) {
        List<CityBean> cities = mProvinces.isEmpty() ? null : mProvinces.get(province).getCity();
        return cities == null ? Collections.<CityBean>emptyList() : cities;
    }

    private List<AreaBean> areas(int province, int city) {
        List<CityBean> cities = cities(province);
        List<AreaBean> areas = cities.isEmpty() ? null : cities.get(city).getArea();
        return areas == null ? Collections.<AreaBean>emptyList() : areas;
    }

    private List<String> provinceNames() {
        List<String> names = new ArrayList<>();
        for (LocationProvinceInfoBean bean : mProvinces) names.add(bean.getName());
        return names;
    }

    private static List<String> cityNames(List<CityBean> cities) {
        List<String> names = new ArrayList<>();
        for (CityBean bean : cities) names.add(bean.getName());
        return names;
    }

    private static List<String> areaNames(List<AreaBean> areas) {
        List<String> names = new ArrayList<>();
        for (AreaBean bean : areas) names.add(bean.getName());
        return names;
    }

    private static int indexOf(List<String> names, String name) {
        return Math.max(0, names.indexOf(name));
    }

    private NumberPicker addPicker(LinearLayout parent) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private static void setValues(NumberPicker picker, List<String> names, int value) {
        String[] values = names.isEmpty() ? new String[]{""} : names.toArray(new String[0]);
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(Math.min(value, values.length - 1));
    }

    public interface ProvinceSelectionDismissListener {

        void onDismiss(String provinceName, String cityName, String areasName, String provinceId,
                       String cityId, String areasId);
    }
}
