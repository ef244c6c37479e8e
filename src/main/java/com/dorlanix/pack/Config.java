/*
 * Shows and saves the app's settings row with id 1. onCreate loads that row through configDAO and
 * fills the server address, seller code, printer text and search-mode radio buttons. ConfigSalvar
 * validates the form and probes the server. It then reads seller data from two PHP endpoints on
 * that server, merges it into a new configDTO and writes it back with configDAO.update. Finally it
 * calls baixaimagem to store an image in the public Downloads folder. All of this network work
 * runs on the UI thread, which the permissive StrictMode policy set in onCreate allows, and the
 * fields requestUrl, strJSON, jsonArray and ob are overwritten by each request in turn.
 */
package com.dorlanix.pack;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.dorlanix.pack.DAO.configDAO;
import com.dorlanix.pack.DTO.configDTO;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class Config extends AppCompatActivity {
    private static final String conf = null;
    public static String URL = "http://www.vendor.example";

    String strJSON = null;
    int  aviso = 0;
    JSONObject ob = null;
    private JSONArray jsonArray;
    private JSONArray jsonArray1;
    private String requestUrl = "";
    private String strcontador = "";
    private String sErro = "";
    private String sErro1 = "";
    private String ipServidor = "";
    private int vnd = 0;
    private String key = "";
    private int bt = 0;
    private String ms = "";

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Holds the serial read in onCreate, or null when that read fails.
     */
    private String deviceSerial = null;

    public static void verifyStoragePermissions(Activity activity) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_config);

        // HABILITA PROCEDIMENTOS DE REDE, como na tela principal (a tela pode abrir sem ela)
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());

        configDTO v;
        configDAO configs = new configDAO(getBaseContext());
        // Reads row 1, the same id ConfigSalvar writes. v is used below without a null check, so
        // the row must exist before this screen opens.
        v = configs.getById(1);

        // le o numero de serie do aparelho via SystemProperties
        String serial_no = null;
        // android.os.SystemProperties is a hidden platform class, so it is reached by reflection.
        // If the lookup or the call fails, the exception is swallowed and serial_no stays null,
        // which the title then shows as "Config: null".
        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.os.SystemProperties");
            @SuppressWarnings("unchecked")
            Method get = c.getMethod("get", String.class);
            serial_no = (String) get.invoke(c, "ro.serialno");
        } catch (Exception ignored) {
        }

        deviceSerial=serial_no;
        setTitle("Config: "+serial_no);

        // inicializa variaveis
        EditText url;
        EditText vend;
        EditText impre;
        RadioButton rdcod1;
        RadioButton rdcod2;

        // EXISTENCIA DOS OBJETOS NA TELA
        url =  findViewById(R.id.edtUrl);
        vend = findViewById(R.id.edtVend);
        impre = findViewById(R.id.edtImpre);
        rdcod1 =  findViewById(R.id.pesq1);
        rdcod2 =  findViewById(R.id.pesq2);

        // getIMPRE and get_PESQUISA are trimmed, so the stored values must be non-null. The
        // printer text is trimmed here on load but saved untrimmed by ConfigSalvar.
        impre.setText(v.getIMPRE().trim().toString());
        url.setText(v.getIP());
        vend.setText(String.valueOf(v.getVND_CODIGO()));

        String Pesq= v.get_PESQUISA().trim();
        // A stored "R" checks the second button, and any other value, including "C", checks the
        // first. ConfigSalvar writes back "C" or "R" from these same buttons, so the two stay in
        // step.
        if (Pesq.equals("R")){
            rdcod1.setChecked(false);
            rdcod2.setChecked(true);
        }else{
            rdcod1.setChecked(true);
            rdcod2.setChecked(false);
        }

    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }



    public void impr(View view){

    }

    /**
     * Click handler for saving. The Wi-Fi check only shows a toast and never stops the save. Empty
     * URL or seller code fields each show their own toast and cancel the save. Otherwise the
     * server must answer the probe and the seller read must parse before the row is updated and
     * the screen closes.
     */
    public void ConfigSalvar(View v) {
        Context con = getBaseContext();
        try {

            ConnectivityManager connManager = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            // Not being on Wi-Fi is not an error here, and any exception from the connectivity
            // lookup only shows "ERRO CONEXAO".
            if (mWifi.isConnected()) {
                Toast.makeText(getBaseContext(), "CONECTADO WIFI", Toast.LENGTH_LONG).show();
            }

        } catch (Exception vErro) {
            Toast.makeText(getBaseContext(), "ERRO CONEXAO",
                    Toast.LENGTH_LONG).show();
        }

        // inicializa variaveis
        EditText url, vend, impre;
        RadioButton rdcod1;
        // EXISTENCIA DOS OBJETOS NA TELA
        url = findViewById(R.id.edtUrl);
        vend = findViewById(R.id.edtVend);
        impre = findViewById(R.id.edtImpre);
        rdcod1 =  findViewById(R.id.pesq1);

        Boolean valida = true;
        //        metodo para validar  IP do servidor - nao aceita vazio
        if (url.getText().toString().trim().equals("")) {
            Toast.makeText(getBaseContext(), "Endereco IP / URL  Invalido!   ", Toast.LENGTH_LONG).show();
            valida = false;
        }
        //        metodo para validar codigo do vendedor - nao aceita vazio
        if (vend.getText().toString().trim().equals("")) {
            Toast.makeText(getBaseContext(), "Cod. Vendedor Invalido!   ", Toast.LENGTH_LONG).show();
            valida = false;
        }

//---------------------- FIM DAS VALIDACOES ----------------------------------------

        if (valida == true) {
            // seta variavel da conexao para o sqlite
            configDAO config = new configDAO(getBaseContext());
            //seta  variavel da mapeamento da tabela SQLITE
            configDTO e = new configDTO();

            // seta no objeto os valores dos edittext ou checkbox ou radio button etc
            e.setIP(url.getText().toString());
            // Non-numeric text such as "12a" makes Integer.valueOf throw NumberFormatException,
            // which this method does not catch. The checks above only reject empty text.
            e.setVND_CODIGO(Integer.valueOf(vend.getText().toString()));

            // Always id 1, matching the row onCreate reads, so update overwrites that single
            // settings row.
            e.set_ID(1);

            boolean radio = rdcod1.isChecked();
            if (radio) {
                e.set_PESQUISA("C");
            } else {
                e.set_PESQUISA("R");
            }

            // _TPDESC has no control on this form and is always saved as "V".
            e.set_TPDESC("V");

            ipServidor= url.getText().toString();
            requestUrl="http://" + ipServidor +"/getECO.php";

            int conn = 0;
            try {
                // Probes the server root with a 1500 ms connect timeout. Any IOException,
                // including a malformed URL, leaves conn at 0, which is treated as the server
                // being down. Any HTTP status, even 404 or 500, counts as up.
                conn = getHTTPResponseStatusCode("http://" + ipServidor );
            } catch (IOException e1) {
                e1.printStackTrace();
                Log.d("ERRO", e1.getMessage());
            }

            if (conn == 0) {
                Toast.makeText(getBaseContext(), "ERRO SERVIDOR FORA DO AR!   ", Toast.LENGTH_LONG).show();
            } else {
                strJSON = null;

                Util u = new Util();
                strJSON = u.readHttp(requestUrl).toString();
                String vend_codigo ;
                String eqp_situacao;
                try {
                    // Parse errors in this first response are only printed and do not stop the
                    // save.
                    jsonArray = new JSONArray(strJSON);
                    ob = jsonArray.getJSONObject(0);
                    vend_codigo = ob.getString("VND_CODIGO").toString();
                    eqp_situacao = ob.getString("EQP_SITUACAO").toString();


                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                // The second request reads the seller record from the first element of the
                // returned JSON array. A missing key or a non-integer CPLCOR, RUBRICA or LISTAPEND
                // value throws, which clears valida so nothing is saved.
                requestUrl="http://" + url.getText().toString() + "/distrib/getVendedor.php?key=YOUR_API_KEY";
                strJSON = null;
                Util u1 = new Util();
                strJSON = u1.readHttp(requestUrl).toString();
                String senha ="";
                int cor1     = 0;
                int rub      = 0;
                int listapend  = 0;

                try {
                    jsonArray  = new JSONArray(strJSON);
                    ob         = jsonArray.getJSONObject(0);
                    senha   = ob.getString("SENHA").toString();
                    cor1       = ob.getInt("CPLCOR");
                    String eqp_situacao_vend = ob.getString("BLOQ");
                    rub = ob.getInt("RUBRICA");
                    listapend = ob.getInt("LISTAPEND");
                } catch (Exception e1) {
                    e1.printStackTrace();
                    valida = false;
                    Toast.makeText(getBaseContext(), "ERRO AO LER O VENDEDOR!   ", Toast.LENGTH_LONG).show();
                }

                // These setters run even after a parse failure, using "" and 0 for any value not
                // read, but valida then blocks the update.
                e.set_SENHA(senha);
                e.setCOR(cor1);
                e.set_RUBRICA(rub);
                e.set_LISTAPEND(listapend);

               // The row is always saved with BLOQ 0, whatever the server returned.
               e.setBLOQ(0);

                String imp = impre.getText().toString();
                e.setIMPRE(imp);

                // The update, the image download and finish happen only when the seller read
                // succeeded. An exception from update shows its message and keeps the screen open.
                if (valida) {
                    try {
                        config.update(e);
                        baixaimagem();
                        Toast.makeText(getBaseContext(), "Salvo com Sucesso!   ", Toast.LENGTH_LONG).show();
                        finish();

                    } catch (Exception vErro) {
                        Toast.makeText(getBaseContext(), vErro.getMessage(),
                                Toast.LENGTH_LONG).show();
                    }
                }
            }



        }
    }

    /**
     * getResponseCode performs the actual request, so this call does network I/O on the caller's
     * thread. Only the connect timeout is set here, not a read timeout.
     */
    public int getHTTPResponseStatusCode(String urlString)
            throws IOException {
        URL url = new URL(urlString);
        HttpURLConnection http = (HttpURLConnection) url.openConnection();
        http.setConnectTimeout(1500);
        return http.getResponseCode();
    }

    @Nullable
    protected static byte[] imageByter(Context mContext, String mIcon) {
    byte[] imageAsBytes=null;
        try {
            URL url = new URL(mIcon);
            InputStream is = (InputStream) url.getContent();
            int nRead;
            byte[] data = new byte[8192];
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            while ((nRead = is.read(data)) != -1) {
                buffer.write(data, 0, nRead);
            }
            is.close();
            imageAsBytes = buffer.toByteArray();

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return imageAsBytes;
    }

    public void baixaimagem() {
        String PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString()
                + "/ok_app.png";
        EditText url;
        url = findViewById(R.id.edtUrl);
        String imageURL="http://" + url.getText().toString() + "/distrib/ok_app.png";
        File file = new File(PATH);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (fos != null) {
            try {
                byte[] image = imageByter(Config.this, imageURL);
                // A null result means the download failed, so nothing is written and the stream is
                // just closed.
                if (image != null) {
                    fos.write(image);
                }

                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }




}
