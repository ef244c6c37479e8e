/*
 * Lets the user mark local orders and send finished items to the server. onCreate reads the server
 * address and seller code from settings row 1 and lists the rows from pedido10DAO.getAll3. A long
 * click toggles a row's TPDESC mark through updateenviar and reloads the list. encerrar collects
 * items from itemsDAO.getAllEncerrado and posts them as JSON to setPedidoPOST.php. When no error
 * is recorded and the reply text is not "0", it calls pedidosDAO.updateENV("P") and closes the
 * screen.
 */
package com.dorlanix.pack;

import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.dorlanix.pack.DAO.configDAO;
import com.dorlanix.pack.DAO.itemsDAO;
import com.dorlanix.pack.DAO.pedido10DAO;
import com.dorlanix.pack.DAO.pedidosDAO;
import com.dorlanix.pack.DTO.Pedido10DTO;
import com.dorlanix.pack.DTO.configDTO;
import com.dorlanix.pack.DTO.itemDTO;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FrmEncerramento extends AppCompatActivity {
    private ListView lstv;
    private pedido10Adapter adapterListView;
    private String ipServidor = "";
    private int vnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frm_encerramento);

        // HABILITA PROCEDIMENTOS DE REDE, como na tela principal (a tela pode abrir sem ela)
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());

        configDTO conf;
        configDAO configdao = new configDAO(getBaseContext());
        conf = configdao.getById(1);
        // Reads settings row 1 once. Both values are kept in fields for encerrar, and conf must
        // not be null.
        ipServidor = conf.getIP().toString();
        vnd = conf.getVND_CODIGO();

        lstv = findViewById(R.id.lstv);
        registerForContextMenu(lstv);  //registrando o menu de contexto. clique longo

        setTitle("Marcar c/ LONG Click!!");


        pedido10DAO p10 = new pedido10DAO(getBaseContext());
        adapterListView = new pedido10Adapter(FrmEncerramento.this, p10.getAll3());

        if (lstv.getAdapter() == null) { //verifica se ja carregou a lista
            lstv.setAdapter(adapterListView);
        } else {
            lstv.setAdapter(adapterListView);
            adapterListView.notifyDataSetChanged();
            lstv.invalidateViews();
            lstv.refreshDrawableState();
        }
        lstv.setAdapter(adapterListView);
        lstv.requestFocus();

        lstv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override  //CLIQUE LONGO NA LISTA
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Pedido10DTO itlt = (Pedido10DTO) lstv.getAdapter().getItem(position);
                pedido10DAO editped = new pedido10DAO(getBaseContext());
                String env = itlt.getTPDESC();
                if (env == null) {
                    env = "";
                }
                if (env.equals("")) {
                    editped.updateenviar(itlt.getPEDIDO(), "\u221A");
                } else {
                    editped.updateenviar(itlt.getPEDIDO(), "");
                }
                adapterListView = new pedido10Adapter(getBaseContext(), editped.getAll3());  //preenchendo a lista com os itens cadastrados
                lstv.setAdapter(adapterListView); //seta o ListView com os dados
                adapterListView.notifyDataSetChanged();
                lstv.invalidateViews();
                lstv.refreshDrawableState();

                return true;
            }
        });

    }


    /**
     * Click handler that sends finished items. JSONException can only escape from building the
     * payload, because every failure in the network part is caught as Throwable and turned into an
     * error toast.
     */
    public void encerrar(View view) throws JSONException {
        String sErro = "";
        itemsDAO Ped = new itemsDAO(getBaseContext());
        List<itemDTO> Lista = Ped.getAllEncerrado();
        String numPedz = "0";

        JSONObject Parent = new JSONObject();
        JSONArray array = new JSONArray();

        // Each item becomes one JSON object with all values as strings. The quantity is cast to
        // int first, so 2.7 is sent as "2".
        for (int i = 0; i < Lista.size(); i++) {
            JSONObject jsonObj = new JSONObject();

            int PEDIDOMOVEL = Lista.get(i).getPED_CODIGO();
            int PEDIDO = Lista.get(i).getCPL_CODIGO();
            int PRD_CODIGO = Lista.get(i).getPRD_CODIGO();
            int QTDE = (int) Lista.get(i).getITP_QTDE();
            Double VLRUNIT = Lista.get(i).getITP_VLRUNIT();
            // The CLN_CODIGO key is filled from getCOR_CODIGO.
            int CLN_CODIGO = Lista.get(i).getCOR_CODIGO();
            String PRODUTO = Lista.get(i).getPRD_NOME();
            String OBS = Lista.get(i).getITP_OBS();

            jsonObj.put("PEDIDO", String.valueOf(PEDIDO));
            jsonObj.put("PEDIDOMOVEL", String.valueOf(PEDIDOMOVEL));
            jsonObj.put("PRD_CODIGO", String.valueOf(PRD_CODIGO));
            jsonObj.put("QTDE", String.valueOf(QTDE));
            jsonObj.put("VLRUNIT", String.valueOf(VLRUNIT));
            jsonObj.put("CLN_CODIGO", String.valueOf(CLN_CODIGO));
            jsonObj.put("PRODUTO", PRODUTO);
            jsonObj.put("OBS", OBS);


            // jsonObj will have 1 json object representing a row
            // JsonArray represents all of the rows
            array.put(jsonObj);
        }


        // The payload has the shape {"vnd":"12","retornos":[...]}, with one array entry per item
        // and an empty array when there are none.
        Parent.put("vnd", String.valueOf(vnd));
        Parent.put("retornos", array);


        try {

            // Connect and read timeouts are both 20 seconds.
            HttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
            HttpConnectionParams.setSoTimeout(httpParams, 20000);
            HttpClient client = new DefaultHttpClient(httpParams);

            String url = "http://" + ipServidor + "/distrib/setPedidoPOST.php";
            HttpPost request = new HttpPost(url);
            // The body is the JSON indented by one space and encoded as UTF-8. The same JSON is
            // also sent unindented in a "json" header.
            request.setEntity(new ByteArrayEntity(
                    Parent.toString(1).getBytes("UTF8")));
            request.setHeader("json", Parent.toString());
            HttpResponse response = client.execute(request);
            HttpEntity responseEntity = response.getEntity();

            if (responseEntity != null) {
                InputStream is = responseEntity.getContent();
                // The reply is decoded as ISO-8859-1. Each line passed through
                // Sincro.stripNonDigits is appended, and the combined text is checked for "-1" or
                // empty.
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(Sincro.stripNonDigits(line));
                }
                is.close();
                numPedz = sb.toString();
                if (numPedz.trim().equals("-1")) {
                    sErro = "FORA DE HORARIO! PEDIDOS NAO RETORNADOS!  ";
                }
                if (numPedz.trim().equals("")) {
                    sErro = "PEDIDOS NAO RETORNADOS!  ";
                }
            }
        } catch (final Throwable t) {
            sErro = "ERRO! PEDIDOS NAO RETORNADOS! : " + t.toString();
        }

        if (sErro.equals("")) {
            // A reply of "0", or no response body at all (which leaves numPedz at "0"), keeps the
            // screen open without any message.
            if (!numPedz.trim().equals("0")) {
                pedidosDAO pdao = new pedidosDAO(getBaseContext());
                pdao.updateENV("P"); //ALTERA PARA PEDIDO FOI ENVIADO
                Toast.makeText(FrmEncerramento.this, "PEDIDOS ENCERRADOS!",
                        Toast.LENGTH_LONG).show();
                finish();
            }
        } else {
            Toast.makeText(FrmEncerramento.this, sErro, Toast.LENGTH_LONG).show();
        }
    }
}
