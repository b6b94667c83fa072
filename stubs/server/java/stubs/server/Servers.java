// Stand-in servers on 127.0.0.1: the app's HTTP API, its taxi TCP server and its MQTT broker (Moquette).
package stubs.server;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public final class Servers {

    // the taxi server's settings (version, marker, content, url, image); tests may change them
    public final Properties mSettings = new Properties();
    private final Server mBroker = new Server();
    private HttpApi mHttp;
    private TaxiServer mTaxi;

    public static Servers start(int httpPort, int tcpPort, int mqttPort) throws Exception {
        Servers servers = new Servers();
        Properties config = new Properties();
        config.setProperty("host", "127.0.0.1");
        config.setProperty("port", String.valueOf(mqttPort));
        config.setProperty("allow_anonymous", "true");
        config.setProperty("persistence_enabled", "false");
        config.setProperty("telemetry_enabled", "false");
        servers.mBroker.startServer(new MemoryConfig(config));
        try (InputStreamReader in = new InputStreamReader(
                Servers.class.getResourceAsStream("settings.properties"), StandardCharsets.UTF_8)) {
            servers.mSettings.load(in);
        }
        servers.mHttp = new HttpApi(httpPort, table("cameras.tsv"));
        servers.mTaxi = new TaxiServer(tcpPort, table("fleet.tsv"), servers.mSettings, servers.mBroker);
        return servers;
    }

    public void stop() {
        mTaxi.stop();
        mHttp.stop();
        mBroker.stopServer();
    }

    public static void main(String[] a) throws Exception {
        int http = a.length > 0 ? Integer.parseInt(a[0]) : 8888;
        int tcp = a.length > 1 ? Integer.parseInt(a[1]) : 9600;
        int mqtt = a.length > 2 ? Integer.parseInt(a[2]) : 1883;
        start(http, tcp, mqtt);
        System.out.println("traffic.http=http://127.0.0.1:" + http + "/hzgj/common/");
        System.out.println("traffic.photo=http://127.0.0.1:" + http + "/hzgj/common/getCarmeraPhoto?dz=");
        System.out.println("traffic.tcp=127.0.0.1:" + tcp);
        System.out.println("traffic.mqtt=tcp://127.0.0.1:" + mqtt);
    }

    // rows of a tab-separated data file beside this class; # starts a comment line
    static List<String[]> table(String name) throws IOException {
        List<String[]> rows = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                Servers.class.getResourceAsStream(name), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.isEmpty() && !line.startsWith("#")) rows.add(line.split("\t"));
            }
        }
        return rows;
    }
}
