/*
 * STAND-IN for the two FTP servers the app uploads pack.db to. It is not the real server: Apache
 * FtpServer (ftpserver-core) on port 21 with the users and passwords the code logs in with.
 * ftp.vendor.example is served on 127.0.0.1 and ftp.upload.example on 127.0.0.2 (stubs/hosts maps
 * the names, passed as -Djdk.net.hosts.file); uploads land in <folder>/<host name>/.
 * Start (as root, for port 21): mvn -q test-compile exec:java -Dexec.classpathScope=test
 *        -Dexec.mainClass=standin.FtpStub [-Dexec.args="target/ftp"]
 */
package standin;

import org.apache.ftpserver.ConnectionConfigFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.ClearTextPasswordEncryptor;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FtpStub {
    public static final String VENDOR_HOST = "ftp.vendor.example";
    public static final String UPLOAD_HOST = "ftp.upload.example";

    private static File root;
    /** The running servers by host name: a test may suspend one or change its users. */
    public static final Map<String, FtpServer> SERVERS = new HashMap<>();

    /** Starts both servers once; later calls return the folder the first call got. */
    public static synchronized File startBoth(File folder) throws Exception {
        if (root == null) {
            SERVERS.put(VENDOR_HOST, start("127.0.0.1", new File(folder, VENDOR_HOST), "FTP_USER", "FTP_PASSWORD", "ftpuser", "FTP_PASSWORD_PLACEHOLDER"));
            SERVERS.put(UPLOAD_HOST, start("127.0.0.2", new File(folder, UPLOAD_HOST), "ftpuser", "FTP_PASSWORD"));
            root = folder;
        }
        return root;
    }

    static FtpServer start(String address, File home, String... userPasswords) throws Exception {
        home.mkdirs();
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress(address);
        listener.setPort(21);
        factory.addListener("default", listener.createListener());
        ConnectionConfigFactory connections = new ConnectionConfigFactory();
        connections.setMaxLogins(1000);
        factory.setConnectionConfig(connections.createConnectionConfig());

        PropertiesUserManagerFactory users = new PropertiesUserManagerFactory();
        users.setPasswordEncryptor(new ClearTextPasswordEncryptor());
        UserManager manager = users.createUserManager();
        for (int i = 0; i < userPasswords.length; i += 2) {
            manager.save(user(home, userPasswords[i], userPasswords[i + 1], true));
        }
        factory.setUserManager(manager);
        FtpServer server = factory.createServer();
        server.start();
        return server;
    }

    /** A user at home in the folder, with the write right or none. */
    public static BaseUser user(File home, String name, String password, boolean write) {
        BaseUser user = new BaseUser();
        user.setName(name);
        user.setPassword(password);
        user.setHomeDirectory(home.getAbsolutePath());
        user.setAuthorities(write ? Collections.<Authority>singletonList(new WritePermission()) : Collections.<Authority>emptyList());
        return user;
    }

    public static void main(String[] args) throws Exception {
        File folder = startBoth(new File(args.length > 0 ? args[0] : "target/ftp"));
        System.out.println("FTP stand-in: " + VENDOR_HOST + " on 127.0.0.1:21, " + UPLOAD_HOST
                + " on 127.0.0.2:21, uploads in " + folder.getAbsolutePath());
    }
}
