/*
 * Lists return orders for a seller code and an order number typed into two fields, and lets the
 * user open an order, reopen or close it, change its commission, or delete it. onCreate loads
 * config row 1, fills the list through listapedido and wires a tap to open FrmItensRec and a long
 * press to a status and commission dialog. Status changes, deletions and every return from a child
 * screen call listapedido again, so the list is re-read from the DAO using whatever the two fields
 * hold at that moment. PesqClienteClick and onActivityResult fill the seller code and name fields,
 * either from the DAO or through Lista_Cliente or FrmCliente started for a result. enviabanco and
 * enviabanco2 upload the local pack.db database file over FTP.
 */
package com.dorlanix.pack;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import com.dorlanix.pack.DAO.clientesDAO;
import com.dorlanix.pack.DAO.configDAO;
import com.dorlanix.pack.DAO.itemsRecDAO;
import com.dorlanix.pack.DAO.pedidosRecDAO;
import com.dorlanix.pack.DTO.PedidoRecDTO;
import com.dorlanix.pack.DTO.clienteDTO;
import com.dorlanix.pack.DTO.configDTO;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.SocketException;
import java.util.List;
import java.util.Locale;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.json.JSONArray;
import org.json.JSONObject;

public class FrmVendaRec extends AppCompatActivity {
    private ped_retornoAdapter adapterGridView;
    private JSONArray jsonArray;
    private GridView gridView;
    private int codigo;
    private String          str       = "";
    private String          sErro     = "";
    /**
     * Server IP read from config in onCreate; the FTP uploads derive the remote file name from it.
     */
    private String          ipServidor = "";
    private int             conectado = 0;
    private int             vnd = 0;
    private String          key = "";
    private int             bt = 0;
    private int             altera = 0;
    private double          alteratot = 0;
    JSONObject ob = null;

    private int             visita=0;
    private String          conf="G";
    private String          nome = "";
    /**
     * Seller code last read from the code field by listapedido; 0 when the field is blank.
     */
    private int vendedor = 0;
    private String novo = "";
    private ListView lstpedido;
    private GridView lstv;

