/*
 * Manages order item rows in TAB_ITEM, each linked to an order by PED_CODIGO, with product,
 * complement and color codes, quantity, unit value, a note and a type. Writes, deletes and
 * single-row reads work like a plain table gateway, and each method except getPedGrupo first calls
 * reopen for a fresh writable handle. Total methods run aggregate SQL and return the figure in the
 * ITP_VLRTOT field of a new itemDTO. List methods go through a main cursor and, for each row, run
 * more queries against TAB_PRODUTO to fill in product name and EAN13, using fallbacks when no
 * product row exists. Subqueries also read TAB_PEDIDO, TAB_COR and TAB_COMPLEMENTO.
 */
package com.dorlanix.pack.DAO;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorlanix.pack.DTO.itemDTO;

import java.util.ArrayList;
import java.util.List;

public class itemsDAO {

    private SQLiteDatabase db;
    private Context ctx;
    private String table_name = "TAB_ITEM";
    /**
     * Holds the result of the last write or delete and is shared by those methods; each overwrites
     * it before returning it.
     */
    private Boolean ret = null;

    public itemsDAO(Context ctx) {

        this.ctx = ctx;
        db db = new db(this.ctx);
        this.db = db.getWritableDatabase();
    }

    /**
     * _ID is not put, so the database assigns it; true when the new row id is above zero.
     */
    public boolean insert(itemDTO registro) {

        this.reopen();
        ContentValues ctv = new ContentValues();

        ctv.put("PED_CODIGO", registro.getPED_CODIGO());
        ctv.put("PRD_CODIGO", registro.getPRD_CODIGO());
        ctv.put("CPL_CODIGO", registro.getCPL_CODIGO());
        ctv.put("COR_CODIGO", registro.getCOR_CODIGO());
        ctv.put("ITP_QTDE", registro.getITP_QTDE());
        ctv.put("ITP_VLRUNIT", registro.getITP_VLRUNIT());
        ctv.put("ITP_OBS",registro.getITP_OBS());
        ctv.put("ITP_TIPO",registro.getITP_TIPO());



        ret = this.db.insert(table_name, "_ID", ctv) > 0;
        return ret;

    }

    /**
     * Overwrites every data column, the order code included, on the row whose _ID matches the DTO.
     */
    public boolean update(itemDTO registro) {

        this.reopen();
        ContentValues ctv = new ContentValues();

        ctv.put("PED_CODIGO", registro.getPED_CODIGO());
        ctv.put("PRD_CODIGO", registro.getPRD_CODIGO());
        ctv.put("CPL_CODIGO", registro.getCPL_CODIGO());
        ctv.put("COR_CODIGO", registro.getCOR_CODIGO());
        ctv.put("ITP_QTDE", registro.getITP_QTDE());
        ctv.put("ITP_VLRUNIT", registro.getITP_VLRUNIT());
        ctv.put("ITP_OBS",registro.getITP_OBS());
        ctv.put("ITP_TIPO",registro.getITP_TIPO());

        ret = this.db.update(table_name, ctv, "_ID=?"
                , new String[]{String.valueOf(registro.get_ID())}) > 0;
        return ret;
    }

    public boolean delete(itemDTO registro) {
        this.reopen();
        ret =  this.db.delete(table_name, "_ID=?"
                , new String[]{String.valueOf(registro.get_ID())}) > 0;
        return ret;
    }

    /**
     * The row is chosen only by _ID equal to item.
     */
    public boolean deleteitem(int item,int pedido) {
        this.reopen();
        ret = this.db.delete(table_name, "_ID=?"
                , new String[]{String.valueOf(item)}) > 0;
        return ret;
    }

