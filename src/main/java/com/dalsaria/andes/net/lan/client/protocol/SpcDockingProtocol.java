package com.dalsaria.andes.net.lan.client.protocol;

import android.annotation.SuppressLint;

import com.dalsaria.andes.ProviderApplication;
import com.dalsaria.andes.thread.AndesThreadPool;
import com.dalsaria.andes.util.Base64Util;
import com.dalsaria.andes.util.SocketUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.nio.charset.StandardCharsets;

import u.h.g.LogShortcuts;

public class SpcDockingProtocol implements IDockingProtocol{

    /**
     * Each construction starts another receiver loop on the LAN pool, and the shared INSTANCE
     * below is one such construction.
     */
    public SpcDockingProtocol(){
        AndesThreadPool.get().LAN().execute(new UdpReceiveAndTcpSend());
    }

    public static final SpcDockingProtocol INSTANCE = new SpcDockingProtocol();

    public static SpcDockingProtocol getInstance() {
        return INSTANCE;
    }

    /**
     * 类型
     */
    public static final byte[] PACKET_PTYP_HEARTBEAT = new byte[]{0x00, 0x01};
    public static final byte[] PACKET_PTYP_AUDIO = new byte[]{0x00, 0x02};
    public static final byte[] PACKET_PTYP_KEYEVENT = new byte[]{0x00, 0x03};

    public static final int DPAD_VOICE = 0x20;
    public static final int HEARTBEAT1 = 0x48;
    public static final int HEARTBEAT2 = 0x49;
    public static final int ACTION_UP = 0;
    public static final int ACTION_DOWN = 1;

    public static final long HEART_BEAT_RATE = 20 * 1000;

    /**
     * Written by the receiver thread: ms stays null if the socket could not be created, and dp is
     * replaced on every loop pass.
     */
    public MulticastSocket ms = null;
    public DatagramPacket dp;
    public String lastSocketAddress = "";
    public IDockingProtocol.DockingCallback dockingCallback;

    @Override
    public byte [] getHeartProtocol() {
        return protocolHeartbeat(new byte[]{HEARTBEAT1, HEARTBEAT2});
    }

    public String getLastSocketAddress() {
        return lastSocketAddress;
    }

    /**
     * Until this runs, dockingCallback is null, so announcements are parsed but not reported.
     */
    public void init(DockingCallback dockingCallback){
        this.dockingCallback = dockingCallback;
    }

    /**
     * 获取协议
     */
    private byte[] protocolHeartbeat(byte[] text) {
        // Frame layout: bytes 0-1 hold the type, bytes 2-3 the length from shortToByteArray, and
        // the payload is copied from offset 4, so the array is the payload length plus 4.
        byte[] pst = PACKET_PTYP_HEARTBEAT;
        byte[] plen = shortToByteArray(((short) text.length));
        LogShortcuts.debug("按键事件 byte 数组大小: " + text.length);

        byte[] allpackbyte = new byte[pst.length + plen.length + text.length];
        LogShortcuts.debug("协议字节大小:"+allpackbyte.length +
                " ,type 类型字节大小: "+pst.length+
                " ,长度字节大小: "+plen.length+
                ",内容字节大小: "+text.length);
        allpackbyte[0] = pst[0];
        allpackbyte[1] = pst[1];
        allpackbyte[2] = plen[0];
        allpackbyte[3] = plen[1];
        System.arraycopy(text, 0, allpackbyte, 4, text.length);
        return allpackbyte;
    }

    /**
     * 获取PACKET_PTYP_AUDIO协议
     */
    public byte[] protocolAudio(byte[] audio) {
        byte[] pst = PACKET_PTYP_AUDIO;
        // The cast keeps only the low 16 bits of the length: 320 bytes encode as 01 40, while
        // 70000 bytes would encode as 11 70, although the whole array is still copied.
        byte[] plen = shortToByteArray((short) audio.length);
        LogShortcuts.debug("音频传递字节大小: "+audio.length);

        byte[] allpackbyte = new byte[pst.length + plen.length + audio.length];

        LogShortcuts.debug("协议字节大小:"+allpackbyte.length +
                " ,type 类型字节大小: "+pst.length+
                " ,长度字节大小: "+plen.length+
                ",内容字节大小: "+audio.length);

        allpackbyte[0] = pst[0];
        allpackbyte[1] = pst[1];
        allpackbyte[2] = plen[0];
        allpackbyte[3] = plen[1];
        System.arraycopy(audio, 0, allpackbyte, 4, audio.length);

        return allpackbyte;
    }

    /**
     * 按键事件
     */
    private byte[] protocolKeycode(byte keycode, byte action) {
        // The payload is the keycode followed by the action, so the frame is always six bytes, for
        // example 00 03 00 02 20 01 for voice key down.
        byte[] sendByte = new byte[]{keycode, action};
        byte[] pst = PACKET_PTYP_KEYEVENT;
        byte[] plen = shortToByteArray((short) sendByte.length);
        LogShortcuts.debug("按键事件 byte 数组大小: "+sendByte.length);
        byte[] allpackbyte = new byte[pst.length + plen.length + sendByte.length];

        LogShortcuts.debug("协议字节大小:"+allpackbyte.length +
                " ,type 类型字节大小: "+pst.length+
                " ,长度字节大小: "+plen.length+
                ",内容字节大小: "+sendByte.length);

        allpackbyte[0] = pst[0];
        allpackbyte[1] = pst[1];
        allpackbyte[2] = plen[0];
        allpackbyte[3] = plen[1];
        System.arraycopy(sendByte, 0, allpackbyte, 4, sendByte.length);
        return allpackbyte;
    }


