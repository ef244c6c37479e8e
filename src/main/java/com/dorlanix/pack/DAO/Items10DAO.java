/*
 * Maps TAB_ITEM10 rows, grouped by PED_CODIGO, to and from item10DTO objects. Every public method
 * starts with reopen, so the first call closes the handle opened in the constructor and each
 * operation runs on a freshly obtained writable database. Lookups read columns by position, so
 * they rely on _ID, PED_CODIGO, PRD_CODIGO, CPL_CODIGO, COR_CODIGO, ITP_QTDE, ITP_VLRUNIT and
 * ITP_OBS being columns 0 to 7. getAll also attaches color, complement and product data to each
 * item.
 */
package com.dorlanix.pack.DAO;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorlanix.pack.DTO.item10DTO;

import java.util.ArrayList;
import java.util.List;

public class Items10DAO {

    private SQLiteDatabase db;
    private Context ctx;
    private String table_name = "TAB_ITEM10";

    public Items10DAO (Context cont) {
        ctx = cont;
        db helper = new db(ctx);
        db = helper.getWritableDatabase();
    }
    /**
     * Closes the current handle, then asks a new db instance for a writable database; the old
     * SQLiteDatabase object must not be used after this returns.
     */
    public void reopen(){
        db.close();
        db helper = new db(ctx);
        db = helper.getWritableDatabase();
    }

    /**
     * _ID is left out so the database assigns it, and "_ID" is passed as the null-column hack.
     * Returns true when insert gives a positive row id and false on its -1 failure result.
     */
    public boolean insert(item10DTO prd){

        reopen();
        ContentValues ctv = new ContentValues();

        ctv.put("PED_CODIGO", prd.getPED_CODIGO());
        ctv.put("PRD_CODIGO", prd.getPRD_CODIGO());
        ctv.put("CPL_CODIGO", prd.getCPL_CODIGO());
        ctv.put("COR_CODIGO", prd.getCOR_CODIGO());
        ctv.put("ITP_QTDE", prd.getITP_QTDE());
        ctv.put("ITP_VLRUNIT", prd.getITP_VLRUNIT());
        ctv.put("ITP_OBS", prd.getITP_OBS());

        return db.insert(table_name, "_ID", ctv) > 0;

    }
    /**
     * Rewrites all seven data columns of the row whose _ID equals dto.get_ID(); returns true only
     * when a row changed, so an unknown _ID gives false.
     */
    public boolean update(item10DTO dto){

        reopen();
        ContentValues ctv = new ContentValues();

        ctv.put("PED_CODIGO", dto.getPED_CODIGO());
        ctv.put("PRD_CODIGO", dto.getPRD_CODIGO());
        ctv.put("CPL_CODIGO", dto.getCPL_CODIGO());
        ctv.put("COR_CODIGO", dto.getCOR_CODIGO());
        ctv.put("ITP_QTDE", dto.getITP_QTDE());
        ctv.put("ITP_VLRUNIT", dto.getITP_VLRUNIT());
        ctv.put("ITP_OBS", dto.getITP_OBS());

        return db.update(table_name, ctv, "_ID=?",  new String[] {String.valueOf(dto.get_ID())}) > 0;

    }
    public boolean delete(item10DTO dto) {

        reopen();

        return db.delete(table_name, "_ID=?", new String[] {String.valueOf(dto.get_ID())}) > 0;

    }
    public item10DTO getById(int ID) {

        reopen();
        item10DTO dto = null;

        String where = " WHERE _ID = ?";

        Cursor cursor = db.rawQuery("SELECT * FROM " + table_name + where, new String[] {String.valueOf(ID)});

        if (cursor.moveToFirst()) {
            dto = new item10DTO();

            dto.set_ID(cursor.getInt(0));
            dto.setPED_CODIGO(cursor.getInt(1));
            dto.setPRD_CODIGO(cursor.getInt(2));
            dto.setCPL_CODIGO(cursor.getInt(3));
            dto.setCOR_CODIGO(cursor.getInt(4));
            dto.setITP_QTDE(cursor.getFloat(5));
            dto.setITP_VLRUNIT(cursor.getFloat(6));
            dto.setITP_OBS(cursor.getString(7));

        }
        cursor.close();

        return dto;
    }
    /**
     * Returns the first row matching both the order code, passed as text, and the product code, or
     * null when none matches; any further matches are ignored.
     */
    public item10DTO getItbyCarga(String Ped, int Prd) {

        reopen();
        item10DTO dto = null;

        String where = " WHERE PED_CODIGO = ? and PRD_CODIGO= ? ";

        Cursor cursor = db.rawQuery("SELECT * FROM " + table_name + where, new String[] {Ped,String.valueOf(Prd)});

        if (cursor.moveToFirst()) {
            dto = new item10DTO();

            dto.set_ID(cursor.getInt(0));
            dto.setPED_CODIGO(cursor.getInt(1));
            dto.setPRD_CODIGO(cursor.getInt(2));
            dto.setCPL_CODIGO(cursor.getInt(3));
            dto.setCOR_CODIGO(cursor.getInt(4));
            dto.setITP_QTDE(cursor.getFloat(5));
            dto.setITP_VLRUNIT(cursor.getFloat(6));
            dto.setITP_OBS(cursor.getString(7));

        }
        cursor.close();

        return dto;
    }