    /**
     * Reads columns by position: _ID, order, product, complement, color, quantity, unit value,
     * note, type.
     */
    public itemDTO getById(int ID) {
        this.reopen();


        Cursor cursor = this.db
                .rawQuery("SELECT * FROM "
                        + table_name
                        + " WHERE _ID = ?",
                        new String[]{String.valueOf(ID)});
        itemDTO registro = null;
        if (cursor.moveToFirst()) {
            registro = new itemDTO();
            registro.set_ID(cursor.getInt(0));
            registro.setPED_CODIGO(cursor.getInt(1));
            registro.setPRD_CODIGO(cursor.getInt(2));
            registro.setCPL_CODIGO(cursor.getInt(3));
            registro.setCOR_CODIGO(cursor.getInt(4));
            registro.setITP_QTDE(cursor.getFloat(5));
            registro.setITP_VLRUNIT(cursor.getFloat(6));
            registro.setITP_OBS(cursor.getString(7));
            registro.setITP_TIPO(cursor.getString(8));
         }
        cursor.close();
        return registro;
    }
    /**
     * Runs an unfiltered DELETE through execSQL, which reports no row count, so this always
     * returns true unless execSQL throws.
     */
    public boolean deleteALL() {
        this.reopen();
       this.db.execSQL("Delete from "
                        + table_name);
        return true;
    }
    /**
     * Removes every item of one order, of every type.
     */
    public boolean deleteitALL(int pedido) {
        this.reopen();
        ret = this.db.delete(table_name, "PED_CODIGO=?",
                new String[]{String.valueOf(pedido)}) > 0;
        return ret;
    }
    /**
     * Matches the order, product, type and the note text exactly, so items of the same product
     * with a different note stay.
     */
    public boolean deleteitPRD(int pedido, int prd_codigo,String tipoped,String fora) {
        this.reopen();
        ret = this.db.delete(table_name, "PED_CODIGO=? and PRD_CODIGO=? and ITP_TIPO =? and ITP_OBS= ?",
                                          new String[]{String.valueOf(pedido),String.valueOf(prd_codigo),tipoped,fora}) > 0;
        return ret;
    }
    /**
     * The aggregate has no GROUP BY, so one row comes back even with no match; only the value sum,
     * quantity times unit value, is read, e.g. 2 x 10.0 plus 1 x 5.5 gives 25.5.
     */
    public itemDTO getTot(int ID,String tipoped) {
        this.reopen();
        Cursor cursor = this.db
                .rawQuery("SELECT sum(itp_qtde*itp_vlrunit), sum (itp_qtde) FROM "
                        + table_name
                        + " WHERE PED_CODIGO = ? and ITP_TIPO = ?",
                        new String[]{String.valueOf(ID),tipoped});

        itemDTO tot = null;


        if (cursor.moveToFirst()) {
            tot = new itemDTO();
            tot.setITP_VLRTOT(cursor.getFloat(0));
          }
        cursor.close();

        return tot;
    }
    /**
     * Puts the quantity sum, not a money value, into ITP_VLRTOT; callers must read that field as a
     * count of units.
     */
    public itemDTO getTotQT(int ID,String tipoped) {
        this.reopen();
        Cursor cursor = this.db
                .rawQuery("SELECT sum (itp_qtde) FROM "
                                + table_name
                                + " WHERE PED_CODIGO = ? and ITP_TIPO = ?",
                        new String[]{String.valueOf(ID),tipoped});

        itemDTO tot = null;


        if (cursor.moveToFirst()) {
            tot = new itemDTO();
            tot.setITP_VLRTOT(cursor.getFloat(0));
        }
        cursor.close();

        return tot;
    }
    /**
     * Sums quantity times unit value over all items of the order, whatever their type.
     */
    public itemDTO getTotGeral(int ID,String tipoped) {
        this.reopen();
        Cursor cursor = this.db
                .rawQuery("SELECT sum(itp_qtde*itp_vlrunit) FROM "
                                + table_name
                                + " WHERE PED_CODIGO = ? ",
                        new String[]{String.valueOf(ID)});

        itemDTO tot = null;


        if (cursor.moveToFirst()) {
            tot = new itemDTO();
            tot.setITP_VLRTOT(cursor.getFloat(0));
        }
        cursor.close();

        return tot;
    }

    public void reopen() {
        this.db.close();
        db db = new db(this.ctx);
        this.db = db.getWritableDatabase();
    }

