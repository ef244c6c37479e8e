/*
 * Reads and writes sales orders in the TAB_PEDIDO table of the app's local SQLite database and
 * maps rows to PedidoDTO. Writers build ContentValues or parameterised SQL keyed on _ID, seller or
 * client code. Readers run SELECT * and copy columns by position, then fill in extra fields from
 * TAB_TIPOPAG and TAB_CLIENTE, and from sums over TAB_ITEM linked through PED_CODIGO. Every method
 * works through the one database handle field, which reopen closes and replaces. Single-letter
 * status codes in PED_STATUS decide which orders each reader or writer touches.
 */
package com.dorlanix.pack.DAO;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorlanix.pack.DTO.PedidoDTO;

import java.util.ArrayList;
import java.util.List;

public class pedidosDAO {

    /**
     * Shared by every query here. Each call to reopen closes it and puts a new handle in its
     * place, so no method can keep an earlier handle across that call.
     */
    private SQLiteDatabase db;
    /**
     * Kept so that reopen can build a fresh handle later.
     */
    private Context ctx;
    /**
     * Only the statements that concatenate this field use it. Others hard-code tab_pedido, which
     * SQLite matches without regard to case, so renaming the table means changing both.
     */
    private String table_name = "TAB_PEDIDO";
    private int vepedidofechado =0;

    /**
     * Opens a writable handle at construction so that the per-order total methods, which never
     * call reopen, have a live handle even when they run first.
     */
    public pedidosDAO(Context ctx) {
        this.ctx = ctx;
        db database = new db(ctx);
        this.db = database.getWritableDatabase();
    }

    /**
     * Closes the current handle and opens a new writable one from db. Every public method calls
     * this before touching the database, except the per-order totals (getTotBonifped,
     * getTotTrocaped, getTotVEndapedped), which the readers call while their cursor is open.
     */
    public void reopen() {
        db.close();
        db database = new db(ctx);
        this.db = database.getWritableDatabase();
    }

    /**
     * Writes all fourteen data columns and leaves _ID to the database. With "_ID" as the
     * null-column hack, an empty ContentValues still produces a valid INSERT.
     */
    public boolean insert(PedidoDTO dto) {
        reopen();

        ContentValues ctv = new ContentValues();
        ctv.put("PED_VENDEDOR", dto.getPED_VENDEDOR());
        ctv.put("PED_TOTAL", dto.getPED_TOTAL());
        ctv.put("PGT_CODIGO", dto.getPGT_CODIGO());
        ctv.put("PED_STATUS", dto.getPED_STATUS());
        ctv.put("CLN_CODIGO", dto.getCLN_CODIGO());
        ctv.put("PED_DATA", dto.getPED_DATA());
        ctv.put("PED_OBS", dto.getPED_OBS());
        ctv.put("PED_HORA", dto.getPED_HORA());
        ctv.put("PED_LAT", dto.getPED_LAT());
        ctv.put("PED_LONG", dto.getPED_LONG());
        ctv.put("PED_GORDURA", dto.getPED_GORDURA());
        ctv.put("TPDESC", dto.getTPDESC());
        ctv.put("TPPAG", dto.getTPPAG());
        ctv.put("PED_PREV", dto.getPED_PREV());

        // SQLiteDatabase.insert returns the new row id, or -1 on failure, so any positive id
        // counts as success.
        Long isInsert = db.insert(table_name, "_ID", ctv);
        return (isInsert > 0) ? true : false;
    }

