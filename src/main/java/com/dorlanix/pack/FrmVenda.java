/*
 * Android screen for distribution orders of one vendor, grouped under a parent order picked in a
 * spinner. onCreate reads the server address and vendor code from config row 1, fills the spinner,
 * and loads the order list for the selected parent. From there the user picks or creates a client,
 * saves an order, and edits its items in FrmItens. A long press on an order opens a status menu
 * that can delete, edit, close, reopen or send it. Sending posts closed items as JSON to the
 * server and marks the order "E". Several fields carry state between list clicks, dialog buttons
 * and the next save: altera, alteratot, obs_cut and pedsrv.
 */
package com.dorlanix.pack;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlanix.pack.DAO.clientesDAO;
import com.dorlanix.pack.DAO.configDAO;
import com.dorlanix.pack.DAO.itemsDAO;
import com.dorlanix.pack.DAO.pedido10DAO;
import com.dorlanix.pack.DAO.pedidosDAO;
import com.dorlanix.pack.DTO.Pedido10DTO;
import com.dorlanix.pack.DTO.PedidoDTO;
import com.dorlanix.pack.DTO.clienteDTO;
import com.dorlanix.pack.DTO.configDTO;
import com.dorlanix.pack.DTO.itemDTO;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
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

public class FrmVenda extends AppCompatActivity {
    private int codigo;
    private  int bloq;
    JSONObject ob = null;
    private int layout;

    String strJSON = null;
    private JSONArray jsonArray;
    private String str = "";
    private String sErro = "";
    private String ipServidor = ""; //endereco IP do servidor apache
    private int conectado = 0;
    /**
     * Vendor code read from config in onCreate and re-read in onActivityResult. New orders are
     * saved under it, and every call to atualizatot totals with it.
     */
    private int vnd = 0;
    private int vnd1= 0;

    private String key = "";
    private int bt = 0;
    /**
     * ID of the order picked through ALTERAR in the long-press menu. While it is above zero, the
     * next InserirVendaClick updates that order instead of inserting a new one, then sets it back
     * to 0.
     */
    private int altera = 0;
    private ListView lstpedido;
    private int libv = 0;
    /**
     * Total of the last long-pressed order. An update in InserirVendaClick writes it back so that
     * editing the client or observation keeps the order's total.
     */
    private double alteratot = 0;
    private int visita = 0;
    /**
     * Picks the total query in atualizatot: "G", "V" or "P". It starts as "G" and is not
     * reassigned here; onCreate's local variable of the same name shadows it. It is also stored as
     * TPDESC when an order is updated.
     */
    private String conf ="G";
    private String TPCONF ="G";
    private String nome = "";
    /**
     * Observation of the long-pressed order with any "PedServ:<n>-" prefix removed. ALTERAR copies
     * it into the observation field.
     */
    private String obs_cut = "";
    private String previsao = "";
    /**
     * Server order number parsed from an observation prefix. listapedido and InserirVendaClick
     * reset it to a single space.
     */
    private String pedsrv =" ";
    private double naopassa =0;
    /**
     * Vendor code used to filter the order list; onCreate and EXCLUIR set it from vnd.
     */
    private int vendedor = 0;
    private String novo = "";
    private String value1 = "";
    private int conta = 0;
    private String sErro1 = "";
    /**
     * Second filter passed to pedidosDAO.getAll by listapedido; it stays 0 in this class.
     */
    private int vepedidofechado = 0;
    private int pedidog;
    private ProgressDialog progress;

    private Sincro Sincrop;

