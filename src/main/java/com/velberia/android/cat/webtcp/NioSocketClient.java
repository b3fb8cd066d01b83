/*
 * Runs a single-threaded NIO client loop to the push host, using the same framing as NettyClient:
 * each message is a 4-byte big-endian length followed by that many UTF-8 bytes of JSON. connect
 * opens a fresh channel and selector. run selects on them, finishes the connection and sends the
 * login, decodes incoming frames across reads with readMessages, and sends a heartbeat every 15 s.
 * Any failure in the loop, such as a connect that takes over 3 s, a closed stream or a bad frame
 * length, leads to reconnect, which spaces attempts at least 5 s apart. Subclasses supply the
 * login and heartbeat messages.
 */
package com.velberia.android.cat.webtcp;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.database.DBManager;
import com.velberia.android.cat.event.UnlockEvent;
import com.velberia.android.cat.ui.activity.MainFragmentActivity;
import com.velberia.android.cat.utils.UtilTools;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public abstract class NioSocketClient implements Runnable {

    private Selector selector;
    private SocketChannel socketChannel;

    private int port;
    private String host;
    /**
     * -1 while the next 4-byte header is still awaited; otherwise the body length of the frame
     * being assembled.
     */
    private int expectedLength = -1;		       //每个数据包的长度
    /**
     * Carries a partial header or partial body from one read to the next. Its capacity of 102400
     * bytes is also the largest frame accepted.
     */
    private ByteBuffer frameBuffer = ByteBuffer.allocate(100*1024);		       //缓存当前数据
    private Context context;
    private long connectStartTime;
    private long lastConnectedTime;
    /**
     * runLock is the class object and running is static, so only one run loop starts per process
     * across all instances; running is never reset.
     */
    private Object runLock = NioSocketClient.class;
    private static Boolean running = false;

    protected NioSocketClient(Context context) {
        this.context = context;
    }

    /**
     * 4个字节转成整型
     */
    public static int readInt(byte[] b, int index) {
        // Big-endian: bytes 00 00 01 02 give 258.
        int byte1 = (b[index] & 0xFF) << 24;
        int byte2 = (b[index+1] & 0xFF) << 16;
        int byte3 = (b[index+2] & 0xFF) << 8;
        int byte4 = b[index+3] & 0xFF;
        return byte1 | byte2 | byte3 | byte4;
    }

    /**
     * 整型转成4个字节
     */
    public static byte[] intToBytes(int n) {
        // The inverse of readInt: 258 gives 00 00 01 02.
        byte[] fourbytes = new byte[4];
        fourbytes[0] = (byte) (n >> 24 & 0xFF);
        fourbytes[1] = (byte)((n >> 16) & 0xFF);
        fourbytes[2] = (byte) ((n >> 8) & 0xFF);
        fourbytes[3] = (byte) (n & 0xFF);
        return fourbytes;
    }


    /**
     * 发送登录数据
     */
    protected abstract void sendLogin();

    /**
     * 发送心跳数据
     */
    protected abstract void sendHeartbeat();

    /**
     * 建立非阻塞连接
     */
    protected void connect(String host, int port) throws IOException, ClosedChannelException {
        // connectStartTime drives the 3 s connect timeout in run, and lastConnectedTime drives the
        // 5 s spacing in reconnect. run reads the selector and socketChannel fields, so it picks
        // up the new pair on its next pass.
        connectStartTime = System.currentTimeMillis();
        this.host = host;
        this.port = port;
        InetSocketAddress socketAddr = new InetSocketAddress(host, port);
        //获得一个Socket通道(空闲的socket）
        socketChannel = SocketChannel.open();
        //获得一个通道管理器
        selector = Selector.open();
        //设置通道为非阻塞
        socketChannel.configureBlocking(false);
        //客户端连接服务器,其实方法执行并没有实现连接，需要在接下来的循环中调用其finishConnect()方法才能完成连接
        socketChannel.connect(socketAddr);
        //将通道管理器和该通道绑定，并为该通道注册SelectionKey.OP_CONNECT和OP_READ事件
        socketChannel.register(selector, SelectionKey.OP_CONNECT|SelectionKey.OP_READ);
        // No select is running on this new selector, so wakeup makes the next select return at
        // once rather than wait up to 500 ms.
        selector.wakeup();
        lastConnectedTime = System.currentTimeMillis();
    }

    /**
     * 读取消息
     */
    public List<String> readMessages(SelectionKey selectionKey) throws IOException, UnsupportedEncodingException {
        // Drains the channel in 1 KB chunks and returns every frame those chunks complete,
        // possibly none. Partial headers and bodies stay in frameBuffer and expectedLength for the
        // next call. For example, a chunk holding header 10 and 6 body bytes stores the 6; the
        // first 4 bytes of a later chunk complete the frame, which is emitted, and the rest of
        // that chunk is parsed as the next frame.
        List<String> messages = new ArrayList<>();
        //服务器可读取事件
        // 服务端->客户端
        SocketChannel sc = (SocketChannel) selectionKey.channel();
        ByteBuffer byteBuffer = ByteBuffer.allocate(1024);
        int readLen = 0;
        while((readLen = sc.read(byteBuffer)) > 0) {
            byteBuffer.flip();
            // byteBuffer.remaining()：byteBuffer读取后剩下的数据
            while (byteBuffer.hasRemaining()) {
                // 第一次读取或则上一个数据包已经读完
                // 读取出要传输的当前数据包的总长度
                if (!(expectedLength != -1) && byteBuffer.remaining() > 4 && (frameBuffer.position()) == 0) {
                    // Fast path: with no length pending, no partial header stored and more than 4
                    // bytes left, the header is read straight from the chunk.
                    byte[] datas = new byte[4];
                    byteBuffer.get(datas);
                    expectedLength = checkFrameLength(readInt(datas, 0));
                    //frameBuffer.clear()：相当于把游标，指针置位0
                    frameBuffer.clear();
                }
                // byage[]只够一部分4字节，需要等到缓存中剩余的字节
                if (!(expectedLength != -1) && byteBuffer.remaining() >= (4-frameBuffer.position()) ) {
                    // Reached when exactly 4 bytes were left or a partial header is stored: the
                    // missing header bytes are added, and all 4 are decoded from frameBuffer.
                    byte[] datas = new byte[4-frameBuffer.position()];
                    byteBuffer.get(datas);
                    frameBuffer.put(datas);
                    frameBuffer.flip();
                    byte[] datas2 = new byte[4];
                    frameBuffer.get(datas2,0,4);
                    expectedLength = checkFrameLength(readInt(datas2, 0));
                    frameBuffer.clear();
                }
                // byage[]只够一部分4字节，但是缓存中没有4字节的其他字节了
                if (!(expectedLength != -1) && byteBuffer.remaining() < (4-frameBuffer.position())) {
                    // Too few bytes to finish the header: keep them and wait for the next chunk.
                    byte[] datas = new byte[byteBuffer.remaining()];
                    byteBuffer.get(datas);
                    frameBuffer.put(datas);
                    break;
                }
                // 长度足够
                if ((expectedLength != -1) && byteBuffer.remaining() >= (expectedLength-frameBuffer.position()) ) {
                    // Copies only the bytes that complete the frame, leaving any following frame
                    // in byteBuffer.
                    byte[] datas = new byte[expectedLength-frameBuffer.position()];
                    byteBuffer.get(datas,0,datas.length);
                    frameBuffer.put(datas);
                }
                // 长度不够
                else if ((expectedLength != -1) && byteBuffer.remaining() < (expectedLength-frameBuffer.position())) {
                    // Body still incomplete: keep everything and wait for more data.
                    byte[] datas = new byte[byteBuffer.remaining()];
                    byteBuffer.get(datas,0,datas.length);
                    frameBuffer.put(datas);
                    break;
                }
                // 说明长度已经足够了，返回消息
                if ((expectedLength != -1) && frameBuffer.position() == expectedLength){
                    frameBuffer.flip();
                    // A header of 0 yields an empty string here.
                    messages.add(new String(frameBuffer.array(),0,expectedLength,"UTF-8"));
                    expectedLength = -1;
                    //frameBuffer.clear()：相当于把游标，指针置位0
                    frameBuffer.clear();
                }
            }
            //恢复写的状态，将 position 位置设置为 0
            byteBuffer.clear();
        }
        // read returns -1 at end of stream, and the IOException sends run into its reconnect path.
        if (readLen < 0) {
            throw new IOException("connection closed by server");
        }
        return messages;
    }

    /**
     * Rejects negative lengths and lengths over 102400; header ff ff ff ff, for example, reads as
     * -1. It resets the decode state first, so no partial frame carries over.
     */
    private int checkFrameLength(int length) throws IOException {
        if (length < 0 || length > frameBuffer.capacity()) {
            expectedLength = -1;
            frameBuffer.clear();
            throw new IOException("invalid frame length: " + length);
        }
        return length;
    }

    /**
     * Attempts are spaced at least 5 s after the last connect: if 1200 ms have passed, it first
     * sleeps 3800 ms. It runs on the caller's thread and reports failures only in the log.
     */
    public void reconnect() {
        closeSockets();

        try {
            long elapsed = System.currentTimeMillis() - lastConnectedTime;
            if (elapsed < 5000) {
                Thread.sleep(5000 - elapsed);
            }

            connect(host, port);
        }
        catch (AssertionError assertionError) {
            // Other AssertionErrors are dropped without logging.
            if (UtilTools.isGetsockNameFailed(assertionError)) {
                Log.e("tcp", "AssertionError ", assertionError);
            }
        }
        catch (Throwable e) {
            Log.e("tcp", e.getMessage(), e);
        }
    }

    /**
     * 客户端->服务端 发送消息
     * 所有数据以JSON的形式传送
     */
    protected void sendMessage(String msg, int retriedCount) throws IOException {
        // Frames msg as a 4-byte length of its UTF-8 bytes followed by those bytes. The length
        // counts bytes, not characters, so "é" gets header 00 00 00 02.
        ByteBuffer byteBuffer = null;
        try {

            Log.e("NioSocketClient", msg);
            //将一个字符串放入ByteBuffer ，并以UTF-8编码格式写入
            byteBuffer = ByteBuffer.allocate(msg.getBytes("UTF-8").length + 4);
            //写入长度
            byteBuffer.put(intToBytes(msg.getBytes("UTF-8").length));
            //写入数据
            byteBuffer.put(msg.getBytes("UTF-8"));
            //反转(读写切换)
            byteBuffer.flip();

            SocketChannel socketChannel = this.socketChannel;
            if (socketChannel != null) {
                // A single non-blocking write; if the socket buffer takes only part of the frame,
                // the exception below triggers a reconnect. With no channel yet, nothing is sent.
                socketChannel.write(byteBuffer);
                //未能一次写完则抛出异常，触发重连
                if(byteBuffer.hasRemaining()){
                    throw new IOException("发送缓存满，socket重连");
                }
            }

            //恢复写的状态
            byteBuffer.clear();
        }
        catch (Exception e) {
            Log.e("tcp", e.getMessage(), e);
            // Failures end here in a reconnect and are not rethrown to the caller.
            reconnect();
        }
    }

    /**
     * Closes the selector, then the channel; errors are logged and not rethrown.
     */
    public void closeSockets() {
        try {
            if (selector != null && selector.isOpen()) {
                selector.close();
            }
            if (socketChannel != null && socketChannel.isOpen()) {
                socketChannel.close();
            }
        }
        catch (AssertionError assertionError) {
            if (UtilTools.isGetsockNameFailed(assertionError)) {
                Log.e("tcp", "AssertionError ", assertionError);
            }
        }
        catch (IOException e) {
            Log.e("tcp", e.getMessage(), e);
        }
    }


    @Override
    public void run()
    {
        // Only the first run call across all instances proceeds; later calls return at once.
        synchronized (runLock) {
            if (running) {
                return;
            }
            running = true;
        }

        long lastSendHeartbeatTime = System.currentTimeMillis();
        while(true) {
            try
            {
                //select(500)最多阻塞500毫秒
                //select()方法返回发生事件的个数
                int select = selector.select(500);
                // The 500 ms limit makes the timeout and heartbeat checks below run at least that
                // often, even when nothing arrives.
                if (select > 0)
                {
                    for (Iterator<SelectionKey> iterator = selector.selectedKeys().iterator(); iterator.hasNext(); )
                    {
                        SelectionKey selectionKey = iterator.next();
                        if (selectionKey.isReadable()) {
                            for (String msg : readMessages(selectionKey)) {
                                Log.d("NioSocketClient", "on received tcp message " + msg);
                                JSONObject msgJson = new JSONObject(msg);
                                int type = msgJson.optInt("type");
                                // Heartbeat replies are only logged; this loop does not match them
                                // to requests.
                                if (type == 24) {
                                    Log.e("NioSocketClient", "接收服务端心跳");
                                }
                                else if (type == 22) {
                                    //把应用显示到顶层
                                    if (!UtilTools.isTopActivity(context, "com.velberia.android.cat.ui.activity.MainFragmentActivity")) {
                                        Log.d("NioSocketClient", "prapare to start main activity.");
                                        Intent intent = new Intent(context, MainFragmentActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intent);
                                        // If the main activity had to be started, the unlock for
                                        // this message is skipped. The continue moves to the next
                                        // message, and the key is still removed below.
                                        continue;
                                    }

                                    Log.d("NioSocketClient", "prapare to send unlock event.");
                                    //把未登录的消息过滤掉
                                    String gameCode = msgJson.optString("gameCode");
                                    String account = msgJson.optString("account");
                                    String myPsw = DBManager.getInstance(context).getAuthPasswordForGame(gameCode, account);
                                    // As in NettyClient, only a game and account with a stored
                                    // password get the event.
                                    if (!TextUtils.isEmpty(myPsw)) {
                                        MyApplication.getEventTracker().onEvent("recv_unlock/sn", UtilTools.loadFile(context, "snfile"));
                                        long requestid = msgJson.optLong("requestId");
                                        MyApplication.getEventTracker().onEvent("recv_unlock/requestid", String.valueOf(requestid));
                                        MyApplication.getEventTracker().onEvent("recv_unlock/timestamp", String.valueOf(System.currentTimeMillis()));
                                        UnlockEvent event = new UnlockEvent(msgJson);
                                        EventBus.getDefault().post(event);
                                        Log.d("NioSocketClient", "success to send unlock event.");
                                    }
                                }
                            }
                        }
                        else if (selectionKey.isConnectable())
                        {
                            //客户端的连接事件
                            //客户端要连接服务器，必须完成其finishConnect()方法才能建立连接成功
                            //finishConnect判断该SocketChannel是否正在进行连接，如果是，该方法建立该连接，返回true
                            socketChannel.finishConnect();
                            //连接完成后，为通道管理器注册读事件OP_READ
                            socketChannel.register(selector, SelectionKey.OP_READ);
                            // A refused connection makes finishConnect throw, which reaches the
                            // catch below. After success, only reads are selected and the login is
                            // the first message sent.
                            selector.wakeup();
                            sendLogin();
                        }
                        // 为下一次select()调用准备，将已访问的socketChannel从已选择的socketChannels集中移除
                        iterator.remove();
                    }
                }

                // If 3 s pass after connect started without a connection, the loop throws so that
                // the catch reconnects.
                if (!socketChannel.isConnected() && (System.currentTimeMillis() - connectStartTime) > 3000) {
                    throw new Exception("连接超时");
                }

                // One heartbeat every 15 s while connected, sent from this loop's thread.
                if (socketChannel.isConnected() && (System.currentTimeMillis() - lastSendHeartbeatTime) > 15 * 1000) {
                    lastSendHeartbeatTime = System.currentTimeMillis();
                    sendHeartbeat();
                }
            }
            catch(Exception e)
            {
                // Every failure lands here, including malformed JSON, a closed stream, a bad frame
                // length and the timeout. After 100 ms the heartbeat timer restarts, and reconnect
                // may wait up to 5 s more before the new connect.
                Log.e("NioSocketClient", "" + e.getMessage());
                try {
                    Thread.sleep(100);
                }
                catch (InterruptedException interruptedException) {
                    interruptedException.printStackTrace();
                }

                lastSendHeartbeatTime = System.currentTimeMillis();
                reconnect();
            }
        }
    }

}