    /**
     * Overwrites every data column of the row whose _ID matches dto.get_ID(), so fields left unset
     * in the DTO overwrite the stored values too. Returns false when no row has that id.
     */
    public boolean update(PedidoDTO dto) {
        reopen();

        ContentValues ctv = new ContentValues();
        ctv.put("PED_VENDEDOR", dto.getPED_VENDEDOR());
        ctv.put("PED_TOTAL", dto.getPED_TOTAL());
        ctv.put("PGT_CODIGO", dto.getPGT_CODIGO());
        ctv.put("PED_STATUS", dto.getPED_STATUS());
        ctv.put("CLN_CODIGO", dto.getCLN_CODIGO());
        ctv.put("PED_DATA", dto.getPED_DATA());
        ctv.put("PED_OBS", dto.getPED_OBS());
        ctv.put("PED_HORA", dto.getPED_HORA());
        ctv.put("PED_LAT", dto.getPED_LAT());
        ctv.put("PED_LONG", dto.getPED_LONG());
        ctv.put("PED_GORDURA", dto.getPED_GORDURA());
        ctv.put("TPDESC", dto.getTPDESC());
        ctv.put("TPPAG", dto.getTPPAG());
        ctv.put("PED_PREV", dto.getPED_PREV());

        int isUpdate = db.update(table_name, ctv, "_ID=?", new String[]{String.valueOf(dto.get_ID())});
        return (isUpdate > 0) ? true : false;
    }

    /**
     * Changes only PED_TOTAL, for example after items are added or removed, and leaves every other
     * column as stored.
     */
    public boolean updatetot(PedidoDTO dto) {
        reopen();

        ContentValues ctv = new ContentValues();
        ctv.put("PED_TOTAL", dto.getPED_TOTAL());

        int isUpdate = db.update(table_name, ctv, "_ID=?", new String[]{String.valueOf(dto.get_ID())});
        return (isUpdate > 0) ? true : false;
    }

    public void updateENV(String ped_status) {
        reopen();
        // Marks every order whose trimmed status is 'R' as 'E', for all sellers at once. trim lets
        // padded values such as 'R ' match.
        String sql = "Update tab_pedido set PED_STATUS='E' where trim(PED_STATUS)='R'  ";
        db.execSQL(sql);
    }

    /**
     * Sets any status string on one order by _ID. The value goes in as a bound argument, not as
     * concatenated SQL.
     */
    public void updateENVPed(String ped_status, int PED) {
        reopen();
        String sql = "Update tab_pedido set PED_STATUS=?  where  _ID=?  ";
        db.execSQL(sql, new Object[]{ped_status, PED});
    }

    /**
     * Runs the same statement as updateENVPed: it sets the given status on the order with the
     * given _ID.
     */
    public void updateENCERRA(String ped_status, int PED) {
        reopen();
        String sql = "Update tab_pedido set PED_STATUS=? where _ID = ?";
        db.execSQL(sql, new Object[]{ped_status, PED});
    }

    /**
     * Moves every order of client old to client cli in a single UPDATE. Returns false when client
     * old has no orders here, and also when old equals cli but no row matches.
     */
    public boolean updateCLIP(int old, int cli) {
        reopen();

        ContentValues ctv = new ContentValues();
        ctv.put("CLN_CODIGO", cli);

        int isUpdate = db.update(table_name, ctv,  "CLN_CODIGO=?", new String[]{String.valueOf(old)});
        return (isUpdate > 0) ? true : false;
    }

    public boolean delete(PedidoDTO dto) {
        reopen();

        // Removes only the row matching dto.get_ID(). Returns false when no such row exists.
        int isdelete = db.delete(table_name, "_ID=?", new String[]{String.valueOf(dto.get_ID())});
        return (isdelete > 0) ? true : false;
    }

    public PedidoDTO getTot(int ID) {
        reopen();

        // Covers the seller's orders dated today and skips statuses 'B' and 'F'. SQLite
        // current_date yields UTC 'YYYY-MM-DD', so PED_DATA must be stored in that form to match.
        // An aggregate without GROUP BY always returns one row, so moveToFirst succeeds and a DTO
        // is returned even when no orders match; the sums are then SQL NULL.
        Cursor cursor = db.rawQuery("SELECT sum(PED_TOTAL), sum(PED_GORDURA) FROM " + table_name + " WHERE PED_VENDEDOR = ? and PED_DATA=current_date and (PED_STATUS <> 'B' and PED_STATUS <> 'F' )  ", new String[]{String.valueOf(ID)});

        PedidoDTO dto = null;

        if (cursor.moveToFirst()) {
            dto = new PedidoDTO();
            dto.setPED_TOTAL(cursor.getFloat(0));
            dto.setPED_GORDURA(cursor.getFloat(1));
        }
        cursor.close();

        return dto;
    }

