/*
 * Shows clients filtered by the NOMECLIENTE and ROTA extras and returns the tapped client's name
 * and code with result code 1, which FrmVendaRec.onActivityResult accepts under request code 0.
 * onCreate reads config row 1 for the list layout value, sets a title that includes the route when
 * one is given, and fills the list through clientesDAO. onActivityResult passes on a client chosen
 * in a child screen in the same form.
 */
package com.dorlanix.pack;

import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorlanix.pack.DAO.clientesDAO;
import com.dorlanix.pack.DAO.configDAO;
import com.dorlanix.pack.DTO.clienteDTO;
import com.dorlanix.pack.DTO.configDTO;

public class Lista_Cliente extends ListActivity {
	private String nome="";
	private String Rota=""; 
	private int layout=1;
	@Override
	protected void onCreate (Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	    configDTO conf2 = new configDTO();
        configDAO confDAO= new configDAO(getBaseContext());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        conf2 = confDAO.getById(1);
        
        this.layout=conf2.get_LISTAPEND();
		this.nome=this.getIntent().getStringExtra("NOMECLIENTE");
		this.Rota=this.getIntent().getStringExtra("ROTA");
		ListView lsw = getListView();
		registerForContextMenu(lsw); 
        clientesDAO cli = new clientesDAO(this.getBaseContext());
        // ROTA must be present in the starting intent, or trim() throws; FrmVendaRec passes "".
        if (Rota.trim().equals("")){
            setTitle("Clientes       ");
        }else{
            setTitle("Clientes Rota: "+Rota.trim());
        }
        // The DAO filters by the raw name and the trimmed route.
        setListAdapter(new clienteAdapter(getBaseContext(),cli.getAll(this.nome,this.Rota.trim())));
        lsw.setOnItemClickListener(new AdapterView.OnItemClickListener(){
        	@Override
        	public void onItemClick(AdapterView<?>parent,View item, int position, long id){
        		clienteDTO cliente =(clienteDTO) parent.getItemAtPosition(position);
        		// The intent only carries the result extras; its target class is not used.
        		Intent intent1=new Intent(getBaseContext(),Lista_Cliente.class);
        		intent1.putExtra("NOMECLIENTE",cliente.getCLN_NOME().toString());
        		intent1.putExtra("CODIGOCLIENTE",cliente.get_ID());
        		setResult(1,intent1);
        		finish();
        	}
        });  		 
    
			}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        //Devolve o cliente retornado (codigo no resultCode) para a tela anterior
        if (resultCode > 0 ) {
            clientesDAO cliex = new clientesDAO(getBaseContext());
            intent.putExtra("NOMECLIENTE", cliex.getById(resultCode).getCLN_NOME().toString());
            intent.putExtra("CODIGOCLIENTE", resultCode);
            setResult(1, intent);
            finish();
        }
    }

}
