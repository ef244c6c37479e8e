package com.dorlanix.pack;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.dorlanix.pack.DAO.configDAO;
import com.dorlanix.pack.DTO.configDTO;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import standin.BackendStub;
import standin.FtpStub;

/** Base of the job tests: a fresh back-end stand-in per test, the FTP one, the config row, a sync run. */
abstract class Stands {
    protected BackendStub backend;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendStub(0, new File("stubs/backend-data.json"));
        ftp();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** The FTP stand-in listens once per JVM (port 21), whichever class loader asks. */
    static synchronized File ftp() throws Exception {
        if (System.getProperty("standin.ftp") == null) {
            System.setProperty("standin.ftp", FtpStub.startBoth(new File("target/ftp")).getAbsolutePath());
        }
        return new File(System.getProperty("standin.ftp"));
    }

    /** A back-end stand-in whose vendors lack SENHA, so that reading them fails. */
    static BackendStub brokenVendors() throws Exception {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(new File("stubs/backend-data.json").toPath()), StandardCharsets.UTF_8));
        JSONArray vendors = data.getJSONArray("vendedores");
        for (int i = 0; i < vendors.length(); i++) vendors.getJSONObject(i).remove("SENHA");
        File file = File.createTempFile("backend-data", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        return new BackendStub(0, file);
    }

    /** Gives an FTP stand-in's user this password and the write right or none. */
    static void ftpUser(String host, String name, String password, boolean write) throws Exception {
        ((DefaultFtpServer) FtpStub.SERVERS.get(host)).getServerContext().getUserManager()
                .save(FtpStub.user(new File(ftp(), host), name, password, write));
    }

    /** Runs the job while the host's FTP address answers the greeting with this reply and hangs up. */
    static void ftpGreeting(String host, String reply, Callable<?> job) throws Exception {
        FtpServer server = FtpStub.SERVERS.get(host);
        server.suspend();
        try (ServerSocket socket = new ServerSocket(21, 5, InetAddress.getByName(host))) {
            new Thread(() -> {
                while (true) {
                    try (Socket s = socket.accept()) {
                        s.getOutputStream().write((reply + "\r\n").getBytes(StandardCharsets.US_ASCII));
                    } catch (Exception e) {
                        return;
                    }
                }
            }).start();
            job.call();
        } finally {
            server.resume();
        }
    }

    static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    /** Points config row 1 at the address and vendor, as the Config screen saves them. */
    static void configure(String address, int vendor) {
        configDAO dao = new configDAO(ctx());
        configDTO conf = dao.getById(1);
        conf.setIP(address);
        conf.setVND_CODIGO(vendor);
        dao.update(conf);
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString()).mkdirs();
    }

    /** Opens the sync screen and waits for the dialog that ends it; returns its message. */
    static String sync() throws Exception {
        return awaitDialogOf(Sincro.class);
    }

    /** Starts the activity and waits for an alert dialog (not a progress one); returns its message. */
    static String awaitDialogOf(Class<? extends android.app.Activity> screen) throws Exception {
        Robolectric.buildActivity(screen).create();
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            if (d != null && !(d instanceof ProgressDialog)) {
                return shadowOf(d).getMessage().toString();
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog after 60 s");
    }
}
