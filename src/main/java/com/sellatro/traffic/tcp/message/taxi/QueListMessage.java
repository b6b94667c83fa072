/*
 * Parses a reply whose body, after the shared header (clientNum, a skipped short, and reqnum), is
 * one GBK string holding a JSON array. Gson turns that string into a List of QueMsg stored in
 * queList. isEnd is not set here.
 */
package com.sellatro.traffic.tcp.message.taxi;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sellatro.commonlib.tcp.buff.IoBuffer;
import com.sellatro.commonlib.tcp.message.BaseMessage;

import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.util.List;

/**优惠券列表返回实体*/
public class QueListMessage extends BaseMessage {
    /**
     * Null until parsed or set, and null after parsing if the body string is null, because Gson
     * returns null for null input.
     */
    private List<QueMsg> queList;

    public List<QueMsg> getQueList() {
        return queList;
    }

    public void setQueList(List<QueMsg> queList) {
        this.queList = queList;
    }

    @Override
    public void setMessageContent(IoBuffer buffer) throws CharacterCodingException {

        CharsetDecoder decoder = Charset.forName("GBK").newDecoder();
        this.clientNum = buffer.getString(decoder);
        buffer.getShort();
        this.reqnum = buffer.getShort();
        // Malformed JSON makes Gson throw JsonSyntaxException, a runtime exception outside the
        // declared CharacterCodingException.
        String couponMsg = buffer.getString(decoder);
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps List<QueMsg> available at runtime, so Gson builds
        // QueMsg elements rather than generic maps.
        this.queList = gson.fromJson(couponMsg, new TypeToken<List<QueMsg>>(){}.getType());
    }

    /**
     * Gson matches JSON keys to these field names exactly: phone, coupons_ma, money, statu,
     * dateStart, dateEnd and timeCha. Renaming a field changes which key fills it.
     */
    public class QueMsg {
        private String phone;
        private String coupons_ma;
        /**
         * money and statu are ints and timeCha is a long; a JSON number with a fraction, or one
         * out of range for its type, makes Gson fail.
         */
        private int money;
        private int statu;
        private String dateStart;
        private String dateEnd;
        private long timeCha;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getCoupons_ma() {
            return coupons_ma;
        }

        public void setCoupons_ma(String coupons_ma) {
            this.coupons_ma = coupons_ma;
        }

        public int getMoney() {
            return money;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public int getStatu() {
            return statu;
        }

        public void setStatu(int statu) {
            this.statu = statu;
        }

        public String getDateStart() {
            return dateStart;
        }

        public void setDateStart(String dateStart) {
            this.dateStart = dateStart;
        }

        public String getDateEnd() {
            return dateEnd;
        }

        public void setDateEnd(String dateEnd) {
            this.dateEnd = dateEnd;
        }

        public long getTimeCha() {
            return timeCha;
        }

        public void setTimeCha(long timeCha) {
            this.timeCha = timeCha;
        }

        @Override
        public String toString() {
            return "QueMsg{" +
                    "phone='" + phone + '\'' +
                    ", coupons_ma='" + coupons_ma + '\'' +
                    ", money=" + money +
                    ", statu=" + statu +
                    ", dateStart='" + dateStart + '\'' +
                    ", dateEnd='" + dateEnd + '\'' +
                    ", timeCha=" + timeCha +
                    '}';
        }
    }

}