    /**
     * Returns the summed quantity as text; coalesce turns an empty match into 0.00, and items of 2
     * and 1.5 give 3.5. The loop keeps the last row, and the aggregate gives exactly one.
     */
    public String getqtdprd(int pedido, int prd_codigo,String tipoped,String fora) {
        this.reopen();

        Cursor cursor = this.db
                .rawQuery("SELECT coalesce(sum(itp_qtde),0.00) itp_qtde FROM "
                                + table_name
                                + " WHERE PED_CODIGO = ? and prd_codigo=? and ITP_TIPO=? and itp_obs= ?",
                        new String[]{String.valueOf(pedido),String.valueOf(prd_codigo),tipoped,fora});

        String vlr = "0";
        while (cursor.moveToNext()) {
            vlr = cursor.getString(0);
        }

        cursor.close();
        return vlr;
    }
    /**
     * Sums one product's quantity over every order whose pgt_codigo in TAB_PEDIDO equals
     * pedidoMae, so a parent code groups several orders.
     */
    public Double getqtdprdCarga(String pedidoMae, int prd_codigo,String tipoped) {
        this.reopen();

        Cursor cursor = this.db
                .rawQuery("SELECT coalesce(sum(itp_qtde),0.00) itp_qtde FROM "
                                + table_name
                                + " WHERE PED_CODIGO in (select _ID from TAB_PEDIDO where pgt_codigo = ?) and prd_codigo=? and ITP_TIPO=?"
                        ,new String[]{pedidoMae,String.valueOf(prd_codigo),tipoped});

        Double vlr = 0.00;
        while (cursor.moveToNext()) {
            vlr = cursor.getDouble(0);
        }
        cursor.close();
        return vlr;
    }

    /**
     * Counts the order's items of one type whose product falls in the given prd_subgrupo. It does
     * not call reopen and uses the current handle.
     */
    public int getPedGrupo(String Grupo,int pedido,String tipoped) {

        Cursor cursor = this.db
                .rawQuery("SELECT count(1) conta  FROM "
                                + table_name
                                + " WHERE PED_CODIGO = ? and prd_codigo in (select _ID from tab_produto where prd_subgrupo= ? ) and ITP_TIPO = ? ",
                        new String[]{String.valueOf(pedido),Grupo,tipoped});

        int vlr =0;
        while (cursor.moveToNext()) {
           vlr = cursor.getInt(0);
        }

        cursor.close();
        return vlr;
    }

    /**
     * Type filter is dropped when tipoped is empty, so all item types of the order are listed;
     * rows come newest first by _ID. Color and complement names are joined in as nomecor and
     * nomecompl, with a single space when missing.
     */
    public List<itemDTO> getAll(int pedido,String tipoped) {
        this.reopen();
        Cursor cursor;
        if (tipoped.equals("")) {
            cursor = this.db
                    .rawQuery("SELECT i.*, coalesce((select COR_DESCRICAO from TAB_COR where _ID=i.COR_CODIGO), ' ' ) nomecor " +
                                    " , " +
                                    " coalesce((select CPL_COMPLEMENTO from TAB_COMPLEMENTO where _ID=i.CPL_CODIGO), ' ' ) nomecompl" +


                                    " FROM "
                                    + table_name
                                    + " i where i.ped_codigo= ?  order by i._ID desc",
                            new String[]{String.valueOf(pedido)});
        } else {
            cursor = this.db
                    .rawQuery("SELECT i.*, coalesce((select COR_DESCRICAO from TAB_COR where _ID=i.COR_CODIGO), ' ' ) nomecor " +
                                    " , " +
                                    " coalesce((select CPL_COMPLEMENTO from TAB_COMPLEMENTO where _ID=i.CPL_CODIGO), ' ' ) nomecompl" +


                                    " FROM "
                                    + table_name
                                    + " i where i.ped_codigo= ? and i.ITP_TIPO=?  order by i._ID desc",
                            new String[]{String.valueOf(pedido),tipoped});

        }
        List<itemDTO> lista = new ArrayList<itemDTO>();
        while (cursor.moveToNext()) {
            itemDTO registro = new itemDTO();
            registro.set_ID(cursor.getInt(0));
            registro.setPED_CODIGO(cursor.getInt(1));
            registro.setPRD_CODIGO(cursor.getInt(2));
            registro.setCPL_CODIGO(cursor.getInt(3));
            registro.setCOR_CODIGO(cursor.getInt(4));
            registro.setITP_QTDE(cursor.getFloat(5));
            registro.setITP_VLRUNIT(cursor.getFloat(6));
            String Obs = "OK";
            // A null or blank note is shown as "OK", so callers never get an empty note in this
            // list.
            if (cursor.getString(7) != null && cursor.getString(7).trim().length() > 0) {
                Obs = cursor.getString(7);
            }
            registro.setITP_TIPO(cursor.getString(8));
            registro.setITP_OBS(Obs);
            Cursor prod;
            reopen();
            // Percent signs in the product name become PORCENT; a product missing from TAB_PRODUTO
            // is named "Inativo".
            prod = this.db.rawQuery("SELECT replace(PRD_NOME,'%','PORCENT') NOME FROM TAB_PRODUTO where _ID= ? ",
                    new String[]{String.valueOf(cursor.getInt(2))});
            if (prod.moveToFirst()) {
                registro.setPRD_NOME(prod.getString(0));
            } else {
                registro.setPRD_NOME("Inativo");
            }
            prod.close();
            reopen();
            // EAN13 comes from a second lookup on the same product id; "0000" stands in when the
            // product row is absent.
            prod = this.db.rawQuery("SELECT PRD_EAN13 FROM TAB_PRODUTO where _ID= ? ",
                    new String[]{String.valueOf(cursor.getInt(2))});
            if (prod.moveToFirst()) {

                registro.setPRD_EAN13(prod.getString(0));
            } else {
                registro.setPRD_EAN13("0000");
            }
            prod.close();
            lista.add(registro);
        }
        cursor.close();
        return lista;
    }

