/*
 * Maintains a Netty TCP connection to the push host that exchanges length-prefixed JSON: a signed
 * login goes out whenever a channel becomes active, heartbeats wait for the server to echo their
 * timestamp, and unlock messages bring the main activity forward and post an UnlockEvent. Every
 * connection attempt goes through doConnect, which waits for the SN and key files, drops
 * reconnects for a channel that has already been replaced, and retries one second after a failed
 * connect. ChannelHandle calls back into the singleton. Heartbeat acks pass from the event loop
 * thread to the waiting heartbeat thread through ackQueue, a lock and its condition.
 */
package com.velberia.android.cat.webtcp;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.database.DBManager;
import com.velberia.android.cat.event.UnlockEvent;
import com.velberia.android.cat.ui.activity.MainFragmentActivity;
import com.velberia.android.cat.utils.UtilTools;
import com.velberia.android.cat.webapi.KARequestParams;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.codec.LengthFieldPrepender;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.timeout.IdleStateHandler;
import io.netty.util.CharsetUtil;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class NettyClient {
    public static NettyClient instance;
    private String tag = "NettyClient";

    private volatile Bootstrap bootstrap;
    NioEventLoopGroup eventLoopGroup;
    private volatile Channel channel = null;

    /**
     * Set true when a connect future succeeds and false when one fails.
     */
    public static boolean connected = false; //用于标记连接/掉线
    private ObjectMapper mapper;
    private String sign;
    /**
     * 对象锁，控制多线程下，对象的方法同步
     */
    private final Lock lock;

    /**
     * Condition对象，基于 lock
     */
    private final Condition condition;
    private boolean connecting;
    private static boolean bootstrapStarted;
    private final Object bootstrapLock = new Object();
    /**
     * Holds created timestamps echoed back by heartbeat acks. add drops the oldest entries while
     * more than 10 are held, so at most 11 remain: with 11 held, one is polled to leave 10, and
     * the new one makes 11.
     */
    private ConcurrentLinkedQueue<Long> ackQueue  = new ConcurrentLinkedQueue<Long>() {
        public boolean add(Long ack) {
            while (super.size() > 10) {
                super.poll();
            }
            return super.add(ack);
        }
    };
    private Context appContext = null;

    public NettyClient(Context context) {
        mapper = new ObjectMapper();
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        lock = new ReentrantLock();
        condition = lock.newCondition();
        connecting = false;
        appContext = context;
    }

    /**
     * Only the first call creates the client, so the context from that call is the one kept. The
     * pipeline's ChannelHandle is built from this static instance field.
     */
    public static NettyClient getInstance(Context context) {
        if (instance == null) {
            synchronized (NettyClient.class) {
                if (instance == null) {
                    instance = new NettyClient(context);
                }
            }
        }
        return instance;
    }
    
    /**
     * Signaling under the lock wakes a sendHeartbeat thread waiting on the condition, so it
     * rechecks the queue for its timestamp.
     */
    private void addAck(Long ack) {
        lock.lock();
        try {
            ackQueue.add(ack);
            condition.signal();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Only the first call builds anything: bootstrapStarted is static and is set under
     * bootstrapLock, so later or concurrent calls return at once. The build ends by connecting to
     * the push host.
     */
    private synchronized void initBootstrap() {
        synchronized (bootstrapLock) {
            if (bootstrapStarted) {
                return;
            }
            bootstrapStarted = true;
        }

        //线程组
        eventLoopGroup = new NioEventLoopGroup();
        bootstrap = new Bootstrap();
        bootstrap.channel(NioSocketChannel.class);
        bootstrap.group(eventLoopGroup);
        bootstrap.option(ChannelOption.SO_KEEPALIVE, true);
        bootstrap.option(ChannelOption.TCP_NODELAY, true);
        bootstrap.option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 3000); //超过指定时间还未连接上，则报异常

        bootstrap.handler(new ChannelInitializer<SocketChannel>() {
            @Override
            protected void initChannel(SocketChannel ch) throws Exception {
                //拆包与分包
                ch.pipeline().addLast("frameDecoder", new LengthFieldBasedFrameDecoder(100*1024,0,4,0,4));
                // Inbound frames carry a 4-byte length header that frameDecoder strips, with at
                // most 100 KB per frame. Outbound handlers run from tail to head, so
                // objToStrEncoder turns a map into JSON bytes and frameEncoder then prepends its
                // 4-byte length.
                ch.pipeline().addLast("frameEncoder", new LengthFieldPrepender(4));
                ch.pipeline().addLast("objToStrEncoder", new ObjectToStringEncoder());

                //字符串编码解码器
                ch.pipeline().addLast("decoder", new StringDecoder(CharsetUtil.UTF_8));
                ch.pipeline().addLast("encoder", new StringDecoder(CharsetUtil.UTF_8));

                //空闲检测
                ch.pipeline().addLast(new IdleStateHandler(30, 15, 0));

                //业务处理类
                ch.pipeline().addLast(new ChannelHandle(NettyClient.instance));

            }
        });

        connect(MyApplication.getPushHost(), MyApplication.getPushPort());
    }
    private boolean hasAck(long ack) {
        return ackQueue.contains(ack);
    }

    /**
     * Shared by connect, reconnect and the retries, and synchronized so that one attempt is set up
     * at a time. Returns null when the attempt is deferred or dropped, otherwise the pending
     * connect future.
     */
    private synchronized ChannelFuture doConnect(Channel expectedChannel, String ip, int port){
        if (bootstrap == null) {
            //没有初始化bootstrap
            initBootstrap();
        }
        Log.e(tag, "doConnect");
        if (UtilTools.loadFile(appContext, "snfile").equals("") || UtilTools.loadFile(appContext, "keyfile").equals("")) {
            Log.e(tag, "sn or key is null");
            // While either the SN or the key file loads as empty, no connection is made; a
            // one-shot Timer calls connect again after 1 s, and this repeats until both are
            // present.
            final Timer retryTimer = new Timer();
            retryTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    retryTimer.cancel();
                    NettyClient.this.connect(ip, port);
                }
            }, 1000);
            return null;
        }
        connecting = false;
        // reconnect passes the channel that went inactive. If channel already points at a newer
        // connection, the request is stale and is dropped, so only one reconnect proceeds. connect
        // passes null and always proceeds.
        if (expectedChannel != null && expectedChannel != channel) {
            return null;
        }
        ChannelFuture future = bootstrap.connect(new InetSocketAddress(ip, port));
        future.addListener((ChannelFutureListener) channelFuture -> NettyClient.this.onConnectComplete(ip, port, channelFuture));
        // Stored before the connect completes, so a reconnect for the old channel is already seen
        // as stale.
        channel = future.channel();
        return future;
    }

    private ChannelFuture reconnect(ChannelHandlerContext ctx) throws Exception {
        return doConnect(ctx.channel(), MyApplication.getPushHost(), MyApplication.getPushPort());
    }

    private ChannelFuture retryConnect(String ip, int port) throws Exception {
        return connect(ip, port);
    }

    private void onConnectComplete(String ip, int port, ChannelFuture future) throws Exception {
        if (future.isSuccess()) {

            connected = true;

            Log.e(tag, "operationComplete success");
        } else {
            Log.e(tag, "operationComplete fail");
            connected = false;
            // Retries go through connect, which passes no expected channel, so the stale check
            // never drops them; each failure schedules the next attempt 1 s later.
            future.channel().eventLoop().schedule(()->this.retryConnect(ip, port), 1, TimeUnit.SECONDS);
        }
    }

    /**
     * Waits 1 s on the dead channel's event loop, then reconnects with that channel as the
     * expected one.
     */
    public void scheduleReconnect(ChannelHandlerContext ctx) {
        if (!connecting) {
            /**
             * 返回此渠道已注册的事件循环。
             * 该方法总是返回相同的 EventLoop，该方法保证使用渠道对于 IO，
             * 和事件操作是线程安全的。
            */
            ctx.channel().eventLoop().schedule(() -> reconnect(ctx), 1, TimeUnit.SECONDS);
        }
    }

    public synchronized ChannelFuture connect(String ip,int port) {
        return doConnect(null, ip, port);
    }

    /**
     * The same timestamp goes into the signature and into the payload's created field.
     * ObjectToStringEncoder turns the map into JSON, which is then framed with a length header.
     */
    public void sendLogin(io.netty.channel.ChannelHandlerContext ctx) {
        Log.e(tag, "login");
        long timestamp = System.currentTimeMillis();
        KARequestParams params = new KARequestParams();
        params.putSignParam("SN", UtilTools.loadFile(appContext, "snfile"));
        params.putSignParam("created", String.valueOf(timestamp));
        params.putSignParam("key", UtilTools.loadFile(appContext, "keyfile"));
        sign = params.signMd5();

        Map<String, Object> login = new HashMap<>();
        login.put("type", 21);
        login.put("created", timestamp);
        login.put("sn", UtilTools.loadFile(appContext, "snfile"));
        login.put("sign", sign);
        ctx.writeAndFlush(login);
    }

    protected void handleMessage(String msg) {
        Log.e(tag, msg);
        try {
            // Jackson parse errors are IOExceptions, so a non-JSON message is printed and dropped.
            HashMap<String, Object> map = mapper.readValue(msg, HashMap.class);
            Integer type = (Integer) map.get("type");
            if (Objects.equals(type, 24)) {//心跳
                // Millisecond timestamps exceed the int range, so Jackson yields a Long here,
                // which equals the boxed timestamp that sendHeartbeat looks for.
                addAck((Long) map.get("created"));
            } else if (Objects.equals(type, 22)) {//解锁
                //把应用显示到顶层
                if (!UtilTools.isTopActivity(appContext, "com.velberia.android.cat.ui.activity.MainFragmentActivity")) {
                    Log.d(tag, "prapare to start main activity.");
                    Intent intent = new Intent(appContext, MainFragmentActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    appContext.startActivity(intent);
                }

                Log.d(tag, "prapare to send unlock event.");
                //把未登录的消息过滤掉
                String gameCode = (String) map.get("gameCode");
                String account = (String) map.get("account");
                String myPsw = DBManager.getInstance(appContext).getAuthPasswordForGame(gameCode, account);
                // Only a game and account with a stored password get the event; others are
                // ignored.
                if (!TextUtils.isEmpty(myPsw)) {
                    MyApplication.getEventTracker().onEvent("recv_unlock/sn", UtilTools.loadFile(appContext, "snfile"));
                    String requestid = String.valueOf(map.get("requestId"));
                    MyApplication.getEventTracker().onEvent("recv_unlock/requestid", requestid);
                    MyApplication.getEventTracker().onEvent("recv_unlock/timestamp", String.valueOf(System.currentTimeMillis()));
                        UnlockEvent event = new UnlockEvent(new JSONObject(map));
                    EventBus.getDefault().post(event);
                    Log.d(tag, "success to send unlock event.");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closing fires channelInactive, which schedules a reconnect. Any exception, such as one from
     * a channel not yet set, is ignored.
     */
    public void closeChannel() {
        try {
            channel.close();
        }
        catch (Exception e) {

        }
    }

    /**
     * Blocks the caller for up to about a second, which is why ChannelHandle calls it off the
     * event loop. Returns true if the server echoed this heartbeat's timestamp in time; otherwise
     * it closes the channel, which leads to a reconnect, and returns false.
     */
    public boolean sendHeartbeat() {
        lock.lock();
        Map<String, Object> heartbeat = new HashMap<>();
        long timestamp = System.currentTimeMillis();
        heartbeat.put("type", 24);
        heartbeat.put("created", timestamp);
        heartbeat.put("remark", UtilTools.loadFile(appContext, "snfile"));
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    channel.writeAndFlush(heartbeat);
                }
            }).start();
            // await releases the lock so addAck can add and signal. The loop ends once the ack is
            // in the queue or once more than 1000 ms have passed since the timestamp: an ack after
            // 300 ms ends it then, and no ack ends it after about 1 s.
            while (!hasAck(timestamp)) {
                condition.await(1000, TimeUnit.MILLISECONDS);
                if (hasAck(timestamp)) {
                    break;
                }
                if ((System.currentTimeMillis() - timestamp) > 1000) {
                    break;
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }

        // Without an ack the channel is closed, and channelInactive then schedules the reconnect.
        if (!hasAck(timestamp)) {
            ackQueue.remove(timestamp);
            channel.close();
            return false;
        } else {
            ackQueue.remove(timestamp);
            return true;
        }
    }

    /**
     * Runs initBootstrap, and with it the first connect attempt, on a new thread instead of the
     * caller's.
     */
    public void start2() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                initBootstrap();
            }
        }).start();
    }

}