    /**
     * Uploads pack.db in binary passive mode under a name built from ipServidor: it is trimmed,
     * slashes become underscores, colons are dropped and "_pack.db" is appended, so "srv:21/a"
     * gives "srv21_a_pack.db". A refused connection or login throws an IOException that the catch
     * below shows as a toast. The toast after the upload depends on what storeFile returns.
     */
    public void enviabanco(View v) {
        String dbFile = this.getDatabasePath("pack.db").toString();
        FTPClient ftp = new FTPClient();
        try {
            ftp.connect("ftp.upload.example");
            // connect does not fail on a negative greeting, so the reply code must be checked
            // before logging in.
            if (FTPReply.isPositiveCompletion(ftp.getReplyCode())) {
                if (!ftp.login("ftpuser", "FTP_PASSWORD")) {
                    ftp.disconnect();
                    throw new IOException("Login recusado");
                }
            } else {
                ftp.disconnect();
                System.out.println("Conexao recusada");
                throw new IOException("Conexao recusada");
            }
            ftp.setFileType(FTP.BINARY_FILE_TYPE);

            // The file is opened only after a successful login, so a refused login never leaves an
            // open stream.
            BufferedInputStream buffIn = new BufferedInputStream(
                    new FileInputStream(dbFile));

            //Enviar arquivo modo passivo
            ftp.enterLocalPassiveMode();

            System.out.println("Enviando arquivo " + dbFile + "...");
            boolean enviado = ftp.storeFile(
                    this.ipServidor.trim().replace("/", "_").replace(":", "") + "_" + "pack.db", buffIn);
            // The reply is read before logout so the failure toast shows the storeFile reply
            // rather than the logout reply.
            String resposta = ftp.getReplyString();

            buffIn.close();
            ftp.logout();
            ftp.disconnect();
            Toast.makeText(getBaseContext(), enviado ? "Arquivo enviado com sucesso!" : "Arquivo nao enviado: " + resposta.trim(), Toast.LENGTH_LONG).show();

        } catch (SocketException e) {
            Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Performs the same upload, with the same remote file name, as enviabanco, but takes no View
     * so other code can call it directly. On a refused connection it calls System.exit(1) instead
     * of throwing, and its toast text does not depend on the storeFile result.
     */
    public void enviabanco2() {


        String dbFile = this.getDatabasePath("pack.db").toString();
        FTPClient ftp = new FTPClient();
        try {
            ftp.connect("ftp.upload.example");
            if (FTPReply.isPositiveCompletion(ftp.getReplyCode())) {
                ftp.login("ftpuser", "FTP_PASSWORD");
            } else {
                ftp.disconnect();
                System.out.println("Conexao recusada");
                System.exit(1);
            }
            ftp.setFileType(FTP.BINARY_FILE_TYPE);

            BufferedInputStream buffIn = new BufferedInputStream(
                    new FileInputStream(dbFile));

            //Enviar arquivo modo passivo
            ftp.enterLocalPassiveMode();

            System.out.println("Enviando arquivo " + dbFile + "...");
            ftp.storeFile(
                    this.ipServidor.trim().replace("/", "_").replace(":", "") + "_" + "pack.db", buffIn);

            buffIn.close();
            ftp.logout();
            ftp.disconnect();
            Toast.makeText(getBaseContext(), "Arquivo enviado com sucesso!", Toast.LENGTH_LONG).show();

        } catch (SocketException e) {
            Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frm_vendarec);
        configDTO conf = new configDTO();
        configDAO cf = new configDAO(getBaseContext());
        // Config row 1 must exist with a non-null IP, or the getIP().toString() call below throws.
        conf = cf.getById(1);
        this.ipServidor = conf.getIP().toString();
        this.visita = conf.get_VISITA();
        this.conf = conf.get_TPDESC();

        this.key = "siscomtab";
        this.vnd = 0;
        this.conectado=1;

        // Sets the default locale for the whole process, so later String.format calls and number
        // conversions use English conventions.
        Locale.setDefault(Locale.ENGLISH);
        setTitle("Acertos");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Runs before the listeners are attached; if the query is empty, listapedido schedules
        // finish().
        listapedido();

        final ListView lstpedidod = findViewById(R.id.lstPedidoRec);

        // A null status counts as open. "F" (closed) and "E" (sent) get a REABRIR button that sets
        // status "A"; any other status gets ENCERRAR, which sets "F", plus a COMISS. button.
        // Values are trimmed so padded status codes still match.
        lstpedidod.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                final PedidoRecDTO it = (PedidoRecDTO) lstpedidod.getAdapter().getItem(position);
                final int pedido = it.get_ID();
                final int cli = it.getCLN_CODIGO();
                String stat = it.getPED_STATUS();
                String frase = "";
                if (stat == null) stat = "ABERTO";
                final String nome = it.getCLN_NOME();
                AlertDialog.Builder msg = new AlertDialog.Builder(FrmVendaRec.this);
                // Final copy so the inner click listeners can read the defaulted status.
                final String stat2 = stat;
                if (stat2.trim().equals("F") || stat2.trim().equals("E")) {
                    if (stat2.trim().equals("F")) { msg.setMessage("Pedido " + String.valueOf(it.get_ID()) + " do Vendedor(a) " + nome + " para alterar? "); }
                    if (stat2.trim().equals("E")) { msg.setMessage("Pedido ENVIADO " + String.valueOf(it.get_ID()) + " do Vendedor(a) " + nome + " para alterar? "); }
                    frase = "REABRIR";
                } else {
                    msg.setMessage("Pedido: " + String.valueOf(it.get_ID()) + " do Vendedor(a) " + nome);
                    frase = "ENCERRAR";
                    // Asks for a decimal commission and passes the raw text to mudaComiss for this
                    // order and seller; the list is not reloaded afterwards.
                    msg.setNegativeButton("COMISS.", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(FrmVendaRec.this);
                            builder.setTitle("Altera COMISSAO. Ped.:" + String.valueOf(it.get_ID()) + " de:" + nome + " para:");

                            // Set up the input
                            final EditText input = new EditText(FrmVendaRec.this);
                            // Numeric input with decimals
                            input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                            builder.setView(input);

                            // Set up the buttons
                            builder.setCancelable(false);
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String m_Text = input.getText().toString();
                                    // Empty input is ignored, so pressing OK with nothing typed
                                    // changes nothing.
                                    if (!m_Text.isEmpty() ) {
                                        itemsRecDAO itens = new itemsRecDAO(getBaseContext());
                                        itens.mudaComiss(it.get_ID(), it.getCLN_CODIGO(),  m_Text.toString());
                                    }

                                }
                            });
                            // Only closes the dialog; no data is changed.
                            builder.setNegativeButton("CANCELA", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String m_Text = input.getText().toString();
                                    if (m_Text.isEmpty() ) {
                                    }
                                }
                            });
                            builder.show();
                        }
                    });
                }
                // Writes the new status for this order and seller, then reloads the list so the
                // row shows its new state.
                msg.setPositiveButton(frase, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        itemsRecDAO its = new itemsRecDAO(getBaseContext());
                        if (stat2.trim().equals("F") || stat2.trim().equals("E")) {
                            its.updatestatus(pedido, cli, "A");
                        } else {
                            its.updatestatus(pedido, cli, "F");
                        }
                        listapedido();
                    }
                });
                msg.show();
                // Returning true consumes the long press, so onItemClick does not also open the
                // order.
                return true;
            }
        });

        // Opens the order's items, passing the order and seller codes as right-aligned 8-character
        // strings (42 becomes "      42") and the status defaulted to "ABERTO". Request code 1
        // does not match the client-pick branch in onActivityResult, so returning from this screen
        // only reloads the list.
        lstpedidod.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PedidoRecDTO ped = (PedidoRecDTO) lstpedidod.getAdapter().getItem(position);
                Intent intent1 = new Intent(getBaseContext(), FrmItensRec.class);
                //Pedido
                intent1.putExtra("PEDIDO", String.format("%8d", ped.get_ID()));
                String status="ABERTO";
                try {

                    status= ped.getPED_STATUS();


                } catch (Exception e) {
                    status="ABERTO";
                }

                if (status == null) status="ABERTO";
                intent1.putExtra("STATUS", status);

                //Vendedor
                intent1.putExtra("VENDEDORA", String.format("%8d", ped.getCLN_CODIGO()));
                //Nome Cliente
                intent1.putExtra("NOMEVENDEDORA", ped.getCLN_NOME());
                startActivityForResult(intent1, 1);
            }
        });



    }

    public void atualizatot(int vendedor) {
        PedidoRecDTO ped = new PedidoRecDTO();
        pedidosRecDAO pdao = new pedidosRecDAO(getBaseContext());
        ped = pdao.getTotVal(vendedor);
        double tot = ped.getPED_TOTAL();
    }

    /**
     * Deletes the whole order whose number is typed in the field after a SIM/NAO confirmation; a
     * blank field shows a toast instead. The field must hold an integer, or Integer.valueOf
     * throws. Because status is fixed to "A", the confirmation branch is the one taken.
     */
    public void relvendaclick(View v) {
        final EditText pedido = findViewById(R.id.edtPedidoRec);
        if (pedido.getText().toString().trim().length() > 0) {
            final int pedi = Integer.valueOf(pedido.getText().toString().trim());
            String status = "A";
            if (status.trim().equals("A") || status.trim().equals("V") || status.trim().equals("B")) {
                final pedidosRecDAO dao = new pedidosRecDAO(getBaseContext());
                final itemsRecDAO its = new itemsRecDAO(getBaseContext());
                AlertDialog.Builder msg = new AlertDialog.Builder(FrmVendaRec.this);
                msg.setMessage("Excluir TODO O Pedido " + String.valueOf(pedi) + "? ");
                msg.setPositiveButton("SIM", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The number is re-read when SIM is pressed, so the order deleted is
                        // whatever the field holds at that moment.
                        int pedi = Integer.valueOf(pedido.getText().toString().trim());
                        // Item rows are removed before the order row itself.
                        its.delete(pedi);
                        dao.delete(pedi);
                        // The field is cleared before reloading so the list is no longer filtered
                        // by the deleted number.
                        pedido.setText("");
                        listapedido();
                    }
                });
                msg.setNegativeButton("NAO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        pedido.setText("");

                    }
                });
                msg.show();

            } else {
                AlertDialog.Builder msg = new AlertDialog.Builder(FrmVendaRec.this);
                msg.setMessage("Pedido ja Encerrado!");
                msg.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
                msg.show();
            }
        } else {
            Toast.makeText(this.getBaseContext(), "Digite o NUMERO DO PEDIDO!", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Builds the filter from the two fields, using 0 for a blank field, and loads the matching
     * orders into the list. When the query returns nothing it shows a toast and calls finish(),
     * which only schedules the close, so the adapter is still set below.
     */
    public void listapedido() {
        ListView lsw = findViewById(R.id.lstPedidoRec);
        registerForContextMenu(lsw);
        pedidosRecDAO ped = new pedidosRecDAO(getBaseContext());
        EditText pedido = findViewById(R.id.edtPedidoRec);
        EditText sacoleiro = findViewById(R.id.frmVendaRec_edtCodCliente);
        if (sacoleiro.getText().toString().trim().length() > 0) {
            vendedor = Integer.valueOf(sacoleiro.getText().toString().trim());
        } else { vendedor=0;}
        int pedi=0;
        if (pedido.getText().toString().trim().length() > 0) {
            pedi = Integer.valueOf(pedido.getText().toString().trim());
        }

        List<PedidoRecDTO> Lista = ped.getAll(vendedor,pedi);
        if (Lista.size() == 0) {
            Toast.makeText(this, "Sem Pedidos para Retorno, Sincronize!", Toast.LENGTH_SHORT).show();
            finish();
        }
        // The DAO is queried a second time for the adapter rather than reusing Lista.
        ped_retornoAdapter gridAdapter = new ped_retornoAdapter(FrmVendaRec.this, ped.getAll(vendedor, pedi));
        lsw.setAdapter(gridAdapter);
    }


    /**
     * Takes one of three paths. A code of 0 opens FrmCliente with NOVO="1" under request code 3.
     * Any other code is looked up directly. A blank code opens Lista_Cliente filtered by the typed
     * name under request code 0. The code field must hold an integer when not blank.
     */
    public void PesqClienteClick(View v) {
        final EditText edtcod = findViewById(R.id.frmVendaRec_edtCodCliente);
        final EditText edtnome = findViewById(R.id.frmVendaRec_edtNomeCliente);
        Intent intent;
        int resu = 0;
        if (edtcod.getText().toString().trim().length() > 0)
        {
            int cod = Integer.valueOf(edtcod.getText().toString());
                if (cod == 0 ) {
                    resu = 3;
                    intent = new Intent(getBaseContext(), FrmCliente.class);
                    intent.putExtra("NOVO","1");
                    edtcod.setText("");
                    startActivityForResult(intent, resu);
                }else{
                    clienteDTO cli = new clienteDTO();
                    clientesDAO cliente = new clientesDAO(getBaseContext());
                    cli = cliente.getById(cod);
                    // An id of 0 or less is treated as a client that was not found.
                    int clicc = cli.get_ID();
                    if (clicc > 0) {
                        edtnome.setText(cli.getCLN_NOME());
                        //Vai para Pedido
                        EditText pedido = findViewById(R.id.edtPedidoRec);
                        pedido.setFocusable(true);
                        pedido.requestFocus();


                        String status = cli.getCLN_STATUS();
                        // Only statuses "A" and "N" pass silently; any other status shows the
                        // INATIVO alert, but the name set above stays in the field.
                        if (status.equals("A") || status.equals("N") ) {
                            edtnome.setText(cli.getCLN_NOME());
                        } else {
                            AlertDialog.Builder msg1 = new AlertDialog.Builder(this);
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
                        AlertDialog.Builder msg1 = new AlertDialog.Builder(this);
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

        }else{
            Intent intent1 = new Intent(getBaseContext(), Lista_Cliente.class);
            intent1.putExtra("NOMECLIENTE", edtnome.getText().toString());
            intent1.putExtra("ROTA", "");
            // resu is still 0 on this path, which is the request code onActivityResult checks for
            // a client pick.
            startActivityForResult(intent1, resu);

        }

    }

    //Recebe o cliente escolhido e atualiza a lista de pedidos
    @Override
    protected void onActivityResult (int requestCode,int resultCode, Intent intent){
        // Only a pick from Lista_Cliente (request 0, result 1) fills the code and name fields; the
        // name is then reloaded from the DAO by that code. Every return, including a cancel or a
        // return from FrmItensRec, falls through to reload the list.
        if (resultCode==1 && requestCode==0){
            this.nome=intent.getStringExtra("NOMECLIENTE");
            this.codigo=intent.getIntExtra("CODIGOCLIENTE", 0);
            final EditText edtcod = findViewById(R.id.frmVendaRec_edtCodCliente);
            final EditText edtnome = findViewById(R.id.frmVendaRec_edtNomeCliente);
            edtcod.setText(""+this.codigo);
            edtnome.setText(this.nome);

            // The code is parsed back from the field text just set, so it equals this.codigo.
            final int cod = Integer.valueOf(edtcod.getText().toString());
            clientesDAO cliente = new clientesDAO(getBaseContext());
            edtnome.setText(cliente.getById(cod).getCLN_NOME());

        }
        listapedido();
        return;

    }

    /**
     * Button handler that reapplies the current code and order filters.
     */
    public void filtraPedido(View view) {
        listapedido();
    }
}
