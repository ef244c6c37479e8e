/*
 * Adapts Pedido10DTO records to rows of a single layout, inflated anew on every getView call,
 * showing the order number, a description, the date, a quantity, a padded note, the total and the
 * client.
 */
package com.dorlanix.pack;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlanix.pack.DTO.Pedido10DTO;

import java.util.List;

public class pedido10Adapter extends BaseAdapter {

    private Context ctx;
    private List<Pedido10DTO> lista;

    public pedido10Adapter(Context ctx, List<Pedido10DTO> lista){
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
        // All rows report id 0, so the position is what identifies an entry.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        //Recupera o pedido da posicao
        Pedido10DTO dto = (Pedido10DTO)getItem(position);

        //instancia o novo layout
        LayoutInflater layout = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = null;

        v = layout.inflate(R.layout.model_pedido10b, null);

        TextView txvPedido = v.findViewById(R.id.lblinfoPed);
        txvPedido.setText("PEDIDO: " + dto.getPEDIDO());

        TextView txvMarca = v.findViewById(R.id.lbl10);
        txvMarca.setText(dto.getTPDESC());

        TextView txvData = v.findViewById(R.id.lblinfoPed2);
        txvData.setText(dto.getPED_DATA());

        TextView txvqtdped = v.findViewById(R.id.lblqtdped);
        // PED_GORDURA is shown as a whole number in five columns; %5.0f rounds, so 12.6 appears as
        // "   13".
        txvqtdped.setText(String.format("%5.0f", dto.getPED_GORDURA()));

        TextView txvqtdDig = v.findViewById(R.id.lblqtdeinfodig);
        // PED_OBS is trimmed and passed to Util.LPad with width 5 and a space as filler, lining up
        // with the five-column quantity above; a null note throws on trim.
        txvqtdDig.setText(Util.LPad(dto.getPED_OBS().trim(), 5, ' '));

        TextView txvtotalped = v.findViewById(R.id.lblvalorinfoped);
        // Two decimals, right-aligned in eight characters; once MainActivity has set English as
        // the default locale, the separator is a dot.
        txvtotalped.setText(String.format("%8.2f", dto.getPED_TOTAL()));

        TextView txvtotaldig = v.findViewById(R.id.lblvalorinfodig);
        txvtotaldig.setText(dto.getCLIENTE());

        return v;
    }

}
