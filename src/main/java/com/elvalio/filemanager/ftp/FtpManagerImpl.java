/*
 * Runs an embedded Apache FtpServer that shares one home directory with a single user granted
 * write permission, listening on the device's current IP address at port 2221. start builds a
 * fresh server factory, registers the user, attaches a listener named "default", starts the server
 * and logs the outcome as an event. stop shuts down the server and that listener and drops both
 * references. setHomeDirectory has to be called before start, because start reads the directory
 * when it creates the user.
 */
package com.elvalio.filemanager.ftp;

import android.util.Log;

import com.elvalio.filemanager.util.NetworkUtils;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.json.JSONObject;

import obnerel.li.utils.EventLogger;
import obnerel.li.utils.JsonUtils;

public class FtpManagerImpl implements TransferModel {
    private FtpServer server;
    private FtpServerFactory serverFactory;
    private String homeDirectory;
    private String host;
    /**
     * Used by both the listener and getUrl, so the address shown names the port that is actually
     * bound.
     */
    private int port = 2221;
    // the PC logs in with these; getUrl() carries them in the address the screen shows
    private String userName = "user";
    /**
     * Forty random bits written in base 36 give at most eight characters. The value is fixed for
     * the lifetime of this object, so each restart keeps the same password.
     */
    private String password = new BigInteger(40, new SecureRandom()).toString(36);

    @Override
    public boolean isRunning() {
        return server != null && !server.isStopped();
    }

    @Override
    public boolean start() {

        EventLogger.logEvent("transfer", "start", null);
        serverFactory = new FtpServerFactory();
        long time1 = System.currentTimeMillis();

        final String host = NetworkUtils.getIpAddress();
        UserManager um = serverFactory.getUserManager();
        // A failed save is only printed, and start still goes on to launch the server.
        if (um != null) {
            BaseUser user = new BaseUser();
            user.setName(userName);
            user.setPassword(password);
            user.setHomeDirectory(getHomeDirectory());
            List<Authority> authorities = new ArrayList<Authority>();
            authorities.add(new WritePermission());
            user.setAuthorities(authorities);
            try {
                um.save(user);
            } catch (FtpException e) {
                e.printStackTrace();
            }
        }

        ListenerFactory listenerFactory = new ListenerFactory();
        listenerFactory.setPort(port);
        listenerFactory.setServerAddress(host);
        // replace the default listener
        serverFactory.addListener("default", listenerFactory.createListener());
        // start the server
        JSONObject reportParam = new JSONObject();
        try {
            server = serverFactory.createServer();
            server.start();
            // host is recorded only after start succeeds, so getUrl then reports the address the
            // listener was bound to.
            this.host = host;

            JsonUtils.put(reportParam, "result", "succ");
            EventLogger.logEvent("transfer", "result", reportParam);
        } catch (FtpException e) {
            e.printStackTrace();
            JsonUtils.put(reportParam, "result", "fail");
            JsonUtils.put(reportParam, "failreason", e.getMessage());
            EventLogger.logEvent("transfer", "result", reportParam);
        }
        long time2 = System.currentTimeMillis();
        Log.i("FtpManagerImpl", "startTime: " + (time2 - time1));

        // Returns the server's own state after the attempt rather than a separate success flag.
        return isRunning();
    }

    @Override
    public void stop() {
        if (server != null) {
            server.stop();
            // Nulling server makes isRunning return false from here on.
            server = null;
        }

        if (serverFactory != null) {
            Listener listener = serverFactory.getListener("default");
            if (listener != null) {
                listener.stop();
            }

            serverFactory = null;
        }

    }

    @Override
    public void setHomeDirectory(String homeDirectory) {
        this.homeDirectory = homeDirectory;
    }

    public String getHomeDirectory() {
        return homeDirectory;
    }

    @Override
    public String getUrl() {
        if (host == null) {
            host = NetworkUtils.getIpAddress();
        }
        StringBuilder builder = new StringBuilder();
        builder.append("ftp://").append(userName).append(":").append(password).append("@").append(host).append(":").append(port);
        return builder.toString();
    }
}
