/*
 * Stand-in for the citypickerview library's com.lljjcoder.citywheel.CityConfig (the library is not
 * served here): picker settings, here the names selected when the picker opens. The cyclic flags
 * set the looping of the library's wheels; the list picker of this stand-in has no wheel, so the
 * Builder takes them and they change nothing.
 */
package com.lljjcoder.citywheel;

public class CityConfig {

    private String defaultProvinceName;
    private String defaultCityName;
    private String defaultDistrict;

    public String getDefaultProvinceName() {
        return defaultProvinceName;
    }

    public void setDefaultProvinceName(String defaultProvinceName) {
        this.defaultProvinceName = defaultProvinceName;
    }

    public String getDefaultCityName() {
        return defaultCityName;
    }

    public void setDefaultCityName(String defaultCityName) {
        this.defaultCityName = defaultCityName;
    }

    public String getDefaultDistrict() {
        return defaultDistrict;
    }

    public void setDefaultDistrict(String defaultDistrict) {
        this.defaultDistrict = defaultDistrict;
    }

    public static class Builder {

        public Builder provinceCyclic(boolean cyclic) {
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            return this;
        }

        public CityConfig build() {
            return new CityConfig();
        }
    }
}
