/*
 * Holds the car-application reply as Gson fills it: a result code and a list of rows, each row
 * exposing its string fields through read-only getters.
 */
package com.example.achcoasystemad.entity;

import java.util.List;

/**
 * The reply of Services_Interface.affairs_gwpcview; fields are named as the JSON keys.
 */
public class CarApplyViewEntity {
    /**
     * Gson writes these private fields by reflection, matching each JSON key to the field of the
     * same name; there are no setters.
     */
    private int code;
    /**
     * Stays null when the reply has no checkitems key, so callers must check before iterating.
     */
    private List<CheckitemsBean> checkitems;

    public int getCode() {
        return code;
    }

    public List<CheckitemsBean> getCheckitems() {
        return checkitems;
    }

    /**
     * One car application: form no., driver, car number, type, state, reason, start day lyr at s:f,
     * end day lyr2 at s2:f2, pick-up, start and end place, passengers, remarks and the next signer.
     */
    public static class CheckitemsBean {
        /**
         * Every field is a String, so numbers or dates in the reply arrive as text, unparsed.
         */
        private String frmno;
        private String name;
        private String numbel;
        private String type;
        private String frmstate;
        private String reasons;
        private String lyr;
        private String s;
        private String f;
        private String lyr2;
        private String s2;
        private String f2;
        private String jieren;
        private String where1;
        private String where2;
        /**
         * name2, name3, others2 and the other fields are copied as sent; a key absent from a row
         * leaves its field null.
         */
        private String name2;
        private String name3;
        private String others;
        private String others2;
        private String nextsigner;

        /**
         * Each getter returns its field unchanged, with no default and no trimming.
         */
        public String getFrmno() {
            return frmno;
        }

        public String getName() {
            return name;
        }

        public String getNumbel() {
            return numbel;
        }

        public String getType() {
            return type;
        }

        public String getFrmstate() {
            return frmstate;
        }

        public String getReasons() {
            return reasons;
        }

        public String getLyr() {
            return lyr;
        }

        public String getS() {
            return s;
        }

        public String getF() {
            return f;
        }

        public String getLyr2() {
            return lyr2;
        }

        public String getS2() {
            return s2;
        }

        public String getF2() {
            return f2;
        }

        public String getJieren() {
            return jieren;
        }

        public String getWhere1() {
            return where1;
        }

        public String getWhere2() {
            return where2;
        }

        public String getName2() {
            return name2;
        }

        public String getName3() {
            return name3;
        }

        public String getOthers() {
            return others;
        }

        public String getOthers2() {
            return others2;
        }

        public String getNextsigner() {
            return nextsigner;
        }
    }
}
