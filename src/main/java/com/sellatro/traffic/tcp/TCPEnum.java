/*
 * Maps each one-byte TCP command code to a display name, a second command byte, the message class
 * that parses its body, and a list flag. getTCPEnum turns an incoming code into its constant by
 * matching cmd1, and returns null for a code no constant carries. The caller can then use getClazz
 * to pick the BaseMessage subclass for the body. Each constant is a single JVM-wide instance, so
 * the setters change the values every caller sees.
 */
package com.sellatro.traffic.tcp;

import com.sellatro.commonlib.tcp.message.BaseMessage;
import com.sellatro.traffic.tcp.message.VersionMessage;
import com.sellatro.traffic.tcp.message.taxi.AgreementMessage;
import com.sellatro.traffic.tcp.message.taxi.CallTaxiMessage;
import com.sellatro.traffic.tcp.message.taxi.CancelOrderMessage;
import com.sellatro.traffic.tcp.message.taxi.CarListMessage;
import com.sellatro.traffic.tcp.message.taxi.EvaluateMessage;
import com.sellatro.traffic.tcp.message.taxi.ImgMessage;
import com.sellatro.traffic.tcp.message.taxi.JourneyListMessage;
import com.sellatro.traffic.tcp.message.taxi.OrderMessage;
import com.sellatro.traffic.tcp.message.taxi.OrderTypeMessage;
import com.sellatro.traffic.tcp.message.taxi.QueListMessage;
import com.sellatro.traffic.tcp.message.taxi.TaxiAddressMessage;

public enum  TCPEnum {
    /**
     * Arguments are name, cmd1, message class, list flag, then cmd2 last. For ten constants cmd2
     * is cmd1 minus 0x10: CANCELORDER 0x1B gives 0x0B, and ORDER 0x51 gives 0x41. AGREEMENT, IMG
     * and QUELIST use the same byte for both.
     */
    AGREEMENT("获取是否同意协议",(byte)0x62,AgreementMessage.class,false,(byte)0x62),
    IMG("获取图片路径",(byte)0x61,ImgMessage.class,false,(byte)0x61),
    /**
     * CANCELORDER and CANCELCALL both parse with CancelOrderMessage and both set the list flag, so
     * only their names and command bytes tell them apart.
     */
    CANCELORDER("取消叫车请求" ,(byte) 0x1B,CancelOrderMessage.class,true,(byte)0x0B),
    CALLTAXI("车辆叫车请求" , (byte) 0x13,CallTaxiMessage.class,false,(byte)0x03),
    CARLIST("获取附近车辆信息列表" , (byte) 0x15,CarListMessage.class,true,(byte)0x05),
    JOURNEYLIST("获取行程列表" ,(byte) 0x18,JourneyListMessage.class,true,(byte)0x08),
    ADDRESS("获取车辆位置信息" ,(byte) 0x19, TaxiAddressMessage.class,false,(byte)0x09),
    EVALUATE("提交评分内容" , (byte) 0x35,EvaluateMessage.class,false,(byte)0x25),
    VERSION("获取版本信息" ,(byte) 0x37,VersionMessage.class,false,(byte)0x27),
    CANCELCALL("派单过程中取消派单",(byte)0x38,CancelOrderMessage.class,true,(byte)0x28),
    ORDER("获取订单信息" , (byte)0x51, OrderMessage.class,false,(byte)0x41),
    ORDERTYPE("获取订单状态" , (byte)0x52, OrderTypeMessage.class,true,(byte)0x42),
    /**
     * 0x81 does not fit a signed byte, so the cast stores it as -127 in both cmd1 and cmd2.
     */
    QUELIST("获取优惠券列表",(byte)0x81,QueListMessage.class,true,(byte)0x81),;

    private String name;
    private byte cmd1;
    private byte cmd2;
    private Class<BaseMessage> clazz;
    private boolean isList;
    /**
     * Taking clazz as a raw Class lets each constant pass its own subclass literal into the
     * Class<BaseMessage> field.
     */
    TCPEnum(String name, byte cmd1, Class clazz,boolean isList,byte cmd2) {
        this.name = name;
        this.cmd1 = cmd1;
        this.cmd2 = cmd2;
        this.clazz = clazz;
        this.isList = isList;
    }

    /**
     * Compares the code with each constant's cmd1, written out by hand. A new constant needs its
     * own branch here too. All thirteen constants have one, and any other code returns null, which
     * callers must check.
     */
    public static TCPEnum getTCPEnum(byte code) {
        if (code == 0x1B) {
            return CANCELORDER;
        } else if (code == 0x13) {
            return CALLTAXI;
        } else if (code == 0x15) {
            return CARLIST;
        } else if (code == 0x18) {
            return JOURNEYLIST;
        } else if (code == 0x19) {
            return ADDRESS;
        } else if (code == 0x35) {
            return EVALUATE;
        } else if (code == 0x37) {
            return VERSION;
        } else if (code == 0x38){
            return CANCELCALL;
        } else if (code == 0x51) {
            return ORDER;
        } else if (code == 0x52) {
            return ORDERTYPE;
        } else if (code == 0x61) {
            return IMG;
        } else if (code == 0x62) {
            return AGREEMENT;
        } else if (code == (byte)0x81) {
            return QUELIST;
        }

        return null;
    }

    public String getName() {
        return name;
    }

    /**
     * Enum constants are shared across the whole JVM, so this setter and the ones below change the
     * value for every holder of that constant, including what getTCPEnum returns later.
     */
    public void setName(String name) {
        this.name = name;
    }

    public byte getCmd1() {
        return cmd1;
    }

    public void setCmd1(byte cmd1) {
        this.cmd1 = cmd1;
    }

    public byte getCmd2() {
        return cmd2;
    }

    public void setCmd2(byte cmd2) {
        this.cmd2 = cmd2;
    }

    public Class<BaseMessage> getClazz() {
        return clazz;
    }

    public void setClazz(Class clazz) {
        this.clazz = clazz;
    }

    public boolean isList() {
        return isList;
    }

    public void setList(boolean list) {
        isList = list;
    }

    /**
     * cmd1 and cmd2 print as signed decimals, so QUELIST shows -127 for both.
     */
    @Override
    public String toString() {
        return "TCPEnum{" +
                "name='" + name + '\'' +
                ", cmd1=" + cmd1 +
                ", cmd2=" + cmd2 +
                ", clazz=" + clazz +
                ", isList=" + isList +
                '}';
    }
}