    public PedidoDTO getTotPerc(int ID) {
        reopen();

        // Sums each order's total less PED_GORDURA percent of it, with the same seller, date and
        // status filter as getTot. For example, a total of 200 with PED_GORDURA 10 contributes 200
        // - 200*10/100 = 180.
        Cursor cursor = db.rawQuery("SELECT sum(PED_TOTAL - (PED_TOTAL*PED_GORDURA/100 ))  FROM " + table_name + " WHERE PED_VENDEDOR = ? and PED_DATA=current_date and (PED_STATUS <> 'B' and PED_STATUS <> 'F' ) ", new String[]{String.valueOf(ID)});

        PedidoDTO dto = null;

        if (cursor.moveToFirst()) {
            dto = new PedidoDTO();
            dto.setPED_TOTAL(cursor.getFloat(0));
        }
        cursor.close();

        return dto;
    }

    public PedidoDTO getTotVal(int ID) {
        reopen();

        // Sums VENDA item values (quantity times unit price) over every order of this seller.
        // Unlike getTotBonif and getTotTroca, there is no date filter and no status filter.
        Cursor cursor = db.rawQuery("SELECT sum(ITP_QTDE*ITP_VLRUNIT)  FROM tab_ITEM  WHERE  ITP_tipo='VENDA' and  ped_codigo in (select _ID from tab_pedido where  PED_VENDEDOR = ? ) ", new String[]{String.valueOf(ID)});

        PedidoDTO dto = null;

        if (cursor.moveToFirst()) {
            dto = new PedidoDTO();
            dto.setPED_TOTAL(cursor.getFloat(0));
        }
        cursor.close();

        return dto;
    }

    public PedidoDTO getTotBonif(int ID) {
        reopen();

        // Sums BONIF item values over the seller's orders dated today, whatever their status.
        Cursor cursor = db.rawQuery("SELECT sum(ITP_QTDE*ITP_VLRUNIT)  FROM tab_ITEM  WHERE  ITP_tipo='BONIF' and  ped_codigo in (select _ID from tab_pedido where  PED_VENDEDOR = ? and PED_DATA=current_date  ) ", new String[]{String.valueOf(ID)});

        PedidoDTO dto = null;

        if (cursor.moveToFirst()) {
            dto = new PedidoDTO();
            dto.setPED_TOTAL(cursor.getFloat(0));
        }
        cursor.close();

        return dto;
    }

    /**
     * Returns the BONIF item value of one order, with 0 as the starting value. It runs on whatever
     * handle is current, because the list readers call it in the middle of their row loop.
     */
    public double getTotBonifped(int pedido) {
        Cursor cursor = db.rawQuery("SELECT sum(ITP_QTDE*ITP_VLRUNIT)  FROM tab_ITEM  WHERE  ITP_tipo='BONIF' and  ped_codigo =? ", new String[]{String.valueOf(pedido)});

        double bonif=0;

        if (cursor.moveToFirst()) {
            bonif = cursor.getFloat(0);
        }
        cursor.close();

        return bonif;
    }

    public PedidoDTO getTotTroca(int ID) {
        reopen();

        // Sums TROCA item values over the seller's orders dated today. It mirrors getTotBonif
        // except for the item type.
        Cursor cursor = db.rawQuery("SELECT sum(ITP_QTDE*ITP_VLRUNIT)  FROM tab_ITEM  WHERE  ITP_tipo='TROCA' and  ped_codigo in (select _ID from tab_pedido where  PED_VENDEDOR = ? and PED_DATA=current_date  ) ", new String[]{String.valueOf(ID)});

        PedidoDTO dto = null;

        if (cursor.moveToFirst()) {
            dto = new PedidoDTO();
            dto.setPED_TOTAL(cursor.getFloat(0));
        }
        cursor.close();

        return dto;
    }

