// Stand-in for the taxi dispatch server: answers OnlineApi's frames, drives the trips, publishes their progress over MQTT.
package stubs.server;

import com.google.gson.Gson;
import com.sellatro.traffic.tcp.TCPEnum;

import io.moquette.broker.Server;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import static java.nio.charset.StandardCharsets.UTF_8;

class TaxiServer {

    // trips run fast: the taxi reaches the pick-up in 8 s and the destination 12 s later
    private static final long PICKUP_MS = 8000, RIDE_MS = 12000;
    // so the speed reported for a moving taxi is a city speed in km/h, not the fast one
    private static final double SPEED = 40;
    private static final Charset GBK = Charset.forName("GBK");
    private static final String[] STAGES = {"等待派车", "接驾中", "行程中", "已完成", "已取消"};

    private final ServerSocket mServer;
    private final Properties mSettings;
    private final Server mBroker;
    private final List<Taxi> mFleet = new ArrayList<>();
    private final List<Order> mOrders = new ArrayList<>();
    private final Map<String, String> mAgreements = new HashMap<>();
    private final Map<String, LocalDate> mCoupons = new HashMap<>();
    private final ScheduledExecutorService mTicker = Executors.newSingleThreadScheduledExecutor();

    private static class Taxi {
        String[] row;
        double lat, lon;
        Order order;
    }

    private static class Order {
        String id, phone, start, end, time;
        // pick-up, destination, and where the taxi set out from
        double sLat, sLon, eLat, eLon, tLat, tLon;
        Taxi taxi;
        long t0;
        boolean cancelled, done;
        byte rating = -1;
    }

