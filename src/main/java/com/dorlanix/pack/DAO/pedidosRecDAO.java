/*
 * Reads and writes order records in TAB_PEDIDOREC and reads grouped item rows from TAB_ITEMREC,
 * carrying both through PedidoRecDTO. Every public method first calls reopen, which closes the
 * current SQLiteDatabase handle and opens a fresh writable one, so the db field is replaced on
 * each call and nothing obtained from an earlier handle should be used afterwards. Write methods
 * return true only when SQLite reports a positive row id or at least one affected row. Read
 * methods return null or an empty list when nothing matches. The four totals queries all look at
 * one seller's orders dated today and split them by status.
 */
package com.dorlanix.pack.DAO;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorlanix.pack.DTO.PedidoRecDTO;

import java.util.ArrayList;
import java.util.List;

public class pedidosRecDAO {

        /**
         * Shared handle used by every query; reopen swaps it for a new one before each operation.
         */
        private SQLiteDatabase db;
        private String table_name = "TAB_PEDIDOREC";
        private Context ctx;
        /**
         * Opening a handle here matters because reopen starts by closing the field, and on the
         * first call there would otherwise be nothing to close.
         */
        public pedidosRecDAO(Context ctx) {
            this.ctx = ctx;
            db db = new db(ctx);
            this.db = db.getWritableDatabase();
        }

        /**
         * Closes the current handle, then opens a new writable one from a new db built on the
         * stored context.
         */
        public void reopen()  {
           db.close();
            db db = new db(this.ctx);
            this.db = db.getWritableDatabase();
        }


        /**
         * Inserts a full order row, including the caller-chosen _ID. SQLiteDatabase.insert returns
         * -1 on failure, so the > 0 test turns a failure into false. The "_ID" null-column
         * argument only matters for an empty value set, and this value set is never empty.
         */
        public boolean insert(PedidoRecDTO pedido){
             reopen();
            ContentValues ctv = new ContentValues();
            ctv.put("_ID", pedido.get_ID());
            ctv.put("PED_VENDEDOR", pedido.getPED_VENDEDOR());
            ctv.put("PED_TOTAL", pedido.getPED_TOTAL());
            ctv.put("PGT_CODIGO", pedido.getPGT_CODIGO());
            ctv.put("PED_STATUS", pedido.getPED_STATUS());
            ctv.put("CLN_CODIGO", pedido.getCLN_CODIGO());
            ctv.put("PED_DATA", pedido.getPED_DATA());
            ctv.put("PED_OBS", pedido.getPED_OBS());
            ctv.put("PED_HORA", pedido.getPED_HORA());
            ctv.put("PED_LAT", pedido.getPED_LAT());
            ctv.put("PED_LONG", pedido.getPED_LONG());
            ctv.put("PED_GORDURA", pedido.getPED_GORDURA());
            ctv.put("TPDESC", pedido.getTPDESC());
            return (this.db.insert(this.table_name, "_ID", ctv ) > 0 );
        }

    /**
     * Overwrites every column except _ID on the row whose _ID matches the DTO. Returns false when
     * no row has that id.
     */
    public boolean update(PedidoRecDTO pedido){
            reopen();
            ContentValues ctv = new ContentValues();
              ctv.put("PED_VENDEDOR", pedido.getPED_VENDEDOR());
            ctv.put("PED_TOTAL", pedido.getPED_TOTAL());
            ctv.put("PGT_CODIGO", pedido.getPGT_CODIGO());
            ctv.put("PED_STATUS", pedido.getPED_STATUS());
            ctv.put("CLN_CODIGO", pedido.getCLN_CODIGO());
            ctv.put("PED_DATA", pedido.getPED_DATA());
            ctv.put("PED_OBS", pedido.getPED_OBS());
            ctv.put("PED_HORA", pedido.getPED_HORA());
            ctv.put("PED_LAT", pedido.getPED_LAT());
            ctv.put("PED_LONG", pedido.getPED_LONG());
            ctv.put("PED_GORDURA", pedido.getPED_GORDURA());
            ctv.put("TPDESC", pedido.getTPDESC());
        return (this.db.update(this.table_name, ctv, "_ID=?", new String[]{String.valueOf(pedido.get_ID())}) > 0);
    }