    /**
     * One line per product of the order: quantities are summed and unit values averaged, e.g.
     * lines of 2 at 10.0 and 3 at 12.0 give 5 at 11.0. Rows are ordered by product name, and item
     * type is not filtered.
     */
    public List<itemDTO> getAllPrint(int pedido,String tipoped) {
        this.reopen();
        Cursor cursor = this.db
                .rawQuery("SELECT " +
                                " (SELECT P.PRD_NOME FROM TAB_PRODUTO P where P._ID=I.PRD_CODIGO ) NOME," +
                                " avg(I.PED_CODIGO) PED_CODIGO," +
                                " avg(I.PRD_CODIGO) PRD_CODIGO," +
                                " sum(I.ITP_QTDE) ITP_QTDE," +
                                " AVG(I.ITP_VLRUNIT) ITP_VLR_UNIT " +
                                " FROM " +
                                table_name +
                                " I where I.ped_codigo= ? " +
                                " group by i.prd_codigo order by nome",
                        new String[]{String.valueOf(pedido)});

        List<itemDTO> lista = new ArrayList<itemDTO>();
        while (cursor.moveToNext()) {
            itemDTO registro = new itemDTO();
            registro.setPRD_NOME(cursor.getString(0));
            registro.setPED_CODIGO(cursor.getInt(1));
            registro.setPRD_CODIGO(cursor.getInt(2));
            registro.setITP_QTDE(cursor.getFloat(3));
            registro.setITP_VLRUNIT(cursor.getFloat(4));
            lista.add(registro);
        }
        cursor.close();
        return lista;
    }

