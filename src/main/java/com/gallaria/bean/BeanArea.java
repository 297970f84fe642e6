/*
 * Holds the area tree as plain fields: BeanArea keeps a result flag and a list of Provinces, each
 * Provinces holds its Cities, and each Cities holds its Counties. A county is reached by walking
 * the province, city and county lists in turn. Every getter returns the stored reference and every
 * setter replaces it, with no copying or checking.
 */
package com.gallaria.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * The province, city and county tree of the area picker (getarea). Provinces, Cities and Counties
 * are inner classes; getProvinces() is read as an ArrayList by the picker.
 */
public class BeanArea {
    private boolean result;
    /**
     * Null until set, so a caller checks it before walking the tree.
     */
    private List<Provinces> provinces;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    /**
     * Returns the held list, not a copy, so changes the caller makes to it show in this tree.
     */
    public List<Provinces> getProvinces() {
        return provinces;
    }

    public void setProvinces(List<Provinces> provinces) {
        this.provinces = provinces;
    }

    /**
     * One province; the picker shows its name through getPickerViewText().
     */
    public class Provinces implements IPickerViewData {
        private String provinceid;
        private String provincename;
        /**
         * Null until set; a province whose cities were never set returns null here, not an empty
         * list.
         */
        private List<Cities> cities;

        public String getProvinceid() {
            return provinceid;
        }

        public void setProvinceid(String provinceid) {
            this.provinceid = provinceid;
        }

        public String getProvincename() {
            return provincename;
        }

        public void setProvincename(String provincename) {
            this.provincename = provincename;
        }

        public List<Cities> getCities() {
            return cities;
        }

        public void setCities(List<Cities> cities) {
            this.cities = cities;
        }

        /**
         * Returns the name as stored, so a province with no name gives the picker null.
         */
        @Override
        public String getPickerViewText() {
            return provincename;
        }
    }

    /**
     * One city of a province; counties may be empty.
     */
    public class Cities {
        /**
         * Cities, like Provinces and Counties, is a non-static inner class, so code outside
         * BeanArea creates one through an enclosing instance, as in area.new Cities().
         */
        private String cityid;
        private String cityname;
        private List<Counties> counties;

        public String getCityid() {
            return cityid;
        }

        public void setCityid(String cityid) {
            this.cityid = cityid;
        }

        public String getCityname() {
            return cityname;
        }

        public void setCityname(String cityname) {
            this.cityname = cityname;
        }

        public List<Counties> getCounties() {
            return counties;
        }

        public void setCounties(List<Counties> counties) {
            this.counties = counties;
        }
    }

    /**
     * One county (district) of a city.
     */
    public class Counties {
        private String countyid;
        private String countyname;

        public String getCountyid() {
            return countyid;
        }

        public void setCountyid(String countyid) {
            this.countyid = countyid;
        }

        public String getCountyname() {
            return countyname;
        }

        public void setCountyname(String countyname) {
            this.countyname = countyname;
        }
    }
}
