/*
 * Holds the reply to the getCode request declared in the HTTP OnlineApi: phone, msg and an int
 * code, plus a list of DetailData records that each carry ID, XM, PHONE and CPHM strings. It is a
 * plain mutable bean with no validation, so any field may be null, or 0 for code, when a reply
 * leaves it out.
 */
package com.sellatro.traffic.entry.online;

import java.util.List;

public class CodeBean {

    private String phone;
    private String msg;
    private int code;
    /**
     * The accessors for this field are named getDetailData and setDetailData, so any property name
     * taken from the accessors differs from the field name datas.
     */
    private List<DetailData> datas;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DetailData> getDetailData() {
        return datas;
    }

    public void setDetailData(List<DetailData> datas) {
        this.datas = datas;
    }

    @Override
    public String toString() {
        return "CodeBean{" +
                "phone='" + phone + '\'' +
                ", msg='" + msg + '\'' +
                ", code=" + code +
                ", DetailData=" + datas +
                '}';
    }

    /**
     * DetailData is a non-static inner class, so each instance keeps a reference to an enclosing
     * CodeBean, and creating one with new requires an outer instance.
     */
    public class DetailData {

        private String ID;
        private String XM;
        private String PHONE;
        private String CPHM;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getXM() {
            return XM;
        }

        public void setXM(String XM) {
            this.XM = XM;
        }

        public String getPHONE() {
            return PHONE;
        }

        public void setPHONE(String PHONE) {
            this.PHONE = PHONE;
        }

        public String getCPHM() {
            return CPHM;
        }

        public void setCPHM(String CPHM) {
            this.CPHM = CPHM;
        }

        @Override
        public String toString() {
            return "DetailData{" +
                    "ID='" + ID + '\'' +
                    ", XM='" + XM + '\'' +
                    ", PHONE='" + PHONE + '\'' +
                    ", CPHM='" + CPHM + '\'' +
                    '}';
        }
    }
}
