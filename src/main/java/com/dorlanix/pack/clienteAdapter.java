/*
 * Adapts a list of clienteDTO records to list rows, inflating a fresh row on each getView call and
 * filling it with the client's id, name, city, phone, CNPJ, address and state. Rows whose CLN_IE
 * parses to a number above zero use a separate layout; the rest alternate between two layouts by
 * position.
 */
package com.dorlanix.pack;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlanix.pack.DTO.clienteDTO;

import java.util.List;

public class clienteAdapter extends BaseAdapter {

    private Context ctx;
    private List<clienteDTO> lista;

    public clienteAdapter(Context ctx, List<clienteDTO> lista){
        this.ctx = ctx;
        // The list is held by reference, so remove and the caller act on the same data;
        // notifyDataSetChanged is needed afterwards for the view to redraw.
        this.lista = lista;
    }

    public void remove(int position){
        lista.remove(position);
    }

    @Override
    public int getCount() {
        return lista.size();
    }

    @Override
    public Object getItem(int position) {
        return lista.get(position);
    }

    @Override
    public long getItemId(int id) {
        // Every row reports id 0, so callers must use the position to find a client.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        //Recupera o cliente da posicao
        clienteDTO dto = (clienteDTO)getItem(position);

        //instancia o novo layout
        LayoutInflater layout = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = null;

        // Integer.valueOf throws NumberFormatException if CLN_IE is empty or not numeric. Example:
        // "0" at position 3 gives model_clientes1, while "5" gives model_clientes1b at any
        // position.
        if(Integer.valueOf(dto.getCLN_IE())>0){   //VALOR INTEIRO Cor diferenciada
            v = layout.inflate(R.layout.model_clientes1b, null);
        } else {  //Cor normal
            if (position % 2 == 0) {    // cinza
                v = layout.inflate(R.layout.model_clientes, null);
            } else {     //branco
                v = layout.inflate(R.layout.model_clientes1, null);
            }
        }

        TextView txvNome = v.findViewById(R.id.lblnome);
        txvNome.setText(String.valueOf(dto.get_ID() + "- " + dto.getCLN_NOME()));

        TextView txvCidade = v.findViewById(R.id.lblNomeFantasia);
        txvCidade.setText(dto.getCLN_CIDADE());   //NOME DA CIDADE

        TextView txvFone = v.findViewById(R.id.lblFone);
        txvFone.setText(dto.getCLN_FONE());

        TextView txvCnpj = v.findViewById(R.id.lblCnpj);
        txvCnpj.setText(dto.getCLN_CNPJ());

        TextView txvende = v.findViewById(R.id.lblende);
        txvende.setText(dto.getCLN_ENDERECO());

        TextView txuf = v.findViewById(R.id.lbluf);
        txuf.setText(dto.getCLN_UF());

        return v;
    }
}