    /**
     * Changes only PED_TOTAL and leaves status, notes and all other columns as stored.
     */
    public boolean updatetot(PedidoRecDTO pedido){
        reopen();
        ContentValues ctv = new ContentValues();
        ctv.put("PED_TOTAL", pedido.getPED_TOTAL());
        return (this.db.update(this.table_name, ctv, "_ID=?", new String[]{String.valueOf(pedido.get_ID())}) > 0);
        }

    /**
     * Stores the DTO's status and prefixes the DTO's notes with the given number. For example, ped
     * 57 with notes " late " gives "PedServ:57 - late". getPED_OBS must not be null, because trim
     * is called on it. The prefix is added to the DTO's notes and not to the stored ones, so
     * repeating the call with the same DTO writes the same value again.
     */
    public boolean updateENV(PedidoRecDTO pedido,int ped){
        reopen();
        ContentValues ctv = new ContentValues();
        ctv.put("PED_STATUS", pedido.getPED_STATUS());
        ctv.put("PED_OBS", "PedServ:" + String.valueOf(ped)  +  " - " + pedido.getPED_OBS().trim());
        return (this.db.update(this.table_name, ctv, "_ID=?", new String[]{String.valueOf(pedido.get_ID())}) > 0);
    }

    /**
     * Moves every order of customer ID1 to customer ID2. Returns true if at least one order was
     * moved.
     */
    public boolean updateCLIP(int ID1,int ID2){
        reopen();
        ContentValues ctv = new ContentValues();
        ctv.put("CLN_CODIGO", ID2);
        return (this.db.update(this.table_name, ctv, "CLN_CODIGO=?", new String[]{String.valueOf(ID1)}) > 0);
    }

    public boolean delete(int pedido_id){
            reopen();
            return (this.db.delete(this.table_name, "_ID=?", new String[]{String.valueOf(pedido_id)}) > 0);
        }



    /**
     * Sums PED_TOTAL and PED_GORDURA over today's orders for one seller, excluding status B and F.
     * SQLite's current_date yields YYYY-MM-DD text in UTC, so PED_DATA must be stored in that form
     * to match. An aggregate without GROUP BY always yields one row, so the result is never null.
     * When no orders match, the sums are SQL NULL.
     */
    public PedidoRecDTO getTot(int ID){
        reopen();
        Cursor cursor = this.db.rawQuery("SELECT sum(PED_TOTAL), sum(PED_GORDURA) FROM " + this.table_name + " WHERE PED_VENDEDOR = ? and PED_DATA=current_date and (PED_STATUS <> 'B' and PED_STATUS <> 'F' )  ", new String[]{String.valueOf(ID)});
        PedidoRecDTO tot = null;
        if(cursor.moveToFirst()){
            tot = new PedidoRecDTO();
            tot.setPED_TOTAL(cursor.getFloat(0));
            tot.setPED_GORDURA(cursor.getFloat(1));
        }
        cursor.close();
        return tot;

    }

    /**
     * For each order, subtracts PED_GORDURA as a percentage of its total before summing. For
     * example, a total of 200 with 10 gives 200 - 20 = 180. Only PED_TOTAL is set on the returned
     * DTO.
     */
    public PedidoRecDTO getTotPerc(int ID){
        reopen();
        Cursor cursor = this.db.rawQuery("SELECT sum(PED_TOTAL - (PED_TOTAL*PED_GORDURA/100 ))  FROM " + this.table_name + " WHERE PED_VENDEDOR = ? and PED_DATA=current_date and (PED_STATUS <> 'B' and PED_STATUS <> 'F' ) ", new String[]{String.valueOf(ID)});
        PedidoRecDTO tot = null;
        if(cursor.moveToFirst()){
            tot = new PedidoRecDTO();
            tot.setPED_TOTAL(cursor.getFloat(0));
        }
        cursor.close();
        return tot;

    }

    /**
     * Same filter as above, but PED_GORDURA is subtracted as a plain amount. For example, a total
     * of 200 with 10 gives 190.
     */
    public PedidoRecDTO getTotVal(int ID){
        reopen();
        Cursor cursor = this.db.rawQuery("SELECT sum(PED_TOTAL-PED_GORDURA)  FROM " + this.table_name + " WHERE PED_VENDEDOR = ? and PED_DATA=current_date and (PED_STATUS <> 'B' and PED_STATUS <> 'F' ) ", new String[]{String.valueOf(ID)});
        PedidoRecDTO tot = null;
        if(cursor.moveToFirst()){
            tot = new PedidoRecDTO();
            tot.setPED_TOTAL(cursor.getFloat(0));
        }
        cursor.close();
        return tot;

    }

