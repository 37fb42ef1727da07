/*
 * Stand-in for the citypickerview library's com.lljjcoder.Interface.OnCityItemClickListener (the
 * library is not served here): receives the chosen province, city and district, or the cancel.
 */
package com.lljjcoder.Interface;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

public abstract class OnCityItemClickListener {

    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
    }

    public void onCancel() {
    }
}
