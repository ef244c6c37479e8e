/*
 * Adapts ProdutoDTO records to product rows that alternate between two layouts by position,
 * showing id and name, reference, EAN13, price and group code. Lista_ProdutosREC uses it and reads
 * the tapped product back through getItem.
 */
package com.dorlanix.pack;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlanix.pack.DTO.ProdutoDTO;

import java.util.List;

public class produtoAdapter extends BaseAdapter {

    private Context ctx;
    private List<ProdutoDTO> lista;

    public produtoAdapter(Context ctx, List<ProdutoDTO> lista){
        this.ctx = ctx;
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
        // Every row reports id 0, so the position is the only way to locate a product.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        //Recupera o produto da posicao
        ProdutoDTO dto = (ProdutoDTO)getItem(position);

        //instancia o novo layout
        LayoutInflater layout = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = null;

        // Even positions use model_produtos and odd ones model_produtos1, so row 0 gets the first
        // layout and row 1 the second; the recycled view is ignored.
        if (position % 2 == 0) {    // cinza
            v = layout.inflate(R.layout.model_produtos, null);
        } else {     //branco
            v = layout.inflate(R.layout.model_produtos1, null);
        }

        TextView txvNome = v.findViewById(R.id.lblNomeprd);
        txvNome.setText(String.valueOf(dto.get_ID() + "-" + dto.getPRD_NOME()));

        TextView txvref = v.findViewById(R.id.edtref);
        txvref.setText(String.valueOf(dto.getPRD_REFERENCIA()));

        TextView txvean = v.findViewById(R.id.edtEan);
        txvean.setText(String.valueOf(dto.getPRD_EAN13()));

        TextView txvvlr = v.findViewById(R.id.lblvlrprd);
        // The price has two decimals in ten columns, so 19.9 shows as "     19.90".
        txvvlr.setText(String.format("%10.2f", dto.getPRD_PRECO()));

        TextView txvest = v.findViewById(R.id.edtEst);
        txvest.setText(String.valueOf(dto.getPRD_GRPCOD()));

        return v;
    }
}
