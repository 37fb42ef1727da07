/*
 * Stand-in for the citypickerview library's com.lljjcoder.style.citypickerview.CityPickerView (the
 * library is not served here): a dialog with three lists (province, city, district) read from the
 * small data file com/lljjcoder/citywheel/city_data.txt on the class path. It opens on the config's
 * default names and reports the chosen three on OK, or onCancel.
 */
package com.lljjcoder.style.citypickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class CityPickerView {

    private Context context;
    private CityConfig config = new CityConfig.Builder().build();
    private OnCityItemClickListener listener;
    private List<ProvinceBean> provinces;

    private int provinceIndex;
    private int cityIndex;
    private int districtIndex;

    /**
     * init here only keeps the context. The library loads its city data in init, but this stub
     * reads its file on the first showCityPicker and throws there if the file is missing.
     */
    public void init(Context context) {
        this.context = context;
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    private static List<ProvinceBean> loadProvinces() {
        List<ProvinceBean> result = new ArrayList<>();
        InputStream in = CityConfig.class.getResourceAsStream("city_data.txt");
        if (in == null) {
            throw new IllegalStateException("com/lljjcoder/citywheel/city_data.txt is not on the class path");
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] parts = line.split("\\|");
                ProvinceBean province = null;
                for (ProvinceBean p : result) {
                    if (p.getName().equals(parts[0])) {
                        province = p;
                    }
                }
                if (province == null) {
                    province = new ProvinceBean(parts[0]);
                    result.add(province);
                }
                CityBean city = new CityBean(parts[1]);
                for (String district : parts[2].split(",")) {
                    city.getDistrictList().add(new DistrictBean(district));
                }
                province.getCityList().add(city);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read city data", e);
        }
        return result;
    }

    private static int indexOf(List<?> items, String name) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).toString().equals(name)) {
                return i;
            }
        }
        return 0;
    }

    public void showCityPicker() {
        if (provinces == null) {
            provinces = loadProvinces();
        }
        provinceIndex = indexOf(provinces, config.getDefaultProvinceName());
        List<CityBean> cities = provinces.get(provinceIndex).getCityList();
        cityIndex = indexOf(cities, config.getDefaultCityName());
        districtIndex = indexOf(cities.get(cityIndex).getDistrictList(), config.getDefaultDistrict());

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        int height = (int) (260 * context.getResources().getDisplayMetrics().density);
        final ListView provinceList = addList(root, height);
        final ListView cityList = addList(root, height);
        final ListView districtList = addList(root, height);

        fill(provinceList, provinces, provinceIndex);
        fill(cityList, cities, cityIndex);
        fill(districtList, cities.get(cityIndex).getDistrictList(), districtIndex);

        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                provinceIndex = position;
                cityIndex = 0;
                districtIndex = 0;
                List<CityBean> cities = provinces.get(provinceIndex).getCityList();
                fill(cityList, cities, 0);
                fill(districtList, cities.get(0).getDistrictList(), 0);
            }
        });
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cityIndex = position;
                districtIndex = 0;
                fill(districtList, provinces.get(provinceIndex).getCityList().get(cityIndex).getDistrictList(), 0);
            }
        });
        districtList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                districtIndex = position;
            }
        });

        new AlertDialog.Builder(context)
                .setView(root)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            ProvinceBean province = provinces.get(provinceIndex);
                            CityBean city = province.getCityList().get(cityIndex);
                            listener.onSelected(province, city, city.getDistrictList().get(districtIndex));
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .show();
    }

    private ListView addList(LinearLayout root, int height) {
        ListView list = new ListView(context);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        root.addView(list, new LinearLayout.LayoutParams(0, height, 1));
        return list;
    }

    private void fill(ListView list, List<?> items, int checked) {
        list.setAdapter(new ArrayAdapter<Object>(context, android.R.layout.simple_list_item_single_choice,
                new ArrayList<Object>(items)));
        list.setItemChecked(checked, true);
        list.setSelection(checked);
    }
}