    public boolean deleteALL() {
        reopen();

        String sql = "Delete from " + table_name;

        // a cursor from rawQuery never steps the statement, so run it directly
        db.execSQL(sql);

        return true;
    }
    /**
     * Removes every item with this PED_CODIGO; returns false when that order had no rows.
     */
    public boolean deleteitALL(int pedido) {

        reopen();
        return db.delete(table_name, "PED_CODIGO=?", new String[] {String.valueOf(pedido)}) > 0;

    }

    /**
     * An aggregate query without GROUP BY yields one row, so a DTO with only ITP_VLRTOT set comes
     * back. For example, items 2 x 10.5 and 3 x 1.0 give 24.0.
     */
    public item10DTO getTot(int ID) {

        reopen();
        item10DTO dto = null;

        String where = " WHERE PED_CODIGO = ?";

        Cursor cursor = db.rawQuery("SELECT sum(itp_qtde*itp_vlrunit) FROM " + table_name + where, new String[] {String.valueOf(ID)});

        if (cursor.moveToFirst()) {
            dto = new item10DTO();

            dto.setITP_VLRTOT(cursor.getFloat(0));

        }
        cursor.close();

        return dto;
    }

    public List<item10DTO> getAll(int pedido) {

        reopen();
        // Columns 8 and 9 are the color and complement descriptions found by COR_CODIGO and
        // CPL_CODIGO. coalesce turns a missing lookup into a single space, so the trim checks
        // below treat it as absent. Rows come newest _ID first.
        String sql = "SELECT i.*, coalesce((select COR_DESCRICAO from TAB_COR where _ID=i.COR_CODIGO), ' ' ) nomecor ,  coalesce((select CPL_COMPLEMENTO from TAB_COMPLEMENTO where _ID=i.CPL_CODIGO), ' ' ) nomecompl FROM "+ table_name + " i where i.ped_codigo= ? order by i._ID desc";
        Cursor cursor = db.rawQuery(sql,  new String[] {String.valueOf(pedido)});
        List<item10DTO> lista = new ArrayList<>();

        while (cursor.moveToNext()) {
            item10DTO dto = new item10DTO();

            dto.set_ID(cursor.getInt(0));
            dto.setPED_CODIGO(cursor.getInt(1));
            dto.setPRD_CODIGO(cursor.getInt(2));
            dto.setCPL_CODIGO(cursor.getInt(3));
            dto.setCOR_CODIGO(cursor.getInt(4));
            dto.setITP_QTDE(cursor.getFloat(5));
            dto.setITP_VLRUNIT(cursor.getFloat(6));

            String Obs = cursor.getString(7);
            // With color "Blue", the observation becomes the trimmed text, a space, a line break
            // and "Cor: Blue". A complement is appended after that on the same line.
            if (cursor.getString(8).trim().length() > 0) {
                Obs = Obs.trim() + " \r\nCor: " + cursor.getString(8);
            }
            if (cursor.getString(9).trim().length() > 0) {
                Obs = Obs + " Compl: " + cursor.getString(9);
            }

            dto.setITP_OBS(Obs);

            String Wprd = "SELECT PRD_NOME FROM TAB_PRODUTO where _ID= ? ";

            // Two extra queries per item fetch the product name and EAN13 by PRD_CODIGO (column
            // 2). A product missing from TAB_PRODUTO gets "Inativo" and "0000".
            Cursor prod = db.rawQuery(Wprd, new String[] {String.valueOf(cursor.getInt(2))});

            if  (prod.moveToFirst() ) {
                dto.setPRD_NOME(prod.getString(0));
            } else {
                dto.setPRD_NOME("Inativo");
            }
            prod.close();

            Wprd = "SELECT PRD_EAN13 FROM TAB_PRODUTO where _ID= ? ";

            prod = db.rawQuery(Wprd, new String[] {String.valueOf(cursor.getInt(2))});

            if  (prod.moveToFirst() ) {
                dto.setPRD_EAN13(prod.getString(0));
            } else {
                dto.setPRD_EAN13("0000");
            }
            prod.close();

            lista.add(dto);
        }

        cursor.close();

        return lista;

    }

}