    public String voiceDownPackages() {
        // Base64 text of the six-byte key frame with DPAD_VOICE and ACTION_DOWN; voiceUpPackages
        // differs only in the final byte, which is 00.
        return Base64Util.base64Encode(protocolKeycode((byte) DPAD_VOICE, (byte) ACTION_DOWN));
    }

    public String voiceUpPackages() {
        return Base64Util.base64Encode(protocolKeycode((byte) DPAD_VOICE, (byte) ACTION_UP));

    }

    public String voicePackages(byte[] voice) {
        return Base64Util.base64Encode(protocolAudio(voice));
    }

    /**
     * Big-endian split: i = 0 shifts by 8 for the high byte and i = 1 shifts by 0 for the low
     * byte; the unsigned shift and the mask also handle negative shorts, so -1 gives FF FF.
     */
    public static byte[] shortToByteArray(short s) {
        byte[] targets = new byte[2];
        for (int i = 0; i < 2; i++) {
            int offset = (1 - i) * 8;
            targets[i] = (byte) ((s >>> offset) & 0xff);
        }
        return targets;
    }

    /** udp多播协议内容*/
    public class UdpBean {
        public String device;
        public String host;
        public int port;

        public String getDevice() {
            return device;
        }

        public String getHost() {
            return host;
        }

        public int getPort() {
            return port;
        }

        public void setDevice(String device) {
            this.device = device;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public void setPort(int port) {
            this.port = port;
        }
    }

    /** 接收udp数据线程 */
    public class UdpReceiveAndTcpSend extends Thread{

        /**
         * Private, so only the enclosing class can create the receiver; it reads and writes the
         * outer instance's ms, dp and callback fields.
         */
        private UdpReceiveAndTcpSend(){

        }

        @Override
        public void run() {
            LogShortcuts.debug("udpReceiveAndtcpSend run start");
            // One buffer is reused for every datagram, so longer datagrams are cut to 1024 bytes,
            // and each payload is copied out before the next receive.
            byte[] clientReceiveByte = new byte[1024];
            try {
                InetAddress group = InetAddress.getByName("");
                // Failures here are only printed and the loop still starts; if the socket was
                // never created, receive is skipped on every pass.
                ms = new MulticastSocket(7777);
                ms.joinGroup(group);
            } catch (IOException e) {
                e.printStackTrace();
            }

            while (true){
                try {
                    // 接收数据
                    dp = new DatagramPacket(clientReceiveByte, clientReceiveByte.length);
                    if (ms != null) {
                        LogShortcuts.debug("注册 receive");
                        ms.receive(dp);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (dp.getAddress() != null){
                    LogShortcuts.debug("\n udpReceiveAndtcpSend questIp = " +
                            dp.getAddress().toString().substring(1));
                    int length = dp.getLength();
                    int offset = dp.getOffset();
                    // Copying exactly getLength bytes from getOffset leaves out stale bytes that
                    // longer earlier datagrams left in the shared buffer.
                    byte[] codeByte = new byte[length];
                    System.arraycopy(dp.getData(), offset, codeByte, 0, codeByte.length);
                    final String codeString = new String(codeByte);
                    LogShortcuts.debug("\n udpReceiveAndtcpSend size: " + codeByte.length + " ,codeString = " + codeString);

                    getReceiveToString(codeByte);
                }else {
                    LogShortcuts.error("udpReceiveAndtcpSend dp.getAddress() " + dp.getAddress());
                }
            }
        }

        @SuppressLint("NewApi")
        public void getReceiveToString(byte[] receiveByte) {
            // Four bytes is the header size, so shorter input cannot hold a length field.
            if (receiveByte == null || receiveByte.length < 4) {
                LogShortcuts.error("udpReceiveAndtcpSend packet too short");
                return;
            }
            // Each value is read as an unsigned big-endian 16-bit number. 0x00,0x2A gives 42;
            // 0x01,0x40 gives 320. type is only logged.
            int type = ((receiveByte[0] & 0xff) << 8) | (receiveByte[1] & 0xff);
            int length = ((receiveByte[2] & 0xff) << 8) | (receiveByte[3] & 0xff);
            // Rejects a declared length that runs past the received bytes and ignores any trailing
            // bytes beyond it. A 10-byte packet declaring 6 passes, but one declaring 7 does not.
            if (length < 0 || length > receiveByte.length - 4) {
                LogShortcuts.error("udpReceiveAndtcpSend invalid length = " + length);
                return;
            }
            byte[] content = new byte[length];
            System.arraycopy(receiveByte, 4, content, 0, length);
            String json = new String(content,StandardCharsets.UTF_8);
            LogShortcuts.debug("\n udpReceiveAndtcpSend type = " + type + " , length = " + length + "\n str="+json);
            Gson gson = new Gson();
            UdpBean udpBean;
            try {
                // Malformed JSON is logged and the datagram is dropped.
                udpBean = gson.fromJson(json, UdpBean.class);
            } catch (JsonParseException ex) {
                LogShortcuts.error("udpReceiveAndtcpSend parse failed: " + ex.getMessage());
                return;
            }
            if (udpBean ==null){
                LogShortcuts.error("udpBean is null");
                return;
            }
            LogShortcuts.debug("\n udpReceiveAndtcpSend udpBeans = " + udpBean.toString());
            String address = "ws://" + udpBean.getHost() + ":" + udpBean.getPort();
            // Reports only when a callback is set, the announced host equals this device's own IP,
            // and the address differs from the last one reported, so repeated announcements of one
            // server notify only once.
            if (dockingCallback != null && SocketUtil.getDeviceIP(ProviderApplication.getInstance().getApplication()).equals(udpBean.getHost()) && !lastSocketAddress.equals(address)) {
                lastSocketAddress = address;
                dockingCallback.onGetServerUri(address);
            }
        }

    }
}
