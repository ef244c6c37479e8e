/*
 * Shows a list of products for a return step and hands the tapped product back to the calling
 * screen. onCreate reads configuration row 1 for the search mode, takes the product name, order
 * and seller numbers from the launching intent, and picks one of two produtosDAO queries by the
 * seller's extra-settlement flag. A tap returns result code 1 with the product name and a code
 * chosen by the search mode, then closes. A later code-5 result is passed on together with the
 * code remembered from that tap.
 */
package com.dorlanix.pack;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorlanix.pack.DAO.configDAO;
import com.dorlanix.pack.DAO.produtosDAO;
import com.dorlanix.pack.DAO.vendedorDAO;
import com.dorlanix.pack.DTO.ProdutoDTO;
import com.dorlanix.pack.DTO.configDTO;

public class Lista_ProdutosREC extends ListActivity {
    private String nome = "";
    /**
     * Search mode from configuration; "C" makes a tap return the EAN13, any other value returns
     * the reference.
     */
    private String Pesq = "";
    private int CORCOMP = 0;
    /**
     * Code sent back on the last tap, kept so onActivityResult can attach it to a forwarded code-5
     * result.
     */
    private String PRD_CODIGO = "";
    private int pedMAE = 0;
    private int vendedorax = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //VERIFICA COMO SERA FEITA A PESQUISA
        configDTO confDTO = new configDTO();
        configDAO confDAO = new configDAO(getBaseContext());
        confDTO = confDAO.getById(1);
        Pesq=confDTO.get_PESQUISA().trim();
        CORCOMP=confDTO.getCOR();

        nome = getIntent().getStringExtra("NOMEPRODUTO");
        // Integer.valueOf throws NumberFormatException if the extra is missing or not numeric, so
        // the caller must send PEDMAE and VENDX as digit strings.
        pedMAE = Integer.valueOf(getIntent().getStringExtra("PEDMAE"));  //Utilizado para listar o fisico do cliente para devolver
        vendedorax = Integer.valueOf(getIntent().getStringExtra("VENDX"));

        final ListView lsw = getListView(); //ListActivity ListView propriedade getListView
        registerForContextMenu(lsw);        //registra menu de contexto

        produtosDAO prod = new produtosDAO(getBaseContext());

        //VERIFICA SE O VENDEDOR USA ACERTO EXTRA
        vendedorDAO dao = new vendedorDAO(getBaseContext());
        // Unboxed in the comparison below, so a null flag would throw a NullPointerException.
        Integer EXTRAS =dao.getById(confDTO.getVND_CODIGO()).getACERTOEXTRA();

        if (EXTRAS == 1){ // 1 = "Acerto Extra"
            //Exibe apenas os produtos que o rep recolheu e são do mesmo cliente para ser feito a devolução extra de sacolinha
            setListAdapter(new produtoAdapter(getBaseContext(), prod.getAllRecPRODUTOS(nome, pedMAE, vendedorax)));
        }else{
            setListAdapter(new produtoAdapter(getBaseContext(), prod.getAllRec(nome, pedMAE, vendedorax)));
        }

        lsw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item,  int position, long id) {
                ProdutoDTO produto =(ProdutoDTO) parent.getItemAtPosition(position);
                // This intent is only the result payload for setResult and is never started, so
                // the class named in it has no effect.
                Intent it = new Intent(getBaseContext(), Lista_ProdutosREC.class);
                it.putExtra("NOMEPRODUTO", produto.getPRD_NOME().toString());

                if (Pesq.equals("C")) {    //PESQUISA POR EAN13
                    it.putExtra("CODIGOPRODUTO", produto.getPRD_EAN13().toString());
                    PRD_CODIGO = produto.getPRD_EAN13().toString();
                }else {
                    it.putExtra("CODIGOPRODUTO", produto.getPRD_REFERENCIA().toString());
                    PRD_CODIGO = produto.getPRD_REFERENCIA().toString();
                }
                setResult(1,it);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {

        if (resultCode == 5) {
            // Each extra is trimmed in place; a missing extra throws a NullPointerException on
            // toString, so a code-5 result must carry all five.
            data.putExtra("ESTOQUE", data.getStringExtra("ESTOQUE").toString().trim());
            data.putExtra("CPL", data.getStringExtra("CPL").toString().trim());
            data.putExtra("COR", data.getStringExtra("COR").toString().trim());
            data.putExtra("NOMECPL", data.getStringExtra("NOMECPL").toString().trim());
            data.putExtra("NOMECOR", data.getStringExtra("NOMECOR").toString().trim());
            data.putExtra("CODIGOPRODUTO", PRD_CODIGO);

            setResult(5, data);
            finish();
        }
    }

}
