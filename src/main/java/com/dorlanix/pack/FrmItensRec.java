/*
 * Records what the vendedora returns from a load order. Each typed code and quantity either sets
 * the returned quantity on a line already in the order or, when the seller may settle products
 * outside it, adds a new line of its own. The list and a returned-versus-sold summary are then
 * redrawn. The order, vendedora, her name and the order status arrive as intent extras. The
 * configuration row picks EAN or reference lookup and the seller whose ACERTOEXTRA flag applies. A
 * closed or sent order hides the entry area, leaving the screen for viewing only. Every change
 * ends in listaitens.
 */
package com.dorlanix.pack;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlanix.pack.DAO.configDAO;
import com.dorlanix.pack.DAO.itemsRecDAO;
import com.dorlanix.pack.DAO.produtosDAO;
import com.dorlanix.pack.DAO.vendedorDAO;
import com.dorlanix.pack.DTO.ProdutoDTO;
import com.dorlanix.pack.DTO.configDTO;
import com.dorlanix.pack.DTO.itemRecDTO;
import com.dorlanix.pack.DTO.vendedorDTO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FrmItensRec extends AppCompatActivity {
    private int pedido = 0;
    /**
     * Client code of the vendedora. Lines and totals are filtered by it, and extra lines are
     * stored under it.
     */
    private int vendedora = 0;
    private String nome = "";
    private String pesq = "C";
    /**
     * Read once in onCreate. When it is 1, products outside the order may be settled as extra
     * lines.
     */
    private int acertoextra = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frm_itensrec);
        // Keeps a dot as the decimal separator in the "%8.2f" totals and Latin digits in the date
        // written for extra lines.
        Locale.setDefault(Locale.ENGLISH);

        Intent it = getIntent();
        pedido = Integer.valueOf(it.getStringExtra("PEDIDO").trim());
        vendedora = Integer.valueOf(it.getStringExtra("VENDEDORA").trim());
        nome = it.getStringExtra("NOMEVENDEDORA");
        // STATUS is a required extra, because trim on a missing value throws.
        String status = it.getStringExtra("STATUS").trim();
        setTitle(pedido + " - " + nome);

        configDTO conf = new configDAO(getBaseContext()).getById(1);
        pesq = conf.get_PESQUISA().trim();
        // The seller comes from VND_CODIGO in the configuration row, not from the intent as in
        // FrmItens.
        vendedorDTO vend = new vendedorDAO(getBaseContext()).getById(conf.getVND_CODIGO());
        if (vend != null) {
            acertoextra = vend.getACERTOEXTRA();
        }

        //PEDIDO FECHADO OU ENVIADO: SOMENTE CONSULTA
        if (status.equals("F") || status.equals("E")) {
            // Only status F or E hides the entry area; any other status keeps the screen editable.
            findViewById(R.id.frmItensRec_entrada).setVisibility(View.GONE);
        }
        listaitens();
    }

    public void listaitens() {
        itemsRecDAO dao = new itemsRecDAO(getBaseContext());
        ListView lst = findViewById(R.id.frmItensRec_lstItens);
        // getAllVnd returns the lines of this order that belong to the vendedora.
        lst.setAdapter(new ArrayAdapter<itemRecDTO>(this, android.R.layout.test_list_item, dao.getAllVnd(pedido, vendedora)));
        TextView tot = findViewById(R.id.frmItensRec_lblTotal);
        // Shows two figures side by side: the returned value from getTot and the sold value from
        // getTotresumo, each formatted to two decimals and trimmed.
        tot.setText("Devolvido R$: " + String.format("%8.2f", dao.getTot(pedido, vendedora)).trim()
                + "  Vendeu R$: " + String.format("%8.2f", dao.getTotresumo(pedido, vendedora)).trim());
    }

    public void DevolverClick(View v) {
        EditText edtcod = findViewById(R.id.frmItensRec_edtCodProduto);
        EditText edtqtde = findViewById(R.id.frmItensRec_edtQtde);
        String cod = edtcod.getText().toString().trim();
        double qtde;
        // Only unparseable text is refused. Unlike FrmItens, a zero or negative quantity goes
        // through to the update.
        try {
            qtde = Double.parseDouble(edtqtde.getText().toString().trim());
        } catch (Exception e) {
            Toast.makeText(getBaseContext(), "Digite a Quantidade!", Toast.LENGTH_LONG).show();
            return;
        }

        produtosDAO prd = new produtosDAO(getBaseContext());
        itemsRecDAO dao = new itemsRecDAO(getBaseContext());
        // The lookup is limited to products of this order for this vendedora, using the same EAN
        // or reference choice as FrmItens.
        ProdutoDTO produto = pesq.equals("C") ? prd.getByEANRec(cod, pedido, vendedora) : prd.getByRefRec(cod, pedido, vendedora);
        if (produto != null) {
            //ITEM DO PEDIDO: GRAVA A QUANTIDADE DEVOLVIDA
            dao.update(produto.get_ID(), produto.get_ID(), qtde);
        } else {
            // The outside-the-order lookup runs only for a seller with ACERTOEXTRA 1; otherwise
            // produto stays null and the toast below is shown.
            if (acertoextra == 1) {
                produto = pesq.equals("C") ? prd.getByEANRecPRODUTOS(cod, pedido, vendedora) : prd.getByRefRecPRODUTOS(cod, pedido, vendedora);
            }
            if (produto == null) {
                Toast.makeText(getBaseContext(), "Produto nao encontrado!", Toast.LENGTH_LONG).show();
                return;
            }
            //ACERTO EXTRA: PRODUTO FORA DO PEDIDO EM LINHA PROPRIA
            itemRecDTO item = new itemRecDTO();
            item.setPED_CODIGO(pedido);
            item.setPRD_CODIGO(produto.get_ID());
            // The new line starts with a total quantity of 0, and the typed quantity goes in
            // ITP_QTDE.
            item.setITP_QTDETOT(0.0);
            item.setITP_QTDE(qtde);
            item.setITP_VLRUNIT(produto.getPRD_PRECO());
            // Stamps the date as yyyy-MM-dd.
            item.setITP_ULTDATA(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            item.setCLN_CODIGO(vendedora);
            item.setCLN_NOME(nome);
            item.setPRD_NOME(produto.getPRD_NOME());
            item.setPRD_EAN13(produto.getPRD_EAN13());
            item.setPRD_REFERENCIA(produto.getPRD_REFERENCIA());
            // The id of the new line comes from getIdNeg and is passed to insert2 with the line.
            dao.insert2(item, dao.getIdNeg());
        }
        edtcod.setText("");
        edtqtde.setText("");
        edtcod.requestFocus();
        listaitens();
    }

    public void DevolverTodosClick(View v) {
        // devfullit acts on every line of this order for the vendedora in one call, then the list
        // and totals are redrawn.
        new itemsRecDAO(getBaseContext()).devfullit(pedido, vendedora);
        listaitens();
    }

    public void PesqProdutoClick(View v) {
        EditText edtcod = findViewById(R.id.frmItensRec_edtCodProduto);
        Intent intent = new Intent(getBaseContext(), Lista_ProdutosREC.class);
        intent.putExtra("NOMEPRODUTO", edtcod.getText().toString().trim());
        // The order and the vendedora are sent as strings so the product list can limit itself to
        // the same lines this screen looks up.
        intent.putExtra("PEDMAE", String.valueOf(pedido));
        intent.putExtra("VENDX", String.valueOf(vendedora));
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with result 1 fills the code; anything else is ignored.
        if (requestCode == 1 && resultCode == 1) {
            ((EditText) findViewById(R.id.frmItensRec_edtCodProduto)).setText(data.getStringExtra("CODIGOPRODUTO"));
            findViewById(R.id.frmItensRec_edtQtde).requestFocus();
        }
    }

    public void VoltarClick(View v) {
        finish();
    }
}
