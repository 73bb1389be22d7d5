/*
 * Stand-in for the com.rae.widget library, which no registry here serves: one province of the
 * region data (assets/sph_district.json), with its cities and their areas, read by Gson.
 */
package com.rae.widget.dialog.model;

import java.util.List;

public class LocationProvinceInfoBean {

    private String id;
    private String name;
    private List<CityBean> city;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<CityBean> getCity() {
        return city;
    }

    public static class CityBean {

        private String id;
        private String name;
        private List<AreaBean> area;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<AreaBean> getArea() {
            return area;
        }
    }

    public static class AreaBean {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