    /**
     * Lists items of every order whose ped_status is 'R', adding the order's pgt_CODIGO,
     * CLN_CODIGO and trimmed PED_OBS after the item columns.
     */
    public List<itemDTO> getAllEncerrado() {
        this.reopen();
        String sql ="SELECT i.* , " +
                " (select pgt_CODIGO from tab_PEDIDO where _ID = i.PED_CODIGO ) PEDIDO," +
                " (select CLN_CODIGO from tab_PEDIDO where _ID = i.PED_CODIGO ) CLIENTE, "+
                " (select trim(PED_OBS) from tab_PEDIDO where _ID = i.PED_CODIGO ) CLIENTE FROM " +
                table_name+ " i where i.ped_codigo in (select _ID   from  tab_pedido where  ped_status ='R' ) ";

        Cursor cursor = this.db.rawQuery(sql, null);
        List<itemDTO> lista = new ArrayList<itemDTO>();

        while (cursor.moveToNext()) {
            itemDTO registro = new itemDTO();
            registro.set_ID(cursor.getInt(0));
            registro.setPED_CODIGO(cursor.getInt(1));
            registro.setPRD_CODIGO(cursor.getInt(2));
            // Indexes 9 and 10 are the first two added columns after the nine item columns, so
            // complement and color here carry the order's pgt_CODIGO and CLN_CODIGO.
            registro.setCPL_CODIGO(cursor.getInt(9));
            registro.setCOR_CODIGO(cursor.getInt(10));
            registro.setITP_QTDE(cursor.getFloat(5));
            registro.setITP_VLRUNIT(cursor.getFloat(6));
            String Obs = "OK";
            if (cursor.getString(7) != null && cursor.getString(7).trim().length() > 0) {
                Obs = cursor.getString(7);
            }
            registro.setITP_OBS(Obs);
            Cursor prod;
            // Same name and EAN13 lookups as in getAll, with "Inativo" and "0000" as fallbacks,
            // but here without reopen between queries.
            prod = this.db.rawQuery("SELECT replace(PRD_NOME,'%','PORCENT') FROM TAB_PRODUTO where _ID= ? ",
                    new String[]{String.valueOf(cursor.getInt(2))});
            if (prod.moveToFirst()) {
                registro.setPRD_NOME(prod.getString(0));
            } else {
                registro.setPRD_NOME("Inativo");
            }
            prod.close();
            prod = this.db.rawQuery("SELECT PRD_EAN13 FROM TAB_PRODUTO where _ID= ? ",
                    new String[]{String.valueOf(cursor.getInt(2))});
            if (prod.moveToFirst()) {

                registro.setPRD_EAN13(prod.getString(0));
            } else {
                registro.setPRD_EAN13("0000");
            }
            prod.close();
            lista.add(registro);
        }
        cursor.close();
        return lista;

    }
    /**
     * Same row shape as getAllEncerrado, but for the single order whose _ID is Ped, with no status
     * filter; ITP_TIPO is left unset.
     */
    public List<itemDTO> getAllEncerradoPed(int Ped) {
        this.reopen();
        String sql ="SELECT i.* , " +
                " (select pgt_CODIGO from tab_PEDIDO where _ID = i.PED_CODIGO ) PEDIDO," +
                " (select CLN_CODIGO from tab_PEDIDO where _ID = i.PED_CODIGO ) CLIENTE, "+
                " (select trim(PED_OBS) from tab_PEDIDO where _ID = i.PED_CODIGO ) CLIENTE FROM " +
                table_name+ " i where i.ped_codigo in (select _ID   from  tab_pedido where  _ID ="+String.valueOf(Ped)+" ) ";

        Cursor cursor = this.db.rawQuery(sql, null);
        List<itemDTO> lista = new ArrayList<itemDTO>();

        while (cursor.moveToNext()) {
            itemDTO registro = new itemDTO();
            registro.set_ID(cursor.getInt(0));
            registro.setPED_CODIGO(cursor.getInt(1));
            registro.setPRD_CODIGO(cursor.getInt(2));
            // As in getAllEncerrado, columns 9 and 10 hold the order's pgt_CODIGO and CLN_CODIGO,
            // not the item's complement and color.
            registro.setCPL_CODIGO(cursor.getInt(9));
            registro.setCOR_CODIGO(cursor.getInt(10));
            registro.setITP_QTDE(cursor.getFloat(5));
            registro.setITP_VLRUNIT(cursor.getFloat(6));
            String Obs = "OK";
            if (cursor.getString(7) != null && cursor.getString(7).trim().length() > 0) {
                Obs = cursor.getString(7);
            }
            registro.setITP_OBS(Obs);
            Cursor prod;
            reopen();
            prod = this.db.rawQuery("SELECT replace(PRD_NOME,'%','PORCENT') FROM TAB_PRODUTO where _ID= ? ",
                    new String[]{String.valueOf(cursor.getInt(2))});
            if (prod.moveToFirst()) {
                registro.setPRD_NOME(prod.getString(0));
            } else {
                registro.setPRD_NOME("Inativo");
            }
            prod.close();
            reopen();
            prod = this.db.rawQuery("SELECT PRD_EAN13 FROM TAB_PRODUTO where _ID= ? ",
                    new String[]{String.valueOf(cursor.getInt(2))});
            if (prod.moveToFirst()) {

                registro.setPRD_EAN13(prod.getString(0));
            } else {
                registro.setPRD_EAN13("0000");
            }
            prod.close();
            lista.add(registro);
        }
        cursor.close();
        return lista;

    }

}