    /**
     * Returns the TROCA item value of one order. Like getTotBonifped, it does not replace the
     * handle.
     */
    public double getTotTrocaped(int pedido) {
        Cursor cursor = db.rawQuery("SELECT sum(ITP_QTDE*ITP_VLRUNIT)  FROM tab_ITEM  WHERE  ITP_tipo='TROCA' and  ped_codigo =?  ", new String[]{String.valueOf(pedido)});

        double troca=0;

        if (cursor.moveToFirst()) {
            troca = cursor.getFloat(0);
        }
        cursor.close();

        return troca;
    }

    /**
     * Returns the VENDA item value of one order. getById, getAll and getAllATV store the result in
     * PED_VENDA.
     */
    public double getTotVEndapedped(int pedido) {
        Cursor cursor = db.rawQuery("SELECT sum(ITP_QTDE*ITP_VLRUNIT)  FROM tab_ITEM  WHERE  ITP_tipo='VENDA' and  ped_codigo =?  ", new String[]{String.valueOf(pedido)});

        double venda=0;

        if (cursor.moveToFirst()) {
            venda = cursor.getFloat(0);
        }
        cursor.close();

        return venda;
    }

    /**
     * Empties TAB_PEDIDO with no condition. TAB_ITEM rows that point at the deleted orders are
     * left in place. Always reports true, since execSQL returns nothing to check.
     */
    public boolean deleteALL() {
        reopen();

        db.execSQL("Delete from " + table_name);

        return true;
    }

    /**
     * Returns null when no row has this _ID. Otherwise it returns the row plus the payment type
     * name, client data and the three item totals.
     */
    public PedidoDTO getById(int ID) {
        reopen();

        Cursor cursor = db.rawQuery("SELECT * FROM " +table_name+ " WHERE _ID = ?", new String[]{String.valueOf(ID)});

        PedidoDTO dto = null;

        if (cursor.moveToFirst()) {
            dto = new PedidoDTO();
            // Indexes 0 to 14 follow the table's column order under SELECT *, so a new or
            // reordered column in TAB_PEDIDO shifts every index below.
            dto.set_ID(cursor.getInt(0));
            dto.setPED_VENDEDOR(cursor.getInt(1));
            dto.setPED_TOTAL(cursor.getFloat(2));
            dto.setPGT_CODIGO(cursor.getInt(3));
            dto.setPED_STATUS(cursor.getString(4));
            dto.setCLN_CODIGO(cursor.getInt(5));
            dto.setPED_DATA(cursor.getString(6));
            dto.setPED_OBS(cursor.getString(7));
            dto.setPED_HORA(cursor.getString(8));
            dto.setPED_LAT(cursor.getFloat(9));
            dto.setPED_LONG(cursor.getFloat(10));
            dto.setPED_GORDURA(cursor.getFloat(11));
            dto.setTPDESC(cursor.getString(12));
            dto.setTPPAG(cursor.getInt(13));
            dto.setPED_PREV(cursor.getString(14));

            reopen();
            // Here the payment type name overwrites TPDESC. getAll, getAllATV and getPED write it
            // to TPPAGDESC instead, and a single blank is stored when TAB_TIPOPAG has no matching
            // id.
            Cursor tp = db.rawQuery("SELECT TP_NOME FROM TAB_TIPOPAG where _ID= ? ", new String[]{String.valueOf(cursor.getInt(13))});
            if(tp.moveToFirst()){
                dto.setTPDESC(tp.getString(0));
            }else{
                dto.setTPDESC(" ");
            }
            tp.close();


            reopen();
            // Reads the trade name CLN_FANTASIA. When the client is not in the local table, it
            // stores fixed text and the phone "000", so the DTO never holds a null name from this
            // path.
            Cursor cli = db.rawQuery("SELECT CLN_FANTASIA, CLN_FONE FROM TAB_CLIENTE where _ID= ? ", new String[]{String.valueOf(cursor.getInt(5))});
            if(cli.moveToFirst()){
                dto.setCLN_NOME(cli.getString(0));
                dto.setCLN_FONE(cli.getString(1));
            }else{
                dto.setCLN_NOME("CONFERIR CLIENTE NO SERVIDOR");
                dto.setCLN_FONE("000");
            }
            cli.close();

            // All three totals use the order's own _ID from column 0.
            dto.setPED_BONIF(getTotBonifped(cursor.getInt(0)));
            dto.setPED_TROCA(getTotTrocaped(cursor.getInt(0)));
            dto.setPED_VENDA(getTotVEndapedped(cursor.getInt(0)));
        }

        cursor.close();

        return dto;
    }


