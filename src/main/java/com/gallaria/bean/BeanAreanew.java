/*
 * Holds two independent lists, exam provinces and school sections, where each entry pairs an id
 * with a name. Getters hand back the stored lists and setters replace them without copying.
 */
package com.gallaria.bean;

import java.util.List;

/**
 * The exam provinces and school sections a teacher or student can bind to (getareanewv3).
 */
public class BeanAreanew {
    /**
     * Both lists are null until set.
     */
    private List<Provinces> provinces;
    private List<Learn> learn;

    public List<Provinces> getProvinces() {
        return provinces;
    }

    public void setProvinces(List<Provinces> provinces) {
        this.provinces = provinces;
    }

    public List<Learn> getLearn() {
        return learn;
    }

    public void setLearn(List<Learn> learn) {
        this.learn = learn;
    }

    /**
     * One exam province.
     */
    public class Provinces {
        /**
         * Unlike the province of the area tree, this one has no city list and does not implement
         * the picker's data interface.
         */
        private String provinceid;
        private String provincename;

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
    }

    /**
     * One school section.
     */
    public class Learn {
        /**
         * The id and name are kept as text; nothing here checks or parses them.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
