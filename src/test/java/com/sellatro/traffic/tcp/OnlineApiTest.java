/*
 * Exercises the taxi TCP framing against a ServerSocket that the before method binds on loopback
 * and publishes through the traffic.tcp system property. The after method restores that property
 * and clears the OnlineClient singleton. frame reads a request by its five-byte header and
 * big-endian length, reply builds a response frame, and text and car encode NUL-terminated GBK
 * bodies. One test checks a request's bytes. The other feeds replies straight into
 * OnlineApi.onResponse while a request is pending, checking that malformed frames are skipped and
 * that a list completes on a body-less frame.
 */
package com.sellatro.traffic.tcp;

import com.sellatro.traffic.AppTest;
import com.sellatro.traffic.tcp.message.taxi.CarListMessage;
import com.sellatro.traffic.tcp.message.taxi.ImgMessage;
import com.vilyever.socketclient.helper.SocketResponsePacket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** The taxi server's frames, against a server of the test's own on traffic.tcp. */
public class OnlineApiTest extends AppTest {
    private static final Charset GBK = Charset.forName("GBK");
    private ServerSocket mServer;
    private String mTcp;

    @Before
    public void ownServer() throws IOException {
        // Port 0 picks a free ephemeral port and the backlog is one; each test accepts a single
        // client connection.
        mServer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // The accept timeout of ten seconds makes a client that never connects fail the test with
        // an exception instead of hanging it.
        mServer.setSoTimeout(10000);
        // The previous value is kept so the after method can put it back.
        mTcp = System.getProperty("traffic.tcp");
        System.setProperty("traffic.tcp", "127.0.0.1:" + mServer.getLocalPort());
    }

    @After
    public void standInAgain() throws IOException {
        mServer.close();
        System.setProperty("traffic.tcp", mTcp);
        OnlineClient.getInstance().onClear();
    }

    /** one whole frame as received */
    private static byte[] frame(DataInputStream in) throws IOException {
        byte[] frame = new byte[5];
        in.readFully(frame);
        // Bytes 3 and 4 hold the length as an unsigned big-endian short. The array grows to five
        // plus that length and the rest is read into it. For the getOrder request, 0 and 19 give a
        // 24-byte frame.
        frame = Arrays.copyOf(frame, 5 + ((frame[3] & 0xFF) << 8 | frame[4] & 0xFF));
        in.readFully(frame, 5, frame.length - 5);
        return frame;
    }

    /** a reply frame: FF 59, cmd, length, client number, two shorts, body, checksum, FF 5A */
    private static SocketResponsePacket reply(int cmd, byte[] body) {
        // The size is 21 plus the body: five header bytes, eight client-number bytes and a zero,
        // two shorts, the body, a zero checksum byte and the two-byte trailer. The length field,
        // 16 plus the body, counts everything after the header. For example, text("good") is 5
        // bytes, giving a 26-byte frame with length 21.
        ByteBuffer f = ByteBuffer.allocate(21 + body.length);
        f.put((byte) 0xFF).put((byte) 0x59).put((byte) cmd).putShort((short) (16 + body.length));
        f.put("33010001".getBytes(GBK)).put((byte) 0).putShort((short) 0).putShort((short) 0).put(body);
        return new SocketResponsePacket(f.put((byte) 0).put((byte) 0xFF).put((byte) 0x5A).array());
    }

    private static byte[] text(String s) {
        // Appending NUL before encoding gives the terminated GBK form, so "T1" becomes three
        // bytes.
        return (s + "\0").getBytes(GBK);
    }

    private static byte[] car(String plate) {
        // Allocates the plate's GBK bytes plus 17: one NUL and two 8-byte doubles. It writes
        // 120.16 and then 30.27. The test expects 30.27 back from getLatitude, so the second
        // double is read as the latitude.
        return ByteBuffer.allocate(plate.getBytes(GBK).length + 17).put(text(plate)).putDouble(120.16).putDouble(30.27).array();
    }