    public List<PedidoDTO> getAll(int vendedor, int vepedido, int pgtCodigo) {
        reopen();

        // Lists one seller's orders for one payment code, excluding status 'E', newest _ID first.
        // pgtCodigo is an int concatenated into the SQL, while the seller is bound as an argument.
        Cursor cursor = db.rawQuery("SELECT * FROM " + table_name + " where ped_vendedor= ?  and PGT_CODIGO=" + String.valueOf(pgtCodigo) + " and PED_STATUS <> 'E'  order by _ID DESC", new String[]{String.valueOf(vendedor)});

        List<PedidoDTO> lista = new ArrayList<>();

        while (cursor.moveToNext()) {
            PedidoDTO dto = new PedidoDTO();

            dto.set_ID(cursor.getInt(0));
            dto.setPED_VENDEDOR(cursor.getInt(1));
            dto.setPED_TOTAL(cursor.getFloat(2));
            dto.setPGT_CODIGO(cursor.getInt(3));
            dto.setPED_STATUS(cursor.getString(4));
            dto.setCLN_CODIGO(cursor.getInt(5));
            dto.setPED_DATA(cursor.getString(6));
            dto.setPED_OBS(cursor.getString(7));
            dto.setPED_HORA(cursor.getString(8));
            dto.setPED_LAT(cursor.getFloat(9));
            dto.setPED_LONG(cursor.getFloat(10));
            dto.setPED_GORDURA(cursor.getFloat(11));
            dto.setTPDESC(cursor.getString(12));
            dto.setTPPAG(cursor.getInt(13));
            dto.setPED_PREV(cursor.getString(14));

            // These lookups run on the handle the outer cursor came from, with no reopen inside
            // the loop.
            Cursor tp = db.rawQuery("SELECT TP_NOME FROM TAB_TIPOPAG where _ID= ? ", new String[]{String.valueOf(cursor.getInt(13))});
            if (tp.moveToFirst()) {
                dto.setTPPAGDESC(tp.getString(0));
            } else {
                dto.setTPPAGDESC(" ");
            }
            tp.close();

            // PED_GORDURA carries the total item quantity of the order in this list
            tp = db.rawQuery("SELECT sum(ITP_QTDE)  FROM TAB_ITEM where PED_CODIGO= ? ", new String[]{String.valueOf(cursor.getInt(0))});
            if (tp.moveToFirst()) {
                dto.setPED_GORDURA(tp.getFloat(0));
            } else {
                dto.setPED_GORDURA(0);
            }
            tp.close();
            // This reader takes CLN_NOME. getById, getAllATV and getPED take CLN_FANTASIA, so the
            // same order can show different client names depending on the screen's reader.
            Cursor cli = db.rawQuery("SELECT CLN_NOME, CLN_FONE FROM TAB_CLIENTE where _ID= ? ", new String[]{String.valueOf(cursor.getInt(5))});
            if (cli.moveToFirst()) {
                dto.setCLN_NOME(cli.getString(0));
                dto.setCLN_FONE(cli.getString(1));
            } else {
                dto.setCLN_NOME("CONFERIR CLIENTE NO SERVIDOR");
                dto.setCLN_FONE("000");
            }
            cli.close();

            dto.setPED_BONIF(getTotBonifped(cursor.getInt(0)));
            dto.setPED_TROCA(getTotTrocaped(cursor.getInt(0)));
            dto.setPED_VENDA(getTotVEndapedped(cursor.getInt(0)));

            lista.add(dto);
        }

        cursor.close();

        return lista;
    }


