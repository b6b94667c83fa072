// Stand-in for the app's HTTP API under /hzgj/common/: sign-in codes, profiles, traffic control, cameras, clicks, photos.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

class HttpApi {

    private static final String BASE = "/hzgj/common/";
    private static final String[] WEEK = {"一", "二", "三", "四", "五", "六", "日"};
    private static final String[] TAILS = {"19", "28", "37", "46", "50"};

    private final HttpServer mServer;
    private final List<String[]> mCameras;
    // phone -> {name, plate}
    private final Map<String, String[]> mProfiles = new HashMap<>();
    private final Map<String, Integer> mClicks = new HashMap<>();
    private final Random mRandom = new Random();

    HttpApi(int port, List<String[]> cameras) throws IOException {
        mCameras = cameras;
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext(BASE, this::handle);
        mServer.start();
    }

    void stop() {
        mServer.stop(0);
    }

    // one request at a time: the server's default executor is its own single thread
    private void handle(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(BASE.length());
        Map<String, String> form = form(ex.getRequestURI().getRawQuery());
        form.putAll(form(new String(ex.getRequestBody().readAllBytes(), UTF_8)));
        Map<String, Object> reply = new LinkedHashMap<>();
        String phone = form.getOrDefault("phone", "");
        switch (name) {
            case "getCode":
                int code = 100000 + mRandom.nextInt(900000);
                System.out.println("短信 " + phone + "：您的验证码是" + code);
                List<Map<String, String>> datas = new ArrayList<>();
                String[] profile = mProfiles.get(phone);
                if (profile != null) {
                    datas.add(Map.of("ID", phone, "XM", profile[0], "PHONE", phone, "CPHM", profile[1]));
                }
                reply.put("phone", phone);
                reply.put("msg", "0");
                reply.put("code", code);
                reply.put("datas", datas);
                break;
            case "perfectInfo":
                mProfiles.put(phone, new String[]{form.getOrDefault("xm", ""), form.getOrDefault("cphm", "")});
                reply.put("msg", "0");
                break;
            case "carControl":
                reply.put("msg", control(mProfiles.get(phone)));
                break;
            case "getVideoMonitor":
                List<Map<String, Object>> list = new ArrayList<>();
                for (String[] c : mCameras) {
                    list.add(Map.of("CAMERANAME", c[0], "CAMERAINDEXCODE", c[1],
                            "lat", Double.parseDouble(c[2]), "lon", Double.parseDouble(c[3])));
                }
                reply.put("msg", "0");
                reply.put("datas", list);
                break;
            case "djlCount":
                String click = new JsonParser().parse(form.get("postData")).getAsJsonObject().get("name").getAsString();
                reply.put("msg", "0");
                reply.put("count", mClicks.merge(click, 1, Integer::sum));
                break;
            case "getCarmeraPhoto":
                photo(ex, form.get("dz"));
                return;
            default:
                send(ex, 404, "text/plain", new byte[0]);
                return;
        }
        send(ex, 200, "application/json; charset=utf-8", new Gson().toJson(reply).getBytes(UTF_8));
    }

    // Hangzhou's weekday tail-number rule: Monday 1 and 9, Tuesday 2 and 8 ... Friday 5 and 0; none at weekends
    private static String control(String[] profile) {
        int day = LocalDate.now().getDayOfWeek().getValue();
        String msg = day > 5 ? "今日周" + WEEK[day - 1] + "，不限行"
                : "今日周" + WEEK[day - 1] + "限行尾号" + TAILS[day - 1].charAt(0) + "和" + TAILS[day - 1].charAt(1)
                + "（7:00-9:00，16:30-18:30）";
        String digits = profile == null ? "" : profile[1].replaceAll("\\D", "");
        if (!digits.isEmpty()) {
            boolean limited = day <= 5 && TAILS[day - 1].indexOf(digits.charAt(digits.length() - 1)) >= 0;
            msg += "，您的车辆" + profile[1] + (limited ? "今日限行" : "今日不限行");
        }
        return msg;
    }

    // a plain picture for a known camera, in a colour of its own
    private void photo(HttpExchange ex, String code) throws IOException {
        for (String[] c : mCameras) {
            if (!c[1].equals(code)) continue;
            BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.getHSBColor((code.hashCode() & 0xFF) / 255f, 0.4f, 0.8f));
            g.fillRect(0, 0, 160, 120);
            g.setColor(Color.WHITE);
            g.fillRoundRect(50, 40, 60, 40, 10, 10);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            send(ex, 200, "image/png", png.toByteArray());
            return;
        }
        send(ex, 404, "text/plain", new byte[0]);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static Map<String, String> form(String text) {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty()) return map;
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) map.put(URLDecoder.decode(pair.substring(0, i), UTF_8), URLDecoder.decode(pair.substring(i + 1), UTF_8));
        }
        return map;
    }
}