    @Test
    public void requestFrameHasHeaderLengthChecksumAndTrailer() throws IOException {
        OnlineClient.getInstance().onClear();
        OnlineClient.getInstance().getOrder("T1").subscribe(m -> { }, e -> { });
        byte[] frame;
        // The socket is closed as soon as the request is read and no reply is sent; any resulting
        // error goes to the empty error handler above.
        try (Socket socket = mServer.accept()) {
            frame = frame(new DataInputStream(socket.getInputStream()));
        }
        // FF 59, command, length; the client number; two shorts; the body; the checksum from the command on; FF 5A
        assertArrayEquals(new byte[]{(byte) 0xFF, 0x59, 0x41, 0, 19}, Arrays.copyOf(frame, 5));
        assertArrayEquals(text("33010001"), Arrays.copyOfRange(frame, 5, 14));
        assertArrayEquals(text("T1"), Arrays.copyOfRange(frame, 18, 21));
        byte sum = 0;
        // The checksum is the byte sum, wrapping modulo 256, of positions 2 through 20, which run
        // from the command byte to the end of the body.
        for (int i = 2; i < 21; i++) sum += frame[i];
        assertArrayEquals(new byte[]{sum, (byte) 0xFF, 0x5A}, Arrays.copyOfRange(frame, 21, frame.length));
    }

    @Test
    public void repliesSkipBrokenFramesAndListsEndOnAnEmptyFrame() throws Exception {
        // A separate OnlineApi is built here so that replies can be pushed into it directly
        // through onResponse.
        OnlineApi api = new OnlineApi();
        // one reply: a bad header and a short frame are skipped
        boolean[] done = new boolean[1];
        List<ImgMessage> img = new ArrayList<>();
        api.<ImgMessage>sendData((byte) 0x61, api.EncodeZeMsg(text(""), (byte) 0x61)).subscribe(img::add, e -> { }, () -> done[0] = true);
        try (Socket socket = mServer.accept()) {
            // each request is waiting for its reply once the server has it
            DataInputStream in = new DataInputStream(socket.getInputStream());
            frame(in);
            SocketResponsePacket bad = reply(0x61, text("bad"));
            // Changing byte 1 from 0x59 to 0x58 breaks the start marker, so this frame must not be
            // taken as the reply.
            bad.getData()[1] = 0x58;
            api.onResponse(null, bad);
            // This header announces 4 more bytes but carries none, which makes it the short frame.
            api.onResponse(null, new SocketResponsePacket(new byte[]{(byte) 0xFF, 0x59, 0x61, 0, 4}));
            api.onResponse(null, reply(0x61, text("good")));
            waitFor(() -> done[0]);
            // A single item proves that neither broken frame produced a message, and completion
            // proves the good frame ended the request.
            assertEquals(1, img.size());
            assertEquals("good", img.get(0).getUrl());

            // a list: its items until the empty frame
            List<List<CarListMessage>> cars = new ArrayList<>();
            // The replies below carry 0x15, the first argument, while the request frame itself is
            // encoded with 0x05.
            api.<CarListMessage>sendDataList((byte) 0x15, api.EncodeZeMsg(text(""), (byte) 0x05)).subscribe(cars::add);
            frame(in);
            api.onResponse(null, reply(0x15, car("浙A1")));
            api.onResponse(null, reply(0x15, car("浙A2")));
            // The empty body ends the list: both cars gathered so far arrive together as the first
            // emitted list.
            api.onResponse(null, reply(0x15, new byte[0]));
            waitFor(() -> !cars.isEmpty());
            assertEquals("浙A1", cars.get(0).get(0).getNumber());
            assertEquals("浙A2", cars.get(0).get(1).getNumber());
            assertEquals(30.27, cars.get(0).get(1).getLatitude(), 0);
        } finally {
            // This api is not the singleton the after method clears, so it is cleared here.
            api.onClear();
        }
    }
}