    /**
     * The complement of the three queries above: today's total for the seller over status B or F
     * only.
     */
    public PedidoRecDTO getTotBonif(int ID){
        reopen();
        Cursor cursor = this.db.rawQuery("SELECT sum(PED_TOTAL)  FROM " + this.table_name + " WHERE PED_VENDEDOR = ? and PED_DATA=current_date and (PED_STATUS = 'B' or PED_STATUS = 'F' ) ", new String[]{String.valueOf(ID)});
        PedidoRecDTO tot = null;
        if(cursor.moveToFirst()){
            tot = new PedidoRecDTO();
            tot.setPED_TOTAL(cursor.getFloat(0));
        }
        cursor.close();
        return tot;

    }

    /**
     * Removes every order with a positive _ID; rows with _ID zero or below stay. Returns false
     * when no row was removed.
     */
    public boolean deleteALL(){
            reopen();
            return (this.db.delete(this.table_name, "_ID > 0", null) > 0 );
            }

        /**
         * Reads columns by position, 0 through 12, so this depends on the table's column order
         * matching the fields written by insert. Returns null when the id is absent.
         */
        public PedidoRecDTO getById(int pedido_id){
           reopen();
            Cursor cursor = this.db.rawQuery("SELECT * FROM " + this.table_name + " WHERE _ID = ?", new String[]{String.valueOf(pedido_id)});
            PedidoRecDTO pedido = null;
            if( cursor.moveToFirst()){
                pedido = new PedidoRecDTO();
                pedido.set_ID(cursor.getInt(0));
                pedido.setPED_VENDEDOR(cursor.getInt(1));
                pedido.setPED_TOTAL(cursor.getFloat(2));
                pedido.setPGT_CODIGO(cursor.getInt(3));
                pedido.setPED_STATUS(cursor.getString(4));
                pedido.setCLN_CODIGO(cursor.getInt(5));
                pedido.setPED_DATA(cursor.getString(6));
                pedido.setPED_OBS(cursor.getString(7));
                pedido.setPED_HORA(cursor.getString(8));
                pedido.setPED_LAT(cursor.getFloat(9));
                pedido.setPED_LONG(cursor.getFloat(10));
                pedido.setPED_GORDURA(cursor.getFloat(11));
                pedido.setTPDESC(cursor.getString(12));


            }
            cursor.close();
            return pedido;

        }

