/*
 * Home screen that greets the configured seller, shows an image from the Downloads folder, and
 * opens the sale, return, settings and sync screens from its buttons and menu. onCreate relaxes
 * StrictMode, fixes portrait orientation, reads configuration row 1, requests storage and network
 * permissions and remembers the server address. onResume repeats the image and greeting so changes
 * made in other screens show on return. The menu can also upload the app's pack.db database by
 * FTP, on the UI thread, under a remote name built from that server address.
 */
package com.dorlanix.pack;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlanix.pack.DAO.configDAO;
import com.dorlanix.pack.DAO.vendedorDAO;
import com.dorlanix.pack.DTO.configDTO;
import com.dorlanix.pack.DTO.vendedorDTO;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.SocketException;
import java.util.Locale;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

public class MainActivity extends AppCompatActivity {
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Requested together by verifyStoragePermissions whenever write access is not yet granted.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE
    };

    /**
     * Server address from configuration, set in onCreate; enviabanco2 derives the remote file name
     * from it, so the upload depends on onCreate having run.
     */
    private String ipServidor = "";
    private int vnd = 0;
    private String str = "";
    String strJSON = null;
    protected boolean enabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //############ OBTEM A VERSAO DO APP
        int v = 0;
        try {
            // If the lookup fails the exception is ignored and the title shows version 0.
            v = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception e) {

        }
        //############ OBTEM A VERSAO DO APP ***** FIM *******


        //HABILITA PROCEDIMENTOS DE FTP
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        // permitAll lets network calls run on the main thread, which enviabanco2 relies on because
        // it performs the FTP upload directly inside the menu handler.
        StrictMode.setThreadPolicy(policy);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //**************************

        //LER INFORMACOES DA TABELA DE CONFIGURACAO
        configDTO confDTO = new configDTO();
        configDAO confDAO = new configDAO(getBaseContext());
        confDTO = confDAO.getById(1);

        // With English as the default locale, later String.format calls such as those in the list
        // adapters use a dot as the decimal separator.
        Locale.setDefault(Locale.ENGLISH);
        setTitle("Sac\u00b4s 2   Acme\u00ae  V."+ String.valueOf(v));

        //SOLICITA PERMISSAO DE GRAVAR E LER NO DIRETORIO
        verifyStoragePermissions(MainActivity.this);
        //***********************************************

        //EXIBE IMAGEM OK NA TELA
        String PATH = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).toString();

        PATH = PATH + "/ok_app.png";
        ImageView im = findViewById(R.id.IMOK);
        // createFromPath returns null when the file is missing or unreadable, which leaves the
        // view with no background instead of failing.
        Drawable d = Drawable.createFromPath(PATH);
        im.setBackgroundDrawable(d);
        //**************************************************************

        Locale.setDefault(Locale.ENGLISH);
        ipServidor = confDTO.getIP().toString();
        str="http://"+ ipServidor + "/getECO.php";
        strJSON = null;

        //##### OBTEM NOME DO REPRESENTANTE #####
        vendedorDAO dao = new vendedorDAO(getBaseContext());
        vendedorDTO VendDTO= new vendedorDTO();
        // A null seller or null name throws inside the try below, which falls back to a plain
        // greeting and a toast; an empty name leaves the label text unchanged.
        VendDTO = dao.getById(confDTO.getVND_CODIGO());

        TextView NomeVend = findViewById(R.id.lblNomeVend);
        try {
            if (VendDTO.getVND_NOME().length() > 0) {
                NomeVend.setText("Ol\u00e1 " + VendDTO.getVND_NOME().toString().trim() + " !");
            }
        }catch (Exception ex){
            NomeVend.setText("Ol\u00e1!");
            Toast.makeText(getBaseContext(), "Codigo Vendedor N\u00e3o Encontrado", Toast.LENGTH_LONG).show();
        }
        //##### OBTEM NOME DO REPRESENTANTE  *** FIM*****

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The main button starts a sale and the second one starts the collection flow; neither
        // waits for a result.
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //CHAMA VENDA
                Intent it = new Intent(getBaseContext(), FrmVenda.class);
                startActivity(it);

            }
        });

        //BOTAO PARA RECOLHER ITENS/ SACOLINHAS
        FloatingActionButton fabrecolhe = findViewById(R.id.fabrecolhe);
        fabrecolhe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(getBaseContext(), FrmVendaRec.class);
                startActivity(it);
            }
        });
        //****************************************************************************

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // The three checks are independent and none returns early, so every selection also reaches
        // the superclass handler.
        if (id == R.id.action_settings) {
            Intent it = new Intent(getBaseContext(), Config.class);
            startActivity(it);
        }

        if (id == R.id.action_buscar) {
            Intent it = new Intent(getBaseContext(), Sincro.class);
            startActivity(it);
        }

        if (id == R.id.action_enviabanco) {
            enviabanco2();
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Only the write permission is checked; if it is missing, the whole PERMISSIONS_STORAGE set is
     * requested with code 1.
     */
    public void verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
    }

    ///////////// ENVIA BANCO PARA O SERVIDOR
    public void enviabanco2() {
        // Uploads the local database file byte for byte, so pack.db must already exist at the path
        // returned by getDatabasePath.
        String dbFile = getDatabasePath("pack.db").toString();
        String host = "ftp.vendor.example";
        String username = "FTP_USER";
        String password = "FTP_PASSWORD";

        FTPClient ftp = new FTPClient();

        try {
            //Connect
            ftp.connect(host);
            //After connection attempt, you should check the reply code to verify success.
            int reply = ftp.getReplyCode();
            // A positive completion reply (2xx) to the connect greeting is required before logging
            // in; otherwise the socket is closed and an IOException carries the message to the
            // toast in the catch.
            if (FTPReply.isPositiveCompletion(reply)) {
                if (!ftp.login(username, password)) {
                    ftp.disconnect();
                    throw new IOException("Login recusado");
                }
            } else {
                ftp.disconnect();
                System.out.println("Conexao recusada");
                throw new IOException("Conexao recusada");
            }

            // Binary mode keeps the database bytes unchanged; ASCII mode could rewrite line
            // endings and corrupt the file.
            ftp.setFileType(FTP.BINARY_FILE_TYPE);
            BufferedInputStream buffIn = new BufferedInputStream(new FileInputStream(dbFile));
            // Passive mode makes the client open the data connection, which works when the device
            // is behind NAT or a firewall.
            ftp.enterLocalPassiveMode();
            System.out.println("Enviando arquivo " + dbFile + "...");

            //nome do arquivo remoto derivado do endereco do servidor
            String nomeArq = ipServidor.trim().replace("/","_").replace(":","");

            // Example: ipServidor "srv:81/ws" turns into "srv81_ws" once the slash becomes an
            // underscore and the colon is dropped, so the file is stored as "srv81_ws_pack.db" in
            // the FTP login directory.
            nomeArq = nomeArq + "_pack.db";
            boolean enviado = ftp.storeFile(nomeArq, buffIn);
            // Read before logout so the text belongs to the store command; it is shown in the
            // toast when storeFile returns false.
            String resposta = ftp.getReplyString();

            buffIn.close();

            ftp.logout();
            ftp.disconnect();
            Toast.makeText(getBaseContext(), enviado ? "Arquivo enviado com sucesso!" : "Arquivo nao enviado: " + resposta.trim(), Toast.LENGTH_LONG).show();

        } catch (SocketException e) {
            // SocketException is a subclass of IOException, so both handlers behave the same and
            // show the exception message as a toast.
            Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }


    ///////////FIM: ENVIA BANCO PARA O SERVIDOR

    @Override
    protected void onResume() {
        // Repeats the image and greeting steps from onCreate so a new seller code or image set
        // elsewhere appears each time this screen comes back to the front.
        super.onResume();

        //############ EXIBE AS LETRAS OK EM IMAGEM ###################
            String PATH = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS).toString();

            PATH = PATH + "/ok_app.png";
            ImageView im = findViewById(R.id.IMOK);
            Drawable d = Drawable.createFromPath(PATH);
            im.setBackgroundDrawable(d);
            //###################################### ***** FIM

            //################## BUSCA O NOME DO VENDEDOR ##################

            //LER INFORMACOES DA TABELA DE CONFIGURACAO
            configDTO confDTO = new configDTO();
            configDAO confDAO = new configDAO(getBaseContext());
            confDTO = confDAO.getById(1);

            //##### OBTEM NOME DO REPRESENTANTE #####
            vendedorDAO dao = new vendedorDAO(getBaseContext());
            vendedorDTO VendDTO= new vendedorDTO();
            VendDTO = dao.getById(confDTO.getVND_CODIGO());

            TextView NomeVend = findViewById(R.id.lblNomeVend);

            try {
                if (VendDTO.getVND_NOME().length() > 0) {
                    NomeVend.setText("Ol\u00e1 " + VendDTO.getVND_NOME().toString().trim() + " !");
                }
            }catch (Exception ex){
                NomeVend.setText("Ol\u00e1!");
                Toast.makeText(getBaseContext(), "Codigo Vendedor N\u00e3o Encontrado", Toast.LENGTH_LONG).show();
            }
            //##### OBTEM NOME DO REPRESENTANTE  *** FIM*****
            //################## ***** FIM BUSCA NOME VENDEDOR ##############

        }
}