    /**
     * Keeps only characters with codes 45 to 57: '-', '.', '/' and the digits 0-9. "OK -1" becomes
     * "-1" and "3.5" stays "3.5". The upload and send code use it to reduce server replies to a
     * numeric code.
     */
    public static String stripNonDigits(final CharSequence input){
        final StringBuilder sb = new StringBuilder(input.length());
        for(int i = 0; i < input.length(); i++){
            final char c = input.charAt(i);
            if(c > 44 && c < 58){
                sb.append(c);
            }
        }
        return sb.toString();
    }
    /**
     * Chained replaceAll calls. The earlier patterns turn groups of characters into fixed ASCII
     * letters. The last four turn * & # @ !, both quote marks, angle brackets, parentheses and
     * braces, and both kinds of slash into spaces.
     */
    public static String removerAcentos(String stringFonte) {
        return stringFonte.replaceAll("[\ufffd\ufffd\ufffd\ufffd\ufffd]","A").replaceAll("[\ufffd\ufffd\ufffd\ufffd\ufffd]","a").replaceAll("[\ufffd\ufffd\ufffd\ufffd]","E").replaceAll("[\ufffd\ufffd\ufffd\ufffd]","e").replaceAll("\ufffd\ufffd\ufffd\ufffd","I").replaceAll("\ufffd\ufffd\ufffd\ufffd","i").replaceAll("[\ufffd\ufffd\ufffd\ufffd\ufffd]","O").replaceAll("[\ufffd\ufffd\ufffd\ufffd\ufffd]","o").replaceAll("[\ufffd\ufffd\ufffd\ufffd]","U").replaceAll("[\ufffd\ufffd\ufffd\ufffd]","u").replaceAll("\ufffd","C").replaceAll("\ufffd","c").replaceAll("[\ufffd\ufffd]","y").replaceAll("\ufffd","Y").replaceAll("\ufffd","n").replaceAll("\ufffd","N").replaceAll("[*&#@!]", " ").replaceAll("['\"]", " ").replaceAll("[<>()\\{\\}]", " ").replaceAll("['\\\\/]"," ");
    }
    public static void enviaRub(String vnd1 ,String Pedd,String PedServ,String ipServidor) throws JSONException {
        // Builds the path Downloads/<vnd1>_<Pedd>.png from trimmed arguments; vnd1 "7" and Pedd "
        // 12" give ".../7_12.png". Nothing is sent when that file does not exist. The server name
        // uses PedServ with a ".jpg" ending.
        String root = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).toString() + "/" + vnd1.trim() + "_" + Pedd.trim() +".png";
        File arquivo = new File(root);
        if ( arquivo.exists() ){
            uploadFile(root,PedServ.trim() + ".jpg",ipServidor);
        }
    }
    public static void uploadFile(String sourceFileUri,String fileName,String ipServidor) throws JSONException {
        // Sends the image as JSON with two keys: "filename" and "image", the image being
        // Base64-encoded JPEG text.
        JSONObject jsonObj = new JSONObject();
        jsonObj.put( "filename", fileName );

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Asks the decoder to subsample the image instead of loading it at full size, and quality
        // 50 below shrinks it further. Both keep the Base64 payload small enough to post in one
        // request.
        options.inSampleSize = 3;
        Bitmap bitmap = BitmapFactory.decodeFile(sourceFileUri, options);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
        byte[] byte_arr = stream.toByteArray();
        String encodedString = Base64.encodeToString(byte_arr, Base64.DEFAULT);

        jsonObj.put( "image", encodedString );

        String url = "http://" + ipServidor + "/uploadRub.php";
        try {
            HttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
            // Both the connect and the read timeouts are 20 seconds.
            HttpConnectionParams.setSoTimeout(httpParams, 20000);
            HttpClient client = new DefaultHttpClient(httpParams);
            HttpPost request = new HttpPost(url);
            // toString(1) indents the JSON by one space per level; the server receives the whole
            // object as the raw UTF-8 body.
            String pp = jsonObj.toString(1);
            request.setEntity(new ByteArrayEntity(pp.getBytes("UTF8")));
            request.setHeader("json", "PUT");
            HttpResponse response = client.execute(request);
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                InputStream is = entity.getContent();
                // The reply is read as ISO-8859-1, eight characters buffered at a time, to its end
                // before the delete check.
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(stripNonDigits(line));
                }
                is.close();
                // The local image is deleted only after the server answered 200 with a response
                // body. On an error status or an I/O error it stays in Downloads.
                File arquivo = new File(sourceFileUri);
                if (arquivo.exists() && response.getStatusLine().getStatusCode() == 200) {
                    arquivo.delete();
                }
            }
        } catch (UnsupportedEncodingException e) {
            // Each failure is only printed to the log and not thrown on, so callers cannot tell
            // whether the upload worked.
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locale.ENGLISH as default makes later default-locale formatting, such as "%10.2f" in
        // atualizatot, use '.' as the decimal separator.
        setContentView(R.layout.activity_frm_venda);
        final Spinner cbxpedido = findViewById(R.id.cbxPedido);
        Locale.setDefault(Locale.ENGLISH);
        setTitle( "Distribuição" );
        configDTO conf = new configDTO();
        configDAO confDAO = new configDAO(this.getBaseContext() );
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Config row 1 must be read before any list load, because listapedido and atualizatot use
        // vnd and vendedor.
        conf = confDAO.getById(1);
        this.ipServidor= conf.getIP();
        this.vnd= conf.getVND_CODIGO();
        this.vendedor= this.vnd;

        // comboPedido has to fill the spinner before its adapter is read below. With no parent
        // orders it sets no adapter, getAdapter() returns null, and the exception lands in the
        // catch at the end: a toast, and the activity closes.
        comboPedido();

        Pedido10DTO ped10;
        try {


            ped10 = (Pedido10DTO) cbxpedido.getAdapter().getItem(cbxpedido.getSelectedItemPosition());

            listapedido(vendedor,Integer.valueOf(ped10.getPEDIDO()));

            this.lstpedido = findViewById(R.id.frmVenda_lstPedido);

            // A tap opens the order's items in FrmItens through inserePedido.
            this.lstpedido.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    PedidoDTO pedok;

                    pedok = (PedidoDTO) FrmVenda.this.lstpedido.getAdapter().getItem(position);

                    inserePedido(pedok);
                }
            });

            this.lstpedido.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
            {
                public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position, long id) {
                    ListView lstpedidod = findViewById(R.id.frmVenda_lstPedido);
                    PedidoDTO it = (PedidoDTO) lstpedidod.getAdapter().getItem(position);
                    final PedidoDTO dto = new PedidoDTO();
                    dto.set_ID(it.get_ID());
                    final pedidosDAO dao = new pedidosDAO(getBaseContext());
                    final int ped = it.get_ID();
                    // Values are copied into fields and finals so the dialog button callbacks
                    // below can still reach them after this method returns.
                    pedidog = ped;
                    final int cli = it.getCLN_CODIGO();
                    String obs = it.getPED_OBS();
                    obs_cut=obs;

                    previsao = it.getPED_PREV();
                    previsao ="";
                    pedsrv =" ";
                    // An observation shaped "PedServ:<n>-<text>" is split at its first ':' and
                    // first '-'. For "PedServ:1234-entregar cedo", pedsrv becomes "1234" and
                    // obs_cut becomes "entregar cedo". Other observations stay whole in obs_cut.
                    if ( obs.length() > 8 ){
                        String pp = obs.substring(0,8);
                        if ( pp.equals("PedServ:")) {
                            pedsrv = obs.substring(obs.toUpperCase().indexOf(":") + 1, obs.toUpperCase().indexOf("-"));
                            obs_cut = obs.substring(obs.toUpperCase().indexOf("-") + 1, obs.length());
                        }
                    }
                    Pedido10DTO ped10;
                    final Spinner cbxpedido = findViewById(R.id.cbxPedido);
                    ped10 = (Pedido10DTO) cbxpedido.getAdapter().getItem(cbxpedido.getSelectedItemPosition());
                    alteratot = it.getPED_TOTAL();
                    String status = it.getPED_STATUS().toString().trim();

                    // Status chooses the menu. "P" shows no dialog, "R" (closed) gets
                    // Cancelar/Reabrir/Enviar, and any other status, such as "A" for open, gets
                    // EXCLUIR/ALTERAR/ENCERRAR.
                    if ( (status.trim().equals("P") == false) && (status.trim().equals("R") == false) ) {

                        AlertDialog.Builder msg = new AlertDialog.Builder(FrmVenda.this);
                        msg.setMessage("Excluir ou Alterar ou Encerrar a Distribuição?");
                        msg.setCancelable(false);

                        msg.setNegativeButton("EXCLUIR", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Deletes the order row, then all of its items by order ID, then
                                // reloads the list for the same parent order.
                                dao.delete(dto);
                                itemsDAO daoi = new itemsDAO(FrmVenda.this.getBaseContext());
                                daoi.deleteitALL(ped);
                                vendedor = vnd;
                                listapedido(vendedor,Integer.valueOf(ped10.getPEDIDO()));

                            }
                        });
                        msg.setNeutralButton("ALTERAR", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Marks the order for editing and refills the client code and
                                // observation. PesqClienteClick then looks the client up again;
                                // the actual save happens on the next InserirVendaClick.
                                altera = ped;

                                final EditText obs = findViewById(R.id.frmVenda_edtobs);
                                obs.setText(obs_cut);

                                final EditText codcli = findViewById(R.id.frmVenda_edtCodCliente);
                                codcli.setText(String.valueOf(cli));
                                PesqClienteClick(itemView);
                            }
                        });

                        msg.setPositiveButton("ENCERRAR", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                pedidosDAO daoi = new pedidosDAO(FrmVenda.this.getBaseContext());
                                // ENCERRAR sets status "R", which moves the order into the
                                // Reabrir/Enviar menu on its next long press.
                                daoi.updateENCERRA("R", ped);
                                listapedido(vendedor,Integer.valueOf(ped10.getPEDIDO()));
                            }
                        });

                        msg.show();
                    }else{
                        if ( status.trim().equals("R")) {

                            AlertDialog.Builder msg = new AlertDialog.Builder(FrmVenda.this);
                            msg.setMessage("Reabrir ou Enviar  Distribuição?");
                            msg.setCancelable(false);

                            msg.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });

                            msg.setNeutralButton("Reabrir", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    pedidosDAO daoi = new pedidosDAO(FrmVenda.this.getBaseContext());
                                    // Reabrir sets status back to "A", which brings back the edit
                                    // menu.
                                    daoi.updateENCERRA("A", ped);
                                    listapedido(vendedor,Integer.valueOf(ped10.getPEDIDO()));
                                }
                            });

                            msg.setPositiveButton("Enviar", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        // encerrar runs synchronously inside this click, and the
                                        // list reloads only after it returns, so a successful send
                                        // shows the new "E" status.
                                        encerrar(ped);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    listapedido(vendedor,Integer.valueOf(ped10.getPEDIDO()));

                                }
                            });


                            msg.show();
                        }
                    }

                    // Returning true consumes the long press, so the tap listener does not fire as
                    // well.
                    return true;
                }
            });
            // Choosing another parent order reloads the list filtered by it.
            cbxpedido.setOnItemSelectedListener(
                    new AdapterView.OnItemSelectedListener() {


                        public void onItemSelected(AdapterView<?> parentView,
                                                   View selectedItemView, int position, long id) {
                            Pedido10DTO ped10;
                            final Spinner cbxpedido = findViewById(R.id.cbxPedido);
                            ped10 = (Pedido10DTO) cbxpedido.getAdapter().getItem(cbxpedido.getSelectedItemPosition());
                            listapedido(vendedor, Integer.valueOf(ped10.getPEDIDO()));

                        }


                        // Shows the sErro field in a dialog; it is empty unless something sets it.
                        public void onNothingSelected(AdapterView<?> parentView) {
                            final AlertDialog.Builder msg = new AlertDialog.Builder(FrmVenda.this);
                            msg.setCancelable(false);
                            msg.setMessage(FrmVenda.this.sErro);
                            msg.setNeutralButton("OK", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                }

                            });
                            msg.show();
                        }

                    });


        } catch (Exception e) {
            // Any failure during setup, including the empty spinner case, ends the screen after a
            // short toast.
            e.printStackTrace();
            Toast.makeText(FrmVenda.this,"Sem Pedidos, Buscar Pedidos!", Toast.LENGTH_SHORT).show();
            finish();
        }

    }

   public void comboPedido(){
       // Loads every parent order into the spinner; ArrayAdapter shows each one by its toString().
       // If the table is empty, the spinner keeps no adapter.
       pedido10DAO ped = new pedido10DAO(getBaseContext());
       Spinner cbxpedido = findViewById(R.id.cbxPedido);
       if (!ped.getAll().isEmpty()) {
           List<Pedido10DTO> Lista = ped.getAll();

           ArrayAdapter<Pedido10DTO> adapter = new ArrayAdapter<Pedido10DTO>(this, android.R.layout.test_list_item, Lista);
           cbxpedido.setAdapter(adapter);
       }

   }
    /**
     * Three paths depend on the code field. Empty opens Lista_Cliente with the typed name (request
     * 0). Code 0 opens FrmCliente to register a client (request 3). Any other code is looked up
     * locally, and its result comes back through onActivityResult.
     */
    public void PesqClienteClick(View v) {

        EditText edtcod = findViewById(R.id.frmVenda_edtCodCliente);
        EditText edtnome = findViewById(R.id.frmVenda_edtNomeCliente);

        TextView view = findViewById(R.id.frmVenda_lblCliente);
        String nomecliente = "";
        view.setText(nomecliente);

        String cliente = edtcod.getText().toString().trim();
        int resu = 0;
        Intent intent;

        if (cliente.length() > 0) {
            // A non-numeric code throws NumberFormatException out of this handler.
            int cod = Integer.valueOf(edtcod.getText().toString());
            if (cod == 0) {
                // codigo 0 abre o cadastro de um novo cliente
                resu = 3;
                intent = new Intent(getBaseContext(), FrmCliente.class);
                intent.putExtra("NOVO", "1");
                edtcod.setText("");
                startActivityForResult(intent, resu);
            } else {
                clientesDAO cliente1 = new clientesDAO(getBaseContext());
                clienteDTO cli = cliente1.getById(cod);
                int clicc = cli.get_ID();
                // The DAO returns a client with an ID above zero when the code exists.
                if (clicc > 0) {

                    edtnome.setText(cli.getCLN_NOME());

                    final EditText obs = findViewById(R.id.frmVenda_edtobs);

                    obs.setFocusable(true);
                    obs.requestFocus();
                    String status = cli.getCLN_STATUS();
                    // Only status "A" or "N" passes silently. Other statuses show "Status
                    // INATIVO!!", but the name field was already filled above.
                    if ((status.equals("A")) || (status.equals("N"))) {
                        edtnome.setText(cli.getCLN_NOME());
                    } else {
                        final AlertDialog.Builder msg1 = new AlertDialog.Builder(FrmVenda.this);
                        msg1.setCancelable(false);
                        msg1.setMessage("Status INATIVO!!");
                        msg1.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        msg1.show();
                    }

                } else {
                    final AlertDialog.Builder msg1 = new AlertDialog.Builder(FrmVenda.this);
                    msg1.setMessage("Cod. de Cliente nao encontrado!");
                    msg1.setCancelable(false);
                    msg1.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    msg1.show();
                }

            }
        } else {
            resu = 0;
            intent = new Intent(getBaseContext(), Lista_Cliente.class);
            intent.putExtra("NOMECLIENTE", edtnome.getText().toString());
            intent.putExtra("ROTA", "");

            startActivityForResult(intent, resu);
        }


    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        clienteDTO cli;
        int clio;
        // Request 3 came from FrmCliente. Whatever the result code, the client with the highest ID
        // is taken as the one just created and is filled in.
        if (requestCode == 3) {
            cli = new clienteDTO();
            clientesDAO cliente = new clientesDAO(getBaseContext());

            novo = "0";
            clio = cliente.getmaxId().get_ID();
            EditText edtcod = findViewById(R.id.frmVenda_edtCodCliente);
            EditText edtnome = findViewById(R.id.frmVenda_edtNomeCliente);
            EditText obs= findViewById(R.id.frmVenda_edtobs);
            edtcod.setText(String.valueOf(clio));
            cli = cliente.getById(clio);
            edtnome.setText(cli.getCLN_NOME());
            obs.setFocusable(true);
            obs.requestFocus();

        }
        // Request 0 with result 1 is a client chosen in Lista_Cliente. The name is read again from
        // the local table using the returned code.
        if (resultCode == 1 && requestCode == 0) {
            String nome = intent.getStringExtra("NOMECLIENTE");
            int codigo = intent.getIntExtra("CODIGOCLIENTE", 0);

            EditText edtcod = findViewById(R.id.frmVenda_edtCodCliente);
            EditText edtnome = findViewById(R.id.frmVenda_edtNomeCliente);


            edtcod.setText(codigo + "");
            edtnome.setText(nome);
            int cod = Integer.valueOf(edtcod.getText().toString());
            cli = new clienteDTO();
            clientesDAO cliente = new clientesDAO(getBaseContext());
            cli = cliente.getById(cod);
            final EditText obs= findViewById(R.id.frmVenda_edtobs);
            edtnome.setText(cli.getCLN_NOME());
            obs.setFocusable(true);
            obs.requestFocus();
        }


        // Runs for every result, including request 1 from FrmItens. The list and total reload with
        // the vendor code from config, so edits made to items show here.
        configDAO confDAO = new configDAO(getBaseContext());

        configDTO conf1 = confDAO.getById(1);
        int vnd1 = conf1.getVND_CODIGO();
        Pedido10DTO ped10;
        final Spinner cbxpedido = findViewById(R.id.cbxPedido);
        ped10 = (Pedido10DTO) cbxpedido.getAdapter().getItem(cbxpedido.getSelectedItemPosition());

        listapedido(vnd1,Integer.valueOf(ped10.getPEDIDO()));
    }

    public void InserirVendaClick(View v) {
        EditText cliente = findViewById(R.id.frmVenda_edtCodCliente);
        EditText nomecliente1 = findViewById(R.id.frmVenda_edtNomeCliente);


        String cliz = cliente.getText().toString();
        String nomecli = nomecliente1.getText().toString();
        // Both the client code and the name must be filled; the name is only set after a
        // successful lookup or selection.
        if ((cliz.trim().equals("")) || (nomecli.trim().equals("")) ) {
            final AlertDialog.Builder msg1 = new AlertDialog.Builder(FrmVenda.this);
            msg1.setMessage("Escolha o Cliente!");
            msg1.setCancelable(false);
            msg1.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            msg1.show();

        }
        else {
            if (cliz.trim().equals("")) {
                final AlertDialog.Builder msg1 = new AlertDialog.Builder(FrmVenda.this);
                msg1.setCancelable(false);
                msg1.setMessage("Escolha o Cliente!");
                msg1.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                msg1.show();
            } else {
                clientesDAO clientez = new clientesDAO(getBaseContext());
                String status = clientez.getById(Integer.valueOf(cliente.getText().toString())).getCLN_STATUS();
                // Statuses "A", "B" and "N" may receive an order; any other shows "Status
                // FECHADO!".
                if ((status.equals("A")) || (status.equals("B")) || (status.equals("N"))) {

                    EditText obs = findViewById(R.id.frmVenda_edtobs);
                    obs.setFocusable(true);
                    obs.requestFocus();

                    pedidosDAO dao = new pedidosDAO(getBaseContext());

                    PedidoDTO dto;
                    final EditText nomecliente = findViewById(R.id.frmVenda_edtNomeCliente);
                    final EditText obs2 = findViewById(R.id.frmVenda_edtobs);

                    if (!nomecliente.getText().toString().trim().equals("")) {
                        dto = new PedidoDTO();
                        dto.setCLN_CODIGO(Integer.parseInt(cliente.getText().toString()));

                        Date x = new Date();
                        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");

                        // The date is stored as yyyy-MM-dd. Every new order starts with status
                        // "A", total 0 and the current vendor, and it is linked to the selected
                        // parent order through PGT_CODIGO.
                        dto.setPED_DATA(sdf1.format(x));
                        dto.setPED_STATUS("A");
                        dto.setPED_TOTAL(0);
                        dto.setPED_VENDEDOR(vnd);
                        final Spinner cbxpedido = findViewById(R.id.cbxPedido);

                        Pedido10DTO ped10;
                        ped10 = (Pedido10DTO) cbxpedido.getAdapter().getItem(cbxpedido.getSelectedItemPosition());

                        dto.setPED_GORDURA(0);
                        dto.setPGT_CODIGO(Integer.valueOf(ped10.getPEDIDO()));
                        int hora = x.getHours();
                        int minuto = x.getMinutes();
                        String horario = "";

                        // Zero-pads to HH:mm: 9 hours and 5 minutes give "09:05", and 14:30 stays
                        // "14:30".
                        if (hora < 10) {
                            horario = "0" + String.valueOf(hora);
                        } else {
                            horario = String.valueOf(hora);
                        }
                        if (minuto < 10) {
                            horario = horario + ":0" + String.valueOf(minuto);
                        } else {
                            horario = horario + ":" + String.valueOf(minuto);
                        }

                        dto.setPED_HORA(horario);
                        dto.setPED_LAT(0);
                        dto.setPED_LONG(0);
                        dto.setPED_OBS(obs2.getText().toString().trim());
                        dto.setTPPAG(0);

                        // When editing, the order keeps its ID and its earlier total, and TPDESC
                        // takes conf. Otherwise a new row is inserted.
                        if (altera > 0) {
                            dto.set_ID(altera);
                            dto.setPED_TOTAL(alteratot);
                            dto.setTPDESC(conf);
                            dao.update(dto);
                        } else {
                            dao.insert(dto);
                        }
                        listapedido(vnd,Integer.valueOf(ped10.getPEDIDO()));
                        cliente.setText("");
                        nomecliente.setText("");
                        obs2.setText("");
                        pedsrv =" ";
                        PedidoDTO pedok;

                        // After an insert, the first row of the reloaded list is opened in
                        // FrmItens. After an update nothing is opened, and altera goes back to 0.
                        pedok = (PedidoDTO) lstpedido.getAdapter().getItem(0);
                        if (altera == 0) {
                            inserePedido(pedok);
                        }
                        altera = 0;
                        cliente.setFocusable(true);
                        cliente.requestFocus();
                    }
                } else {
                    final AlertDialog.Builder msg1 = new AlertDialog.Builder(FrmVenda.this);

                    msg1.setCancelable(false);
                    msg1.setMessage("Status FECHADO!");
                    msg1.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    msg1.show();
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_frm_venda, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_encerrar) {
            // Opens FrmEncerramento; the event is still passed to the superclass.
            startActivity(new Intent(getBaseContext(), FrmEncerramento.class));
        }

        return super.onOptionsItemSelected(item);
    }


    public void listapedido(int vendedor,int pedido10){
        ListView lsw = findViewById(R.id.frmVenda_lstPedido);

        // Registers the list for a context menu again on each reload.
        this.registerForContextMenu(lsw);

        pedidosDAO ped = new pedidosDAO(getBaseContext());

        // Filters orders by the vendedor argument, vepedidofechado and the parent order. The title
        // total below uses the vnd field, not the argument.
        List<PedidoDTO> Lista = ped.getAll(vendedor,this.vepedidofechado,pedido10);

        ArrayAdapter<PedidoDTO> adapter = new ArrayAdapter<PedidoDTO>(getBaseContext(), android.R.layout.test_list_item, Lista);

        lsw.setAdapter(adapter);

        atualizatot(vnd);

        // Clears the server order number after every reload.
        this.pedsrv= " ";
    }
    public void atualizatot(int vendedor ){
        double tot1 =0;

        PedidoDTO tot;
        pedidosDAO item = new pedidosDAO(getBaseContext());


        tot = null;

        // Only "G", "V" or "P" select a total query; the DAO's PED_TOTAL becomes the title value.
        if (this.conf.equals("G") )
            tot = item.getTot(vendedor);
        if (this.conf.equals("V") )
            tot = item.getTotVal(vendedor);
        if (this.conf.equals("P") )
            tot = item.getTotPerc(vendedor);


        tot1 = tot.getPED_TOTAL();

        // "%10.2f" right-aligns to ten characters with two decimals: 1234.5 becomes "   1234.50".
        setTitle("Total Distribuido: " + String.format("%10.2f",tot1));

    }
    public void inserePedido(PedidoDTO pedok ){

        lstpedido = findViewById(R.id.frmVenda_lstPedido);
        // Passes the client name, parent order, status, vendor, and the order ID padded by "%8d"
        // (42 becomes six spaces then "42"). Request 1 makes onActivityResult reload the list on
        // return.
        Intent intent = new Intent(getBaseContext(), FrmItens.class);
        intent.putExtra("NOMECLIENTE", pedok.getCLN_NOME());
        intent.putExtra("PEDIDOMAE", String.valueOf( pedok.getPGT_CODIGO()));
        intent.putExtra("PEDIDO", String.format("%8d", pedok.get_ID()));
        intent.putExtra("STATUS", pedok.getPED_STATUS());
        intent.putExtra("VENDEDOR", String.valueOf(pedok.getPED_VENDEDOR()));
        intent.putExtra("TIPO", "VENDA");
        startActivityForResult(intent, 1);

    }
    public void VoltarItemClick(View v){

        finish();
    }
    /**
     * Not calling super keeps the back key from closing this screen; VoltarItemClick is the way
     * out.
     */
    @Override
    public void onBackPressed() {
        // Do nothing
    }

    /**
     * Reloads the list and total for the parent order now selected.
     */
    public void atualizaLista(View view) {
        Pedido10DTO ped10;

        final Spinner cbxpedido = findViewById(R.id.cbxPedido);
        ped10 = (Pedido10DTO) cbxpedido.getAdapter().getItem(cbxpedido.getSelectedItemPosition());

        listapedido(vendedor,Integer.valueOf(ped10.getPEDIDO()));

    }
    public void encerrar(int Ped) throws JSONException {
        String sErro = "";

        itemsDAO ped = new itemsDAO(getBaseContext());

        // Items come from getAllEncerrado with no order filter, while only Ped is marked as sent
        // afterwards.
        List<itemDTO> Lista = ped.getAllEncerrado();
        String x = "0";
        int PEDIDOMOVEL = 0;
        int CPL_CODIGO = 0;
        int PRD_CODIGO = 0;
        int QTDE = 0;
        Double VALOR = 0.0;
        int CLN_CODIGO =0;
        String PRODUTO="";
        String OBS = "";
        JSONObject jsonObj;
        JSONObject Parent = new JSONObject();
        JSONArray array = new JSONArray();

        for (int i = 0; i < Lista.size(); i++) {
            jsonObj = new JSONObject();

            PEDIDOMOVEL = Lista.get(i).getPED_CODIGO();
            CPL_CODIGO = Lista.get(i).getCPL_CODIGO();
            PRD_CODIGO = Lista.get(i).getPRD_CODIGO();
            // The quantity is cast to int, so 2.7 is sent as 2. Every value goes out as a string.
            QTDE = (int) Lista.get(i).getITP_QTDE();
            VALOR =   Lista.get(i).getITP_VLRUNIT();
            CLN_CODIGO =   Lista.get(i).getCOR_CODIGO();
            PRODUTO =   Lista.get(i).getPRD_NOME();
            OBS =   Lista.get(i).getITP_OBS();

            // The key mapping is not one-to-one with the fields: "PEDIDO" carries CPL_CODIGO,
            // "PEDIDOMOVEL" carries PED_CODIGO, and "CLN_CODIGO" carries COR_CODIGO.
            jsonObj.put("PEDIDO", String.valueOf(CPL_CODIGO));
            jsonObj.put("PEDIDOMOVEL", String.valueOf(PEDIDOMOVEL));
            jsonObj.put("PRD_CODIGO", String.valueOf(PRD_CODIGO));
            jsonObj.put("QTDE", String.valueOf(QTDE));
            jsonObj.put("VLRUNIT", String.valueOf(VALOR));
            jsonObj.put("CLN_CODIGO", String.valueOf(CLN_CODIGO));
            jsonObj.put("PRODUTO", PRODUTO);
            jsonObj.put("OBS", OBS);

            array.put(jsonObj);
        }
        // Payload shape: {"vnd": "<code>", "retornos": [item, ...]}.
        Parent.put("vnd", String.valueOf(vnd));
        Parent.put("retornos", array);

        try {
            HttpParams httpParams = new BasicHttpParams();

            HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
            HttpConnectionParams.setSoTimeout(httpParams, 20000);
            DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
            String url = "http://" + this.ipServidor  + "/distrib/setPedidoPOST.php";


            HttpPost post = new HttpPost(url);
            post.setEntity(new ByteArrayEntity( Parent.toString(1).getBytes("UTF8")));
            // The compact JSON also goes in a header named "json", while the body holds the
            // indented form.
            post.setHeader("json", Parent.toString());
            HttpResponse response = httpClient.execute(post);
            // Leitura de conteúdo
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                InputStream is = entity.getContent();

                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(stripNonDigits(line));
                }
                is.close();
                // x holds the reply reduced by stripNonDigits. "-1" means outside the allowed
                // hours, and an empty reply means nothing was returned. If there is no response
                // entity, x stays "0".
                x = sb.toString();

                if (x.trim().equals("-1")) {
                    sErro = "FORA DE HORARIO! PEDIDOS NAO RETORNADOS!  ";

                }
                if (x.trim().equals("")) {
                    sErro = "PEDIDOS NAO RETORNADOS!  ";
                }
            }

        } catch (Throwable t) {
            // Any failure, from network errors to runtime exceptions, becomes an error message
            // instead of propagating.
            sErro = "ERRO! PEDIDOS NAO RETORNADOS! : " + t.toString();

        }


        // The send counts as successful only when there is no error and the reply is not "0". A
        // reply of "15" marks the order "E" and shows "PEDIDO ENVIADO!", while a reply of "0"
        // shows no toast at all.
        if (sErro.equals("") && (x.trim().equals("0")==false)) {
            pedidosDAO pedido1 = new pedidosDAO(getBaseContext());
            pedido1.updateENVPed("E",Ped);
            Toast.makeText(FrmVenda.this,"PEDIDO ENVIADO!",Toast.LENGTH_LONG).show();

        }
        if (!sErro.equals("")) {
            Toast.makeText(FrmVenda.this, sErro, Toast.LENGTH_LONG).show();
        }


    }

}
