/*
 * Lists products whose name contains the NOMEPRODUTO text, wrapped in % so the DAO receives a
 * pattern such as "%cam%", and returns the tapped product's name and code with result code 1.
 * Config row 1 decides which code is returned: "C" selects the EAN13 code, and any other value
 * selects the reference. The chosen code is also kept in PRD_CODIGO so onActivityResult can attach
 * it when passing on a result code 5.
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
import com.dorlanix.pack.DTO.ProdutoDTO;
import com.dorlanix.pack.DTO.configDTO;

public class Lista_Produtos extends ListActivity {
	private String nome="";
	private String Pesq="";   
	private int CORCOMP=0;
	private String PRD_CODIGO="";
	@Override
	protected void onCreate (Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		configDTO confDTO=new configDTO();
	    configDAO confDAO=new configDAO(getBaseContext());
	    confDTO=confDAO.getById(1);
	    this.Pesq=confDTO.get_PESQUISA().trim();	    
	    this.CORCOMP=confDTO.getCOR();	    
		this.nome=this.getIntent().getStringExtra("NOMEPRODUTO");
		ListView lsw = getListView();
		registerForContextMenu(lsw); 
        produtosDAO prod=new produtosDAO(this.getBaseContext()); 
        setListAdapter(new produtoAdapter(getBaseContext(),prod.getAll("%"+this.nome+"%")));
        lsw.setOnItemClickListener(new AdapterView.OnItemClickListener(){
        	@Override
        	public void onItemClick(AdapterView<?>parent,View item, int position, long id){
        		ProdutoDTO produto =(ProdutoDTO) parent.getItemAtPosition(position);
        		Intent intent1=new Intent(getBaseContext(),Lista_Produtos.class);
        		intent1.putExtra("NOMEPRODUTO",produto.getPRD_NOME().toString());
        		// Pesq was trimmed when read from config, so a padded "C" still matches.
        		if (Lista_Produtos.this.Pesq.equals("C")){
        			intent1.putExtra("CODIGOPRODUTO",produto.getPRD_EAN13().toString());
        		    Lista_Produtos.this.PRD_CODIGO=produto.getPRD_EAN13().toString();
        		}else{
        			intent1.putExtra("CODIGOPRODUTO",produto.getPRD_REFERENCIA().toString());
        			Lista_Produtos.this.PRD_CODIGO=produto.getPRD_REFERENCIA().toString();
        		}
        		setResult(1,intent1);
        		finish();
        	}
        });  
    }
	@Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data)
		    {
		        // Only result code 5 is passed on: the stock, complement and colour extras are
		        // trimmed and returned with the stored product code. All five string extras must
		        // be present, or toString throws.
		        if (resultCode == 5) {
                    data.putExtra("ESTOQUE",data.getStringExtra("ESTOQUE").toString().trim());
		        	data.putExtra("CPL",data.getStringExtra("CPL").toString().trim());
		        	data.putExtra("COR",data.getStringExtra("COR").toString().trim());
		        	data.putExtra("NOMECPL",data.getStringExtra("NOMECPL").toString().trim());
		        	data.putExtra("NOMECOR",data.getStringExtra("NOMECOR").toString().trim());
		        	data.putExtra("CODIGOPRODUTO",Lista_Produtos.this.PRD_CODIGO);
		            setResult(5, data);
	     	    	finish();
		        }
	    }
}
