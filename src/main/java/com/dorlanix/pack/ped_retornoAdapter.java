/*
 * Turns PedidoRecDTO records into rows showing the order id, a status word, the date in
 * day/month/year order, a note, two quantities and two amounts, plus the difference of each pair.
 * Each getView call inflates a new row from one layout and ignores the recycled view.
 */
package com.dorlanix.pack;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlanix.pack.DTO.PedidoRecDTO;

import java.util.List;

public class ped_retornoAdapter extends BaseAdapter {

    private Context ctx;
    private List<PedidoRecDTO> lista;

    public ped_retornoAdapter(Context ctx, List<PedidoRecDTO> lista){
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
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        //Recupera o pedido da posicao
        PedidoRecDTO dto = (PedidoRecDTO)getItem(position);

        //instancia o novo layout
        LayoutInflater layout = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = null;

        v = layout.inflate(R.layout.model_ped_retorno_sacoleira, null);

        //status: se em digitacao, se fechado, se enviado
        String stat = "";
        try {
            // A null status throws here and is caught, so it becomes the empty string and shows as
            // ABERTO.
            stat = dto.getPED_STATUS().toString();
        }catch (Exception ex){
            stat = "";
        }

        // Only F and E, ignoring surrounding spaces, count as closed or sent; any other code,
        // including empty, is shown as ABERTO.
        if ((stat.trim().equals("F")) || (stat.trim().equals("E"))){
            if (stat.trim().equals("F")){
                stat = "FECHADO";
            }

            if (stat.trim().equals("E")){
                stat = "ENVIADO";
            }

        }else{
            stat = "ABERTO";
        }

        //formatar a data: yyyy-MM-dd -> dd/MM/yyyy
        String dt = dto.getPED_DATA();
        // Expects at least ten characters laid out as year-month-day with separators at positions
        // 4 and 7; a shorter string throws StringIndexOutOfBoundsException.
        dt = dt.substring(8, 10) + "/" + dt.substring(5, 7) + "/" + dt.substring(0, 4);

        //Linha 1
        TextView linha1 = v.findViewById(R.id.lbladPed);
        linha1.setText(String.valueOf(dto.get_ID()));

        TextView linha1a = v.findViewById(R.id.lbladStatus);
        linha1a.setText(stat);
        // Open orders are shown in green, closed and sent ones in red.
        if (stat.equals("ABERTO")){
            linha1a.setTextColor(Color.parseColor("#FF1CE33D"));
        }else{
            linha1a.setTextColor(Color.RED);
        }

        TextView linha1b = v.findViewById(R.id.lbladData);
        linha1b.setText(dt);

        //linha 2
        TextView linha2 = v.findViewById(R.id.lbladNome);
        linha2.setText(dto.getPED_OBS().trim());

        //linha3
        TextView linha3 = v.findViewById(R.id.lblentqtde);
        linha3.setText(String.format("%8.0f", dto.getQTDD()));

        TextView linha3a = v.findViewById(R.id.lbldevqtde);
        linha3a.setText(String.format("%8.0f", dto.getQTDG()));

        //linha3b
        TextView linha3b = v.findViewById(R.id.lblsaldoqtde);
        // The balance is QTDD minus QTDG; for example 10 and 4 give "       6", right-aligned in
        // eight characters.
        linha3b.setText(String.format("%8.0f", (dto.getQTDD()-dto.getQTDG())));

        //linha 4
        TextView linha4 = v.findViewById(R.id.lblentvalor);
        linha4.setText(String.format("%8.2f", dto.getPED_LONG()));

        //linha 4a
        TextView linha4a = v.findViewById(R.id.lbldevvalor);
        linha4a.setText(String.format("%8.2f", dto.getPED_LAT()));

        //linha 4b
        TextView linha4b = v.findViewById(R.id.lbldevsaldo);
        // The same subtraction for the amounts, with two decimals: 150.00 minus 40.50 shows as "
        // 109.50".
        linha4b.setText(String.format("%8.2f", (dto.getPED_LONG()-dto.getPED_LAT())));

        return v;
    }

}
