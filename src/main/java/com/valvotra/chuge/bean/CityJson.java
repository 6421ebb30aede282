/*
 * Models a three-level area tree of province, city and county, each level with an areaName. Only
 * the province level carries areaId. All fields have getters and no setters, so values come only
 * from whatever fills the object.
 */
package com.valvotra.chuge.bean;

import java.util.List;

/** A province of the bundled city.json, with its cities and counties. */
public class CityJson {
    private String areaId;
    private String areaName;
    private List<CitiesBean> cities;

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public List<CitiesBean> getCities() {
        return cities;
    }

    public static class CitiesBean {
        private String areaName;
        private List<CountiesBean> counties;

        public String getAreaName() {
            return areaName;
        }

        public List<CountiesBean> getCounties() {
            return counties;
        }

        public static class CountiesBean {
            private String areaName;

            public String getAreaName() {
                return areaName;
            }
        }
    }
}