    /**
     * Keeps orders whose status is 'A', 'B' or 'T' with a positive total, and orders with status
     * 'V' whatever their total. For example, an 'A' order with total 0 is left out and a 'V' order
     * with total 0 is kept. A vendedor of 0 lists every seller's orders.
     */
    public List<PedidoDTO> getAllATV(int vendedor, int vepedido) {
        reopen();
        Cursor cursor;

        // Both branches of this test run the same queries, so only vendedor changes the result.
        if (vepedido == 0) {
            if (vendedor == 0) {
                cursor = db.rawQuery("SELECT * FROM " + table_name + " where (  (  ( trim(PED_STATUS)='A' or trim(PED_STATUS)='B' or trim(PED_STATUS)='T' ) and ped_total > 0) or trim(PED_STATUS)='V' )    order by _ID DESC", null);
            } else {
                cursor = db.rawQuery("SELECT * FROM " + table_name + " where   ped_vendedor= ?  and ( ( ( trim(PED_STATUS)='A' or trim(PED_STATUS)='B' or trim(PED_STATUS)='T' ) and ped_total > 0 )  or trim(PED_STATUS)='V' )   order by _ID DESC", new String[]{String.valueOf(vendedor)});
            }
        }else{
            if (vendedor == 0) {
                cursor = db.rawQuery("SELECT * FROM " + table_name + " where (  (  ( trim(PED_STATUS)='A' or trim(PED_STATUS)='B' or trim(PED_STATUS)='T' ) and ped_total > 0) or trim(PED_STATUS)='V' )    order by _ID DESC", null);
            } else {
                cursor = db.rawQuery("SELECT * FROM " + table_name + " where   ped_vendedor= ?  and ( ( ( trim(PED_STATUS)='A' or trim(PED_STATUS)='B' or trim(PED_STATUS)='T' ) and ped_total > 0 )  or trim(PED_STATUS)='V' )   order by _ID DESC", new String[]{String.valueOf(vendedor)});
            }
        }
        List<PedidoDTO> lista = new ArrayList<>();
        while (cursor.moveToNext()) {
            PedidoDTO dto = new PedidoDTO();

            // Each row is copied by the same positional mapping as getById, then enriched with the
            // payment name, client trade name and the three item totals.
            dto.set_ID(cursor.getInt(0));
            dto.setPED_VENDEDOR(cursor.getInt(1));
            dto.setPED_TOTAL(cursor.getFloat(2));
            dto.setPGT_CODIGO(cursor.getInt(3));
            dto.setPED_STATUS(cursor.getString(4));
            dto.setCLN_CODIGO(cursor.getInt(5));
            dto.setPED_DATA(cursor.getString(6));
            dto.setPED_OBS(cursor.getString(7));
            dto.setPED_HORA(cursor.getString(8));
            dto.setPED_LAT(cursor.getFloat(9));
            dto.setPED_LONG(cursor.getFloat(10));
            dto.setPED_GORDURA(cursor.getFloat(11));
            dto.setTPDESC(cursor.getString(12));
            dto.setTPPAG(cursor.getInt(13));
            dto.setPED_PREV(cursor.getString(14));

            Cursor tp = db.rawQuery("SELECT TP_NOME FROM TAB_TIPOPAG where _ID= ? ", new String[]{String.valueOf(cursor.getInt(13))});
            if (tp.moveToFirst()) {
                dto.setTPPAGDESC(tp.getString(0));
            } else {
                dto.setTPPAGDESC(" ");
            }
            tp.close();


            Cursor cli = db.rawQuery("SELECT CLN_FANTASIA, CLN_FONE FROM TAB_CLIENTE where _ID= ? ", new String[]{String.valueOf(cursor.getInt(5))});
            if (cli.moveToFirst()) {
                dto.setCLN_NOME(cli.getString(0));
                dto.setCLN_FONE(cli.getString(1));
            } else {
                dto.setCLN_NOME("CONFERIR CLIENTE NO SERVIDOR");
                dto.setCLN_FONE("000");
            }
            cli.close();

            dto.setPED_BONIF(getTotBonifped(cursor.getInt(0)));
            dto.setPED_TROCA(getTotTrocaped(cursor.getInt(0)));
            dto.setPED_VENDA(getTotVEndapedped(cursor.getInt(0)));

            lista.add(dto);
        }

        cursor.close();

        return lista;
    }

