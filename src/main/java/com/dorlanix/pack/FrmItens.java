/*
 * Lets a seller build the item lines of one order. A typed code and quantity are resolved to a
 * product and stored as an item of the order, then the list and the total are redrawn. The intent
 * extras fix the order, its parent load, the item type and the client name shown in the title. The
 * configuration row chooses EAN or reference lookup, and the seller's DISTRIBEXTRA flag decides
 * whether products outside the load may be taken. Both inserting and the long-press delete end in
 * listaitens. The product search only fills the code field.
 */
package com.dorlanix.pack;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.dorlanix.pack.DAO.configDAO;
import com.dorlanix.pack.DAO.itemsDAO;
import com.dorlanix.pack.DAO.pedidosDAO;
import com.dorlanix.pack.DAO.produtosDAO;
import com.dorlanix.pack.DAO.vendedorDAO;
import com.dorlanix.pack.DTO.PedidoDTO;
import com.dorlanix.pack.DTO.ProdutoDTO;
import com.dorlanix.pack.DTO.itemDTO;
import com.dorlanix.pack.DTO.vendedorDTO;

import java.util.List;
import java.util.Locale;

public class FrmItens extends AppCompatActivity {
    private String nomecliente = "";
    /**
     * Parent load order number. Product lookups are limited to the products of this load.
     */
    private int pedidomae = 0;
    private int pedido = 0;
    private String tipo = "";
    /**
     * "C" selects lookup by EAN and any other value selects lookup by reference; onCreate
     * overwrites the default from the configuration row.
     */
    private String pesq = "C";
    /**
     * Read once in onCreate, so a change to the seller's flag only takes effect when the screen is
     * created again.
     */
    private int distribextra = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frm_itens);
        // Makes String.format write a dot as the decimal separator, so the title reads "169.70"
        // whatever the device locale.
        Locale.setDefault(Locale.ENGLISH);

        Intent it = getIntent();
        nomecliente = it.getStringExtra("NOMECLIENTE");
        // The order number arrives left-padded (FrmVenda sends "       1"), so it is trimmed
        // before parsing; a missing or non-numeric extra throws here and the screen does not open.
        pedidomae = Integer.valueOf(it.getStringExtra("PEDIDOMAE").trim());
        pedido = Integer.valueOf(it.getStringExtra("PEDIDO").trim());
        tipo = it.getStringExtra("TIPO");

        //PESQUISA POR CODIGO (EAN13) OU REFERENCIA
        pesq = new configDAO(getBaseContext()).getById(1).get_PESQUISA().trim();

        //VENDEDOR QUE PODE DISTRIBUIR PRODUTO FORA DA CARGA
        vendedorDTO vend = new vendedorDAO(getBaseContext()).getById(Integer.valueOf(it.getStringExtra("VENDEDOR")));
        // If no seller row matches, distribextra stays 0 and only products of the load can be
        // added.
        if (vend != null) {
            distribextra = vend.getDISTRIBEXTRA();
        }

        ListView lst = findViewById(R.id.frmItens_lstItens);
        lst.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter holds the itemDTO list set by listaitens, so the cast holds for
                // every row.
                final itemDTO item = (itemDTO) parent.getItemAtPosition(position);
                AlertDialog.Builder msg = new AlertDialog.Builder(FrmItens.this);
                msg.setMessage("Excluir o item " + item.getPRD_NOME() + "?");
                msg.setPositiveButton("SIM", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes by item id within this order, then listaitens recomputes and
                        // stores PED_TOTAL. With lines of 89.90 and 2 x 39.90, removing the first
                        // leaves 79.80.
                        new itemsDAO(getBaseContext()).deleteitem(item.get_ID(), pedido);
                        listaitens();
                    }
                });
                // A null listener just dismisses the dialog, so nothing is deleted.
                msg.setNegativeButton("NAO", null);
                msg.show();
                // Returning true consumes the long press, so no ordinary item click follows it.
                return true;
            }
        });
        listaitens();
    }

    // lista os itens do pedido e mantem PED_TOTAL igual a soma dos itens
    public void listaitens() {
        itemsDAO dao = new itemsDAO(getBaseContext());
        List<itemDTO> Lista = dao.getAll(pedido, tipo);
        ListView lst = findViewById(R.id.frmItens_lstItens);
        // test_list_item shows each row as its itemDTO toString text.
        lst.setAdapter(new ArrayAdapter<itemDTO>(this, android.R.layout.test_list_item, Lista));

        PedidoDTO ped = new PedidoDTO();
        ped.set_ID(pedido);
        // getTot returns an itemDTO whose ITP_VLRTOT holds the sum of the lines for this order and
        // type; for example 2 x 39.90 + 1 x 89.90 = 169.70.
        ped.setPED_TOTAL(dao.getTot(pedido, tipo).getITP_VLRTOT());
        new pedidosDAO(getBaseContext()).updatetot(ped);
        // "%10.2f" pads to ten characters and trim removes the padding, giving for example "ANA
        // SACOLEIRA Total: 169.70".
        setTitle(nomecliente + " Total: " + String.format("%10.2f", ped.getPED_TOTAL()).trim());
    }

    public void InserirItemClick(View v) {
        EditText edtcod = findViewById(R.id.frmItens_edtCodProduto);
        EditText edtqtde = findViewById(R.id.frmItens_edtQtde);
        String cod = edtcod.getText().toString().trim();
        double qtde = 0;
        // Empty or non-numeric text fails to parse and falls back to 0, so blank, "0" and negative
        // input all reach the same toast below.
        try {
            qtde = Double.parseDouble(edtqtde.getText().toString().trim());
        } catch (Exception e) {
            qtde = 0;
        }
        if (qtde <= 0) {
            Toast.makeText(getBaseContext(), "Digite a Quantidade!", Toast.LENGTH_LONG).show();
            return;
        }

        produtosDAO prd = new produtosDAO(getBaseContext());
        ProdutoDTO produto;
        // Looks the product up first in the parent load, and falls back to the whole catalogue
        // only when distribextra is 1. A catalogue product outside the load is therefore refused
        // for other sellers.
        if (pesq.equals("C")) {
            produto = prd.getByEAN(cod, pedidomae);
            if (produto == null && distribextra == 1) produto = prd.getByEANPRODUTOS(cod);
        } else {
            produto = prd.getByRef(cod, pedidomae);
            if (produto == null && distribextra == 1) produto = prd.getByRefPRODUTOS(cod);
        }
        if (produto == null) {
            Toast.makeText(getBaseContext(), "Produto nao encontrado!", Toast.LENGTH_LONG).show();
            return;
        }

        itemDTO item = new itemDTO();
        item.setPED_CODIGO(pedido);
        item.setPRD_CODIGO(produto.get_ID());
        item.setITP_QTDE(qtde);
        // The unit price is copied from the product at insert time, so later price changes do not
        // alter existing lines.
        item.setITP_VLRUNIT(produto.getPRD_PRECO());
        item.setITP_OBS("");
        item.setITP_TIPO(tipo);
        new itemsDAO(getBaseContext()).insert(item);

        // Clears both fields and returns focus to the code field so the next product can be typed
        // at once.
        edtcod.setText("");
        edtqtde.setText("");
        edtcod.requestFocus();
        listaitens();
    }

    public void PesqProdutoClick(View v) {
        EditText edtcod = findViewById(R.id.frmItens_edtCodProduto);
        Intent intent = new Intent(getBaseContext(), Lista_Produtos.class);
        intent.putExtra("NOMEPRODUTO", edtcod.getText().toString().trim());
        // Request code 1 is matched in onActivityResult.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 fills the code field; a cancelled or other result leaves it
        // unchanged.
        if (requestCode == 1 && resultCode == 1) {
            ((EditText) findViewById(R.id.frmItens_edtCodProduto)).setText(data.getStringExtra("CODIGOPRODUTO"));
            // Focus moves to the quantity field, since the code is already filled.
            findViewById(R.id.frmItens_edtQtde).requestFocus();
        }
    }

    public void VoltarClick(View v) {
        finish();
    }
}