    TaxiServer(int port, List<String[]> fleet, Properties settings, Server broker) throws IOException {
        for (String[] row : fleet) {
            Taxi taxi = new Taxi();
            taxi.row = row;
            taxi.lat = Double.parseDouble(row[5]);
            taxi.lon = Double.parseDouble(row[6]);
            mFleet.add(taxi);
        }
        mSettings = settings;
        mBroker = broker;
        mServer = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            try {
                while (true) {
                    Socket socket = mServer.accept();
                    Thread client = new Thread(() -> serve(socket));
                    client.setDaemon(true);
                    client.start();
                }
            } catch (IOException e) {
                // closed by stop()
            }
        });
        accept.setDaemon(true);
        accept.start();
        mTicker.scheduleAtFixedRate(this::tick, 1, 1, TimeUnit.SECONDS);
    }

    void stop() {
        mTicker.shutdownNow();
        try {
            mServer.close();
        } catch (IOException ignored) {
        }
    }

    // request: FF 59, cmd, length, client number, two shorts, body, checksum, FF 5A
    private void serve(Socket socket) {
        try (socket) {
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            OutputStream out = socket.getOutputStream();
            while (true) {
                if (in.readUnsignedByte() != 0xFF || in.readUnsignedByte() != 0x59) continue;
                byte cmd = in.readByte();
                byte[] rest = new byte[in.readUnsignedShort()];
                in.readFully(rest);
                ByteBuffer req = ByteBuffer.wrap(rest, 0, rest.length - 3);
                String client = str(req);
                req.getShort();
                short reqnum = req.getShort();
                TCPEnum reply = null;
                for (TCPEnum e : TCPEnum.values()) if (e.getCmd2() == cmd) reply = e;
                if (reply == null) continue;
                List<ByteBuffer> items;
                synchronized (this) {
                    items = answer(cmd, req);
                }
                for (ByteBuffer item : items) out.write(frame(reply.getCmd1(), client, reqnum, item));
                // a list ends with a frame that has no body
                if (reply.isList()) out.write(frame(reply.getCmd1(), client, reqnum, ByteBuffer.allocate(0)));
                out.flush();
            }
        } catch (IOException | RuntimeException e) {
            // the client went away or sent a broken frame
        }
    }

    // the reply bodies, each in the layout its message class reads after clientNum and the two shorts
    private List<ByteBuffer> answer(byte cmd, ByteBuffer req) {
        List<ByteBuffer> items = new ArrayList<>();
        long now = System.currentTimeMillis();
        String phone = str(req);
        Order order;
        ByteBuffer o;
        switch (cmd) {
            case 0x27: // version
                o = out();
                put(o, mSettings.getProperty("version")).put(Byte.parseByte(mSettings.getProperty("marker")));
                put(put(o, mSettings.getProperty("content")), mSettings.getProperty("url"));
                items.add(o);
                break;
            case 0x05: // free taxis within 5 km of the point, nearest first; phone is the city here
                double lon = req.getDouble(), lat = req.getDouble();
                mFleet.stream().filter(t -> t.order == null && metres(lat, lon, t.lat, t.lon) < 5000)
                        .sorted((a, b) -> Double.compare(metres(lat, lon, a.lat, a.lon), metres(lat, lon, b.lat, b.lon)))
                        .forEach(t -> items.add(put(out(), t.row[0]).putDouble(t.lon).putDouble(t.lat)));
                break;
            case 0x08: // the phone's journeys, newest first
                for (int i = mOrders.size() - 1; i >= 0; i--) {
                    Order j = mOrders.get(i);
                    if (!j.phone.equals(phone)) continue;
                    int stage = stage(j, now);
                    String[] taxi = j.taxi == null ? new String[5] : j.taxi.row;
                    o = put(put(put(put(put(out(), j.id), taxi[4]), taxi[1]), j.start), j.end);
                    o.putDouble(j.sLon).putDouble(j.sLat);
                    put(put(put(o, j.time), taxi[0]), STAGES[stage]);
                    // paid stays 0: payment goes through the billing stand-in, not this server
                    float fare = stage == 3 ? fare(km(j)) : 0;
                    items.add(o.put(j.rating).put((byte) 0).putFloat(fare).putFloat(fare));
                }
                break;
            case 0x25: // rating: phone carries the order id
                order = find(phone);
                if (order != null) order.rating = req.get();
                items.add(put(out(), phone).put((byte) (order != null ? 0 : 1)));
                break;
            case 0x28: // cancel while dispatching
            case 0x0B: // cancel the assigned taxi
                order = find(str(req));
                int stage = order == null ? 4 : stage(order, now);
                if (stage < 2) {
                    if (order.taxi != null) {
                        double[] at = where(order, now);
                        order.taxi.lat = at[0];
                        order.taxi.lon = at[1];
                        order.taxi.order = null;
                    }
                    order.cancelled = true;
                }
                // an order already cancelled stays cancelled: the second cancel succeeds too
                boolean ok = order != null && (stage < 2 || order.cancelled);
                items.add(put(out(), phone).put((byte) (ok ? 0 : 1)).put((byte) 0).putShort((short) 0));
                break;
            case 0x41: // the order's fare: phone carries the order id
                order = find(phone);
                o = out().putInt(order != null ? 0 : 1);
                float km = order != null ? (float) km(order) : 0;
                put(put(o, phone), order != null && order.taxi != null ? order.taxi.row[0] : "");
                put(o.putFloat(km).putFloat(km), order != null ? order.time : "");
                items.add(o.putFloat(order != null ? fare(km) : 0).putFloat(order != null ? fare(km) : 0));
                break;
            case 0x42: // each order's stage: 0 waiting, 1 taxi coming, 2 aboard, 3 arrived, 4 cancelled
                for (Order j : mOrders) {
                    if (j.phone.equals(phone)) items.add(put(out(), j.id).put((byte) stage(j, now)));
                }
                break;
            case 0x03: // call a taxi
                order = new Order();
                order.phone = phone;
                order.sLon = req.getDouble();
                order.sLat = req.getDouble();
                order.id = str(req);
                order.start = str(req);
                order.end = str(req);
                str(req);
                req.get();
                str(req);
                req.get();
                order.time = str(req);
                req.get();
                order.eLon = req.getDouble();
                order.eLat = req.getDouble();
                mOrders.add(order);
                Taxi taxi = null;
                for (Taxi t : mFleet) {
                    if (t.order == null && (taxi == null || metres(order.sLat, order.sLon, t.lat, t.lon)
                            < metres(order.sLat, order.sLon, taxi.lat, taxi.lon))) taxi = t;
                }
                o = put(put(out(), order.id), String.valueOf(mOrders.size()));
                if (taxi == null) {
                    put(put(put(put(o.put((byte) 1), ""), ""), ""), "").putDouble(0).putDouble(0).putDouble(0).putDouble(0);
                    put(put(o, order.time).putDouble(0), "");
                } else {
                    taxi.order = order;
                    order.taxi = taxi;
                    order.t0 = now;
                    order.tLat = taxi.lat;
                    order.tLon = taxi.lon;
                    put(put(put(put(o.put((byte) 0), taxi.row[0]), taxi.row[1]), taxi.row[2]), taxi.row[3]);
                    o.putDouble(taxi.lon).putDouble(taxi.lat).putDouble(SPEED);
                    o.putDouble(Math.toDegrees(Math.atan2(order.sLon - taxi.lon, order.sLat - taxi.lat)));
                    put(put(o, order.time).putDouble(metres(order.sLat, order.sLon, taxi.lat, taxi.lon)), taxi.row[4]);
                }
                items.add(o.putInt(0));
                break;
            case 0x09: // where the order's taxi is: the request carries the order id after the phone
                order = find(str(req));
                int at = order == null ? 4 : stage(order, now);
                double[] p = at > 0 && at < 4 ? where(order, now) : new double[2];
                items.add(out().putDouble(p[1]).putDouble(p[0]).putDouble(at == 1 || at == 2 ? SPEED : 0));
                break;
            case (byte) 0x81: // coupons: a welcome coupon of 5 yuan, 30 days from the phone's first ask
                LocalDate from = mCoupons.computeIfAbsent(phone, k -> LocalDate.now());
                Map<String, Object> coupon = new HashMap<>();
                coupon.put("phone", phone);
                coupon.put("coupons_ma", "HZ" + phone);
                coupon.put("money", 5);
                coupon.put("statu", 0);
                coupon.put("dateStart", from.toString());
                coupon.put("dateEnd", from.plusDays(30).toString());
                coupon.put("timeCha", Duration.between(LocalDateTime.now(), from.plusDays(31).atStartOfDay()).toMillis());
                items.add(put(out(), new Gson().toJson(List.of(coupon))));
                break;
            case 0x61: // image url
                items.add(put(out(), mSettings.getProperty("image")));
                break;
            case 0x62: // agreement: records the phone's answer and returns it
                mAgreements.put(phone, str(req));
                items.add(put(out(), mAgreements.get(phone)));
                break;
        }
        return items;
    }

    // each second: the progress of every trip under way, and statu 1 once when it ends
    private synchronized void tick() {
        long now = System.currentTimeMillis();
        for (Order order : mOrders) {
            int stage = stage(order, now);
            if (stage == 2) {
                publish(0, km(order) * (now - order.t0 - PICKUP_MS) / RIDE_MS);
            } else if (stage == 3 && !order.done) {
                order.done = true;
                order.taxi.lat = order.eLat;
                order.taxi.lon = order.eLon;
                order.taxi.order = null;
                publish(1, km(order));
            }
        }
    }

    private void publish(int statu, double km) {
        String json = new Gson().toJson(Map.of("statu", statu, "distance", Math.round(km * 1000), "price", fare(km)));
        mBroker.internalPublish(MqttMessageBuilders.publish().topicName("one_to_one/PTP").qos(MqttQoS.AT_MOST_ONCE)
                .retained(false).payload(Unpooled.copiedBuffer(json, UTF_8)).build(), "taxi-server");
    }

    // Hangzhou's taxi tariff as used here: 13 yuan covers the first 3 km, then 2.5 yuan a km, to 0.1 yuan
    private static float fare(double km) {
        return Math.round((13 + 2.5 * Math.max(0, km - 3)) * 10) / 10f;
    }

    // 0 waiting for a taxi, 1 taxi coming, 2 passenger aboard, 3 arrived, 4 cancelled
    private static int stage(Order o, long now) {
        if (o.cancelled) return 4;
        if (o.taxi == null) return 0;
        long t = now - o.t0;
        return t < PICKUP_MS ? 1 : t < PICKUP_MS + RIDE_MS ? 2 : 3;
    }

    // the taxi's {lat, lon}: straight to the pick-up, then straight to the destination
    private static double[] where(Order o, long now) {
        long t = now - o.t0;
        if (t < PICKUP_MS) return lerp(o.tLat, o.tLon, o.sLat, o.sLon, (double) t / PICKUP_MS);
        return lerp(o.sLat, o.sLon, o.eLat, o.eLon, Math.min(1, (double) (t - PICKUP_MS) / RIDE_MS));
    }

    private static double[] lerp(double lat1, double lon1, double lat2, double lon2, double f) {
        return new double[]{lat1 + (lat2 - lat1) * f, lon1 + (lon2 - lon1) * f};
    }

    private static double km(Order o) {
        return metres(o.sLat, o.sLon, o.eLat, o.eLon) / 1000;
    }

    // great-circle distance
    private static double metres(double lat1, double lon1, double lat2, double lon2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
        return 12742000 * Math.asin(Math.sqrt(a));
    }

    private Order find(String id) {
        for (Order o : mOrders) if (o.id.equals(id)) return o;
        return null;
    }

    private static ByteBuffer out() {
        return ByteBuffer.allocate(1024);
    }

    // a GBK string ended by NUL
    private static ByteBuffer put(ByteBuffer b, String s) {
        return b.put((s == null ? "" : s).getBytes(GBK)).put((byte) 0);
    }

    private static String str(ByteBuffer b) {
        int start = b.position();
        while (b.get() != 0) ;
        return new String(b.array(), b.arrayOffset() + start, b.position() - start - 1, GBK);
    }

    // reply: FF 59, cmd, length (cmd to body), client number, a short, reqnum, body, checksum, FF 5A
    private static byte[] frame(byte cmd, String client, short reqnum, ByteBuffer body) {
        body.flip();
        byte[] c = client.getBytes(GBK);
        ByteBuffer f = ByteBuffer.allocate(body.remaining() + c.length + 13);
        f.put((byte) 0xFF).put((byte) 0x59).put(cmd).putShort((short) (8 + c.length + body.remaining()));
        f.put(c).put((byte) 0).putShort((short) 0).putShort(reqnum).put(body);
        byte sum = 0;
        for (int i = 2; i < f.position(); i++) sum += f.get(i);
        return f.put(sum).put((byte) 0xFF).put((byte) 0x5A).array();
    }
}