    /**
     * Applies the getAllATV status filter to one order, so the list is empty when that order fails
     * the filter. Unlike the other readers, it leaves PED_BONIF, PED_TROCA and PED_VENDA unset.
     */
    public List<PedidoDTO> getPED(int ped) {
        reopen();

        Cursor cursor = db.rawQuery("SELECT * FROM " + table_name + " where _ID= ?  and  ( ((trim(PED_STATUS)='A'  or trim(PED_STATUS)='B' or trim(PED_STATUS)='T' ) and ped_total > 0 )  or trim(PED_STATUS)='V' )   order by _ID DESC", new String[]{String.valueOf(ped)});

        List<PedidoDTO> lista = new ArrayList<PedidoDTO>();

        while (cursor.moveToNext()) {
            PedidoDTO dto = new PedidoDTO();

            dto.set_ID(cursor.getInt(0));
            dto.setPED_VENDEDOR(cursor.getInt(1));
            dto.setPED_TOTAL(cursor.getFloat(2));
            dto.setPGT_CODIGO(cursor.getInt(3));
            dto.setPED_STATUS(cursor.getString(4));
            dto.setCLN_CODIGO(cursor.getInt(5));
            dto.setPED_DATA(cursor.getString(6));
            dto.setPED_OBS(cursor.getString(7));
            dto.setPED_HORA(cursor.getString(8));
            dto.setPED_LAT(cursor.getFloat(9));
            dto.setPED_LONG(cursor.getFloat(10));
            dto.setPED_GORDURA(cursor.getFloat(11));
            dto.setTPDESC(cursor.getString(12));
            dto.setTPPAG(cursor.getInt(13));
            dto.setPED_PREV(cursor.getString(14));

            // The handle is replaced here while the outer cursor is still being read, and again
            // before the client lookup.
            reopen();
            Cursor tp = db.rawQuery("SELECT TP_NOME FROM TAB_TIPOPAG where _ID= ? ", new String[]{String.valueOf(cursor.getInt(13))});
            if (tp.moveToFirst()) {
                dto.setTPPAGDESC(tp.getString(0));
            } else {
                dto.setTPPAGDESC(" ");
            }
            tp.close();

            reopen();
            Cursor cli = db.rawQuery("SELECT CLN_FANTASIA, CLN_FONE FROM TAB_CLIENTE where _ID= ? ", new String[]{String.valueOf(cursor.getInt(5))});
            if (cli.moveToFirst()) {
                dto.setCLN_NOME(cli.getString(0));
                dto.setCLN_FONE(cli.getString(1));
            } else {
                // Uses the same client-not-found values as the other readers, so screens can treat
                // all of them alike.
                dto.setCLN_NOME("CONFERIR CLIENTE NO SERVIDOR");
                dto.setCLN_FONE("000");
            }
            cli.close();


            lista.add(dto);
        }

        cursor.close();

        return lista;
    }
}