    /**
     * Builds one DTO per group of TAB_ITEMREC rows sharing customer code, order code and customer
     * name. Groups are filtered by order code when num is positive and by customer code when qual
     * is positive; when both are zero or negative, all groups are listed. The item values are
     * packed into order fields: _ID gets the order code, PED_VENDEDOR and CLN_CODIGO the customer
     * code, PED_OBS and CLN_NOME the name, PED_LAT the sum of price times ITP_QTDE, PED_LONG the
     * sum of price times ITP_QTDETOT, and PED_DATA the latest ITP_ULTDATA.
     */
    public List<PedidoRecDTO> getAll(int qual, int num) {
        reopen();
        Cursor cursor;
        if(num > 0){
            if(qual > 0) {
                cursor = this.db.rawQuery("SELECT SUM(ITP_VLRUNIT*ITP_QTDE) TOTG, SUM(ITP_VLRUNIT*ITP_QTDETOT) TOTD, cln_codigo, ped_codigo, cln_nome,  SUM(ITP_QTDE) QTDG, SUM(ITP_QTDETOT) QTDD, ITP_OBS, MAX(ITP_ULTDATA) PED_DATA   FROM TAB_ITEMREC where  PED_CODIGO=" + String.valueOf(num) + " and CLN_CODIGO=" + String.valueOf(qual)  + " group by cln_codigo, ped_codigo, cln_nome  order by ped_codigo, cln_nome, ITP_OBS ", null);
            }else{
                cursor = this.db.rawQuery("SELECT SUM(ITP_VLRUNIT*ITP_QTDE) TOTG, SUM(ITP_VLRUNIT*ITP_QTDETOT) TOTD, cln_codigo, ped_codigo, cln_nome, SUM(ITP_QTDE) QTDG, SUM(ITP_QTDETOT) QTDD, ITP_OBS, MAX(ITP_ULTDATA) PED_DATA    FROM TAB_ITEMREC where   PED_CODIGO=" + String.valueOf(num) + " group by cln_codigo, ped_codigo, cln_nome  order by ped_codigo, cln_nome, ITP_OBS  ", null);
            }
        }else{
            if(qual > 0) {
                cursor = this.db.rawQuery("SELECT SUM(ITP_VLRUNIT*ITP_QTDE) TOTG, SUM(ITP_VLRUNIT*ITP_QTDETOT) TOTD, cln_codigo, ped_codigo, cln_nome,  SUM(ITP_QTDE) QTDG, SUM(ITP_QTDETOT) QTDD, ITP_OBS, MAX(ITP_ULTDATA) PED_DATA   FROM TAB_ITEMREC where CLN_CODIGO=" + String.valueOf(qual) + " group by cln_codigo, ped_codigo, cln_nome  order by ped_codigo, cln_nome , ITP_OBS", null);
            }else{
                cursor = this.db.rawQuery("SELECT SUM(ITP_VLRUNIT*ITP_QTDE) TOTG, SUM(ITP_VLRUNIT*ITP_QTDETOT) TOTD, cln_codigo, ped_codigo, cln_nome, SUM(ITP_QTDE) QTDG, SUM(ITP_QTDETOT) QTDD, ITP_OBS, MAX(ITP_ULTDATA) PED_DATA   FROM TAB_ITEMREC  group by cln_codigo, ped_codigo, cln_nome order by ped_codigo, cln_nome, ITP_OBS ", null);
            }
        }


        List<PedidoRecDTO> lista = new ArrayList<>();
        PedidoRecDTO pedido;
            while(cursor.moveToNext()){
                pedido = new PedidoRecDTO();
                    pedido.set_ID(cursor.getInt(3));
                    pedido.setPED_VENDEDOR(cursor.getInt(2));
                    pedido.setCLN_CODIGO(cursor.getInt(2));
                    pedido.setPED_OBS( cursor.getString(4));
                    pedido.setPED_LAT( cursor.getFloat(0));
                    pedido.setPED_LONG(cursor.getFloat(1));
                    pedido.setQTDG(cursor.getFloat(5));
                    pedido.setQTDD(cursor.getFloat(6));
                    pedido.setCLN_NOME(cursor.getString(4));
                    pedido.setPED_TOTAL(0);
                    pedido.setPED_DATA(cursor.getString(8));
                // ITP_OBS becomes the status. Null maps to A, and F, E or A are copied as they
                // are; any other value leaves the status unset.
                if(cursor.getString(7) == null){
                    pedido.setPED_STATUS("A");
                }else {

                    if (cursor.getString(7).equals("F")) {
                        pedido.setPED_STATUS("F");
                    }
                    if (cursor.getString(7).equals("E")) {
                        pedido.setPED_STATUS("E");
                    }
                    if (cursor.getString(7).equals("A")) {
                        pedido.setPED_STATUS("A");
                    }
                }
                    lista.add(pedido);
            }
            cursor.close();
        return lista;
    }


    /**
     * Lists items whose ITP_OBS is F, ordered by customer and then order code, each in a DTO whose
     * fields hold item values. _ID holds the order code, PGT_CODIGO the product code, PED_LAT and
     * PED_LONG the two quantities, PED_GORDURA the unit price, PED_VENDEDOR the item's own _ID,
     * and PED_TOTAL the commission percentage.
     */
    public List<PedidoRecDTO> getAllATV() {
        reopen();
        Cursor cursor;
        cursor = this.db.rawQuery("SELECT PED_CODIGO, CLN_CODIGO, PRD_CODIGO, ITP_QTDE, ITP_QTDETOT, ITP_VLRUNIT, _ID, ITP_PERCCOMISSAO FROM TAB_ITEMREC where   ITP_OBS='F'   order by cln_codigo, ped_codigo", null);

        List<PedidoRecDTO> lista = new ArrayList<>();
        PedidoRecDTO pedido;
        while(cursor.moveToNext()){
            pedido = new PedidoRecDTO();
            pedido.set_ID(cursor.getInt(0));
            pedido.setCLN_CODIGO(cursor.getInt(1));
            pedido.setPGT_CODIGO(cursor.getInt(2));
            pedido.setPED_LAT(cursor.getFloat(3));
            pedido.setPED_LONG(cursor.getFloat(4));
            pedido.setPED_GORDURA(cursor.getFloat(5));
            pedido.setPED_VENDEDOR(cursor.getInt(6));
            pedido.setPED_TOTAL(cursor.getFloat(7));

            lista.add(pedido);
        }
        cursor.close();
        return lista;
    }

}
