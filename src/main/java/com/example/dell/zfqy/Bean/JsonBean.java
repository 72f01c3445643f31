/*
 * Gson reads the bundled province file into a tree of province, city and district names. The
 * picker's wheels take the province from getPickerViewText and the lower levels from getCityList
 * and getArea.
 */
package com.example.dell.zfqy.Bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * One province of the asset province.json, as the trip form's place picker reads it:
 * {"name": province, "city": [{"name": city, "area": [district, ...]}, ...]}.
 */
public class JsonBean implements IPickerViewData {

    private String name;
    private List<CityBean> city;

    /**
     * It is named getCityList, but the JSON key is city.
     */
    public List<CityBean> getCityList() {
        return city;
    }

    /**
     * The province name, shown in the picker's first wheel.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {

        private String name;
        /**
         * The city's districts; may be missing or empty.
         */
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
